/*
 * Maps a server reply listing activity details per record, using Gson's @SerializedName keys. The
 * outer object carries the common reply strings (AppStop, AppVersion, Login, Status, Message) and
 * a Data object. The CoachPerformanceList array inside Data becomes CoachPerformance records, each
 * with a number, name, activity name, id and done date, a cancel_by value and a status. Callers
 * read getData(), then getCoachPerformanceList(), then each record's getters. getData() returns
 * null when the reply has no Data key.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoachPerfromanceListResult {

    @SerializedName("Data")
    private Data data;
    /**
     * The "" initializers apply only to keys absent from the JSON, because this outer class has a
     * no-arg constructor that Gson can run. A key sent as JSON null still stores null.
     */
    @SerializedName("AppStop")
    private String AppStop = "";
    @SerializedName("AppVersion")
    private String AppVersion = "";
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

    public void setAppStop(String appStop) {
        AppStop = appStop;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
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

    /**
     * Data is a non-static inner class, so code that builds one needs an outer instance, as in
     * result.new Data().
     */
    public class Data {

        @SerializedName("CoachPerformanceList")
        private ArrayList<CoachPerformance> coachPerformanceList = new ArrayList<CoachPerformance>();

        public ArrayList<CoachPerformance> getCoachPerformanceList() {
            return coachPerformanceList;
        }

        public void setCoachPerformanceList(ArrayList<CoachPerformance> coachPerformanceList) {
            this.coachPerformanceList = coachPerformanceList;
        }
    }

    public class CoachPerformance {

        /**
         * A missing distno key leaves 0, which is a long's default whether or not this initializer
         * runs.
         */
        @SerializedName("distno")
        private long distno = 0;
        @SerializedName("distname")
        private String distname;
        @SerializedName("activity_name")
        private String activity_name;
        @SerializedName("activity_date_done")
        private String activity_date_done;
        /**
         * Kept as a String here, while NewDirectSellerResult reads the same activityid key as a
         * long.
         */
        @SerializedName("activityid")
        private String activityid;
        @SerializedName("cancel_by")
        private String cancel_by;
        /**
         * Lower-case "status" is a different key from the outer "Status", because Gson matches
         * names case-sensitively.
         */
        @SerializedName("status")
        private String status;

        public String getActivityDateDone() {
            return activity_date_done;
        }

        public String getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public String getCancelBy() {
            return cancel_by;
        }

        public String getDistName() {
            return distname;
        }

        public long getDistno() {
            return distno;
        }

        public String getStatus() {
            return status;
        }

        public void setActivityDateDone(String activity_date_done) {
            this.activity_date_done = activity_date_done;
        }

        public void setActivityId(String activityid) {
            this.activityid = activityid;
        }

        public void setActivityName(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setCancelBy(String cancel_by) {
            this.cancel_by = cancel_by;
        }

        public void setDistName(String distname) {
            this.distname = distname;
        }

        public void setDistno(long distno) {
            this.distno = distno;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
