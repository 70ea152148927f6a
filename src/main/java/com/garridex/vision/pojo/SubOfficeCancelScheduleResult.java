/*
 * Maps a list of cancelled activity schedules into Java objects via Gson. The envelope's Data
 * object holds CancelActivityScheduleList, read into SubOfficeCancelScheduleList rows. A row
 * describes one cancelled activity with its activity, coach, dist, meeting and leader details and
 * the cancel_by fields. Several accessors are named differently from their JSON keys, so go by the
 * field a getter returns, not by its name.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubOfficeCancelScheduleResult {

    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";

    /**
     * Data has no initializer, so getData() is null when the response has no Data key.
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

        @SerializedName("CancelActivityScheduleList")
        private ArrayList<SubOfficeCancelScheduleList> subOfficeCancelScheduleList = new ArrayList();

        public ArrayList<SubOfficeCancelScheduleList> getSubOfficeCancelScheduleList() {
            return subOfficeCancelScheduleList;
        }

        public void setSubOfficeCancelScheduleList(ArrayList<SubOfficeCancelScheduleList> subOfficeCancelScheduleList) {
            this.subOfficeCancelScheduleList = subOfficeCancelScheduleList;
        }
    }

    /**
     * The text fields without initializers (activity_date_done through mobile1) are null when
     * their key is absent. distno, coachid, cancel_byid and the meeting and leader strings have
     * initializers of 0 or "".
     */
    public class SubOfficeCancelScheduleList {

        @SerializedName("activity_date_done")
        private String activity_date_done;

        @SerializedName("activity_name")
        private String activity_name;

        @SerializedName("activityid")
        private String activityid;

        @SerializedName("cancel_by")
        private String cancel_by;

        /**
         * The key is Coach_name with a capital C, unlike the lowercase coachid below; Gson's match
         * is case-sensitive.
         */
        @SerializedName("Coach_name")
        private String coach_name;

        @SerializedName("distname")
        private String distName;

        @SerializedName("mobile1")
        private String mobile1;

        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("coachid")
        private long coachid = 0;

        /**
         * cancel_byid is an int while distno and coachid are long. A value above 2147483647 fails
         * to parse here, though it would fit the other two.
         */
        @SerializedName("cancel_byid")
        private int cancel_byid = 0;

        @SerializedName("meeting_time")
        private String meeting_time = "";

        @SerializedName("meeting_date")
        private String meeting_date = "";

        @SerializedName("leader_no")
        private String leader_no = "";

        public String getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public String getCancelBy() {
            return cancel_by;
        }

        /**
         * getCancelDate returns the activity_date_done value; the row has no separate cancel-date
         * field.
         */
        public String getCancelDate() {
            return activity_date_done;
        }

        public long getCoachId() {
            return coachid;
        }

        public String getCoachName() {
            return coach_name;
        }

        public String getDistName() {
            return distName;
        }

        public long getDistNo() {
            return distno;
        }

        public String getMeetingDate() {
            return meeting_date;
        }

        public String getMeetingTime() {
            return meeting_time;
        }

        public String getMobile1() {
            return mobile1;
        }

        /**
         * getOfficeId returns cancel_byid, and setOfficeId writes that same field, so the
         * office-id accessors and the cancel_byid key refer to one value.
         */
        public int getOfficeId() {
            return cancel_byid;
        }

        /**
         * Reads leader_no, which starts as "" rather than null.
         */
        public String getSubOfficeLeaderNo() {
            return leader_no;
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

        public void setCancelDate(String activity_date_done) {
            this.activity_date_done = activity_date_done;
        }

        public void setCoachId(long coachid) {
            this.coachid = coachid;
        }

        public void setCoachName(String coach_name) {
            this.coach_name = coach_name;
        }

        public void setDistName(String distName) {
            this.distName = distName;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }

        public void setMeetingDate(String meeting_date) {
            this.meeting_date = meeting_date;
        }

        public void setMeetingTime(String meeting_time) {
            this.meeting_time = meeting_time;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public void setOfficeId(int cancel_byid) {
            this.cancel_byid = cancel_byid;
        }

        public void setSubOfficeLeaderNo(String leader_no) {
            this.leader_no = leader_no;
        }
    }
}
