/*
 * Maps a weekly schedule reply into date sections for a sectioned RecyclerView. The outer object
 * holds the common reply strings and a Data object. The CoachScheduleList array inside Data
 * becomes CoachWeeklyScheduleHeader sections. Each header implements the library's Section
 * interface, so the adapter gets the header's rows from getChildItems(). Each row is a
 * CoachWeeklyScheduleChild with a number, date, time, activity name, activity id and office id.
 * These match the date label and row views that the two schedule holders expose.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;
import com.intrusoft.sectionedrecyclerview.Section;

import java.util.ArrayList;

public class CoachWeeklyReportResult {

    @SerializedName("Data")
    private Data data;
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

    public class Data {

        /**
         * Filled from the CoachScheduleList key, whatever the field and accessor names say.
         */
        @SerializedName("CoachScheduleList")
        private ArrayList<CoachWeeklyScheduleHeader> weeklyScheduleReportList = new ArrayList<CoachWeeklyScheduleHeader>();

        public ArrayList<CoachWeeklyScheduleHeader> getWeeklyScheduleReportList() {
            return weeklyScheduleReportList;
        }

        public void setWeeklyScheduleReportList(ArrayList<CoachWeeklyScheduleHeader> weeklyScheduleReportList) {
            this.weeklyScheduleReportList = weeklyScheduleReportList;
        }
    }

    /**
     * Both fields are public, so code can change date or childList without going through the
     * accessors. The constructor stores the list it is given as is, so passing null leaves
     * childList null.
     */
    public class CoachWeeklyScheduleHeader implements Section<CoachWeeklyScheduleChild> {

        @SerializedName("date")
        public String date = "";
        @SerializedName("CoachScheduleChildList")
        public ArrayList<CoachWeeklyScheduleChild> childList;

        public CoachWeeklyScheduleHeader(ArrayList<CoachWeeklyScheduleChild> childList, String date) {
            this.childList = childList;
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        /**
         * Returns the live childList, not a copy, so changing the returned list changes this
         * section's rows.
         */
        @Override
        public ArrayList<CoachWeeklyScheduleChild> getChildItems() {
            return childList;
        }
    }

    public class CoachWeeklyScheduleChild {

        @SerializedName("distno")
        public long distno = 0;
        /**
         * Each row reads its own "date" key, separate from the header's date.
         */
        @SerializedName("date")
        public String date = "";
        @SerializedName("time")
        public String time;
        @SerializedName("activity_name")
        public String activity_name;
        @SerializedName("activityid")
        public String activityid;
        /**
         * A missing officeid or distno key leaves 0, the default for these primitive fields.
         */
        @SerializedName("officeid")
        public int officeid = 0;

        /**
         * The argument order differs from the field order, with time before activity_name and
         * date. Because these are all Strings, a call with them swapped still compiles but stores
         * values in the wrong fields.
         */
        public CoachWeeklyScheduleChild(long distno, String time, String activity_name, String date, String activityid,
                                        int officeid) {

            this.distno = distno;
            this.time = time;
            this.activity_name = activity_name;
            this.date = date;
            this.activityid = activityid;
            this.officeid = officeid;
        }

        public String getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public String getDate() {
            return date;
        }

        public long getDistno() {
            return distno;
        }

        public int getOfficeId() {
            return officeid;
        }

        public String getTime() {
            return time;
        }
    }
}
