/*
 * Maps a planning-next-activity response into Java objects via Gson. The envelope's Data holds
 * PlanningNextActivityList, read into rows of activity, dist, location (city, district, state),
 * meeting, mobile and leader fields. The row type is named like a list, but it is one element of
 * the list. Unlike the other schedule rows in this package, it has no coach fields.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubOfficePlanningNextActivityResult {

    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";

    /**
     * Data has no initializer, so getData() is null whenever the response omits the Data key.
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
         * The list field has the same name as its element type PlanningNextActivityList; the type
         * parameter is the row class, not a nested list.
         */
        @SerializedName("PlanningNextActivityList")
        private ArrayList<PlanningNextActivityList> planningNextActivityList = new ArrayList();

        public ArrayList<PlanningNextActivityList> getPlanningNextActivityList() {
            return planningNextActivityList;
        }

        public void setPlanningNextActivityList(ArrayList<PlanningNextActivityList> planningNextActivityList) {
            this.planningNextActivityList = planningNextActivityList;
        }
    }

    /**
     * Apart from distno, which starts at 0, no field here has an initializer, so every text field
     * is null for a key the JSON leaves out.
     */
    public class PlanningNextActivityList {
        @SerializedName("activity_name")
        private String activity_name;

        /**
         * activityid is text here, as in the cancel row, while the pending row reads it as an int;
         * code moving ids between these types has to convert them.
         */
        @SerializedName("activityid")
        private String activityid;

        @SerializedName("city")
        private String city;

        /**
         * distname and district are separate keys read into separate text fields, both alongside
         * the numeric distno.
         */
        @SerializedName("distname")
        private String distName;

        @SerializedName("district")
        private String district;

        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("leader_no")
        private String leader_no;

        @SerializedName("meeting_date")
        private String meeting_date;

        @SerializedName("meeting_time")
        private String meeting_time;

        @SerializedName("mobile1")
        private String mobile1;

        @SerializedName("state")
        private String state;

        public String getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public String getCity() {
            return city;
        }

        public String getDistName() {
            return distName;
        }

        public long getDistNo() {
            return distno;
        }

        public String getDistrict() {
            return district;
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

        public String getState() {
            return state;
        }

        /**
         * getSubOfficeLeaderNo returns leader_no. Unlike the cancel and pending rows, this field
         * has no "" initializer, so it can be null.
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

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistName(String distName) {
            this.distName = distName;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }

        public void setDistrict(String district) {
            this.district = district;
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

        public void setState(String state) {
            this.state = state;
        }

        public void setSubOfficeLeaderNo(String leader_no) {
            this.leader_no = leader_no;
        }
    }
}
