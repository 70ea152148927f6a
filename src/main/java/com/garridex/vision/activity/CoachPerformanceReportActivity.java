/*
 * Loads one coach's performance records from the web service and shows them in a vertical list, or
 * a no-data panel when nothing comes back. onCreate binds the views. When the stored user type is
 * not "3", it also reads the "CoachDetails" parcelable from the intent extras into coachResult and
 * fills the district header. It then builds the request and starts the call behind a progress
 * dialog. The success callback parses the JSON with Gson into performanceReportList and hands it
 * to executeToDisplayData or executeToDisplayNoData. For non-"3" users the request builder reads
 * coachResult, so the extras must be read before the call starts.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.CoachPerformanceReport_Adapter;
import com.garridex.vision.pojo.CoachPerfromanceListResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * <B> Coach Performance Report </B>
 * This activity implements coach performance report.
 */
public class CoachPerformanceReportActivity extends BaseActivity {

    /**
     * Passed with each caught exception to AppUtills.sendExceptionMail, so every report carries
     * this activity's class name.
     */
    public String TAG = CoachPerformanceReportActivity.class.getName();


    public CoordinatorLayout coordinatorLayout;

    /**
     * The no-data panel and the list below are never meant to show together; each display method
     * sets one VISIBLE and the other GONE.
     */
    public LinearLayout layout_noData;
    public RecyclerView listView_list;
    public CoachPerformanceReport_Adapter adapter;

    public AppCompatTextView txt_distName;


    //Declare arraylist
    public ArrayList<CoachPerfromanceListResult.CoachPerformance> performanceReportList = new ArrayList<>();
    // coach details object
    public UserResult.CoachDetails coachResult;


    /**
     * Create coach performance list request
     */
    public final HashMap<String, String> createCoachPerformanceListRequest() {
        // The body depends on the role. For user type "3", the logged-in id is sent as coachid.
        // For any other type, coachid comes from coachResult and the logged-in id goes in as
        // officeid.
        JSONObject mainObject = new JSONObject();
        try {
            if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                mainObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            } else {
                mainObject.put("coachid", "" + coachResult.getCoachId());
                mainObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            }
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachPerformanceReportActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachPerformanceReportActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        // The returned map is what executeToGetCoachPerformanceList receives, so every key set
        // above reaches the service only through this wrapper.
        return AppUtills.getEncryptRequest(mainObject);
    }

