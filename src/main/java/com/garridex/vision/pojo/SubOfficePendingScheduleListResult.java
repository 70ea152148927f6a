/*
 * Maps a pending schedule list into Java objects via Gson. The envelope's Data object carries
 * ScheduleList, read into SubOfficeScheduleResult rows. A row describes a scheduled activity with
 * its coach, dist, meeting, office, status and leader fields. Unlike the cancel and planning-next
 * rows in this package, activityid is an int here, and a row-level status string sits beside the
 * envelope's own Status.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubOfficePendingScheduleListResult {

    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";

    /**
     * Data has no initializer, so getData() is null whenever the response lacks the Data key.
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

        /**
         * The element type is named SubOfficeScheduleResult, but it is one row of the list, not a
         * whole response.
         */
        @SerializedName("ScheduleList")
        private ArrayList<SubOfficeScheduleResult> subOfficeScheduleList = new ArrayList();

        public ArrayList<SubOfficeScheduleResult> getSubOfficeScheduleList() {
            return subOfficeScheduleList;
        }

        public void setSubOfficeScheduleList(ArrayList<SubOfficeScheduleResult> subOfficeScheduleList) {
            this.subOfficeScheduleList = subOfficeScheduleList;
        }
    }

    /**
     * Most fields here have initializers of 0 or "". distName and status have none, so they are
     * null unless a value is set.
     */
    public class SubOfficeScheduleResult {

        @SerializedName("activity_name")
        private String activity_name = "";

        /**
         * activityid is an int. Gson's number reading also accepts a quoted numeric string such as
         * "42", but a non-numeric string fails the whole parse.
         */
        @SerializedName("activityid")
        private int activityid = 0;

        @SerializedName("coach_mobile")
        private String coach_mobile = "";

        @SerializedName("coach_name")
        private String coach_name = "";

        @SerializedName("coachid")
        private long coachid = 0;

        @SerializedName("distname")
        private String distName;

        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("meeting_date")
        private String meeting_date = "";

        @SerializedName("meeting_time")
        private String meeting_time = "";

        /**
         * officeid has its own key and field here, unlike the cancel row, where getOfficeId
         * returns cancel_byid.
         */
        @SerializedName("officeid")
        private int officeid = 0;

        /**
         * This row-level status is read from the lowercase status key. It is separate from the
         * envelope's Status field, which Gson reads from the capitalised key.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("leader_no")
        private String leader_no = "";

        public int getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public long getCoachId() {
            return coachid;
        }

        public String getCoachMobile() {
            return coach_mobile;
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

        public int getOfficeId() {
            return officeid;
        }

        public String getStatus() {
            return status;
        }

        /**
         * getSubOfficeLeaderNo returns leader_no, the same naming the cancel and planning-next
         * rows use for this key.
         */
        public String getSubOfficeLeaderNo() {
            return leader_no;
        }

        public void setActivityId(int activityid) {
            this.activityid = activityid;
        }

        public void setActivityName(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setCoachId(long coachid) {
            this.coachid = coachid;
        }

        public void setCoachMobile(String coach_mobile) {
            this.coach_mobile = coach_mobile;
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

        public void setOfficeId(int officeid) {
            this.officeid = officeid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubOfficeLeaderNo(String leader_no) {
            this.leader_no = leader_no;
        }
    }
}
