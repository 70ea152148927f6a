/*
 * Maps a per-coach activity count report into Java objects via Gson. The outer envelope carries
 * status strings and a Data object whose ReportList array becomes ReportList rows. A row pairs a
 * coach name, a Coachid and a distno with five long counters: planned, to be scheduled, overdue,
 * due and done. The classes only hold values and do no summing or checking of the counters.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportCountListResult {

    /**
     * Envelope strings default to "" through their initializers, and Gson keeps that default for
     * any key absent from the response.
     */
    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";

    /**
     * Left null when the response has no Data key, so getData() must be checked before calling
     * getReportList().
     */
    @SerializedName("Data")
    private Data data;

    @SerializedName("Login")
    private String login = "";

    @SerializedName("Status")
    private String status = "";

    @SerializedName("Message")
    private String message = "";

    public String getAppStop() {
        return AppStop;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public Data getData() {
        return data;
    }

    public String getLogin() {
        return login;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setAppStop(String AppStop) {
        this.AppStop = AppStop;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public class Data {

        @SerializedName("ReportList")
        private ArrayList<ReportList> reportList = new ArrayList();

        public ArrayList<ReportList> getReportList() {
            return reportList;
        }

        public void setReportList(ArrayList<ReportList> reportList) {
            this.reportList = reportList;
        }
    }

    public class ReportList {

        @SerializedName("coach_name")
        private String coachName = "";

        /**
         * The ids and counters are long. A JSON value with a fractional part fails Gson's long
         * reading instead of being truncated.
         */
        @SerializedName("Coachid")
        private long coachid = 0;

        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("Planned_activity")
        private long plannedActivity = 0;

        /**
         * The field keeps the key's snake_case spelling to_be_schedule, while its accessors are
         * getToBeScheduleActivity and setToBeScheduleActivity.
         */
        @SerializedName("to_be_schedule")
        private long to_be_schedule = 0;

        @SerializedName("over_due_activity")
        private long overDueActivity = 0;

        @SerializedName("due_activity")
        private long dueActivity = 0;

        @SerializedName("done_activity")
        private long doneActivity = 0;

        public String getCoachName() {
            return coachName;
        }

        public long getCoachid() {
            return coachid;
        }

        public long getDistNo() {
            return distno;
        }

        public long getDoneActivity() {
            return doneActivity;
        }

        public long getDueActivity() {
            return dueActivity;
        }

        public long getOverDueActivity() {
            return overDueActivity;
        }

        public long getPlannedActivity() {
            return plannedActivity;
        }

        /**
         * This returns to_be_schedule, the count read from the to_be_schedule key.
         */
        public long getToBeScheduleActivity() {
            return to_be_schedule;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public void setCoachid(long coachid) {
            this.coachid = coachid;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }

        public void setDoneActivity(long doneActivity) {
            this.doneActivity = doneActivity;
        }

        public void setDueActivity(long dueActivity) {
            this.dueActivity = dueActivity;
        }

        public void setOverDueActivity(long overDueActivity) {
            this.overDueActivity = overDueActivity;
        }

        public void setPlannedActivity(long plannedActivity) {
            this.plannedActivity = plannedActivity;
        }

        public void setToBeScheduleActivity(long to_be_schedule) {
            this.to_be_schedule = to_be_schedule;
        }
    }
}
