/*
 * Shows the logged-in coach's activity totals: planned, to be scheduled, done, due and overdue. It
 * also shows a header built from the stored district number and name. onCreate binds the views and
 * sends the stored user id as coachid through executeToGetHomeBanner. The success callback parses
 * the response with Gson into countList. It then fills the five counters from the first entry, or
 * shows the no-data panel when the list is empty. Nothing reloads after onCreate, so the figures
 * stay as they were when the screen opened.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.HomePageDashBoardResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * <B> Coach Report List </B>
 * This activity implements coach report list activity.
 */
public class CoachReportListActivity extends BaseActivity {

    /**
     * Passed with each caught exception to AppUtills.sendExceptionMail to identify this activity
     * in the report.
     */
    public String TAG = CoachReportListActivity.class.getName();


    public CoordinatorLayout coordinatorLayout;

    /**
     * The no-data panel and layout_Data are toggled as a pair in the response callback; exactly
     * one is VISIBLE after a successful parse.
     */
    public LinearLayout layout_noData;
    public LinearLayout layout_Data;
    /**
     * These five counters each show one field of countList's first entry, and txt_coachName holds
     * the bracketed district-and-name header.
     */
    public AppCompatTextView txt_coachName, txt_plannedActivity, txt_toBeScheduleActivity, txt_doneActivity, txt_dueActivity,
            txt_overDueActivity;
    //Declare the ArrayList
    public ArrayList<HomePageDashBoardResult.CountList> countList = new ArrayList<>();


    /**
     * Create home count request
     */
    public final HashMap<String, String> createHomeBannerRequest() {
        // The request always carries only the logged-in user's id as coachid; there is no role
        // check and no intent input.
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
         } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachReportListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachReportListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The encrypted map from AppUtills.getEncryptRequest is passed straight to
        // executeToGetHomeBanner.
        return AppUtills.getEncryptRequest(mainObject);
    }


    /**
     * On Create Method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachreportlist_activity);
        // Lets the window resize when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {

            Toolbar toolbar_actionbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar_actionbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachReportListActivity.this, "");

            // Initialize the Coordinator Layout
            coordinatorLayout = findViewById(R.id.coordinatorLayout);

            // Every view is looked up before the call below starts, because the callback writes to
            // them directly.
            layout_noData = findViewById(R.id.layout_noData);
            layout_Data = findViewById(R.id.layout_Data);
            txt_coachName = findViewById(R.id.txt_coachName);
            txt_plannedActivity = findViewById(R.id.txt_plannedActivity);
            txt_toBeScheduleActivity = findViewById(R.id.txt_toBeScheduleActivity);
            txt_doneActivity = findViewById(R.id.txt_doneActivity);
            txt_dueActivity = findViewById(R.id.txt_dueActivity);
            txt_overDueActivity = findViewById(R.id.txt_overDueActivity);



            try {
                    AppUtills.showProgressDialog(CoachReportListActivity.this);
                    AppUtills.showProgressDialog(CoachReportListActivity.this);
                    // The request map is built synchronously here, before the call is queued.
                    WebService.executeAPI(CoachReportListActivity.this,
                            WebService.getWebServiceMethod().executeToGetHomeBanner(createHomeBannerRequest()),
                            new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String response) {
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        // Any parse failure or null data object falls to this
                                        // callback's own catch, which shows a snackbar instead of
                                        // the exception dialog.
                                        HomePageDashBoardResult result = new Gson().fromJson(response, HomePageDashBoardResult.class);
                                        HomePageDashBoardResult.Data data = result.getData();


                                        // The old counts are cleared before the new ones are
                                        // taken. When the server sends an empty or null list,
                                        // countList ends up empty and the no-data branch runs.
                                        if (countList != null) {
                                            countList.clear();
                                        }
                                        // A non-empty server list replaces the countList reference
                                        // rather than being copied into it.
                                        if (data.getCountList() != null && data.getCountList().size() > 0) {
                                            countList = data.getCountList();
                                        }

                                        // In the data branch, the header is "[" + district + "] "
                                        // + name. A stored district of "7.0" shows as "7" after
                                        // every ".0" is removed. An empty, "null", "0" or "0.0"
                                        // district gives "[] " followed by the name. Only
                                        // countList.get(0) feeds the five counters; any later
                                        // entries are ignored.
                                        if (countList != null && countList.size() > 0) {
                                            layout_Data.setVisibility(View.VISIBLE);
                                            layout_noData.setVisibility(View.GONE);

                                            //Set the coach name
                                            txt_coachName.setText("[" + ((AppController.getSp().getString("sp_user_Distno", "") != null
                                                    && !(AppController.getSp().getString("sp_user_Distno", "") + "").isEmpty()
                                                    && !(AppController.getSp().getString("sp_user_Distno", "") + "").equalsIgnoreCase("null")
                                                    && !(AppController.getSp().getString("sp_user_Distno", "") + "").equalsIgnoreCase("0")
                                                    && !(AppController.getSp().getString("sp_user_Distno", "") + "").equalsIgnoreCase("0.0"))
                                                    ? (AppController.getSp().getString("sp_user_Distno", "") + "").replace(".0", "") : "") + "] " +
                                                    "" + (AppController.getSp().getString("sp_user_Name", "") != null
                                                    && !AppController.getSp().getString("sp_user_Name", "").isEmpty()
                                                    && !AppController.getSp().getString("sp_user_Name", "").equalsIgnoreCase("null")
                                                    ? AppController.getSp().getString("sp_user_Name", "").replace(".0", "") : ""));

                                            //Setup the total planned activity
                                            txt_plannedActivity.setText(""+countList.get(0).getPlannedActivity());
                                            //Setup the total to be scheduled activity
                                            txt_toBeScheduleActivity.setText(""+countList.get(0).getToBeScheduleActivity());
                                            //Setup the total done activity
                                            txt_doneActivity.setText(""+countList.get(0).getDoneActivity());
                                            //Setup the total due activity
                                            txt_dueActivity.setText(""+countList.get(0).getDueActivity());
                                            //Setup the total overdue activity
                                            txt_overDueActivity.setText(""+countList.get(0).getOverDueActivity());


                                        } else {
                                            // Reached when the parsed count list is empty, so the
                                            // counter block is hidden.
                                            layout_Data.setVisibility(View.GONE);
                                            layout_noData.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        // The dialog was already dismissed at the top of the
                                        // callback, and dismissing again here also covers any
                                        // throw before that line.
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(CoachReportListActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(CoachReportListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });

            } catch (Exception e) {
                //send the exception which is happened to the this activity on Exception mail
                AppUtills.sendExceptionMail(CoachReportListActivity.this, e, TAG);
                // Catches failures in starting the call or building its request.
                AppUtills.showExceptionDialog(CoachReportListActivity.this);
            }


        } catch (Exception e) {

            //send the exception mail for the exception which is caught at run
            AppUtills.sendExceptionMail(CoachReportListActivity.this, e, TAG);
            // Catches failures during view setup that happen before the call is attempted.
            AppUtills.showExceptionDialog(CoachReportListActivity.this);
        }
    }


    /**
     * OnDestroy method
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog still open from an unfinished call, then applies the fade
            // pair as this activity goes away.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachReportListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachReportListActivity.this);
        }
    }


}
