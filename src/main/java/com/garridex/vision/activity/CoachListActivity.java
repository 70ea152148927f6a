/*
 * Fetches a coach list from the web service, shows it in a RecyclerView or a no-data layout, and
 * lets the user delete a coach after a confirmation dialog. onCreate picks the layout from the
 * stored user type: type "1" gets the office layout, and any other type gets the layout with an
 * add-coach button. For type "1" the sub office list is loaded first and then the coach list is
 * requested; type "2" requests the coach list directly; any other type loads nothing at start. The
 * static subofficeid chooses both the endpoint and the officeid sent, and it is shared by every
 * instance, so each instance keeps its own copy and restores it before reloading in onRestart. A
 * row click goes to onAdapterClick, then showDeleteDialog, then callDeleteOfficeCoach, whose
 * response carries the new list and a message.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.CoachList_Adapter;
import com.garridex.vision.interfaces.AdapterClickListener;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/*
 * CoachList Class
 * */
public class CoachListActivity extends BaseActivity implements AdapterClickListener {
    /**
     * Tag passed with every exception report sent from this activity.
     */
    public String TAG = CoachListActivity.class.getName();

    //Declare Variables
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    public CoordinatorLayout coordinatorLayout;

    public CoachList_Adapter adapter;
    /**
     * Each successful response replaces this reference rather than filling it in place, which is
     * why setDataToCoachListAdapter builds a new adapter each time instead of only notifying the
     * old one.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Shared by all instances of this activity. Empty means no sub office was chosen, so requests
     * fall back to the logged-in user's id and, for user type "1", to the office coach endpoint.
     */
    public static String subofficeid = "";
    /**
     * This instance's own sub office id, restored into subofficeid before reloading on restart.
     */
    private String selectedSubofficeid = "";
    /**
     * Replaced by the leader-wise sub office response in onCreate, for user type "1" only.
     */
    public static ArrayList<UserResult.SubOfficeDetails> subOfficeList = new ArrayList<>();
    /**
     * Set to this activity in onCreate and handed to each new adapter, so a row click reaches
     * onAdapterClick.
     */
    public AdapterClickListener adapterClickListener;

    //region createCoachListRequest
    public final HashMap<String, String> createCoachListRequest() {
        final JSONObject jsonObject = new JSONObject();
        try {
            if(!subofficeid.isEmpty())
            {
                jsonObject.put("officeid", "" + subofficeid);
            }
            else {
                jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            }
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }
    //endregion

    //region createToDeleteCoachRequest
    public final HashMap<String, String> createToDeleteCoachRequest(int position) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // An out-of-range position throws here and is caught below, so the request is then
            // sent with no coachid.
            jsonObject.put("coachid", "" + coachList.get(position).getCoachId());
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }
    //endregion

    //region createToGetSubOfficeListOfficeLeaderWiseRequest
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest() {
        final JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }
    //endregion

