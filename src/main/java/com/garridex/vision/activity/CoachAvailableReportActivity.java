/*
 * Shows the coaches of the signed-in user's office or sub-office in a list, or a no-data panel
 * when there are none. onCreate binds the views and calls executeToGetCoachAvailableList. That
 * method shows a progress dialog, picks the endpoint from the stored user type and sends the body
 * built by createCoachAvailableRequest from the stored user id. The success listener parses the
 * reply with Gson into UserResult, swaps coachList for the returned rows and rebuilds the
 * RecyclerView adapter over them. onDestroy closes any progress dialog left open, and onPause
 * hides the keyboard.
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
import com.garridex.vision.adapter.CoachAvailable_Adapter;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class CoachAvailableReportActivity extends BaseActivity {

    public String TAG = CoachAvailableReportActivity.class.getName();
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData, listView_layout;
    public CoachAvailable_Adapter adapter;
    /**
     * Rows shown by the adapter. Each successful response first clears this list and then, if the
     * server returned rows, replaces it with the list object that data.getCoachList() returns.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();

    /**
     * Create Input Data for Coach office Wise List
     */
    public final HashMap<String, String> createCoachAvailableRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is read from shared preferences under sp_user_Id. When it is absent the
            // default is an empty string, so officeid is sent empty rather than the call failing.
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e1) {
            // The caller shows the progress dialog before building this body, so the dialog is
            // closed here on error. The body is still returned with whatever the JSON object holds
            // at that point.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachAvailableReportActivity.this, e1, TAG);
            AppUtills.showAlertSnakeMessage(CoachAvailableReportActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }


    /**
     * Get Coach Office Wise List
     */
    public final void executeToGetCoachAvailableList() {
        try {
            AppUtills.showProgressDialog(CoachAvailableReportActivity.this);
            Call<CommonResponseResult> call = null;
            // User type "1" asks for the office coach list and "2" for the sub-office list, both
            // with the same body. For any other type call stays null when it is handed to
            // executeAPI.
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                call = WebService.getWebServiceMethod().executeToGetOfficeCoachList(createCoachAvailableRequest());
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                call = WebService.getWebServiceMethod().executeToGetSubOfficeCoachList(createCoachAvailableRequest());
            }


            WebService.executeAPI(CoachAvailableReportActivity.this, call, new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // If the reply has no data object, data.getCoachList() throws, and the
                        // outer catch shows the exception snackbar instead of touching the list
                        // views.
                        UserResult model = new Gson().fromJson(response, UserResult.class);
                        UserResult.Data data = model.getData();

                        // Cleared first so rows from an earlier response don't stay visible when
                        // this response carries none.
                        if (coachList != null) {
                            coachList.clear();
                        }

                        // A missing or empty server list leaves coachList as the just-cleared
                        // empty list, which sends control to the no-data branch below.
                        if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                            if (coachList != null) {
                                coachList = data.getCoachList();
                            }
                        }

                        if (coachList != null && coachList.size() > 0) {
                            try {
                                listView_layout.setVisibility(View.VISIBLE);
                                listView_list.setVisibility(View.VISIBLE);
                                layout_noData.setVisibility(View.GONE);
                                // The layout manager and adapter are rebuilt on every non-empty
                                // response, so the adapter always wraps the current coachList
                                // object.
                                LinearLayoutManager llm = new LinearLayoutManager(CoachAvailableReportActivity.this, LinearLayoutManager.VERTICAL, false);
                                listView_list.setLayoutManager(llm);
                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                adapter = new CoachAvailable_Adapter(CoachAvailableReportActivity.this, coachList);
                                listView_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                AppUtills.sendExceptionMail(CoachAvailableReportActivity.this, e1, TAG);
                                AppUtills.showExceptionDialog(CoachAvailableReportActivity.this);
                            }
                        } else {
                            try {
                                if (coachList != null) {
                                    coachList.clear();
                                }
                                // Both the wrapper layout and the RecyclerView are hidden, so only
                                // layout_noData remains visible.
                                listView_layout.setVisibility(View.GONE);
                                listView_list.setVisibility(View.GONE);
                                layout_noData.setVisibility(View.VISIBLE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        // The dialog is dismissed again in case the failure came before the first
                        // dismiss. The user then sees a generic exception message in a snackbar on
                        // coordinatorLayout.
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachAvailableReportActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(CoachAvailableReportActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachAvailableReportActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachAvailableReportActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.coachavailablereport_activity);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachAvailableReportActivity.this, "");
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            listView_layout = findViewById(R.id.listView_layout);
            // Runs only after every view is bound, because the response handler writes to
            // listView_list, listView_layout and layout_noData.
            executeToGetCoachAvailableList();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachAvailableReportActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachAvailableReportActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog that executeToGetCoachAvailableList opened and no success
            // response has dismissed yet.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachAvailableReportActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachAvailableReportActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtills.hideKeyboardOnDestroy(CoachAvailableReportActivity.this);
    }
}
