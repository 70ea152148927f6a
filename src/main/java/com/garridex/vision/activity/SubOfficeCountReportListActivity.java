/*
 * Loads and shows a vertical list of sub-office entries for the leader number stored in shared
 * preferences. onCreate binds the toolbar and views, shows a progress dialog and calls
 * executeToGetSubOfficeListOfficeLeaderWise with the map from
 * createToGetSubOfficeListOfficeLeaderWiseRequest. The success callback parses the JSON reply with
 * Gson into UserResult, replaces subOfficeList, and then either calls setAdapter or shows the
 * no-data layout. Caught exceptions are passed to sendExceptionMail and shown to the user as an
 * exception dialog or a snackbar message.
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
import com.garridex.vision.adapter.SubOfficeCountReportList_Adapter;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SubOfficeCountReportListActivity  extends BaseActivity {
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    public SubOfficeCountReportList_Adapter adapter;
    public String TAG = SubOfficeCountReportListActivity.class.getName();

    /**
     * Starts empty and is cleared on every success response; when the response has entries this
     * field is pointed at the response's own list, and setAdapter hands that list to the adapter.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficecountreportlist_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), SubOfficeCountReportListActivity.this, "");
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            try {
                AppUtills.showProgressDialog(SubOfficeCountReportListActivity.this);
                // The request map is built before the call is made, so the leader number is read
                // once, when the screen is created.
                WebService.executeAPI( SubOfficeCountReportListActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeListOfficeLeaderWise(createToGetSubOfficeListOfficeLeaderWiseRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String result) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // A reply that Gson cannot parse, or one whose getData returns null,
                            // throws inside this try; the catch below still dismisses the progress
                            // dialog and shows the snackbar.
                            UserResult userResult = new Gson().fromJson(result, UserResult.class);
                            UserResult.Data resultData = userResult.getData();

                            // Clearing first means an empty or missing list in the response leaves
                            // subOfficeList empty. For example, a reply with zero entries skips
                            // the assignment below, fails the size check, and ends with the
                            // no-data layout showing instead of the previous rows.
                            if(subOfficeList != null){
                                subOfficeList.clear();
                            }

                            if(resultData.getSubOfficeList() != null && resultData.getSubOfficeList().size() > 0) {
                                if(subOfficeList != null){
                                    subOfficeList = resultData.getSubOfficeList();
                                }
                            }

                            // Exactly one of the two branches runs, so exactly one of
                            // listView_list and layout_noData ends up visible.
                            if(subOfficeList != null && subOfficeList.size() > 0) {
                                setAdapter();
                            } else {
                                try {
                                    if(subOfficeList != null){
                                        subOfficeList.clear();
                                    }
                                    listView_list.setVisibility(View.GONE);
                                    layout_noData.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficeCountReportListActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeCountReportListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(SubOfficeCountReportListActivity.this, e, TAG);
                AppUtills.showExceptionDialog(SubOfficeCountReportListActivity.this);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeCountReportListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeCountReportListActivity.this);
        }
    }

    /**
     * Makes the list visible and hides the no-data layout, then attaches a fresh vertical
     * LinearLayoutManager and a new adapter over subOfficeList. A repeated call replaces the old
     * adapter instead of updating it.
     */
    private void setAdapter() {
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManagermm3 = new LinearLayoutManager(SubOfficeCountReportListActivity.this, LinearLayoutManager.VERTICAL,false);
            listView_list.setLayoutManager(mLayoutManagermm3);
            listView_list.setItemAnimator(new DefaultItemAnimator());

            adapter = new SubOfficeCountReportList_Adapter(SubOfficeCountReportListActivity.this, subOfficeList);
            listView_list.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeCountReportListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeCountReportListActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The progress dialog may still be showing if the screen closes before the response
            // arrives, so it is dismissed here.
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeCountReportListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeCountReportListActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        AppUtills.hideKeyboardOnDestroy(SubOfficeCountReportListActivity.this);
    }

    /**
     * Builds a JSON body holding only leader_no and returns it in the encrypted map form that
     * executeAPI expects.
     */
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest() {
        JSONObject obj = new JSONObject();
        try {
            // Reads sp_leaderno with an empty-string default, so a missing preference sends an
            // empty leader_no rather than null.
            obj.put("leader_no", ""+AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeCountReportListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeCountReportListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // This runs even after the catch above, so a failed put still returns an encrypted request
        // built from whatever obj holds.
        return AppUtills.getEncryptRequest(obj);
    }

}