    //region executeToGetCoachList
    public final void executeToGetCoachList() {
        try {
            AppUtills.showProgressDialog(this);
            // Office users fetch the selected sub office's coaches, or their own office's when none is selected
            WebService.executeAPI(CoachListActivity.this,

                    AppController.getSp().getString("sp_user_Type", "").equals("1")?(!subofficeid.isEmpty())? WebService.getWebServiceMethod().executeToGetSubOfficeCoachList(createCoachListRequest()):WebService.getWebServiceMethod().executeToGetOfficeCoachList(createCoachListRequest())
                            :WebService.getWebServiceMethod().executeToGetSubOfficeCoachList(createCoachListRequest())

                    , new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(final String result) {
                            try {
                                AppUtills.dismissProgressDialog();
                                // A response without a data object makes the next access throw,
                                // which lands in the catch below and shows the exception snackbar.
                                UserResult.Data data = new Gson().fromJson(result, UserResult.class).getData();

                                // The old entries are cleared first, so a response with a missing
                                // or empty coach list leaves the list empty and leads to the
                                // no-data layout.
                                if (coachList != null)
                                    coachList.clear();
                                if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                                    if (coachList != null)
                                        coachList = data.getCoachList();
                                }
                                if (coachList != null && coachList.size() > 0) {
                                    setDataToCoachListAdapter();

                                } else {
                                    setNullToCoachListAdapter();
                                }
                            } catch (final Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CoachListActivity.this, e, TAG);
                                AppUtills.showAlertSnakeMessage(CoachListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }
    //endregion

    /*Delete office coach list adapter/Click-event listener*/
    @Override
    public void onAdapterClick(int position) {
        try {
            showDeleteDialog(position);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }

    }


    /*On-Create View*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            adapterClickListener =this;
            // Reset on every creation, so a value left in the static field by another instance
            // does not carry over.
            subofficeid="";
            // subofficeid is taken from the intent only when "from" equals
            // "SubOfficeList_Adapter". If that extra lacks "subofficeid", the toString call throws
            // and the outer catch shows the exception dialog.
            if (getIntent() != null && getIntent().hasExtra("from") && !getIntent().getExtras().get("from").toString().isEmpty() && getIntent().getExtras().get("from").toString().equals("SubOfficeList_Adapter")) {
                subofficeid = getIntent().getExtras().get("subofficeid").toString();
            }
            else{
                subofficeid="";
            }
            // Private copy kept so that onRestart can put back this screen's sub office after
            // another instance changes the shared field.
            selectedSubofficeid = subofficeid;
            // User type "1" gets the office layout, which has no add-coach button, so btn_addCoach
            // is looked up only in the other branch.
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                setContentView(R.layout.coachlistoffice_activity);
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setSupportActionBar(findViewById(R.id.toolbar));
                AppUtills.setActionbarTitle(CoachListActivity.this.getSupportActionBar(), this, "");
                //Set Find ViewById
                coordinatorLayout = findViewById(R.id.coordinatorLayout);
                listView_list = findViewById(R.id.listView_list);
                layout_noData = findViewById(R.id.layout_noData);
            } else {

                setContentView(R.layout.coachlist_activity);
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setSupportActionBar(findViewById(R.id.toolbar));
                AppUtills.setActionbarTitle(CoachListActivity.this.getSupportActionBar(), this, "");
                //Set Find ViewById
                coordinatorLayout = findViewById(R.id.coordinatorLayout);
                listView_list = findViewById(R.id.listView_list);
                layout_noData = findViewById(R.id.layout_noData);
                AppCompatButton btn_addCoach = findViewById(R.id.btn_addCoach);
                //Set ClickListener
                btn_addCoach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtills.hideKeyboardOnClick(CoachListActivity.this, v);
                        // The user type is read again at click time, so a stored type of "1" shows
                        // an error instead of opening CoachAddActivity.
                        if (AppController.getSp().getString("sp_user_Type", "").equals("1"))
                            AppUtills.alertDialog(CoachListActivity.this, getResources().getString(R.string.txt_error_add_coach));
                        else {
                            startActivity(new Intent(CoachListActivity.this, CoachAddActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                });
            }
            // The loading order depends on the user type read at this point.
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                try {
                    AppUtills.showProgressDialog(this);
                    WebService.executeAPI(CoachListActivity.this,
                            WebService.getWebServiceMethod().executeToGetSubOfficeListOfficeLeaderWise(createToGetSubOfficeListOfficeLeaderWiseRequest())
                            , new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(final String result) {
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        UserResult.Data data = new Gson().fromJson(result, UserResult.class).getData();

                                        // The static list is cleared, then replaced only when the
                                        // response holds a non-empty sub office list.
                                        if (subOfficeList != null)
                                            subOfficeList.clear();
                                        if (data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0) {
                                            if (subOfficeList != null)
                                                subOfficeList = data.getSubOfficeList();
                                        }
                                        // The coach list is requested only after the sub office
                                        // response arrives. This chains the two calls, and it
                                        // shows the progress dialog again right after it was
                                        // dismissed above.
                                        executeToGetCoachList();


                                    } catch (final Exception e) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(CoachListActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(CoachListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                } catch (Exception e) {
                    AppUtills.sendExceptionMail(this, e, TAG);
                    AppUtills.showExceptionDialog(this);
                }
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                // Type "2" loads coaches straight away. Any type other than "1" or "2" shows an
                // empty screen with no request.
                executeToGetCoachList();
            }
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
            // Closes a progress dialog that a request still in flight may have left open when the
            // activity goes away.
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
            // Restores this instance's sub office before the reload, because the shared static may
            // have been changed by another instance while this one was stopped. The list is then
            // fetched again each time the activity returns from the stopped state.
            subofficeid = selectedSubofficeid;
            executeToGetCoachList();

        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /*Set Data to adapter*/
    private void setDataToCoachListAdapter() {

        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            // A new layout manager, animator and adapter are created on every call, bound to
            // whatever list coachList currently references.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            listView_list.setLayoutManager(layoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            adapter = new CoachList_Adapter(this, coachList,adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /*Set null to adapter*/
    private void setNullToCoachListAdapter() {
        try {
            // Clears the list so that no stale rows remain behind the no-data layout.
            if (coachList != null)
                coachList.clear();
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /*Confirm Dialog*/
    public void showDeleteDialog(final int position) {
        // The dialog cannot be dismissed by tapping outside it or pressing back, so one of its two
        // buttons has to be chosen.
        AlertDialog.Builder alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(this, R.style.AppThemeAlertDialog)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.txt_sure_delete_coach))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            if (dialog != null)
                                dialog.cancel();
                            if (dialog != null)
                                dialog.dismiss();
                            // The delete request is sent only from the confirm button, using the
                            // row position captured when the dialog opened.
                            callDeleteOfficeCoach(position);


                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null)
                                dialog.cancel();
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
            AlertDialog alert = alertDialog.create();

            alert.show();
            // The button colors are set after show() because AlertDialog buttons exist only once
            // the dialog has been shown.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Delete coach request*/
    private void callDeleteOfficeCoach(final int position) {
        // The delete response is handled like a list load: it carries the remaining coaches, which
        // replace coachList, and a message.
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(CoachListActivity.this,

                    WebService.getWebServiceMethod().executeToDeleteCoach(createToDeleteCoachRequest(position))

                    , new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(final String result) {
                            try {
                                AppUtills.dismissProgressDialog();
                                UserResult finalResult = new Gson().fromJson(result, UserResult.class);
                                UserResult.Data data = finalResult.getData();

                                if (coachList != null)
                                    coachList.clear();
                                if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                                    if (coachList != null)
                                        coachList = data.getCoachList();
                                }
                                if (coachList != null && coachList.size() > 0) {
                                    setDataToCoachListAdapter();

                                } else {
                                    setNullToCoachListAdapter();
                                }
                                // Shown after the list is refreshed, whether or not any coaches
                                // remain.
                                AppUtills.alertDialog(CoachListActivity.this,finalResult.getMessage());
                            } catch (final Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CoachListActivity.this, e, TAG);
                                AppUtills.showAlertSnakeMessage(CoachListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }
}
