/*
 * Maps a response carrying two activity lists, done and planned, into Java objects via Gson.
 * DoneActivityList and PlannedActivityList both hold SubOfficePlannedAndDone rows, so one row type
 * serves both kinds, and the list a row sits in tells which kind it is. A row holds activity,
 * coach, dist and meeting fields plus a done date.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubOfficePlannedAndDoneResult {

    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";

    /**
     * Data has no initializer, so getData() returns null when the response carries no Data key.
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
         * Each list binds to its own key, so filling one never touches the other.
         */
        @SerializedName("DoneActivityList")
        private ArrayList<SubOfficePlannedAndDone> doneActivityList = new ArrayList();

        @SerializedName("PlannedActivityList")
        private ArrayList<SubOfficePlannedAndDone> plannedActivityList = new ArrayList();

        public ArrayList<SubOfficePlannedAndDone> getDoneActivityList() {
            return doneActivityList;
        }

        public ArrayList<SubOfficePlannedAndDone> getPlannedActivityList() {
            return plannedActivityList;
        }

        public void setDoneActivityList(ArrayList<SubOfficePlannedAndDone> doneActivityList) {
            this.doneActivityList = doneActivityList;
        }

        public void setPlannedActivityList(ArrayList<SubOfficePlannedAndDone> plannedActivityList) {
            this.plannedActivityList = plannedActivityList;
        }
    }

    /**
     * This row type is shared by both lists. activity_date_done and the other text fields without
     * initializers stay null for rows whose JSON lacks those keys.
     */
    public class SubOfficePlannedAndDone {

        @SerializedName("activity_date_done")
        private String activity_date_done;

        @SerializedName("activity_name")
        private String activity_name;

        @SerializedName("coach_mobile")
        private String coach_mobile;

        @SerializedName("coach_name")
        private String coach_name;

        @SerializedName("distname")
        private String distName;

        /**
         * The key here is Distno with a capital D, whereas the other row types in this package
         * read distno. Gson's match is case-sensitive, so a lowercase key leaves this field at 0.
         */
        @SerializedName("Distno")
        private long distno = 0;

        @SerializedName("coachid")
        private long coachid = 0;

        @SerializedName("meeting_time")
        private String meeting_time = "";

        @SerializedName("meeting_date")
        private String meeting_date = "";

        /**
         * Returns the raw text from activity_date_done; no date parsing happens here.
         */
        public String getActivityDateDone() {
            return activity_date_done;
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

        public void setActivityDateDone(String activity_date_done) {
            this.activity_date_done = activity_date_done;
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
    }
}
