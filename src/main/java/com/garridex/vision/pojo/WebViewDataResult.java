/*
 * Gson model for the dynamic pages reply. The "Data" key holds "DynamicPageList", and each entry
 * carries a hindi flag, a title and a description.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the dynamic pages (About Us, FAQ, ...): a list of pages in Hindi (1) or English (2).
 */
public class WebViewDataResult {

    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Gson builds these classes through their no-argument constructors, so an absent key
         * leaves the empty list, empty strings and a hindi value of 0 from the field initializers.
         */
        @SerializedName("DynamicPageList")
        private ArrayList<DynamicPage> dynamicPageList = new ArrayList<DynamicPage>();

        public ArrayList<DynamicPage> getDynamicPageList() {
            return dynamicPageList;
        }
    }

    public static class DynamicPage {

        @SerializedName("hindi")
        private int hindi = 0;
        @SerializedName("title")
        private String title = "";
        @SerializedName("description")
        private String description = "";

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
