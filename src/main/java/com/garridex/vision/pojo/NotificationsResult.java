/*
 * Maps a notifications response into Java objects through Gson's @SerializedName keys: an outer
 * envelope holds five strings (AppStop, AppVersion, Login, Status, Message) and a Data object,
 * whose notificationList array is read into Notifications entries. A caller reaches the entries
 * through getData() and then getNotificationsList(). These classes hold no logic and never check
 * Status or Message themselves.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsResult {

    /**
     * The envelope strings start as empty strings. Gson builds this top-level class through its
     * implicit no-argument constructor, so a key the JSON omits leaves the getter returning ""
     * rather than null.
     */
    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";

    /**
     * Data has no initializer, so getData() returns null whenever the response carries no Data
     * key; guard it before reading the list.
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

    /**
     * Gson binds the field, not the accessors. The JSON key notificationList drives parsing, while
     * the accessors are spelled setNotificationList and getNotificationsList, so renaming either
     * method does not change what gets filled.
     */
    public class Data {

        @SerializedName("notificationList")
        private ArrayList<Notifications> notificationsList = new ArrayList();

        public ArrayList<Notifications> getNotificationsList() {
            return notificationsList;
        }

        public void setNotificationList(ArrayList<Notifications> notificationsList) {
            this.notificationsList = notificationsList;
        }
    }

    public class Notifications {

        @SerializedName("created")
        private String created;

        @SerializedName("id")
        private String id;

        /**
         * is_read is held as a String, so a JSON boolean or number here is kept in its text form
         * and readers must compare text, not a boolean.
         */
        @SerializedName("is_read")
        private String isRead;

        @SerializedName("message")
        private String message;

        @SerializedName("modified")
        private String modified;

        /**
         * time_ago arrives as ready-made text; nothing here derives it from created or modified.
         */
        @SerializedName("time_ago")
        private String timeAgo;

        public String getCreated() {
            return created;
        }

        public String getId() {
            return id;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getMessage() {
            return message;
        }

        public String getModified() {
            return modified;
        }

        public String getTimeAgo() {
            return timeAgo;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setTimeAgo(String timeAgo) {
            this.timeAgo = timeAgo;
        }
    }
}
