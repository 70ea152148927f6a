/*
 * Loads a coach's overdue activity schedule report from the web service and shows it in a
 * RecyclerView, or shows a no-data layout when the report is empty. The coach id is the stored
 * user id for user type "3", and otherwise the "coachid" intent extra. The report is requested
 * once in onCreate and again on every onRestart. Each response replaces weeklyScheduleReportList,
 * and the adapter is then rebuilt or the no-data layout is shown.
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

/*
 * CoachOverDueSchedule Class
 * */
public class CoachOverDueScheduleActivity extends BaseActivity {
    public String TAG = CoachOverDueScheduleActivity.class.getName();

    //Declare Variables
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    public androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public CoachScheduleReport_Adapter adapter;
    /**
     * Each successful response replaces this reference, so the adapter is recreated to pick up the
     * new list.
     */
    public ArrayList<CoachWeeklyReportResult.CoachWeeklyScheduleHeader> weeklyScheduleReportList = new ArrayList<>();


    //region createCoachScheduleListRequest
    public final HashMap<String, String> createCoachScheduleListRequest() {
        final JSONObject jsonObject = new JSONObject();
        try {
            if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                jsonObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            } else {
                if (this.getIntent() != null && this.getIntent().getStringExtra("coachid") != null && !this.getIntent().getStringExtra("coachid").equalsIgnoreCase("null")) {
                    jsonObject.put("coachid", "" + this.getIntent().getStringExtra("coachid"));
                }
            }
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }
    //endregion


    //region executeToGetCoachOverDueActivityListReport
    public final void executeToGetCoachOverDueActivityListReport() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(CoachOverDueScheduleActivity.this,

                    WebService.getWebServiceMethod().executeToGetCoachOverDueActivityListReport(createCoachScheduleListRequest())

                    , new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(final String result) {
                            try {
                                AppUtills.dismissProgressDialog();
                                // A response without a data object throws on the next access and
                                // is reported through the catch below.
                                CoachWeeklyReportResult.Data data = new Gson().fromJson(result, CoachWeeklyReportResult.class).getData();

                                // Clearing first means an empty or missing report list ends in the
                                // no-data layout.
                                if (weeklyScheduleReportList != null)
                                    weeklyScheduleReportList.clear();
                                if (data.getWeeklyScheduleReportList() != null && data.getWeeklyScheduleReportList().size() > 0) {
                                    if (weeklyScheduleReportList != null)
                                        weeklyScheduleReportList = data.getWeeklyScheduleReportList();
                                }
                                if (weeklyScheduleReportList != null && weeklyScheduleReportList.size() > 0) {
                                    setDataToCoachScheduleListAdapter();

                                } else {
                                    setNullToCoachScheduleListAdapter();
                                }
                            } catch (final Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CoachOverDueScheduleActivity.this, e, TAG);
                                AppUtills.showAlertSnakeMessage(CoachOverDueScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }


    /*On-Create View*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set outside the try, so a failure here is not caught by this method.
        setContentView(R.layout.coachschedules_activity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(CoachOverDueScheduleActivity.this.getSupportActionBar(), this, "");

            //Set Find ViewById
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            // Runs only after the views are bound, because the response handlers toggle
            // listView_list and layout_noData.
            executeToGetCoachOverDueActivityListReport();
        } catch (final Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /*onDestroy View*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog that a request still in flight may have left open.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /*onPause View*/
    @Override
    public void onPause() {
        super.onPause();
        AppUtills.hideKeyboardOnDestroy(this);
    }

    /*onRestart View*/
    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // Refetches the report each time the activity returns from the stopped state. A
            // failure here is only printed, not reported.
            executeToGetCoachOverDueActivityListReport();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*Set Data to adapter*/
    private void setDataToCoachScheduleListAdapter() {
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            listView_list.setLayoutManager(layoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            // The RecyclerView is declared fixed in size, so item changes do not resize the list
            // view itself.
            listView_list.setHasFixedSize(true);
            adapter = new CoachScheduleReport_Adapter(this, weeklyScheduleReportList);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /*Set null to adapter*/
    private void setNullToCoachScheduleListAdapter() {
        try {
            // Clears the list so the no-data layout is not shown over stale rows.
            if (weeklyScheduleReportList != null)
                weeklyScheduleReportList.clear();
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
