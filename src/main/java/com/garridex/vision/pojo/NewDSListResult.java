/*
 * Maps a reply listing new seller records using Gson's @SerializedName keys. The outer object
 * carries the common reply strings and a Data object. The NewDSList array inside Data becomes
 * NewDirectSellerResult records with number, name, location, join date, contact, proposer,
 * activity and status fields. Callers reach the records through getData(), which is null when the
 * reply has no Data key, and then getNewDSList(). DSClickListener takes a single such record as
 * its argument.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewDSListResult {

    @SerializedName("Data")
    private Data data;
    /**
     * The "" defaults cover only keys missing from the reply. A key sent as JSON null stores null,
     * so status checks must allow for it.
     */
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
         * Stored in dueReportList, but filled from the NewDSList key and exposed as getNewDSList()
         * and setNewDSList().
         */
        @SerializedName("NewDSList")
        private ArrayList<NewDirectSellerResult> dueReportList = new ArrayList<NewDirectSellerResult>();

        public ArrayList<NewDirectSellerResult> getNewDSList() {
            return dueReportList;
        }

        public void setNewDSList(ArrayList<NewDirectSellerResult> dueReportList) {
            this.dueReportList = dueReportList;
        }
    }

    /**
     * A non-static inner class, so code that creates a record needs an outer NewDSListResult
     * instance, as in result.new NewDirectSellerResult().
     */
    public class NewDirectSellerResult {

        /**
         * The three long fields (distno, proposer and activityid) read back as 0 when their keys
         * are missing, which is a long's default.
         */
        @SerializedName("distno")
        private long distno = 0;
        @SerializedName("distname")
        private String distname;
        @SerializedName("state")
        private String state;
        @SerializedName("district")
        private String district;
        @SerializedName("city")
        private String city;
        @SerializedName("joindate")
        private String joindate;
        /**
         * Phone numbers stay strings, so their characters pass through exactly as sent.
         */
        @SerializedName("mobile1")
        private String mobile1;
        @SerializedName("self_pur")
        private String self_pur;
        @SerializedName("proposer")
        private long proposer = 0;
        /**
         * The keys are spelt "propser_name" and "propser_mobile". Gson matches them exactly, so
         * any other spelling in the reply leaves propname and propmobile null.
         */
        @SerializedName("propser_name")
        private String propname;
        @SerializedName("propser_mobile")
        private String propmobile;
        /**
         * Read as a long here, while CoachPerformance keeps the same activityid key as a String.
         */
        @SerializedName("activityid")
        private long activityid = 0;
        @SerializedName("activity_name")
        private String activity_name;
        @SerializedName("status")
        private String status;

        public long getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public String getCity() {
            return city;
        }

        public String getDistName() {
            return distname;
        }

        /**
         * getDistNo() has a capital N here, whereas CoachPerformance names its getter for the same
         * key getDistno().
         */
        public long getDistNo() {
            return distno;
        }

        public String getDistrict() {
            return district;
        }

        public String getJoinDate() {
            return joindate;
        }

        public String getMobile1() {
            return mobile1;
        }

        public String getPropMobile() {
            return propmobile;
        }

        public String getPropName() {
            return propname;
        }

        public long getProposer() {
            return proposer;
        }

        /**
         * Wraps the self_pur key under a longer name, and setSelfPurchase writes the same field.
         */
        public String getSelfPurchase() {
            return self_pur;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public void setActivityId(long activityid) {
            this.activityid = activityid;
        }

        public void setActivityName(String activity_name) {
            this.activity_name = activity_name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistName(String distname) {
            this.distname = distname;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setJoinDate(String joindate) {
            this.joindate = joindate;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public void setPropMobile(String propmobile) {
            this.propmobile = propmobile;
        }

        public void setPropName(String propname) {
            this.propname = propname;
        }

        public void setProposer(long proposer) {
            this.proposer = proposer;
        }

        public void setSelfPurchase(String self_pur) {
            this.self_pur = self_pur;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Every setter stores its argument without checks, so any string field can be set to null.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
