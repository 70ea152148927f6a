/*
 * Declares the form-encoded POST endpoints that WebService builds with Retrofit. Each method takes
 * a map of form fields and returns an unstarted Call. That call's body is parsed into
 * CommonResponseResult by the Gson converter of the Retrofit instance that created it. WebService
 * creates this interface on two base URLs, so nothing here ties a path to one server.
 */
package com.garridex.vision.webservice;

import com.garridex.vision.pojo.CommonResponseResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the app's web services. Every method posts the encrypted request map as a
 * form body to the path named after the method; the reply carries the encrypted JSON in "response".
 */
public interface APIMethods {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path; a
     * leading slash would drop any path segments of the base URL.
     */
    @FormUrlEncoded
    @POST("GetDownLineDirectSellerListForLeaderDashboard")
    Call<CommonResponseResult> GetDownLineDirectSellerListForLeaderDashboard(@FieldMap HashMap<String, String> body);

    /**
     * The path goes out exactly as written, case included; unlike the executeTo paths, it starts
     * with a capital letter.
     */
    @FormUrlEncoded
    @POST("GetLeaderDashboadData")
    Call<CommonResponseResult> GetLeaderDashboadData(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("GetSubOfficeListOfficeLeaderWiseWithoutLogin")
    Call<CommonResponseResult> GetSubOfficeListOfficeLeaderWiseWithoutLogin(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToActiveDsActivitySchedule")
    Call<CommonResponseResult> executeToActiveDsActivitySchedule(@FieldMap HashMap<String, String> body);

    /**
     * A returned Call can be executed or enqueued once; to send the same request again, clone it
     * or call the method again.
     */
    @FormUrlEncoded
    @POST("executeToActivityCancelRequest")
    Call<CommonResponseResult> executeToActivityCancelRequest(@FieldMap HashMap<String, String> body);

    /**
     * HashMap keeps no order, so fields may appear in the body in a different order from how they
     * were put.
     */
    @FormUrlEncoded
    @POST("executeToActivitySubmitRequest")
    Call<CommonResponseResult> executeToActivitySubmitRequest(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToAddSubOffice")
    Call<CommonResponseResult> executeToAddSubOffice(@FieldMap HashMap<String, String> body);

    /**
     * executeAPI checks the appStop flag of every decrypted reply it gets, whichever endpoint the
     * call came from.
     */
    @FormUrlEncoded
    @POST("executeToCheckAppVersion")
    Call<CommonResponseResult> executeToCheckAppVersion(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToCheckDistributorDownlineProfile")
    Call<CommonResponseResult> executeToCheckDistributorDownlineProfile(@FieldMap HashMap<String, String> body);

    /**
     * Nothing is sent when this method returns; executeAPI enqueues the Call, and its callbacks
     * come back on the main thread through the executor set in createRetrofit.
     */
    @FormUrlEncoded
    @POST("executeToCheckLoginAuthenticate")
    Call<CommonResponseResult> executeToCheckLoginAuthenticate(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToDeleteCoach")
    Call<CommonResponseResult> executeToDeleteCoach(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToDeleteSubOffice")
    Call<CommonResponseResult> executeToDeleteSubOffice(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToEditCoach")
    Call<CommonResponseResult> executeToEditCoach(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToEditScheduleAppointment")
    Call<CommonResponseResult> executeToEditScheduleAppointment(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToEditSubOffice")
    Call<CommonResponseResult> executeToEditSubOffice(@FieldMap HashMap<String, String> body);

    /**
     * Retrofit reads these annotations the first time each method is called and caches the result,
     * so a malformed annotation only fails at first use.
     */
    @FormUrlEncoded
    @POST("executeToGetActivityList")
    Call<CommonResponseResult> executeToGetActivityList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachActivityList")
    Call<CommonResponseResult> executeToGetCoachActivityList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachCalendarList")
    Call<CommonResponseResult> executeToGetCoachCalendarList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachDSList")
    Call<CommonResponseResult> executeToGetCoachDSList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachDueActivityListReport")
    Call<CommonResponseResult> executeToGetCoachDueActivityListReport(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachListByActivityId")
    Call<CommonResponseResult> executeToGetCoachListByActivityId(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachOverDueActivityListReport")
    Call<CommonResponseResult> executeToGetCoachOverDueActivityListReport(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachPerformanceList")
    Call<CommonResponseResult> executeToGetCoachPerformanceList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachPlanningNextActivityList")
    Call<CommonResponseResult> executeToGetCoachPlanningNextActivityList(@FieldMap HashMap<String, String> body);

    /**
     * The parameter type is HashMap, so callers must pass a HashMap rather than any other Map.
     */
    @FormUrlEncoded
    @POST("executeToGetCoachRegisteration")
    Call<CommonResponseResult> executeToGetCoachRegisteration(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetCoachScheduleReport")
    Call<CommonResponseResult> executeToGetCoachScheduleReport(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetDSActivityAndProfileList")
    Call<CommonResponseResult> executeToGetDSActivityAndProfileList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetDSActivityList")
    Call<CommonResponseResult> executeToGetDSActivityList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetDistributorDownlineList")
    Call<CommonResponseResult> executeToGetDistributorDownlineList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetDistributorProfile")
    Call<CommonResponseResult> executeToGetDistributorProfile(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetDoneActivityList")
    Call<CommonResponseResult> executeToGetDoneActivityList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetDynamicPageList")
    Call<CommonResponseResult> executeToGetDynamicPageList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetHomeBanner")
    Call<CommonResponseResult> executeToGetHomeBanner(@FieldMap HashMap<String, String> body);

    /**
     * A non-2xx reply still reaches onResponse, with a null body; executeAPI treats that the same
     * as a network failure.
     */
    @FormUrlEncoded
    @POST("executeToGetNewDSList")
    Call<CommonResponseResult> executeToGetNewDSList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetOfficeCancelScheduleList")
    Call<CommonResponseResult> executeToGetOfficeCancelScheduleList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetOfficeCoachList")
    Call<CommonResponseResult> executeToGetOfficeCoachList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetOfficeListMainLeaderWiseRequest")
    Call<CommonResponseResult> executeToGetOfficeListMainLeaderWiseRequest(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetPasswordRequest")
    Call<CommonResponseResult> executeToGetPasswordRequest(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetPlannedActivityList")
    Call<CommonResponseResult> executeToGetPlannedActivityList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetPlanningForNextActivityList")
    Call<CommonResponseResult> executeToGetPlanningForNextActivityList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeCoachList")
    Call<CommonResponseResult> executeToGetSubOfficeCoachList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeCountCoachWiseReportList")
    Call<CommonResponseResult> executeToGetSubOfficeCountCoachWiseReportList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeDueScheduleList")
    Call<CommonResponseResult> executeToGetSubOfficeDueScheduleList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeListDownLineWiseRequest")
    Call<CommonResponseResult> executeToGetSubOfficeListDownLineWiseRequest(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeListMainLeaderWiseRequest")
    Call<CommonResponseResult> executeToGetSubOfficeListMainLeaderWiseRequest(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeListOfficeLeaderWise")
    Call<CommonResponseResult> executeToGetSubOfficeListOfficeLeaderWise(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficeOverDueScheduleList")
    Call<CommonResponseResult> executeToGetSubOfficeOverDueScheduleList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToGetSubOfficePendingScheduleList")
    Call<CommonResponseResult> executeToGetSubOfficePendingScheduleList(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToMoveCoachOtherOffice")
    Call<CommonResponseResult> executeToMoveCoachOtherOffice(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("executeToScheduleDSAppointment")
    Call<CommonResponseResult> executeToScheduleDSAppointment(@FieldMap HashMap<String, String> body);
}
