/*
 * Models a server's JSON reply as plain objects that Gson fills by matching each @SerializedName
 * key to a field, so the annotation strings, not the Java field names, must match the server's
 * keys exactly, case included. The outer object carries string fields plus one Data object, and
 * Data groups many lists, each typed by one of the nested row classes declared below.
 * SubOfficeDetails, CoachDetails and ActivityList are static and Parcelable, so single rows or
 * lists of them can be passed between Android components; the other row classes are inner classes
 * tied to an enclosing UserResult. Getters return the stored references and setters replace them,
 * with no copying or checks.
 */
package com.garridex.vision.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level reply. The string fields start as empty strings and Data starts as null, so a reply
 * that omits a string key reads back as "" but a reply without "Data" leaves getData() returning
 * null.
 */
public class UserResult {

    /**
     * AppStop and AppVersion are kept as raw text exactly as received; nothing in this class
     * parses or compares them, so any meaning is applied by callers.
     */
    @SerializedName("AppStop")
    private String AppStop = "";

    @SerializedName("AppVersion")
    private String AppVersion = "";


    /**
     * The field has the same name as the nested class Data. Java still resolves Data in type
     * positions to the class, and the accessors below spell the type out fully qualified, which
     * keeps the two apart when reading.
     */
    @SerializedName("Data")
    private Data Data;

    /**
     * Field names here are lower case while the JSON keys are capitalised ("Login", "Status",
     * "Message"); only the annotation decides which key is read.
     */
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

    /**
     * Has no default object behind it, so it returns null whenever the reply had no "Data" key or
     * setData(null) was called.
     */
    public com.garridex.vision.pojo.UserResult.Data getData() {
        return Data;
    }

