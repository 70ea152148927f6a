/*
 * Lets a leader pick a sub office from a dialog, then shows one tab for each downline distributor
 * returned for it. On creation the activity fetches the sub office list for the stored leader
 * number into subOfficeList. Tapping the field builds dialog labels from that list, or fetches it
 * again if the list is empty. Choosing an entry, for user type "1" only, calls a second service
 * with that entry's leader number and rebuilds the tabs from the decrypted response. The tabs are
 * then bound to a pager of PinTabsFragment pages, and the selected tab's number and name are
 * written to shared preferences, since the pages themselves are created without arguments.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.fragment.PinTabsFragment;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.rcmbusiness.DownDistListModel;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.utill.WrapContentViewPager;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinAchiverReportSubOfficeWiseActivity extends AppCompatActivity {

    public CoordinatorLayout coordinatorLayout;

    /**
     * Filled by executeToGetSubOfficeListOfficeLeaderWise, which replaces the reference with the
     * response list rather than copying it. Dialog positions index this list directly, because the
     * labels are built from it in the same order.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList = new ArrayList<>();
    /**
     * Replaced by the parsed downline response. Only entries with a positive distno and a
     * non-empty name become tabs, so a tab's position can differ from its index here.
     */
    public ArrayList<DownDistListModel.DownDist> downDistList = new ArrayList<>();

    public AppCompatEditText et_selectSubOffice;
    /**
     * Container for the tabs and pager; made visible only when at least one tab was built, and
     * hidden otherwise.
     */
    public LinearLayout tabLinearLayout;
    public TabLayout tabLayout;
    /**
     * Its adapter is removed while tabs are rebuilt and set again once the new tabs exist.
     */
    public WrapContentViewPager tabLayoutViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinachiverreportsubofficewise_activity);
        try {
            // Resizes the window when the keyboard opens, so the content is not covered.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar title is deliberately set to an empty string.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");
            AppUtills.sendFirebaseEvent(PinAchiverReportSubOfficeWiseActivity.this, "PinAchiverReportSubOfficeWiseActivity");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            et_selectSubOffice = findViewById(R.id.et_selectSubOffice);
            tabLinearLayout = findViewById(R.id.tabLinearLayout);
            tabLayout = findViewById(R.id.tabLayout);
            tabLayoutViewPager = findViewById(R.id.tabLayoutViewPager);

            et_selectSubOffice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the list is empty, a tap fetches it again instead of opening a dialog,
                    // so a failed or empty first load can be retried by tapping.
                    if (subOfficeList != null && subOfficeList.size() > 0) {
                        String[] subOfficeArray = null;
                        try {
                            subOfficeArray = new String[subOfficeList.size()];
                            for (int index = 0; index < subOfficeList.size(); index++) {
                                String LeaderName = "";
                                // Skips missing, empty or literal "null" names. Every ".0" is
                                // stripped, so a value such as "1234.0" is shown as "1234".
                                if (subOfficeList.get(index).getLeaderName() != null && !subOfficeList.get(index).getLeaderName().isEmpty() && !subOfficeList.get(index).getLeaderName().equalsIgnoreCase("null")) {
                                    LeaderName = subOfficeList.get(index).getLeaderName().replace(".0", "");
                                }
                                String LeaderNo = "";
                                // Concatenating with "" makes the string non-null even when the
                                // getter returns null; that case becomes the text "null", which
                                // the equalsIgnoreCase check then rejects. A leader number of
                                // 1234.0 becomes "1234.0" and then "1234".
                                if (("" + subOfficeList.get(index).getLeaderNo()) != null && !("" + subOfficeList.get(index).getLeaderNo()).isEmpty() && !("" + subOfficeList.get(index).getLeaderNo()).equalsIgnoreCase("null")) {
                                    LeaderNo = ("" + subOfficeList.get(index).getLeaderNo()).replace(".0", "");
                                }
                                String distNo = "";
                                if (("" + subOfficeList.get(index).getDistNo()) != null && !("" + subOfficeList.get(index).getDistNo()).isEmpty() && !("" + subOfficeList.get(index).getDistNo()).equalsIgnoreCase("null")) {
                                    distNo = ("" + subOfficeList.get(index).getDistNo()).replace(".0", "");
                                }
                                // Example: leader number 101, name "A" and dist number 202 give
                                // the label "(101) A [202]". A missing part just leaves its
                                // brackets empty.
                                subOfficeArray[index] = "(" + LeaderNo + ") " + LeaderName + " [" + distNo + "]";
                            }
                            if (subOfficeArray.length > 0) {
                                final String[] finalSubOfficeArray = subOfficeArray;
                                AlertDialog.Builder builder = new AlertDialog.Builder(PinAchiverReportSubOfficeWiseActivity.this);
                                // Back presses and outside taps can't dismiss the dialog; it
                                // closes only when an item is picked.
                                builder.setCancelable(false);
                                builder.setTitle(getResources().getString(R.string.txt_Select_SubOffice));
                                builder.setItems(subOfficeArray, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The same index also selects the entry in
                                            // subOfficeList, because the labels were built in list
                                            // order.
                                            et_selectSubOffice.setText("" + finalSubOfficeArray[which]);
                                            // Only user type "1" loads the downline tabs. Other
                                            // users only see the chosen label in the field.
                                            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                                                executeToGetPinAchiverInfo(which);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        } catch (Exception e) {
                            // Any failure while building labels is mailed and shown as a snackbar;
                            // no dialog opens.
                            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
                            AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    } else {
                        executeToGetSubOfficeListOfficeLeaderWise();
                    }
                }
            });

            //Call to api
            executeToGetSubOfficeListOfficeLeaderWise();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
            AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.hideKeyboardOnDestroy(PinAchiverReportSubOfficeWiseActivity.this);
            // Closes a progress dialog left open by a request still running when the screen is
            // destroyed.
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
            AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the toolbar back arrow, gets the fade transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The toolbar's up arrow closes the screen after hiding the keyboard.
            if (item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(PinAchiverReportSubOfficeWiseActivity.this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
            AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The super result is returned even when the home item was handled here.
        return super.onOptionsItemSelected(item);
    }

    //Create to getSubOfficeListOfficeLeaderWise Request
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The leader number comes from shared preferences and is sent as an empty string if it
            // was never stored.
            jsonObject.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
            AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The JSON is turned into an encrypted form map. If the put fails, the encrypted map for
        // an empty object is still returned.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    //Call to executeToGetSubOfficeListOfficeLeaderWise
    public final void executeToGetSubOfficeListOfficeLeaderWise() {
        try {
            // The success callback dismisses this dialog as its first step.
            AppUtills.showProgressDialog(PinAchiverReportSubOfficeWiseActivity.this);
            HashMap<String, String> requestObj = createToGetSubOfficeListOfficeLeaderWiseRequest();
            WebService.executeAPI(PinAchiverReportSubOfficeWiseActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeListOfficeLeaderWise(requestObj), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // A response without a data object throws here, and the catch below
                        // reports it.
                        UserResult userResultObj = new Gson().fromJson(response, UserResult.class);
                        UserResult.Data dataObj = userResultObj.getData();

                        // The old entries are cleared first, so an empty or missing list in the
                        // response leaves subOfficeList empty. The next tap then triggers a
                        // refetch.
                        if (subOfficeList != null) {
                            subOfficeList.clear();
                        }
                        if (dataObj.getSubOfficeList() != null && dataObj.getSubOfficeList().size() > 0) {
                            if (subOfficeList != null) {
                                // The field is always initialised non-null, so this check passes,
                                // and the response list takes its place.
                                subOfficeList = dataObj.getSubOfficeList();
                            }
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
                        AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
            AppUtills.showExceptionDialog(PinAchiverReportSubOfficeWiseActivity.this);
        }
    }

    /**
     * Builds the request for one sub office, for the downline service, from its leader number.
     */
    public final HashMap<String, String> createGetPinAchiverInfoRequest(UserResult.SubOfficeDetails subOfficeDetails) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The leader number is sent under both keys.
            jsonObject.put("distno", "" + subOfficeDetails.getLeaderNo());
            jsonObject.put("down_userid", "" + subOfficeDetails.getLeaderNo());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(PinAchiverReportSubOfficeWiseActivity.this, e, "PinAchiverReportSubOfficeWiseActivity");
            AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // Uses the encryption helper paired with decryptRCMBusiness in the response handler, not
        // the one used for the sub office request.
        return AppUtills.getEncryptRcmBusinessRequest(jsonObject);
    }

    private void executeToGetPinAchiverInfo(int subOfficePos) {
        try {
            // subOfficePos is the dialog index. An out-of-range value throws and is only printed
            // by the outer catch.
            UserResult.SubOfficeDetails subOfficeDetails = subOfficeList.get(subOfficePos);
            if (downDistList != null) {
                downDistList.clear();
            }

            // Removes the previous sub office's tabs before the new request. The adapter is
            // detached first, so the pager shows no pages while the tabs are empty.
            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                tabLayoutViewPager.setAdapter(null);
                tabLayout.removeAllTabs();
            }

            //Call to getDownlineDirctlSellerList Api to show direct seller list of Down
            AppUtills.showProgressDialog(PinAchiverReportSubOfficeWiseActivity.this);
            HashMap<String, String> jsonObjectBody = PinAchiverReportSubOfficeWiseActivity.this.createGetPinAchiverInfoRequest(subOfficeDetails);
            Call<CommonResponseResult> call = WebService.getWebServiceMethodRcmBusiness(PinAchiverReportSubOfficeWiseActivity.this).GetDownLineDirectSellerListForLeaderDashboard(jsonObjectBody);
            // The request runs asynchronously. The progress dialog shown above is closed first in
            // both callbacks.
            call.enqueue(new Callback<CommonResponseResult>() {
                @Override
                public void onResponse(Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // A failed call, or an empty or missing body, skips all tab handling. The
                        // tabs stay cleared, and the container keeps its current visibility.
                        if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null
                                && !response.body().getResponse().trim().isEmpty()) {
                            // The body holds an encrypted string that is decrypted before it is
                            // parsed.
                            String decryptedResponse = AppUtills.decryptRCMBusiness(response.body().getResponse());

                            // If the decrypted text is not valid JSON, nothing is parsed or
                            // stored. No tabs are then built, and the count check below hides the
                            // container.
                            if (AppUtills.isJSONValid(decryptedResponse)) {
                                //Store the sub office leader number as parent tab distno
                                AppController.getSp().edit().putString("sp_pintab_suboffice_Distno", "" + subOfficeDetails.getLeaderNo()).commit();

                                if (downDistList != null) {
                                    downDistList.clear();
                                }

                                // Parsing replaces downDistList with the response's own list,
                                // which may be null.
                                DownDistListModel downDistListModel = new Gson().fromJson(decryptedResponse, DownDistListModel.class);
                                downDistList = downDistListModel.getDownDist();
                                if (downDistList != null && downDistList.size() > 0) {
                                    for (DownDistListModel.DownDist mDownDist : downDistList) {
                                        // Entries with a distno of zero or below, or an empty
                                        // name, get no tab.
                                        if (mDownDist.getDistno() > 0 && !mDownDist.getDistname().isEmpty()) {
                                            TabLayout.Tab tab = tabLayout.newTab();
                                            // The tab text carries the distributor number and the
                                            // tag carries the name. Both are read back when the
                                            // tab is selected.
                                            tab.setText("" + mDownDist.getDistno());
                                            tab.setTag(mDownDist.getDistname());
                                            tabLayout.addTab(tab);
                                        }
                                    }
                                }
                            }

                            // The pager is configured only when at least one tab was added,
                            // because the adapter's page count mirrors the tab count.
                            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                                //Show tabs
                                tabLinearLayout.setVisibility(View.VISIBLE);

                                //Set Total tabs count in ViewPager
                                tabLayoutViewPager.setAdapter(new TabLayoutAdapter(getSupportFragmentManager()));
                                // Clears the listeners from the previous load, so selecting
                                // another sub office does not stack duplicate pager or tab
                                // listeners.
                                tabLayoutViewPager.clearOnPageChangeListeners();
                                tabLayout.clearOnTabSelectedListeners();
                                // Swiping the pager moves the tab selection along with it.
                                tabLayoutViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        try {
                                            // Records the selected tab's distributor number and
                                            // name in preferences; this is the only way the
                                            // argument-less pages get told which distributor is
                                            // shown.
                                            AppController.getSp().edit().putString("sp_pintab_Distno", tab.getText().toString())
                                                    .putString("sp_pintab_DistName", tab.getTag().toString()).commit();
                                            // Tapping a tab moves the pager to that tab's page.
                                            tabLayoutViewPager.setCurrentItem(tab.getPosition());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    public void onTabUnselected(TabLayout.Tab tab) {
                                    }

                                    public void onTabReselected(TabLayout.Tab tab) {
                                    }
                                });

                                //Set 1 tab as default
                                AppController.getSp().edit().putString("sp_pintab_Distno", tabLayout.getTabAt(0).getText().toString())
                                        .putString("sp_pintab_DistName", tabLayout.getTabAt(0).getTag().toString()).commit();
                            } else {
                                // No valid entries, or invalid JSON, leaves zero tabs, so the
                                // section is hidden.
                                tabLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any error while handling the response hides the tab section and shows
                        // the generic exception message.
                        e.printStackTrace();
                        tabLinearLayout.setVisibility(View.GONE);
                        AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseResult> call, Throwable t) {
                    // On a network failure the dialog is closed and the tabs, already cleared
                    // before the call, stay hidden.
                    AppUtills.dismissProgressDialog();
                    tabLinearLayout.setVisibility(View.GONE);
                    AppUtills.showAlertSnakeMessage(PinAchiverReportSubOfficeWiseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                }
            });
        } catch (Exception e) {
            // Errors raised before the call is queued are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter whose page count follows the TabLayout. The adapter is therefore created only
     * after the tabs for the current sub office are added.
     */
    public class TabLayoutAdapter extends FragmentPagerAdapter {
        public TabLayoutAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns zero when there are no tabs, so the pager shows no pages.
            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                return tabLayout.getTabCount();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Every position gets a new PinTabsFragment with no arguments; the page learns its
            // distributor only through the preference values written on tab selection.
            return new PinTabsFragment();
        }
    }
}
