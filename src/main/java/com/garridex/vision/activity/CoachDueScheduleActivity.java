/*
 * Shows a coach's due activity schedule as a list of weekly schedule headers, or a no-data panel
 * when none come back. onCreate binds the views and calls executeToGetCoachDueActivityListReport.
 * onRestart calls it again, so the list reloads each time the activity comes back from being
 * stopped. Each call shows a progress dialog, sends the body from createCoachScheduleListRequest,
 * parses the reply with Gson into CoachWeeklyReportResult and rebuilds the RecyclerView adapter
 * over weeklyScheduleReportList. onDestroy closes any open progress dialog, and onPause hides the
 * keyboard.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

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

public class CoachDueScheduleActivity extends BaseActivity {

    public String TAG = CoachDueScheduleActivity.class.getName();
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    public CoachScheduleReport_Adapter adapter;
    /**
     * Headers shown by the adapter. Each successful response clears this list and then, if headers
     * came back, replaces it with the list object from data.getWeeklyScheduleReportList().
     */
    public ArrayList<CoachWeeklyReportResult.CoachWeeklyScheduleHeader> weeklyScheduleReportList = new ArrayList<>();

    /**
     * Create Coach Due Schedule Request; a coach uses its own id, others the id passed in the intent
     */
    public final HashMap<String, String> createCoachScheduleListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // User type "3" always sends the signed-in user's own id from sp_user_Id, ignoring any
            // intent extra.
            if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                jsonObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            } else {
                // For other types, the coachid extra is used only when it is present and is not
                // the text "null" in any letter case, so an extra of "NULL" is skipped. When it is
                // skipped, the body has no coachid key at all.
                if (getIntent() != null && getIntent().getStringExtra("coachid") != null && !getIntent().getStringExtra("coachid").equalsIgnoreCase("null")) {
                    jsonObject.put("coachid", "" + getIntent().getStringExtra("coachid"));
                }
            }
        } catch (Exception e1) {
            // The progress dialog is already showing when this body is built, so it is closed here
            // on error. The body is still returned with whatever keys were added.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachDueScheduleActivity.this, e1, TAG);
            AppUtills.showAlertSnakeMessage(CoachDueScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Get Coach Due Activity List Using API Call
     */
    public final void executeToGetCoachDueActivityListReport() {
        try {
            AppUtills.showProgressDialog(CoachDueScheduleActivity.this);
            // The body is built while the arguments are evaluated, after the dialog is shown, so a
            // failure there goes to the catch in createCoachScheduleListRequest.
            WebService.executeAPI(CoachDueScheduleActivity.this, WebService.getWebServiceMethod().executeToGetCoachDueActivityListReport(createCoachScheduleListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // A reply without a data object makes data.getWeeklyScheduleReportList()
                        // throw, which is caught below and shown as the exception snackbar.
                        CoachWeeklyReportResult model = new Gson().fromJson(response, CoachWeeklyReportResult.class);
                        CoachWeeklyReportResult.Data data = model.getData();

                        // Cleared first so headers from an earlier load, such as the one before a
                        // restart, don't remain after an empty reply.
                        if (weeklyScheduleReportList != null) {
                            weeklyScheduleReportList.clear();
                        }

                        // An absent or empty server list leaves weeklyScheduleReportList as the
                        // cleared empty list, which leads to the no-data branch.
                        if (data.getWeeklyScheduleReportList() != null && data.getWeeklyScheduleReportList().size() > 0) {
                            if (weeklyScheduleReportList != null) {
                                weeklyScheduleReportList = data.getWeeklyScheduleReportList();
                            }
                        }

                        if (weeklyScheduleReportList != null && weeklyScheduleReportList.size() > 0) {
                            try {
                                LinearLayoutManager llm = new LinearLayoutManager(CoachDueScheduleActivity.this, LinearLayoutManager.VERTICAL, false);
                                listView_list.setVisibility(View.VISIBLE);
                                layout_noData.setVisibility(View.GONE);
                                listView_list.setLayoutManager(llm);
                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                // Tells the RecyclerView that changes to adapter content don't
                                // change its own size, so it can skip a full relayout for such
                                // changes.
                                listView_list.setHasFixedSize(true);
                                // A fresh adapter is built on each non-empty reply, so after a
                                // reload it wraps the newly returned list object.
                                adapter = new CoachScheduleReport_Adapter(CoachDueScheduleActivity.this, weeklyScheduleReportList);
                                listView_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                AppUtills.sendExceptionMail(CoachDueScheduleActivity.this, e1, TAG);
                                AppUtills.showExceptionDialog(CoachDueScheduleActivity.this);
                            }
                        } else {
                            try {
                                if (weeklyScheduleReportList != null) {
                                    // In the no-data case the RecyclerView itself is hidden and
                                    // layout_noData is shown. An exception here is only printed to
                                    // the stack trace.
                                    weeklyScheduleReportList.clear();
                                }
                                listView_list.setVisibility(View.GONE);
                                layout_noData.setVisibility(View.VISIBLE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        // The dialog is dismissed again in case parsing failed before the first
                        // dismiss. A generic exception message then appears in a snackbar on
                        // coordinatorLayout.
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachDueScheduleActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(CoachDueScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachDueScheduleActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachDueScheduleActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachschedules_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachDueScheduleActivity.this, "");
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            // Called only after every view is bound, because the response handler writes to
            // listView_list and layout_noData.
            executeToGetCoachDueActivityListReport();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachDueScheduleActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachDueScheduleActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog from the latest load that is still showing when the
            // activity is destroyed.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachDueScheduleActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachDueScheduleActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtills.hideKeyboardOnDestroy(CoachDueScheduleActivity.this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // Reloads the schedule each time the activity restarts, so the list shows the server's
            // current data when the user comes back. A failure while starting the reload is only
            // printed.
            executeToGetCoachDueActivityListReport();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
