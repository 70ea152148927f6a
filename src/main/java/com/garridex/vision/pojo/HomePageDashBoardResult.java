/*
 * Maps the home dashboard reply using Gson's @SerializedName keys. Besides the common reply
 * strings, Data carries three arrays. HomeBannerList becomes HomeBannerImage entries with an id,
 * title and url. HomeTextBannerList becomes TextBannerList groups, each tagged with a Language and
 * holding its own nested TextBannerList array of TextBanner title and message pairs. CountList
 * becomes CountList records of counters. Callers read getData() first, which is null if the reply
 * has no Data key, and then the list they need.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomePageDashBoardResult {

    @SerializedName("Data")
    private Data data;
    @SerializedName("Status")
    private String status = "";
    @SerializedName("AppVersion")
    private String AppVersion = "";
    @SerializedName("Login")
    private String login = "";
    @SerializedName("Message")
    private String message = "";
    /**
     * Like the other strings here, AppStop stays "" only when its key is absent. An explicit JSON
     * null replaces the default with null.
     */
    @SerializedName("AppStop")
    private String AppStop = "";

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

    /**
     * Each setter stores the given reference as is, so setData(null) makes getData() return null.
     */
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

        @SerializedName("HomeBannerList")
        private ArrayList<HomeBannerImage> homeBannerImageList = new ArrayList<HomeBannerImage>();
        @SerializedName("HomeTextBannerList")
        private ArrayList<TextBannerList> hometextBannerList = new ArrayList<TextBannerList>();
        /**
         * The counters arrive as a JSON array, so getCountList() may hold zero, one or several
         * CountList records. Check its size before reading an entry.
         */
        @SerializedName("CountList")
        private ArrayList<CountList> countList = new ArrayList<CountList>();

        public ArrayList<CountList> getCountList() {
            return countList;
        }

        public ArrayList<HomeBannerImage> getHomeBannerImageList() {
            return homeBannerImageList;
        }

        public ArrayList<TextBannerList> getHomeTextBannerList() {
            return hometextBannerList;
        }

        public void setCountList(ArrayList<CountList> countList) {
            this.countList = countList;
        }

        public void setHomeBannerImageList(ArrayList<HomeBannerImage> homeBannerImageList) {
            this.homeBannerImageList = homeBannerImageList;
        }

        public void setHomeTextBannerList(ArrayList<TextBannerList> hometextBannerList) {
            this.hometextBannerList = hometextBannerList;
        }
    }

    /**
     * Every counter is a long, so a key missing from the reply reads back as 0 whether or not
     * these initializers run.
     */
    public class CountList {

        @SerializedName("blankds")
        private long blankds = 0;

        @SerializedName("totalds")
        private long totalds = 0;

        @SerializedName("office")
        private long office = 0;

        @SerializedName("suboffice")
        private long suboffice = 0;

        @SerializedName("coach")
        private long coach = 0;

        /**
         * The keys mix cases and styles, for example "Planned_activity" against
         * "over_due_activity". Each must match the reply exactly, or the counter silently stays 0.
         */
        @SerializedName("Planned_activity")
        private long plannedActivity = 0;

        @SerializedName("over_due_activity")
        private long overDueActivity = 0;

        @SerializedName("to_be_schedule")
        private long to_be_schedule = 0;

        @SerializedName("due_activity")
        private long dueActivity = 0;

        @SerializedName("done_activity")
        private long doneActivity = 0;

        public long getBlankDs() {
            return blankds;
        }

        public long getTotalDs() {
            return totalds;
        }

        public long getOffice() {
            return office;
        }

        public long getSubOffice() {
            return suboffice;
        }

        public long getCoach() {
            return coach;
        }

        public long getPlannedActivity() {
            return plannedActivity;
        }

        /**
         * Named differently from its field: it returns to_be_schedule, which is read from the
         * "to_be_schedule" key.
         */
        public long getToBeScheduleActivity() {
            return to_be_schedule;
        }

        public long getOverDueActivity() {
            return overDueActivity;
        }

        public long getDueActivity() {
            return dueActivity;
        }

        public long getDoneActivity() {
            return doneActivity;
        }

        public void setBlankDs(long blankds) {
            this.blankds = blankds;
        }

        public void setTotalDs(long totalds) {
            this.totalds = totalds;
        }

        public void setOffice(long office) {
            this.office = office;
        }

        public void setSubOffice(long suboffice) {
            this.suboffice = suboffice;
        }

        public void setCoach(long coach) {
            this.coach = coach;
        }

        public void setPlannedActivity(long plannedActivity) {
            this.plannedActivity = plannedActivity;
        }

        public void setOverDueActivity(long overDueActivity) {
            this.overDueActivity = overDueActivity;
        }

        public void setToBeScheduleActivity(long to_be_schedule) {
            this.to_be_schedule = to_be_schedule;
        }

        public void setDueActivity(long dueActivity) {
            this.dueActivity = dueActivity;
        }

        public void setDoneActivity(long doneActivity) {
            this.doneActivity = doneActivity;
        }
    }

    /**
     * getURL() and setURL() wrap the url key. The url is held as a plain string and nothing here
     * checks it.
     */
    public class HomeBannerImage {

        @SerializedName("id")
        private String id = "";
        @SerializedName("banner_title")
        private String banner_title = "";
        @SerializedName("url")
        private String url = "";

        public String getBannerTitle() {
            return banner_title;
        }

        public String getId() {
            return id;
        }

        public String getURL() {
            return url;
        }

        public void setBannerTitle(String banner_title) {
            this.banner_title = banner_title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setURL(String url) {
            this.url = url;
        }
    }

    /**
     * One language's text banners. Language tags the group, and the nested "TextBannerList" key
     * (the same name as this class) holds its TextBanner entries.
     */
    public class TextBannerList {

        @SerializedName("Language")
        private String Language = "";
        /**
         * To reach one language's banners, find the group in getHomeTextBannerList() whose
         * getLanguage() matches, then read that group's getTextBannerList().
         */
        @SerializedName("TextBannerList")
        private ArrayList<TextBanner> textBannersList = new ArrayList<TextBanner>();

        public String getLanguage() {
            return Language;
        }

        public ArrayList<TextBanner> getTextBannerList() {
            return textBannersList;
        }

        public void setLanguage(String language) {
            Language = language;
        }

        public void setTextBannerList(ArrayList<TextBanner> textBannersList) {
            this.textBannersList = textBannersList;
        }
    }

    public class TextBanner {

        /**
         * These keys are capitalised, "Title" and "Message_Text", unlike the lower-case keys in
         * HomeBannerImage.
         */
        @SerializedName("Title")
        private String Title = "";
        @SerializedName("Message_Text")
        private String Message_Text = "";

        public String getMessageText() {
            return Message_Text;
        }

        public String getTitle() {
            return Title;
        }

        public void setMessageText(String messageText) {
            Message_Text = messageText;
        }

        public void setTitle(String title) {
            Title = title;
        }

    }


}
