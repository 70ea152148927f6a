/*
 * Drives the add-sub-office screen as a chain of server calls, with each reply handled by a
 * listener that calls back into this activity. The details button looks up the leader number; on
 * success, that leader's downline is loaded into a radio group, and picking a button fills the
 * downline ID field. The add button first checks that the chosen number has a profile, using the
 * leader number when the downline ID is blank, and then sends the add request. The result dialog
 * closes the screen. Each call shows the shared progress dialog, and its listener dismisses it.
 */
package com.garridex.vision.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the radio group's change listener, so choosing a downline fills et_downlineIdNo.
 */
public class SubOfficeAddActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Public so the reply listeners in this package can update the label, show snackbars and
     * replace downlineList.
     */
    public AppCompatTextView txt_LeaderName;
    public AppCompatEditText et_LeaderNo, et_downlineIdNo;
    public LinearLayout layout_downline, layout_downlineID;
    public AppCompatButton btn_dsDetail, btn_addSubOffice;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Starts empty, so the add button skips the downline ID check until a list has loaded.
     * DownlineListListener replaces the reference, not the contents.
     */
    public ArrayList<UserResult.DistributorDownline> downlineList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficeadd_activity);
        try {
            // Resizes the window when the soft keyboard opens, so the fields stay in view.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), SubOfficeAddActivity.this, "");
            AppUtills.sendFirebaseEvent(SubOfficeAddActivity.this, "SubOfficeAddActivity");
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            btn_addSubOffice = findViewById(R.id.btn_addSubOffice);
            btn_dsDetail = findViewById(R.id.btn_dsDetail);
            txt_LeaderName = findViewById(R.id.txt_LeaderName);
            et_LeaderNo = findViewById(R.id.et_LeaderNo);
            layout_downline = findViewById(R.id.layout_downline);
            layout_downlineID = findViewById(R.id.layout_downlineID);
            et_downlineIdNo = findViewById(R.id.et_downlineIdNo);
            btn_dsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(SubOfficeAddActivity.this, view);
                    // A new lookup first hides the previous leader's name, so a failed or empty
                    // reply leaves no stale label behind.
                    txt_LeaderName.setVisibility(View.GONE);
                    txt_LeaderName.setText("");
                    if (et_LeaderNo.getText().toString().trim().isEmpty()) {
                        et_LeaderNo.setError(getResources().getString(R.string.error_field_required));
                        et_LeaderNo.requestFocus();
                    } else if (!AppUtills.isNetworkAvailable(SubOfficeAddActivity.this)) {
                        AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this,
                                coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                    } else
                        callLeaderProfileAPI(et_LeaderNo.getText().toString().trim());
                }
            });
            btn_addSubOffice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(SubOfficeAddActivity.this, view);
                    // The literal text "null" in any case counts as empty, the same as in the
                    // request builders.
                    if (et_LeaderNo.getText().toString().trim().isEmpty() || et_LeaderNo.getText().toString().trim().equalsIgnoreCase("null")) {
                        AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                                getResources().getString(R.string.error_field_required));
                        et_LeaderNo.requestFocus();
                    } else if (downlineList.size() > 0 && et_downlineIdNo.getText().toString().trim().isEmpty()
                            || et_downlineIdNo.getText().toString().trim().equalsIgnoreCase("null")) {
                        // Because && binds before ||, this branch runs in two cases: when a
                        // downline list is loaded and the ID field is blank, or when the ID field
                        // holds "null" even with no list. With no list and a blank field, the add
                        // goes ahead using the leader number.
                        AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                                getResources().getString(R.string.txt_enter_downloadId));
                        et_downlineIdNo.requestFocus();
                    } else {
                        // The network is checked only after both fields pass, so input errors are
                        // shown first.
                        if (!AppUtills.isNetworkAvailable(SubOfficeAddActivity.this)) {
                            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this,
                                    coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                        } else
                            callDownlineProfileAPI();
                    }
                }
            });
        } catch (Exception e) {
            // This covers view lookup and listener setup only. setContentView runs before the try,
            // so a layout failure is not caught here.
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Builds the encrypted body for both the leader profile check and the downline list call.
     * distno is the number being looked up, and leader_no is the logged-in leader from shared
     * preferences. The "" + concatenation turns a null into the text "null". If a put fails, the
     * error is reported, but the partly filled object is still encrypted and returned.
     */
    public final HashMap<String, String> createToGetDistributorRequest(String distno) {
        JSONObject request = new JSONObject();
        try {
            request.put("distno", "" + distno);
            request.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(request);
    }

    /**
     * Started only from the details button. Its reply goes to LeaderProfileListener, which also
     * receives distno for the chained downline call.
     */
    private void callLeaderProfileAPI(String distno) {
        try {
            AppUtills.showProgressDialog(SubOfficeAddActivity.this);
            WebService.executeAPI(SubOfficeAddActivity.this, WebService.getWebServiceMethod()
                    .executeToCheckDistributorDownlineProfile(createToGetDistributorRequest(distno)), new LeaderProfileListener(this, distno));
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showExceptionDialog(SubOfficeAddActivity.this);
        }
    }

    /**
     * Public so LeaderProfileListener can chain it after a successful profile lookup. The reply
     * fills the radio group through DownlineListListener.
     */
    public void callDownlineListAPI(String distno) {
        try {
            AppUtills.showProgressDialog(SubOfficeAddActivity.this);
            WebService.executeAPI(SubOfficeAddActivity.this, WebService.getWebServiceMethod()
                    .executeToGetDistributorDownlineList(createToGetDistributorRequest(distno)), new DownlineListListener(this));
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showExceptionDialog(SubOfficeAddActivity.this);
        }
    }

    /**
     * Uses the same profile-check endpoint as the leader lookup, but takes the number from the
     * form. For example, leader "1001" with a blank downline field sends distno "1001", and with
     * "2045" chosen it sends "2045".
     */
    public final HashMap<String, String> createToGetDownlineRequest() {
        JSONObject request = new JSONObject();
        try {
            // Falls back to the leader number when no downline ID was chosen
            if (et_downlineIdNo.getText().toString().trim().isEmpty() || et_downlineIdNo.getText().toString().trim().equalsIgnoreCase("null"))
                request.put("distno", "" + et_LeaderNo.getText().toString().trim());
            else
                request.put("distno", "" + et_downlineIdNo.getText().toString().trim());
            request.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(request);
    }

    /**
     * Checks the number to be added before adding it. DownlineCheckListener calls
     * callAddSubOfficeAPI only when the returned profile list is non-empty.
     */
    private void callDownlineProfileAPI() {
        try {
            AppUtills.showProgressDialog(SubOfficeAddActivity.this);
            WebService.executeAPI(SubOfficeAddActivity.this, WebService.getWebServiceMethod()
                    .executeToCheckDistributorDownlineProfile(createToGetDownlineRequest()), new DownlineCheckListener(this));
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showExceptionDialog(SubOfficeAddActivity.this);
        }
    }

    /**
     * Public so DownlineCheckListener can start it. AddSubOfficeResultListener then shows the
     * server's message and finishes this screen.
     */
    public void callAddSubOfficeAPI() {
        try {
            AppUtills.showProgressDialog(SubOfficeAddActivity.this);
            WebService.executeAPI(SubOfficeAddActivity.this, WebService.getWebServiceMethod()
                    .executeToAddSubOffice(createToAddSubOfficeRequest()), new AddSubOfficeResultListener(this));
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showExceptionDialog(SubOfficeAddActivity.this);
        }
    }

    /**
     * Rebuilds the downline picker from downlineList: a fresh radio group with one button per
     * entry, each tagged with its number and labelled "[number] name", added to layout_downline.
     * The ID section is shown only after all buttons are built. If an exception occurs partway, it
     * is only printed, the section stays hidden and the group is never attached.
     */
    public void inflateLayout() {
        try {
            // Clears any group left from an earlier lookup, so repeated detail requests do not
            // stack pickers.
            layout_downline.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View parent = inflater.inflate(R.layout.suboffice_radiogroup, null);
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RadioGroup radioGroup = parent.findViewById(R.id.radioGroup);
            for (int i = 0; i < downlineList.size(); i++) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View radioBtnView = inflater.inflate(R.layout.suboffice_radiobutton, null);
                radioBtnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AppCompatRadioButton radioBtn = radioBtnView.findViewById(R.id.radioButton);
                // The number is stored as a Long tag so it can be read back when a button is
                // checked.
                radioBtn.setTag(Long.valueOf(downlineList.get(i).getDistNo()));
                // The button id doubles as its child index, read back in onCheckedChanged
                radioBtn.setId(i);
                // For example, an entry with number 2045 and name X is labelled "[2045] X".
                radioBtn.setText("[" + downlineList.get(i).getDistNo() + "] " + downlineList.get(i).getDistName());
                radioGroup.setOnCheckedChangeListener(this);
                radioGroup.addView(radioBtnView);
            }
            layout_downlineID.setVisibility(View.VISIBLE);
            layout_downline.addView(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the checked button's id, which inflateLayout set to its index, so getChildAt(id)
     * finds the matching child of the group. For example, checking the third entry gives id 2 and
     * child 2.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        try {
            et_downlineIdNo.setText("" + radioGroup.getChildAt(id).getTag());
        } catch (Exception e) {
            // Failures are only printed, and the ID field stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Builds the add request. officeid and main_leader_no come from the logged-in session in
     * shared preferences, and leader_no comes from the leader field. distno comes from the
     * downline field, or from the leader number when that field is blank or "null". The other
     * office details are sent with fixed values: status "1", "0" for both mobile numbers, and
     * empty strings elsewhere.
     */
    public final HashMap<String, String> createToAddSubOfficeRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            request.put("main_leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
            request.put("leader_no", "" + et_LeaderNo.getText().toString().trim());
            if (et_downlineIdNo.getText().toString().trim().isEmpty() || et_downlineIdNo.getText().toString().trim().equalsIgnoreCase("null"))
                request.put("distno", "" + et_LeaderNo.getText().toString().trim());
            else
                request.put("distno", "" + et_downlineIdNo.getText().toString().trim());
            request.put("status", "1");
            request.put("office_name", "");
            request.put("address", "");
            request.put("city", "");
            request.put("district", "");
            request.put("state", "");
            request.put("mobileno", "0");
            request.put("mobileno1", "0");
            request.put("emailid", "");
            request.put("password", "");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(request);
    }

    /**
     * Dismisses the shared progress dialog, so a dialog left by a pending call does not outlive
     * the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.hideKeyboardOnDestroy(SubOfficeAddActivity.this);
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Every way out of the screen goes through here and gets the fade transition, including the OK
     * dialog and the home button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // Only the toolbar home button is handled here; every item still reaches the
            // superclass afterwards.
            if (id == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(SubOfficeAddActivity.this);
                SubOfficeAddActivity.this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeAddActivity.this, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeAddActivity.this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return super.onOptionsItemSelected(item);
    }
}
