package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the dynamic pages (About Us, FAQ, ...): a list of pages in Hindi (1) or English (2).
 */
public class WebViewDataResult {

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

    public static class Data {

        @SerializedName("DynamicPageList")
        private ArrayList<DynamicPage> dynamicPageList = new ArrayList<DynamicPage>();

        public ArrayList<DynamicPage> getDynamicPageList() {
            return dynamicPageList;
        }
    }

    public static class DynamicPage {

        @SerializedName("id")
        private long id = 0;
        @SerializedName("hindi")
        private int hindi = 0;
        @SerializedName("title")
        private String title = "";
        @SerializedName("description")
        private String description = "";

        public long getId() {
            return id;
        }

        public int getHindi() {
            return hindi;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
