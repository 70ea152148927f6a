/*
 * Gson fills these classes from the JSON reply by matching each @SerializedName key to a field.
 * The four top-level keys map to a message string and three lists: DownDist entries, Summary
 * groups (each holding its own list of SummaryData rows) and FilteredData records. Every field
 * starts with a default (an empty string, an empty list or 0), so a key absent from the reply
 * leaves that default in place. Readers only use the getters, which hand back the stored lists
 * themselves.
 */
package com.garridex.vision.rcmbusiness;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the decrypted RCM business reply.
 * JSON: {"Message":"", "DownDist":[{"Distno":0,"Distname":""}],
 * "Summary":[{"Name":"","Data":[{"Name":"","Count":0,"Filter":""}]}],
 * "FilteredData":[{"IdNo":0,"Name":"","MobileNo":"","City":"","State":"","ProposerName":"","ProposerMobile":""}]}
 */
public class DownDistListModel {

    @SerializedName("Message")
    private String message = "";
    /**
     * Each entry pairs a numeric Distno with its name.
     */
    @SerializedName("DownDist")
    private ArrayList<DownDist> downDist = new ArrayList<DownDist>();
    @SerializedName("Summary")
    private ArrayList<Summary> summaryList = new ArrayList<Summary>();
    @SerializedName("FilteredData")
    private ArrayList<FilteredData> filteredDataList = new ArrayList<FilteredData>();

    public String getMessage() {
        return message;
    }

    /**
     * The getters return the field itself, not a copy, so a caller that adds to or clears a list
     * changes this model.
     */
    public ArrayList<DownDist> getDownDist() {
        return downDist;
    }

    public ArrayList<Summary> getSummaryList() {
        return summaryList;
    }

    public ArrayList<FilteredData> getFilteredDataList() {
        return filteredDataList;
    }

    public static class DownDist {

        @SerializedName("Distno")
        private long distno = 0;
        @SerializedName("Distname")
        private String distname = "";

        public long getDistno() {
            return distno;
        }

        public String getDistname() {
            return distname;
        }
    }

    /**
     * A named group whose Data list holds the counted rows below it.
     */
    public static class Summary {

        @SerializedName("Name")
        private String name = "";
        @SerializedName("Data")
        private ArrayList<SummaryData> data = new ArrayList<SummaryData>();

        public String getName() {
            return name;
        }

        public ArrayList<SummaryData> getData() {
            return data;
        }
    }

    /**
     * A Count travels with the Filter text that belongs to it. Both are read as they arrive.
     */
    public static class SummaryData {

        @SerializedName("Name")
        private String name = "";
        @SerializedName("Count")
        private long count = 0;
        @SerializedName("Filter")
        private String filter = "";

        public String getName() {
            return name;
        }

        public long getCount() {
            return count;
        }

        public String getFilter() {
            return filter;
        }
    }

    /**
     * One record of the filtered list. IdNo is read as a long; the mobile numbers stay strings, so
     * their leading zeros and signs are kept.
     */
    public static class FilteredData {

        @SerializedName("IdNo")
        private long idNo = 0;
        @SerializedName("Name")
        private String name = "";
        @SerializedName("MobileNo")
        private String mobileNo = "";
        @SerializedName("City")
        private String city = "";
        @SerializedName("State")
        private String state = "";
        @SerializedName("ProposerName")
        private String proposerName = "";
        @SerializedName("ProposerMobile")
        private String proposerMobile = "";

        public long getIdNo() {
            return idNo;
        }

        public String getName() {
            return name;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getProposerName() {
            return proposerName;
        }

        public String getProposerMobile() {
            return proposerMobile;
        }
    }
}
