/*
 * Fetches a coach's weekly schedule report and lists it in a RecyclerView, or shows a no-data
 * panel when the report is empty. onCreate binds the views and calls
 * executeToGetCoachScheduleReport. onRestart calls it again, so the list refetches each time the
 * activity comes back from being stopped. The request sends the stored user id for user type "3",
 * and otherwise the "coachid" string extra. The callback writes the parsed headers into
 * weeklyScheduleReportList and switches between the list and the no-data panel.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.CoachScheduleReport_Adapter;
import com.garridex.vision.pojo.CoachWeeklyReportResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * <B> Coach Schedules Activity1 </B>
 * This activity implements coach schedules .
 */
public class CoachSchedulesActivity1 extends BaseActivity {

    /**
     * Passed with each caught exception to AppUtills.sendExceptionMail to mark reports from this
     * activity.
     */
    public String TAG = CoachSchedulesActivity1.class.getName();


    public CoordinatorLayout coordinatorLayout;

    /**
     * Shown in place of the list whenever the parsed report is empty.
     */
    public LinearLayout layout_noData;
    public RecyclerView listView_list;
    public CoachScheduleReport_Adapter adapter;


    //Declare arraylist
    public ArrayList<CoachWeeklyReportResult.CoachWeeklyScheduleHeader> weeklyScheduleReportList = new ArrayList<>();
    /**
     * onRestart fires on return from a stopped state, not on first launch, so it adds a refresh to
     * the load onCreate already did. Errors here are only printed, not mailed.
     */
    @Override
    public void onRestart() {
        super.onRestart();


        try {
            //Execute to get  the coach weekly schedule report
            executeToGetCoachScheduleReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create coach schedule list request
     */
    public final HashMap<String, String> createCoachScheduleListRequest() {
        // For user type "3", the logged-in id is the coach. Other users must supply the coach
        // through the intent.
        JSONObject mainObject = new JSONObject();
        try {
            if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                mainObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            } else {
                // coachid is added only when the extra exists and is not the text "null".
                // Otherwise the body has no coachid key at all.
                if (getIntent() != null && getIntent().getStringExtra("coachid") != null
                        && !getIntent().getStringExtra("coachid").equalsIgnoreCase("null")) {
                    mainObject.put("coachid", "" + getIntent().getStringExtra("coachid"));
                }
            }

        } catch (Exception e) {
            // On failure the error is reported, and the method still returns an encrypted request
            // holding any keys put before the throw.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachSchedulesActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachSchedulesActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The encrypted map is what executeToGetCoachScheduleReport receives.
        return AppUtills.getEncryptRequest(mainObject);
    }


    /**
     * On Create Method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachschedules_activity);
        // Lets the window resize when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {

            Toolbar toolbar_actionbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar_actionbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachSchedulesActivity1.this, "");

            // Initialize the Coordinator Layout
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            // These views must be bound before the fetch below, because its callback writes to
            // them.
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            //Execute to get  the coach weekly schedule report
            executeToGetCoachScheduleReport();

        } catch (Exception e) {

            //send the exception mail for the exception which is caught at run
            AppUtills.sendExceptionMail(CoachSchedulesActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(CoachSchedulesActivity1.this);
        }
    }


    /**
     * Execute to get the coach weekly schedule report
     */
    public final void executeToGetCoachScheduleReport() {

        try {
            // A dialog is shown for every fetch, including the ones started from onRestart; the
            // callback closes it.
            AppUtills.showProgressDialog(CoachSchedulesActivity1.this);
            WebService.executeAPI(CoachSchedulesActivity1.this,
                    WebService.getWebServiceMethod().executeToGetCoachScheduleReport(createCoachScheduleListRequest()),
                    new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String response) {
                            try {
                                AppUtills.dismissProgressDialog();
                                // A malformed body or null data object throws here and is handled
                                // by this callback's own catch.
                                CoachWeeklyReportResult result = new Gson().fromJson(response, CoachWeeklyReportResult.class);
                                CoachWeeklyReportResult.Data data = result.getData();


                                // The list is cleared first, so an empty server report leaves it
                                // empty. A non-empty report replaces the field's reference rather
                                // than being copied into it.
                                if (weeklyScheduleReportList != null) {
                                    weeklyScheduleReportList.clear();
                                }
                                if (data.getWeeklyScheduleReportList() != null && data.getWeeklyScheduleReportList().size() > 0) {
                                    if (weeklyScheduleReportList != null) {
                                        weeklyScheduleReportList = data.getWeeklyScheduleReportList();
                                    }
                                }

                                // Only a non-empty list is bound to the adapter; otherwise the
                                // no-data panel is shown.
                                if (weeklyScheduleReportList != null && weeklyScheduleReportList.size() > 0) {
                                    //Method to display data and bind the adapter
                                    executeToDisplayData(weeklyScheduleReportList);
                                } else {
                                    //Method used to display no data found
                                    executeToDisplayNoData();
                                }
                            } catch (Exception e) {
                                // Errors while parsing or displaying are mailed and shown as a
                                // snackbar on coordinatorLayout.
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CoachSchedulesActivity1.this, e, TAG);
                                AppUtills.showAlertSnakeMessage(CoachSchedulesActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });

        } catch (Exception e) {
            //send the exception which is happened to the this activity on Exception mail
            AppUtills.sendExceptionMail(CoachSchedulesActivity1.this, e, TAG);
            // Catches failures in starting the call, including any from building its request.
            AppUtills.showExceptionDialog(CoachSchedulesActivity1.this);
        }

    }


    /**
     * On Pause Method
     */
    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard on every pause.
        AppUtills.hideKeyboardOnDestroy(CoachSchedulesActivity1.this); // hide
    }


    /**
     * OnDestroy method
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes any dialog left open by an unfinished fetch, then applies the fade
            // animations.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachSchedulesActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(CoachSchedulesActivity1.this);
        }
    }


    /**
     * Method used to display data and setting up the adapter.
     */
    private void executeToDisplayData(ArrayList<CoachWeeklyReportResult.CoachWeeklyScheduleHeader> weeklyScheduleReportList) {
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);

            // A new layout manager and adapter are created on every load, so a refresh after
            // onRestart replaces the adapter rather than updating it.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CoachSchedulesActivity1.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(linearLayoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            // Tells the RecyclerView that changes to the adapter's contents do not change its own
            // size, so it can skip a full relayout on such changes.
            listView_list.setHasFixedSize(true);
            adapter = new CoachScheduleReport_Adapter(CoachSchedulesActivity1.this, weeklyScheduleReportList);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachSchedulesActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(CoachSchedulesActivity1.this);
        }
    }


    /**
     * Method used to display no data found layout when there is no data from server response.
     */
    private void executeToDisplayNoData() {

        try {
            // Clears any rows from an earlier load so nothing stale remains behind the no-data
            // panel.
            if (weeklyScheduleReportList != null) {
                weeklyScheduleReportList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
