/*
 * Lets the user change a sub-office's leader number, status and chosen downline distributor, then
 * submit the change to the server. onCreate sets up the status picker and the submit button. When
 * the launching intent carries a SubOfficeDetails parcel, setSubOfficeDetails fills the form and
 * requests the leader's downline list, and inflateLayout turns that reply into a radio group. The
 * chosen downline's distributor number is kept in selectedDownlineDistNo: inflateLayout writes it
 * for the preselected row, onCheckedChanged writes it on taps, and createToEditSubOfficeRequest
 * reads it when the submit button builds the encrypted edit request. A successful edit reply is
 * shown in a dialog whose OK button closes the screen.
 */
package com.garridex.vision.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is itself the radio-group listener, so the downline group built by inflateLayout
 * reports checks to onCheckedChanged.
 */
public class SubOfficeEditActivity extends AppCompatActivity implements
        RadioGroup.OnCheckedChangeListener {

    private AppCompatButton btn_editSubOffice;
    private AppCompatEditText et_LeaderNo,et_status;
    private AppCompatTextView txt_LeaderName;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Choices for the status picker, loaded from a string array resource in onCreate; the submit
     * request maps the Active entry to "1" and any other text to "0".
     */
    private String[] status;

    /**
     * Downline distributors of the current leader, replaced by the list from each non-empty
     * downline reply; its order gives each radio button's id.
     */
    private ArrayList<UserResult.DistributorDownline> downlineList = new ArrayList<>();
    /**
     * Distributor number of the selected downline; 0 means none is selected, and then the edit
     * request sends the leader number as distno.
     */
    private long selectedDownlineDistNo = 0;

    /**
     * layout_downline hosts the inflated radio group; layout_downlineID is made visible only once
     * that group has been built.
     */
    private LinearLayout layout_downline, layout_downlineID;

    /**
     * Sub-office being edited, taken from the intent extras; it stays null if the activity starts
     * without extras, and both request builders read it.
     */
    private UserResult.SubOfficeDetails subOfficeDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficeedit_activity);
        try {
            // Resizing the window for the soft keyboard keeps the lower fields and the submit
            // button reachable while typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            AppUtills.sendFirebaseEvent(this, "SubOfficeEditActivity");

            status = getResources().getStringArray(R.array.status);

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            btn_editSubOffice = findViewById(R.id.btn_editSubOffice);
            et_LeaderNo = findViewById(R.id.et_LeaderNo);
            txt_LeaderName = findViewById(R.id.txt_LeaderName);
            et_status = findViewById(R.id.et_status);

            layout_downline = findViewById(R.id.layout_downline);
            layout_downlineID = findViewById(R.id.layout_downlineID);

            // The status field opens a picker rather than taking typed text; the dialog cannot be
            // cancelled, so it closes only when an entry is chosen.
            et_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(SubOfficeEditActivity.this, view);
                    try {
                        // With an empty status array no dialog is shown and the field keeps its
                        // current text.
                        if (status.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeEditActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle(getResources().getString(R.string.txt_select_status));
                            builder.setItems(status, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        et_status.setText(status[i]);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            builder.create().show();
                        }
                    } catch (Exception ex) {
                        AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
                        AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });


            // Submit checks the leader number first, then the status, then network availability,
            // and only then calls the server.
            btn_editSubOffice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(SubOfficeEditActivity.this, view);

                    // A blank value or the literal text "null" in any case counts as missing; a
                    // snackbar is shown and focus moves to the first missing field.
                    if (et_LeaderNo.getText().toString().trim().isEmpty()
                            || et_LeaderNo.getText().toString().trim().equalsIgnoreCase("null")) {
                        AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                        et_LeaderNo.requestFocus();
                    } else if (et_status.getText().toString().trim().isEmpty()
                            || et_status.getText().toString().trim().equalsIgnoreCase("null")) {
                        AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                        et_status.requestFocus();
                    } else {
                        if (!AppUtills.isNetworkAvailable(SubOfficeEditActivity.this)) {
                            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                        } else {
                            try {
                                // The progress dialog is shown before the request is built; if
                                // building throws, createToEditSubOfficeRequest has already
                                // dismissed the dialog and the catch below reports the error.
                                AppUtills.showProgressDialog(SubOfficeEditActivity.this);
                                WebService.executeAPI(SubOfficeEditActivity.this, WebService.getWebServiceMethod().executeToEditSubOffice(createToEditSubOfficeRequest()), new WebService.APIResponseListner() {
                                    @Override
                                    public void getSuccessAPIResponse(String strResult) {
                                        try {
                                            AppUtills.dismissProgressDialog();

                                            Gson gson = new Gson();
                                            // Only the reply's message is used; it is proper-cased
                                            // and rendered as HTML in a dialog that can be closed
                                            // only with OK.
                                            UserResult userResult = gson.fromJson(strResult, UserResult.class);

                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficeEditActivity.this, R.style.AppThemeAlertDialog);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog.setMessage(Html.fromHtml(AppUtills.toPropoerCase(userResult.getMessage())));
                                            alertDialog.setCancelable(false);
                                            alertDialog.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Closing the dialog and finishing returns the user
                                                    // to the previous screen with the fade transition.
                                                    if (dialog != null)
                                                        dialog.cancel();
                                                    if (dialog != null)
                                                        dialog.dismiss();

                                                    AppUtills.hideKeyboardOnDestroy(SubOfficeEditActivity.this);
                                                    finish();
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            final AlertDialog dialog = alertDialog.create();
                                            dialog.show();
                                            // The positive button exists only after show(), so it
                                            // is recoloured here rather than through the builder.
                                            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            positive.setTextColor(getResources().getColor(R.color.colorAccent));

                                        } catch (Exception ex) {
                                            AppUtills.dismissProgressDialog();
                                            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
                                            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                        }
                                    }
                                });

                            } catch (Exception ex) {
                                AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
                                AppUtills.showExceptionDialog(SubOfficeEditActivity.this);
                            }
                        }
                    }
                }
            });

            // Without extras the form stays empty and no downline list is requested.
            if (getIntent().getExtras() != null) {
                subOfficeDetails = getIntent().getExtras().getParcelable("SubOfficeDetails");
                setSubOfficeDetails();
            }

        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still showing, such as one left by a request that was
        // pending when the screen closed.
        super.onDestroy();
        try {
            AppUtills.hideKeyboardOnDestroy(this);
            AppUtills.dismissProgressDialog();
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one after a successful edit, plays the fade transition.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Builds the edit payload from the form and returns it in the encrypted form produced by
     * AppUtills.getEncryptRequest. Example: leader 12345, no downline chosen and status Active
     * give distno 12345 and status 1; tapping downline 67890 gives distno 67890 instead.
     */
    private HashMap<String, String> createToEditSubOfficeRequest(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subofficeid", subOfficeDetails.getSubofficeId() + "");
            jsonObject.put("leader_no", et_LeaderNo.getText().toString().trim() + "");
            // selectedDownlineDistNo stays 0 until a downline is preselected or tapped, so in that
            // case the leader is sent as its own distributor.
            if(selectedDownlineDistNo == 0)
                jsonObject.put("distno", et_LeaderNo.getText().toString().trim() + "");
            else
                jsonObject.put("distno", selectedDownlineDistNo + "");

            // The status text is compared exactly with the Active resource string; InActive or any
            // other text sends "0".
            if(et_status.getText().toString().equals(getResources().getString(R.string.Active)))
                jsonObject.put("status", "1");
            else
                jsonObject.put("status", "0");

            // Only leader, distributor and status come from the form; every other field is sent
            // with a fixed blank value, "" for text and "0" for the two mobile numbers.
            jsonObject.put("office_name", "");
            jsonObject.put("address", "");
            jsonObject.put("city", "");
            jsonObject.put("district", "");
            jsonObject.put("state", "");
            jsonObject.put("mobileno", "0");
            jsonObject.put("mobileno1", "0");

            jsonObject.put("emailid", "");
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            throw new IllegalStateException(ex);
        }
        // If building the object fails partway, the error is shown and rethrown, so no partial
        // request is encrypted or sent.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Builds the encrypted request for the leader's downline list, keyed only by distno, from the
     * same leader number that the form displays.
     */
    private HashMap<String, String> createToGetDistributorDownlineRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null leader number becomes the text "null" when "" is appended, and the third test
            // maps that to an empty distno. Otherwise each ".0" is removed, so 12345.0 becomes
            // 12345.
            jsonObject.put("distno",
                    (subOfficeDetails.getLeaderNo() + "") == null || (subOfficeDetails.getLeaderNo() + "").isEmpty()
                            || (subOfficeDetails.getLeaderNo() + "").equalsIgnoreCase("null")
                            ? ""
                            : (subOfficeDetails.getLeaderNo() + "").replace(".0", "")
            );
        } catch (Exception ex) {
            // Unlike the edit builder, this catch does not rethrow, so whatever the object holds
            // at that point is still encrypted and returned.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Fills the form from subOfficeDetails and then asks the server for the leader's downline
     * list; it does nothing when subOfficeDetails is null.
     */
    private void setSubOfficeDetails(){
        try {
            if (subOfficeDetails != null) {
                // Uses the same normalisation as the downline request, so the leader number shown
                // matches the one queried.
                et_LeaderNo.setText((subOfficeDetails.getLeaderNo() + "") == null || (subOfficeDetails.getLeaderNo() + "").isEmpty() || (subOfficeDetails.getLeaderNo() + "").equalsIgnoreCase("null")
                        ? ""
                        : (subOfficeDetails.getLeaderNo() + "").replace(".0", ""));
                txt_LeaderName.setText(
                        subOfficeDetails.getLeaderName() == null || subOfficeDetails.getLeaderName().isEmpty() || subOfficeDetails.getLeaderName().equalsIgnoreCase("null")
                                ? ""
                                : subOfficeDetails.getLeaderName());
                // The leader name line is made visible even when the name resolves to empty.
                txt_LeaderName.setVisibility(View.VISIBLE);

                // Status 1 shows Active and any other value shows InActive; the edit request later
                // maps these back to "1" or "0".
                if(subOfficeDetails.getStatus() == 1)
                    et_status.setText(getResources().getString(R.string.Active));
                else
                    et_status.setText(getResources().getString(R.string.InActive));


                try {
                    // The progress dialog stays up until the downline reply arrives; both the
                    // success path and its catch dismiss it.
                    AppUtills.showProgressDialog(SubOfficeEditActivity.this);
                    WebService.executeAPI(SubOfficeEditActivity.this, WebService.getWebServiceMethod().executeToGetDistributorDownlineList(createToGetDistributorDownlineRequest()), new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String strResult) {
                            try {
                                AppUtills.dismissProgressDialog();

                                Gson gson = new Gson();
                                UserResult userResult = gson.fromJson(strResult, UserResult.class);

                                // A null data block is reported as an incorrect ID. A present
                                // block whose list is missing or empty leaves the current list and
                                // radio group unchanged.
                                UserResult.Data data = userResult.getData();
                                if (data != null) {
                                    if (data.getDownlineList() != null && data.getDownlineList().size() > 0) {
                                        // The old list object is cleared before the field is
                                        // pointed at the reply's list.
                                        if (downlineList != null)
                                            downlineList.clear();
                                        downlineList = data.getDownlineList();

                                        if (downlineList != null && downlineList.size() > 0) {
                                            inflateLayout();
                                        }
                                    }
                                } else
                                    AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));

                            } catch (Exception ex) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
                                AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });

                } catch (Exception ex) {
                    AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
                    AppUtills.showExceptionDialog(SubOfficeEditActivity.this);
                }
            }
        }catch (Exception ex){
            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Rebuilds the downline radio group from downlineList with one radio row per entry, and
     * preselects the row whose distributor number matches the sub-office's current one.
     */
    void inflateLayout() {
        try {

            // Clearing first keeps repeated replies from stacking several radio groups in the
            // container.
            layout_downline.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.suboffice_radiogroup, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

            for (int i = 0; i < downlineList.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.suboffice_radiobutton, null);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // the button id is its list position; the tag carries the distributor number
                AppCompatRadioButton radioButton = layout.findViewById(R.id.radioButton);
                radioButton.setTag(downlineList.get(i).getDistNo());
                radioButton.setId(i);
                radioButton.setText("[" + downlineList.get(i).getDistNo() + "] " + downlineList.get(i).getDistName());
                // The listener goes on the group, not on each button, so one callback covers every
                // row.
                radioGroup.setOnCheckedChangeListener(this);

                // The sub-office's current distributor number, normalised: null, blank, "null",
                // "0" and "0.0" all become empty so they never match; otherwise ".0" is stripped,
                // so 67890.0 becomes 67890.
                String distNoHS = (subOfficeDetails.getDistNo()+"") == null
                        || (subOfficeDetails.getDistNo()+"").isEmpty()
                        || (subOfficeDetails.getDistNo()+"").equalsIgnoreCase("null")
                        || (subOfficeDetails.getDistNo()+"").equalsIgnoreCase("0.0")
                        || (subOfficeDetails.getDistNo()+"").equalsIgnoreCase("0")
                        ? ""
                        : (subOfficeDetails.getDistNo()+"").replace(".0", "");

                // The row's distributor number goes through the same normalisation, so both sides
                // compare as plain digit text.
                String distNoDownline = (downlineList.get(i).getDistNo()+"") == null
                        || (downlineList.get(i).getDistNo()+"").isEmpty()
                        || (downlineList.get(i).getDistNo()+"").equalsIgnoreCase("null")
                        || (downlineList.get(i).getDistNo()+"").equalsIgnoreCase("0.0")
                        || (downlineList.get(i).getDistNo()+"").equalsIgnoreCase("0")
                        ? ""
                        : (downlineList.get(i).getDistNo()+"").replace(".0", "");

                // On a match the row is checked and its number is recorded directly, so submitting
                // without touching the group still sends this downline. If several rows match, the
                // last one wins.
                if(!distNoHS.isEmpty() && !distNoDownline.isEmpty() && distNoDownline.equals(distNoHS)){
                    radioButton.setChecked(true);
                    selectedDownlineDistNo = Long.parseLong(distNoHS);
                }

                radioGroup.addView(layout);
            }


            // The section header is shown only after at least one row exists, because the caller
            // invokes this method only with a non-empty list.
            layout_downlineID.setVisibility(View.VISIBLE);
            layout_downline.addView(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the checked id back to a row. inflateLayout set each id to the row's list position, so
     * child i of the group is the row that was checked, and its tag holds the distributor number.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        try {
            // A missing child or a missing tag leaves the previous selection in place; a failed
            // cast is caught and only printed.
            if (radioGroup.getChildAt(i) != null) {
                if (((AppCompatRadioButton) radioGroup.getChildAt(i)).getTag() != null) {
                    selectedDownlineDistNo = (long) ((AppCompatRadioButton) radioGroup.getChildAt(i)).getTag();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The toolbar's up arrow closes the screen the same way as a successful edit, and the
            // item is still passed to the superclass.
            if (item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeEditActivity.this, ex, "SubOfficeEditActivity");
            AppUtills.showAlertSnakeMessage(SubOfficeEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return super.onOptionsItemSelected(item);
    }
}
