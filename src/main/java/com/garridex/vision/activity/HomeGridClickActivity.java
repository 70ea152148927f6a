/*
 * Shows a list fetched from the business web service for the entry passed in the "key" intent
 * extra, or an empty-state layout when nothing comes back. onCreate reads the key, shows a
 * progress dialog and enqueues a Retrofit call whose body comes from
 * createGetPinAchiverInfoDetailsRequest. The response is decrypted, checked as JSON and parsed
 * into DownDistListModel. A non-empty filtered list then feeds a vertical RecyclerView through
 * HomeGridClick_Adapter; otherwise the no-data layout and an alert are shown. The call is kept in
 * a field so onDestroy can cancel it, and onFailure ignores cancelled calls.
 */
package com.garridex.vision.activity;

import android.os.Bundle;
import android.view.MenuItem;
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
import com.garridex.vision.adapter.HomeGridClick_Adapter;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.APIMethods;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class HomeGridClickActivity extends BaseActivity {

        /**
         * The full class name is used as the tag in every exception mail sent from this screen.
         */
        public String TAG = HomeGridClickActivity.class.getName();
        public CoordinatorLayout coordinatorLayout;
        public LinearLayout layout_noData;
        /**
         * Starts empty but is replaced, not refilled, by the list parsed from the response. The
         * adapter therefore receives the parsed model's own list.
         */
        public ArrayList<DownDistListModel.FilteredData> filteredDataList = new ArrayList<>();
        public RecyclerView listView_list;
        public HomeGridClick_Adapter adapter;
        /**
         * Stays "" when the intent carries no usable "key" extra, and it is sent as the "panno"
         * field.
         */
        public String key = "";
        /**
         * Held so that onDestroy can cancel a request still in flight.
         */
        private retrofit2.Call<CommonResponseResult> leaderDashboardCall;
        /**
         * <p>
         * Create HashMap request for the leader dashboard data
         */
        public final HashMap<String, String> createGetPinAchiverInfoDetailsRequest() {
            // The three fields come from two saved preferences and the intent key, and a missing
            // preference is sent as an empty string. The JSON is then encrypted by the
            // business-specific helper into the map the API method takes.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("distno", "" + AppController.getSp().
                        getString("sp_user_Distno", ""));
                jsonObject.put("down_userid", AppController.getSp().
                        getString("sp_hometab_Distno", "") + "");
                jsonObject.put("panno", key+ "");
            } catch (Exception e) {
                AppUtills.dismissProgressDialog();
                AppUtills.sendExceptionMail(HomeGridClickActivity.this, e, TAG);
                AppUtills.showAlertSnakeMessage(HomeGridClickActivity.this, coordinatorLayout,
                        getResources().getString(R.string.txt_exception));
            }
            return AppUtills.getEncryptRcmBusinessRequest(jsonObject);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.homegridclick_activity);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                /**
                 * Initialise Toolbar
                 */
                Toolbar toolBar = findViewById(R.id.toolbar);
                setSupportActionBar(toolBar);
                AppUtills.setActionbarTitle(getSupportActionBar(), HomeGridClickActivity.this, "");
                /**
                 * Refrence object of CoordinatorLayout
                 */
                coordinatorLayout = findViewById(R.id.coordinatorLayout);
                listView_list = findViewById(R.id.listView_list);
                layout_noData = findViewById(R.id.layout_noData);

                // All four checks must pass. A missing intent, missing extras or a null value
                // leaves key at its default "".
                if(getIntent()!=null &&
                        getIntent().getExtras()!=null &&
                        getIntent().getStringExtra("key")!=null &&
                        getIntent().hasExtra("key")){
                    key = getIntent().getStringExtra("key");
                }

                // API calling
                try {
                    // The list is emptied before the request, so the screen holds no rows from an
                    // earlier state while the call is pending.
                    if (filteredDataList != null)
                        filteredDataList.clear();
                    AppUtills.showProgressDialog(HomeGridClickActivity.this);

                    APIMethods rcmBusiness = WebService.getWebServiceMethodRcmBusiness(HomeGridClickActivity.this);

                    // The call object is created once and stored in the field before it is
                    // enqueued, so the same instance can be cancelled later.
                    leaderDashboardCall = rcmBusiness.GetLeaderDashboadData(createGetPinAchiverInfoDetailsRequest());
                    // Retrofit on Android runs the request off the main thread and delivers these
                    // callbacks on the main thread, so the views can be changed directly inside
                    // them.
                    leaderDashboardCall.enqueue(new Callback<CommonResponseResult>() {
                        @Override
                        public void onFailure(retrofit2.Call<CommonResponseResult> call, Throwable t) {
                            // Cancelling the call in onDestroy makes Retrofit report onFailure.
                            // Returning here avoids showing a snackbar on a closing screen, and
                            // onDestroy has already dismissed the dialog.
                            if (call.isCanceled())
                                return;
                            AppUtills.showAlertSnakeMessage(HomeGridClickActivity.this, coordinatorLayout,
                                    getResources().getString(R.string.txt_exception));
                            AppUtills.dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(retrofit2.Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                            // The dialog is dismissed first, so every branch below, success or
                            // error, leaves no dialog showing.
                            AppUtills.dismissProgressDialog();
                            // The encrypted payload must be present and non-blank. An HTTP error,
                            // a null body or a whitespace-only string all fall through to the
                            // generic snackbar at the end.
                            if (response.isSuccessful() && response.body() != null &&
                                    response.body().getResponse() != null &&
                                    !response.body().getResponse().trim().isEmpty()) {

                                // The decrypted string must pass isJSONValid before Gson parses
                                // it. Invalid text leads to the snackbar in the matching else
                                // branch.
                                String result = AppUtills.decryptRCMBusiness(response.body().getResponse());
                                if (filteredDataList != null)
                                    filteredDataList.clear();

                                if (AppUtills.isJSONValid(result)) {
                                    DownDistListModel downDistListModel = new Gson().fromJson(result,DownDistListModel.class);
                                    filteredDataList = downDistListModel.getFilteredDataList();

                                    // A null or empty parsed list takes the else branch, which
                                    // switches to the no-data layout instead of building an
                                    // adapter.
                                    if (filteredDataList != null && filteredDataList.size() > 0) {
                                        try {
                                            listView_list.setVisibility(View.VISIBLE);
                                            layout_noData.setVisibility(View.GONE);
                                            /**
                                             * <p>
                                             * Added the DownDist ListView
                                             */
                                            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(HomeGridClickActivity.this, LinearLayoutManager.VERTICAL, false);
                                            // The layout manager, animator and adapter are all
                                            // recreated for each successful response rather than
                                            // reused.
                                            listView_list.setLayoutManager(mLayoutManager2);
                                            listView_list.setItemAnimator(new DefaultItemAnimator());
                                            adapter = new HomeGridClick_Adapter(HomeGridClickActivity.this,filteredDataList);
                                            listView_list.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                        catch (Exception e) {
                                            AppUtills.sendExceptionMail(HomeGridClickActivity.this, e, TAG);
                                            AppUtills.showExceptionDialog(HomeGridClickActivity.this);
                                        }
                                    } else

                                    {
                                        try {
                                            // The list can be null here because it was just
                                            // replaced by the parsed model's value, hence the
                                            // check before clearing.
                                            if (filteredDataList != null)
                                                filteredDataList.clear();
                                            listView_list.setVisibility(View.GONE);
                                            layout_noData.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A non-empty server message is shown to the user as it
                                        // is. An empty message falls back to the generic exception
                                        // text.
                                        if (downDistListModel.getMessage().isEmpty()) {
                                            AppUtills.alertDialog(HomeGridClickActivity.this, getResources().getString(R.string.txt_exception));
                                        } else {
                                            AppUtills.alertDialog(HomeGridClickActivity.this, downDistListModel.getMessage());
                                        }
                                    }
                                } else {
                                    AppUtills.showAlertSnakeMessage(HomeGridClickActivity.this, coordinatorLayout,
                                            getResources().getString(R.string.txt_exception));
                                }

                            } else {
                                AppUtills.showAlertSnakeMessage(HomeGridClickActivity.this, coordinatorLayout,
                                        getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors while building or enqueuing the call are only printed, with no mail
                    // and no dialog.
                    e.printStackTrace();
                }
            }
            catch (Exception e) {
                AppUtills.sendExceptionMail(HomeGridClickActivity.this, e, TAG);
                AppUtills.showExceptionDialog(HomeGridClickActivity.this);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The pending call is cancelled before the other cleanup, so its callbacks stop at the
            // cancelled check in onFailure.
            if (leaderDashboardCall != null)
                leaderDashboardCall.cancel();
            try {
                /**
                 * <p>
                 * Master for hide keyboard on destroy method
                 */
                AppUtills.hideKeyboardOnDestroy(HomeGridClickActivity.this);
                AppUtills.dismissProgressDialog();
                // The fade pair is applied here as well, so closing via the back button uses the
                // same animation as the Up button.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } catch (Exception e) {
                AppUtills.sendExceptionMail(HomeGridClickActivity.this, e, TAG);
                AppUtills.showAlertSnakeMessage(HomeGridClickActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            try {
                // Only the toolbar Up/home item closes the screen, after hiding the keyboard;
                // every item still returns the superclass result.
                if (item.getItemId() == android.R.id.home) {
                    AppUtills.hideKeyboardOnDestroy(HomeGridClickActivity.this);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            } catch (Exception e) {
                AppUtills.sendExceptionMail(HomeGridClickActivity.this, e, TAG);
                AppUtills.showAlertSnakeMessage(HomeGridClickActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            }
            return super.onOptionsItemSelected(item);
        }

    }