    public String getLogin() {
        return login;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Status is a String at this level, while the row classes below hold their own "status" keys
     * as int (ReportList excepted), so values from the two levels can't be compared without
     * converting.
     */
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
     * Stores the given reference without copying; later changes to that object show through
     * getData().
     */
    public void setData(com.garridex.vision.pojo.UserResult.Data data) {
        Data = data;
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
     * Payload of the reply: one numeric id, a password string and a set of lists. As an inner
     * (non-static) class each instance belongs to an enclosing UserResult and can't be created
     * from static code without one. Every list field starts as an empty ArrayList, so a getter
     * only returns null after its setter was given null.
     */
    public class Data {


        /**
         * The JSON key "userid" is read into the field officeid, which getOfficeId and setOfficeId
         * expose; changing the annotation changes which key fills this id, while renaming the
         * field changes nothing on the wire.
         */
        @SerializedName("userid")
        private int officeid = 0;

        @SerializedName("password")
        private String password = "";

        /**
         * The field is officelist in lower case while the key is "OfficeList"; the annotation
         * carries the exact key.
         */
        @SerializedName("OfficeList")
        private ArrayList<OfficeDetails> officelist = new ArrayList<OfficeDetails>();

        @SerializedName("SubOfficeList")
        private ArrayList<SubOfficeDetails> SubOfficeList = new ArrayList<SubOfficeDetails>();

        @SerializedName("CoachList")
        private ArrayList<CoachDetails> CoachList = new ArrayList<CoachDetails>();

        @SerializedName("CoachCalendarList")
        private ArrayList<CoachCalendar> CoachCalendarList = new ArrayList<CoachCalendar>();

        /**
         * Several fields here (ProfileList, ActivityList, ReportList, nutribv) share their names
         * with nested types. In a declaration such as this one the first name is the type and the
         * second is the field, so references to the type elsewhere in this class still compile.
         */
        @SerializedName("ProfileList")
        private ArrayList<ProfileList> ProfileList = new ArrayList<ProfileList>();

        @SerializedName("ActivityList")
        private ArrayList<ActivityList> ActivityList = new ArrayList<ActivityList>();

        /**
         * Each entry is a DistributorDownline, which reads its number from the key "Distno" with a
         * capital D.
         */
        @SerializedName("DownlineList")
        private ArrayList<DistributorDownline> DownlineList = new ArrayList<DistributorDownline>();

        /**
         * The five lists repur, nutribv, gooddotbv, keysoulbv and haritbv share the one row type
         * nutribv and differ only in the JSON key they are read from. Their accessors add a "List"
         * suffix (getRepurList, getNutriBVList, getGooddotbvList, getKeysoulbvList,
         * getHaritbvList), so searching for the key alone won't find them.
         */
        @SerializedName("repur")
        private ArrayList<nutribv> repur = new ArrayList<nutribv>();

        @SerializedName("nutribv")
        private ArrayList<nutribv> nutribv = new ArrayList<nutribv>();

        @SerializedName("gooddotbv")
        private ArrayList<nutribv> gooddotbv = new ArrayList<nutribv>();

        @SerializedName("keysoulbv")
        private ArrayList<nutribv> keysoulbv = new ArrayList<nutribv>();

        @SerializedName("haritbv")
        private ArrayList<nutribv> haritbv = new ArrayList<nutribv>();

        /**
         * The diamond on the right takes its element type, UserResult.ReportList, from the
         * declared type on the left.
         */
        @SerializedName("ReportList")
        private ArrayList<UserResult.ReportList> ReportList = new ArrayList<>();

        /**
         * Like every list getter here, this returns the stored list itself, not a copy, so adding
         * or removing rows through the result changes what later calls see.
         */
        public ArrayList<ActivityList> getActivityList() {
            return ActivityList;
        }

        public ArrayList<CoachCalendar> getCoachCalendarList() {
            return CoachCalendarList;
        }

        public ArrayList<CoachDetails> getCoachList() {
            return CoachList;
        }

        public ArrayList<DistributorDownline> getDownlineList() {
            return DownlineList;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.nutribv> getGooddotbvList() {
            return gooddotbv;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.nutribv> getHaritbvList() {
            return haritbv;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.nutribv> getKeysoulbvList() {
            return keysoulbv;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.nutribv> getNutriBVList() {
            return nutribv;
        }

        /**
         * Returns the value read from the "userid" key (see the field above).
         */
        public int getOfficeId() {
            return officeid;
        }

        public ArrayList<OfficeDetails> getOfficeList() {
            return officelist;
        }

        public String getPassword() {
            return password;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.ProfileList> getProfileList() {
            return ProfileList;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.ReportList> getReportList() {
            return ReportList;
        }

        public ArrayList<com.garridex.vision.pojo.UserResult.nutribv> getRepurList() {
            return repur;
        }

        public ArrayList<SubOfficeDetails> getSubOfficeList() {
            return SubOfficeList;
        }

        /**
         * Like every list setter here, this keeps the caller's list by reference and accepts null,
         * in which case getActivityList() returns null afterwards.
         */
        public void setActivityList(ArrayList<ActivityList> activityList) {
            ActivityList = activityList;
        }

        public void setCoachCalendarList(ArrayList<com.garridex.vision.pojo.UserResult.CoachCalendar> coachCalendarList) {
            CoachCalendarList = coachCalendarList;
        }

        public void setCoachList(ArrayList<CoachDetails> coachList) {
            CoachList = coachList;
        }

        public void setDownlineList(ArrayList<com.garridex.vision.pojo.UserResult.DistributorDownline> downlineList) {
            DownlineList = downlineList;
        }

        /**
         * Setter names follow the getters' "List" suffix, not the field names (gooddotbv, haritbv,
         * keysoulbv, nutribv, repur).
         */
        public void setGooddotbvList(ArrayList<com.garridex.vision.pojo.UserResult.nutribv> gooddotbvList) {
            gooddotbv = gooddotbvList;
        }

        public void setHaritbvList(ArrayList<com.garridex.vision.pojo.UserResult.nutribv> haritbvList) {
            haritbv = haritbvList;
        }

        public void setKeysoulbvList(ArrayList<com.garridex.vision.pojo.UserResult.nutribv> keysoulbvList) {
            keysoulbv = keysoulbvList;
        }

        public void setNutriBVList(ArrayList<com.garridex.vision.pojo.UserResult.nutribv> nutriBVList) {
            nutribv = nutriBVList;
        }

        /**
         * Writes the field read from the "userid" key, not a separate office value.
         */
        public void setOfficeId(int officeid) {
            this.officeid = officeid;
        }

        public void setOfficeList(ArrayList<OfficeDetails> officeList) {
            this.officelist = officeList;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setProfileList(ArrayList<ProfileList> profileList) {
            ProfileList = profileList;
        }

        public void setReportList(ArrayList<com.garridex.vision.pojo.UserResult.ReportList> reportList) {
            ReportList = reportList;
        }

        public void setRepurList(ArrayList<com.garridex.vision.pojo.UserResult.nutribv> repurList) {
            repur = repurList;
        }

        public void setSubOfficeList(ArrayList<SubOfficeDetails> subOfficeList) {
            SubOfficeList = subOfficeList;
        }
    }

    /**
     * One office row. Ids and leader numbers are long and status is int; it is an inner class, so
     * instances exist only inside a UserResult. Unlike SubOfficeDetails it is not Parcelable, so a
     * row can't be put into an Intent or Bundle as it stands.
     */
    public class OfficeDetails {
        @SerializedName("officeid")
        private long officeid = 0;

        @SerializedName("subofficeid")
        private long subofficeid = 0;

        @SerializedName("main_leader_no")
        private long main_leader_no = 0;

        @SerializedName("leader_no")
        private long leader_no = 0;

        @SerializedName("leader_name")
        private String leader_name = "";

        @SerializedName("status")
        private int status = 0;

        public String getLeaderName() {
            return leader_name;
        }

        public long getLeaderNo() {
            return leader_no;
        }

        public long getMainLeaderNo() {
            return main_leader_no;
        }

        public long getOfficeId() {
            return officeid;
        }

        public int getStatus() {
            return status;
        }

        public long getSubofficeId() {
            return subofficeid;
        }


        public void setLeaderName(String leadername) {
            leader_name = leadername;
        }

        public void setLeaderNo(long leaderno) {
            leader_no = leaderno;
        }

        public void setMainLeaderNo(long mainleaderno) {
            main_leader_no = mainleaderno;
        }

        public void setOfficeId(long officeid) {
            this.officeid = officeid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubofficeId(long subofficeid) {
            this.subofficeid = subofficeid;
        }
    }


    /**
     * Static nested class so it can be created without an enclosing UserResult, which the static
     * CREATOR below needs. The only declared constructor takes a Parcel, so there is no
     * no-argument constructor to call directly. It carries the same office, leader and status keys
     * as OfficeDetails plus distno, distname and leader_mobileno.
     */
    public static class SubOfficeDetails implements Parcelable {


        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("distname")
        private String distname = "";

        @SerializedName("officeid")
        private long officeid = 0;

        @SerializedName("subofficeid")
        private long subofficeid = 0;

        @SerializedName("main_leader_no")
        private long main_leader_no = 0;

        @SerializedName("leader_no")
        private long leader_no = 0;

        @SerializedName("leader_name")
        private String leader_name = "";

        @SerializedName("leader_mobileno")
        private String leader_mobileno = "";

        @SerializedName("status")
        private int status = 0;

        /**
         * Reads fields in exactly the order writeToParcel writes them: distno, distname, officeid,
         * subofficeid, main_leader_no, leader_no, leader_name, leader_mobileno, status. A Parcel
         * stores values by position, not by name, so adding or moving a field in only one of the
         * two methods shifts every later read; for example, moving distname ahead of distno would
         * make the first readLong consume the string's data.
         */
        public SubOfficeDetails(Parcel parcel) {

            distno = parcel.readLong();
            // readString returns null if null was written, so a null name survives the round trip
            // as null rather than "".
            distname = parcel.readString();
            officeid = parcel.readLong();
            subofficeid = parcel.readLong();
            main_leader_no = parcel.readLong();
            leader_no = parcel.readLong();
            leader_name = parcel.readString();
            leader_mobileno = parcel.readString();
            status = parcel.readInt();
        }

        public String getDistName() {
            return distname;
        }

        public long getDistNo() {
            return distno;
        }

        /**
         * Returns the "leader_mobileno" key as text; it is never parsed as a number here.
         */
        public String getLeaderMobile() {
            return leader_mobileno;
        }

        public String getLeaderName() {
            return leader_name;
        }

        public long getLeaderNo() {
            return leader_no;
        }

        public long getMainLeaderNo() {
            return main_leader_no;
        }

        public long getOfficeId() {
            return officeid;
        }

        public int getStatus() {
            return status;
        }

        public long getSubofficeId() {
            return subofficeid;
        }

        public void setDistName(String distname) {
            this.distname = distname;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }

        public void setLeaderMobile(String mobile) {
            leader_mobileno = mobile;
        }

        public void setLeaderName(String leadername) {
            leader_name = leadername;
        }

        public void setLeaderNo(long leaderno) {
            leader_no = leaderno;
        }

        public void setMainLeaderNo(long mainleaderno) {
            main_leader_no = mainleaderno;
        }

        public void setOfficeId(long officeid) {
            this.officeid = officeid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubofficeId(long subofficeid) {
            this.subofficeid = subofficeid;
        }

        /**
         * The framework finds this public static field named CREATOR by reflection to rebuild
         * instances. createFromParcel hands the parcel to the Parcel constructor, and newArray
         * supplies an empty typed array of the requested size when an array of these is read back.
         */
        public static final Creator<SubOfficeDetails> CREATOR =new Creator<SubOfficeDetails>() {
            @Override
            public SubOfficeDetails createFromParcel(Parcel parcel) {
                return new SubOfficeDetails(parcel);
            }

            @Override
            public SubOfficeDetails[] newArray(int size) {
                return new SubOfficeDetails[size];
            }
        };

        /**
         * Zero means the parcel holds no file descriptors; the fields written are only longs,
         * strings and an int.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor above: nine values, same types, same
         * order. The flags argument is not used, so the same bytes are written whatever the
         * framework passes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(distno);
            dest.writeString(distname);
            dest.writeLong(officeid);
            dest.writeLong(subofficeid);
            dest.writeLong(main_leader_no);
            dest.writeLong(leader_no);
            dest.writeString(leader_name);
            dest.writeString(leader_mobileno);
            dest.writeInt(status);
        }
    }

    /**
     * A coach row that can be parceled, including its nested list of ActivityList rows. Several
     * JSON keys land in differently named fields: "leader_no" and "leader_name" fill
     * office_leader_no and office_leader_name (read back through getSubOfficeLeaderNo and
     * getSubOfficeLeaderName), "distname" fills dist_name, and "coach_name" and "mobileno" are
     * read through getDistCoachName and getDistMobileNo.
     */
    public static class CoachDetails implements Parcelable {

        @SerializedName("total")
        private long total = 0;

        @SerializedName("coachid")
        private long coachid = 0;

        /**
         * Held as int here, while OfficeDetails and SubOfficeDetails keep their office ids as
         * long, so this field only holds values within int range and is written and read with
         * writeInt/readInt.
         */
        @SerializedName("officeid")
        private int officeid = 0;

        @SerializedName("leader_no")
        private long office_leader_no = 0;

        @SerializedName("leader_name")
        private String office_leader_name = "";

        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("distname")
        private String dist_name = "";

        @SerializedName("coach_name")
        private String coach_name = "";

        @SerializedName("mobileno")
        private String mobileno = "";

        @SerializedName("status")
        private int status = 0;

        @SerializedName("worktime")
        private String worktime = "";

        /**
         * Each coach carries its own activity list, read from an "ActivityList" key inside the
         * coach object; it is separate from Data's top-level ActivityList.
         */
        @SerializedName("ActivityList")
        private ArrayList<ActivityList> ActivityList = new ArrayList<>();

        /**
         * Returns the live list, so rows added through it are also written by writeToParcel.
         */
        public ArrayList<UserResult.ActivityList> getActivityList() {
            return ActivityList;
        }

        public long getCoachId() {
            return coachid;
        }

        public String getDistCoachName() {
            return coach_name;
        }

        public String getDistMobileNo() {
            return mobileno;
        }

        public String getDistName() {
            return dist_name;
        }

        public long getDistNo() {
            return distno;
        }

        public int getOfficeId() {
            return officeid;
        }

        public int getStatus() {
            return status;
        }

        public String getSubOfficeLeaderName() {
            return office_leader_name;
        }

        public long getSubOfficeLeaderNo() {
            return office_leader_no;
        }

        public long getTotal() {
            return total;
        }

        public String getWorkTime() {
            return worktime;
        }

        public void setActivityList(ArrayList<UserResult.ActivityList> activityList) {
            ActivityList = activityList;
        }

        public void setCoachId(long coachid) {
            this.coachid = coachid;
        }

        public void setDistCoachName(String coachname) {
            coach_name = coachname;
        }

        public void setDistMobileNo(String mobileno) {
            this.mobileno = mobileno;
        }

        public void setDistName(String distname) {
            this.dist_name = distname;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }

        public void setOfficeId(int officeid) {
            this.officeid = officeid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubOfficeLeaderName(String officeleadername) {
            office_leader_name = officeleadername;
        }

        public void setSubOfficeLeaderNo(long officeleaderno) {
            office_leader_no = officeleaderno;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setWorkTime(String worktime) {
            this.worktime = worktime;
        }


        /**
         * Reads the scalar fields in write order and the list last. A new ArrayList is created
         * first because readList adds into a list it is given rather than returning one. The class
         * loader of ActivityList is passed so the parcel can resolve the ActivityList class
         * written with each entry and call its CREATOR; a loader that can't see that class would
         * fail the read.
         */
        public CoachDetails(Parcel parcel) {

            total = parcel.readLong();
            coachid = parcel.readLong();
            officeid = parcel.readInt();
            office_leader_no= parcel.readLong();
            office_leader_name = parcel.readString();
            distno = parcel.readLong();
            dist_name = parcel.readString();
            coach_name = parcel.readString();
            mobileno = parcel.readString();
            status = parcel.readInt();
            worktime = parcel.readString();
            // Here ActivityList on the left is the field, while inside the angle brackets and
            // before .class it is the nested type.
            ActivityList = new ArrayList<ActivityList>();
            parcel.readList(ActivityList,ActivityList.class.getClassLoader());
        }

        /**
         * Static so the framework can reach it without a CoachDetails instance; it has to stay
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<CoachDetails> CREATOR =new Parcelable.Creator<CoachDetails>() {
            @Override
            public CoachDetails createFromParcel(Parcel parcel) {
                return new CoachDetails(parcel);
            }

            @Override
            public CoachDetails[] newArray(int size) {
                return new CoachDetails[size];
            }
        };

        /**
         * No file descriptors are written, including inside the nested activity rows, so zero is
         * returned.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eleven scalar values and then the list, matching the Parcel constructor exactly.
         * writeList writes each ActivityList with its class name followed by that row's own
         * writeToParcel output, which is why the reader needs a class loader that can find
         * ActivityList.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeLong(total);
            dest.writeLong(coachid);
            dest.writeInt(officeid);
            dest.writeLong(office_leader_no);
            dest.writeString(office_leader_name);
            dest.writeLong(distno);
            dest.writeString(dist_name);
            dest.writeString(coach_name);
            dest.writeString(mobileno);
            dest.writeInt(status);
            dest.writeString(worktime);
            // Must stay the last write, because the constructor reads the list after worktime;
            // moving it in one method only would misalign every value after it.
            dest.writeList(ActivityList);

        }
    }

    /**
     * A calendar entry pairing a "meeting_date" string with a "total" count. The date is kept as
     * text exactly as sent; nothing here parses or formats it. It is an inner class and not
     * Parcelable.
     */
    public class CoachCalendar {

        @SerializedName("total")
        private long total = 0;

        @SerializedName("meeting_date")
        private String meeting_date = "";

        public String getMeetingDate() {
            return meeting_date;
        }

        public long getTotal() {
            return total;
        }

        public void setMeetingDate(String meetingdate) {
            meeting_date = meetingdate;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    /**
     * Activity row holding two strings, the "activityid" and "activity_name" keys. It is static
     * and Parcelable so CoachDetails can write and read lists of it, and it serves as the element
     * type of both Data's and CoachDetails' ActivityList. The id is a String, not a number.
     */
    public static class ActivityList implements Parcelable {

        @SerializedName("activityid")
        private String activityid = "";

        @SerializedName("activity_name")
        private String activity_name = "";

        /**
         * Reads activityid then activity_name, the same order writeToParcel uses; swapping either
         * side alone would swap the two values on the receiving end.
         */
        public ActivityList(Parcel parcel) {
            activityid = parcel.readString();
            activity_name = parcel.readString();
        }

        public String getActivityId() {
            return activityid;
        }

        public String getActivityName() {
            return activity_name;
        }

        public void setActivityId(String activityid) {
            this.activityid = activityid;
        }

        public void setActivityName(String activityname) {
            activity_name = activityname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the two strings are written; there is no version or length marker, so the reader
         * depends entirely on the matching order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(activityid);
            dest.writeString(activity_name);
        }

        /**
         * Parcel finds this field by name when CoachDetails reads its activity list through
         * readList, so it must remain public, static, final and named CREATOR.
         */
        public static final Creator<ActivityList> CREATOR = new Creator<ActivityList>() {
            @Override
            public ActivityList createFromParcel(Parcel parcel) {
                return new ActivityList(parcel);
            }

            @Override
            public ActivityList[] newArray(int size) {
                return new ActivityList[size];
            }
        };
    }

    /**
     * Flat profile record of mostly strings; only distno is numeric (long), and dates such as
     * joindate, dist_dob and rdate stay as text. Key case is mixed ("Coapp_dob", "Phone_r",
     * "Phone_o", "D_acct_no" against lower-case others), and Gson matches keys case-sensitively,
     * so each annotation must be copied exactly from the server's spelling.
     */
    public class ProfileList {

        @SerializedName("joindate")
        private String joindate = "";

        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("sponsor")
        private String sponsor = "";

        @SerializedName("proposer")
        private String proposer = "";

        @SerializedName("distname")
        private String distname = "";

        @SerializedName("fname")
        private String fname = "";

        @SerializedName("hname")
        private String hname = "";

        @SerializedName("coapp")
        private String coapp = "";

        @SerializedName("dist_dob")
        private String dist_dob = "";

        @SerializedName("Coapp_dob")
        private String Coapp_dob = "";

        @SerializedName("address")
        private String address = "";

        @SerializedName("city")
        private String city = "";

        @SerializedName("post")
        private String post = "";

        @SerializedName("thesil")
        private String thesil = "";

        @SerializedName("district")
        private String district = "";

        @SerializedName("state")
        private String state = "";

        @SerializedName("pin_code")
        private String pin_code = "";

        @SerializedName("Phone_r")
        private String Phone_r = "";

        @SerializedName("Phone_o")
        private String Phone_o = "";

        @SerializedName("mobile1")
        private String mobile1 = "";

        @SerializedName("mobile2")
        private String mobile2 = "";

        @SerializedName("email")
        private String email = "";

        @SerializedName("fax_no")
        private String fax_no = "";

        @SerializedName("panno")
        private String panno = "";

        /**
         * The only field in this class with no initializer, so it starts as null instead of "" and
         * getAdproofCode can return null where its neighbours start empty.
         */
        @SerializedName("adproof_code")
        private String adproof_code;

        @SerializedName("bank_code")
        private String bank_code = "";

        @SerializedName("branch_code")
        private String branch_code = "";

        @SerializedName("D_acct_no")
        private String D_acct_no = "";

        @SerializedName("bank_name")
        private String bank_name = "";

        @SerializedName("branch_name")
        private String branch_name = "";

        @SerializedName("old_distno")
        private String old_distno = "";

        @SerializedName("acct_code")
        private String acct_code = "";

        @SerializedName("idproof_code")
        private String idproof_code = "";

        @SerializedName("branchstate")
        private String branchstate = "";

        /**
         * "terminate" is kept as a string, not a boolean; any test of its value has to compare
         * text.
         */
        @SerializedName("terminate")
        private String terminate = "";

        @SerializedName("tremark")
        private String tremark = "";

        @SerializedName("rdate")
        private String rdate = "";

        @SerializedName("remark")
        private String remark = "";

        @SerializedName("sponsor_name")
        private String sponsor_name = "";

        @SerializedName("proposer_name")
        private String proposer_name = "";

        @SerializedName("state_code")
        private String state_code = "";

        @SerializedName("idproof_image")
        private String idproof_image = "";

        @SerializedName("adproof_image")
        private String adproof_image = "";

        public String getAcctCode() {
            return acct_code;
        }

        public String getAddress() {
            return address;
        }

        public String getAdproofCode() {
            return adproof_code;
        }

        public String getAdproofImage() {
            return adproof_image;
        }

        public String getBankCode() {
            return bank_code;
        }

        public String getBankName() {
            return bank_name;
        }

        public String getBranchCode() {
            return branch_code;
        }

        public String getBranchName() {
            return branch_name;
        }

        public String getBranchstate() {
            return branchstate;
        }

        public String getCity() {
            return city;
        }

        public String getCoapp() {
            return coapp;
        }

        public String getCoappDob() {
            return Coapp_dob;
        }

        public String getDAcctNo() {
            return D_acct_no;
        }

        public String getDistDob() {
            return dist_dob;
        }

        public String getDistname() {
            return distname;
        }

        public long getDistno() {
            return distno;
        }

        public String getDistrict() {
            return district;
        }

        public String getEmail() {
            return email;
        }

        public String getFaxNo() {
            return fax_no;
        }

        public String getFname() {
            return fname;
        }

        public String getHname() {
            return hname;
        }

        public String getIdproofCode() {
            return idproof_code;
        }

        public String getIdproofImage() {
            return idproof_image;
        }

        public String getJoindate() {
            return joindate;
        }

        public String getMobile1() {
            return mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }

        public String getOldDistno() {
            return old_distno;
        }

        public String getPanno() {
            return panno;
        }

        public String getPhoneO() {
            return Phone_o;
        }

        public String getPhoneR() {
            return Phone_r;
        }

        public String getPinCode() {
            return pin_code;
        }

        public String getPost() {
            return post;
        }

        public String getProposer() {
            return proposer;
        }

        public String getProposerName() {
            return proposer_name;
        }

        public String getRdate() {
            return rdate;
        }

        public String getRemark() {
            return remark;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getSponsorName() {
            return sponsor_name;
        }

        public String getState() {
            return state;
        }

        public String getStateCode() {
            return state_code;
        }

        public String getTerminate() {
            return terminate;
        }

        public String getThesil() {
            return thesil;
        }

        public String getTremark() {
            return tremark;
        }

        public void setAcctCode(String acctcode) {
            acct_code = acctcode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAdproofCode(String adprrofcode) {
            adproof_code = adprrofcode;
        }

        public void setAdproofImage(String adproofimage) {
            adproof_image = adproofimage;
        }

        public void setBankCode(String bankcode) {
            bank_code = bankcode;
        }

        public void setBankName(String bankname) {
            bank_name = bankname;
        }

        public void setBranchCode(String branchcode) {
            branch_code = branchcode;
        }

        public void setBranchName(String branchname) {
            branch_name = branchname;
        }

        public void setBranchstate(String branchstate) {
            this.branchstate = branchstate;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoapp(String coapp) {
            this.coapp = coapp;
        }

        public void setCoappDob(String coappdob) {
            Coapp_dob = coappdob;
        }

        public void setDAcctNo(String dacctno) {
            D_acct_no = dacctno;
        }

        public void setDistDob(String distdob) {
            dist_dob = distdob;
        }

        public void setDistname(String distname) {
            this.distname = distname;
        }

        public void setDistno(long distno) {
            this.distno = distno;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFaxNo(String faxno) {
            fax_no = faxno;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public void setIdproofCode(String idproofcode) {
            idproof_code = idproofcode;
        }

        public void setIdproofImage(String idproofimage) {
            idproof_image = idproofimage;
        }

        public void setJoindate(String joindate) {
            this.joindate = joindate;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public void setOldDistno(String olddistno) {
            old_distno = olddistno;
        }

        public void setPanno(String panno) {
            this.panno = panno;
        }

        public void setPhoneO(String phoneo) {
            Phone_o = phoneo;
        }

        public void setPhoneR(String phoner) {
            Phone_r = phoner;
        }

        public void setPinCode(String pincode) {
            pin_code = pincode;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setProposer(String proposer) {
            this.proposer = proposer;
        }

        public void setProposerName(String proposername) {
            proposer_name = proposername;
        }

        public void setRdate(String rdate) {
            this.rdate = rdate;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setSponsorName(String sponsorname) {
            sponsor_name = sponsorname;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStateCode(String statecode) {
            state_code = statecode;
        }

        public void setTerminate(String terminate) {
            this.terminate = terminate;
        }

        public void setThesil(String thesil) {
            this.thesil = thesil;
        }

        public void setTremark(String tremark) {
            this.tremark = tremark;
        }
    }

    /**
     * A downline row of one number and one name. The number is read from the key "Distno" with a
     * capital D, unlike the "distno" key the other rows use, so a server sending the lower-case
     * form would leave distno unset.
     */
    public class DistributorDownline {


        @SerializedName("Distno")
        private long distno = 0;

        @SerializedName("distname")
        private String distname = "";


        public String getDistName() {

            return distname;
        }

        public long getDistNo() {
            return distno;
        }

        public void setDistName(String distname) {
            this.distname = distname;
        }

        public void setDistNo(long distno) {
            this.distno = distno;
        }
    }

    /**
     * Row type shared by all five of Data's value lists (repur, nutribv, gooddotbv, keysoulbv,
     * haritbv). Accessor names differ from the keys: "mname" is read through getDistNo, "amt"
     * lands in Amount, "s_year" is read through getFyear and "mcode" through getMonthNo. Amount
     * and bv are long, so fractional values can't be held in them.
     */
    public class nutribv {


        @SerializedName("mname")
        private String mname = "";

        @SerializedName("amt")
        private long Amount = 0;

        @SerializedName("bv")
        private long bv = 0;

        @SerializedName("s_year")
        private int s_year = 0;

        @SerializedName("mcode")
        private int mcode = 0;

        public long getAmount() {

            return Amount;
        }

        public long getBV() {
            return bv;
        }

        /**
         * Returns the "mname" text, so this getDistNo yields a String, unlike the long getDistNo
         * on the other row classes.
         */
        public String getDistNo() {
            return mname;
        }

        /**
         * Returns the "s_year" value as a plain int; no range or format is checked here.
         */
        public int getFyear() {
            return s_year;
        }

        public int getMonthNo() {
            return mcode;
        }

        public void setAmount(long Amount) {
            this.Amount = Amount;
        }

        public void setBV(long bv) {
            this.bv = bv;
        }

        /**
         * Sets the "mname" field despite the method name.
         */
        public void setDistNo(String mname) {
            this.mname = mname;
        }

        public void setFyear(int s_year) {
            this.s_year = s_year;
        }

        public void setMonthNo(int mcode) {
            this.mcode = mcode;
        }
    }

    /**
     * Report row. Its accessors are declared before the fields; Gson maps by annotation, so
     * declaration order has no effect on parsing. Unlike the other rows, status here is a String,
     * and both dates are kept as unparsed text.
     */
    public class ReportList {

        public String getActivityDateDone() {
            return activity_date_done;
        }

        public String getActivityName() {
            return activity_name;
        }

        public String getCancelBy() {
            return cancel_by;
        }

        public String getCoachName() {
            return coach_name;
        }

        /**
         * distno here is a long, matching the numeric "distno" key of the other rows rather than
         * nutribv's text.
         */
        public long getDistno() {
            return distno;
        }

        public String getMeetingDate() {
            return meeting_date;
        }

        /**
         * Returns status as text; compare it as a string, not as the int status used by the office
         * and coach rows.
         */
        public String getStatus() {
            return status;
        }

        public void setActivityDateDone(String activitydatedone) {
            this.activity_date_done = activitydatedone;
        }

        public void setActivityName(String activityname) {
            this.activity_name = activityname;
        }

        public void setCancelBy(String cancelby) {
            this.cancel_by = cancelby;
        }

        public void setCoachName(String coachname) {
            this.coach_name = coachname;
        }

        public void setDistno(long distno) {
            this.distno = distno;
        }

        public void setMeetingDate(String meetingdate) {
            this.meeting_date = meetingdate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * These fields initialise to 0 and "" for instances created with the implicit constructor;
         * the names after the annotations are what the accessors above read and write.
         */
        @SerializedName("distno")
        private long distno = 0;

        @SerializedName("coach_name")
        private String coach_name = "";

        @SerializedName("activity_name")
        private String activity_name = "";

        @SerializedName("status")
        private String status = "";

        @SerializedName("meeting_date")
        private String meeting_date = "";

        @SerializedName("activity_date_done")
        private String activity_date_done = "";

        /**
         * "cancel_by" is kept as a raw string; this class does not relate it to status or to the
         * other fields.
         */
        @SerializedName("cancel_by")
        private String cancel_by = "";

    }
}