    /**
     * On Create Method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachperformancereport_activity);
        // ADJUST_RESIZE makes the window shrink to fit when the soft keyboard opens instead of
        // panning the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {

            Toolbar toolbar_actionbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar_actionbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachPerformanceReportActivity.this, "");

            // Initialize the Coordinator Layout
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            txt_distName = findViewById(R.id.txt_distName);

            // The district header starts hidden and is shown only on the non-"3" path with extras
            // present.
            txt_distName.setVisibility(View.GONE);

            // Type "3" users skip the extras entirely, and coachResult stays null. This is fine
            // only because the request builder reads coachResult on the other branch alone.
            if(!AppController.getSp().getString("sp_user_Type", "").equals("3")){
                if (getIntent().getExtras() != null) {
                    // This must run before createCoachPerformanceListRequest is called further
                    // down, because that method reads getCoachId from coachResult.
                    coachResult = getIntent().getExtras().getParcelable("CoachDetails");
                    String distNo = "";
                    // Formats the district number for the header. A value whose text is "12.0"
                    // becomes "12" once every ".0" is removed, then ")" is appended, giving "12)".
                    // Empty or "null" text leaves distNo as "".
                    if(("" + coachResult.getDistNo()) !=null && !(coachResult.getDistNo()+"").isEmpty()
                            && !(coachResult.getDistNo()+"").equalsIgnoreCase("null")){
                        distNo=(coachResult.getDistNo()+"").replace(".0", "")+")";
                    }
                    // The header is name + " (" + distNo. A name of "North" with distNo "12)"
                    // reads "North (12)". A null, empty or "null" name is replaced by "".
                    txt_distName.setText("" + (coachResult.getDistName() != null
                            && !coachResult.getDistName().isEmpty()
                            && !coachResult.getDistName().equalsIgnoreCase("null") ? coachResult.getDistName() : "")
                            +" ("+distNo);
                    txt_distName.setVisibility(View.VISIBLE);
                }
            }




            //Execute to get Coach Performance List
            try {
                // The success callback and onDestroy both dismiss this dialog, so it closes
                // whether the response arrives or the screen is left first.
                AppUtills.showProgressDialog(CoachPerformanceReportActivity.this);
                WebService.executeAPI(CoachPerformanceReportActivity.this,
                        WebService.getWebServiceMethod().executeToGetCoachPerformanceList(createCoachPerformanceListRequest()),
                        new WebService.APIResponseListner() {
                            @Override
                            public void getSuccessAPIResponse(String response) {
                                try {
                                    AppUtills.dismissProgressDialog();
                                    // A malformed body or a missing data object throws inside this
                                    // try and is handled by the catch below, not by the outer
                                    // ones.
                                    CoachPerfromanceListResult result = new Gson().fromJson(response, CoachPerfromanceListResult.class);
                                    CoachPerfromanceListResult.Data data = result.getData();


                                    // The old contents are cleared first, so an empty server list
                                    // leaves performanceReportList empty. A non-empty one replaces
                                    // the field's reference rather than being copied into the
                                    // existing list.
                                    if (performanceReportList != null) {
                                        performanceReportList.clear();
                                    }
                                    if (data.getCoachPerformanceList() != null && data.getCoachPerformanceList().size() > 0) {
                                        if (performanceReportList != null) {
                                            performanceReportList = data.getCoachPerformanceList();
                                        }
                                    }

                                    // Only a non-empty list reaches the adapter; the empty case
                                    // switches to the no-data panel.
                                    if (performanceReportList != null && performanceReportList.size() > 0) {
                                        //Method to display data and bind the adapter
                                        executeToDisplayData(performanceReportList);
                                    } else {
                                        //Method used to display no data found
                                        executeToDisplayNoData();
                                    }
                                } catch (Exception e) {
                                    // Parse and display errors are mailed and shown as a snackbar
                                    // on coordinatorLayout rather than as the exception dialog.
                                    AppUtills.dismissProgressDialog();
                                    AppUtills.sendExceptionMail(CoachPerformanceReportActivity.this, e, TAG);
                                    AppUtills.showAlertSnakeMessage(CoachPerformanceReportActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            }
                        });

            } catch (Exception e) {
                //send the exception which is happened to the this activity on Exception mail
                AppUtills.sendExceptionMail(CoachPerformanceReportActivity.this, e, TAG);
                // Errors thrown while starting the call, including any from building the request,
                // land here.
                AppUtills.showExceptionDialog(CoachPerformanceReportActivity.this);
            }


        } catch (Exception e) {

            //send the exception mail for the exception which is caught at run
            AppUtills.sendExceptionMail(CoachPerformanceReportActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPerformanceReportActivity.this);
        }
    }


    /**
     * On Pause Method
     */
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the keyboard is closed whenever another screen comes to the
        // front.
        AppUtills.hideKeyboardOnDestroy(CoachPerformanceReportActivity.this); // hide
    }


    /**
     * OnDestroy method
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog that is still open if the activity is destroyed before the
            // response arrives.
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPerformanceReportActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPerformanceReportActivity.this);
        }
    }


    /**
     * Method used to display data and setting up the adapter.
     */
    private void executeToDisplayData(ArrayList<CoachPerfromanceListResult.CoachPerformance> performanceReportList) {
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);

            // A new layout manager and adapter are built on each call, so every load rebinds the
            // RecyclerView from scratch instead of updating the old adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CoachPerformanceReportActivity.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(linearLayoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());

            adapter = new CoachPerformanceReport_Adapter(CoachPerformanceReportActivity.this, performanceReportList);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPerformanceReportActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPerformanceReportActivity.this);
        }
    }


    /**
     * Method used to display no data found layout when there is no data from server response.
     */
    private void executeToDisplayNoData() {

        try {
            // Clears the shared list so that no stale rows remain when the empty panel is shown.
            if (performanceReportList != null) {
                performanceReportList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
