/*
 * Lists per-coach count report rows for one sub-office, or a no-data panel when the server returns
 * none. onCreate binds the views, shows a progress dialog and sends the body from
 * createToGetCoachCountReportList to the sub-office coach-wise count endpoint. The success
 * listener parses the JSON with Gson into ReportCountListResult and replaces reportList with the
 * returned rows. It then attaches a CoachCountReportList_Adapter that receives this activity as
 * its AdapterClickListener. onDestroy closes any progress dialog still showing.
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
import com.garridex.vision.adapter.CoachCountReportList_Adapter;
import com.garridex.vision.interfaces.AdapterClickListener;
import com.garridex.vision.pojo.ReportCountListResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CoachCountReportListActivity extends BaseActivity implements AdapterClickListener {

    public String TAG = CoachCountReportListActivity.class.getName();
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData, layout_listView;
    public CoachCountReportList_Adapter adapter;
    /**
     * Rows given to the adapter. Each successful response clears this list and then, if rows came
     * back, replaces it with the list object from data.getReportList().
     */
    public ArrayList<ReportCountListResult.ReportList> reportList = new ArrayList<>();
    /**
     * Set to this activity in onCreate before any response arrives, because the adapter
     * constructor takes it as its click listener.
     */
    public AdapterClickListener adapterClickListner;

    /**
     * Create  Request Data for Get Coach Wise Count Report List
     */
    public final HashMap<String, String> createToGetCoachCountReportList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-null subofficeid extra in the launching intent takes precedence. Without it,
            // the signed-in user's own id from sp_user_Id is sent, or an empty string if that
            // preference is unset.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("subofficeid") != null) {
                jsonObject.put("subofficeid", "" + getIntent().getExtras().getString("subofficeid"));
            } else {
                jsonObject.put("subofficeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            }

        } catch (Exception e1) {
            // This method runs inside the executeAPI argument list after the progress dialog is
            // shown, so the dialog is closed here on error. The body is still returned.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachCountReportListActivity.this, e1, TAG);
            AppUtills.showAlertSnakeMessage(CoachCountReportListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView and setSoftInputMode sit outside the try, so a failure in either is not
        // caught by the handlers below.
        setContentView(R.layout.coachcountreportlist_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachCountReportListActivity.this, "");
            adapterClickListner = CoachCountReportListActivity.this;
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            layout_listView = findViewById(R.id.layout_listView);
            try {
                AppUtills.showProgressDialog(CoachCountReportListActivity.this);

                // The request body is built while the arguments are evaluated, after the dialog is
                // already up. The resulting call goes straight to executeAPI.
                WebService.executeAPI(CoachCountReportListActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeCountCoachWiseReportList(createToGetCoachCountReportList()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // A reply without a data object makes data.getReportList() throw,
                            // which lands in the outer catch and shows the exception snackbar.
                            ReportCountListResult model = new Gson().fromJson(response, ReportCountListResult.class);
                            ReportCountListResult.Data data = model.getData();

                            // Cleared first so an earlier result can't stay on screen if this
                            // reply is empty.
                            if (reportList != null) {
                                reportList.clear();
                            }

                            // An absent or empty server list leaves reportList as the cleared
                            // empty list, which leads to the no-data branch.
                            if (data.getReportList() != null && data.getReportList().size() > 0) {
                                if (reportList != null) {
                                    reportList = data.getReportList();
                                }
                            }

                            if (reportList != null && reportList.size() > 0) {
                                try {
                                    // layout_listView wraps the RecyclerView, so toggling it alone
                                    // shows or hides the list.
                                    layout_listView.setVisibility(View.VISIBLE);
                                    layout_noData.setVisibility(View.GONE);
                                    LinearLayoutManager llm = new LinearLayoutManager(CoachCountReportListActivity.this, LinearLayoutManager.VERTICAL, false);
                                    listView_list.setLayoutManager(llm);
                                    listView_list.setItemAnimator(new DefaultItemAnimator());
                                    // A new adapter is built on each non-empty reply, wrapping the
                                    // current reportList object and the activity as listener.
                                    adapter = new CoachCountReportList_Adapter(CoachCountReportListActivity.this, reportList, adapterClickListner);
                                    listView_list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e1) {
                                    AppUtills.sendExceptionMail(CoachCountReportListActivity.this, e1, TAG);
                                    AppUtills.showExceptionDialog(CoachCountReportListActivity.this);
                                }
                            } else {
                                try {
                                    if (reportList != null) {
                                        // The no-data case hides the list wrapper and shows
                                        // layout_noData. An exception here is only printed to the
                                        // stack trace.
                                        reportList.clear();
                                    }
                                    layout_listView.setVisibility(View.GONE);
                                    layout_noData.setVisibility(View.VISIBLE);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            // The dialog is dismissed again in case parsing failed before the
                            // first dismiss. A generic exception message then appears in a
                            // snackbar on coordinatorLayout.
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(CoachCountReportListActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(CoachCountReportListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(CoachCountReportListActivity.this, e, TAG);
                AppUtills.showExceptionDialog(CoachCountReportListActivity.this);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachCountReportListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachCountReportListActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog that was opened in onCreate and is still showing when the
            // activity is destroyed.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachCountReportListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachCountReportListActivity.this);
        }
    }

    @Override
    public void onAdapterClick(int position) {
    }
}
