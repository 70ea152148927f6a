/*
 * Lets a user edit a coach's status and activities, then sends the change to the server and closes
 * once the user confirms the server's reply. onCreate wires the views, reads the coach from the
 * launching intent and fills the form through setProfileDetails. It fetches the shared activity
 * list into AppController.activityList only when that cache is empty. createActivityLayout draws
 * one checkable chip per cached activity, and onClick keeps checkedActivityId in step with the
 * checked chips. The save button validates the form, and executeToEditCoach posts the fields built
 * by createCoachEditRequest.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.okdroid.checkablechipview.CheckableChipView;
import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings({"deprecation", "RedundantCast"})
public class CoachEditActivity extends AppCompatActivity implements View.OnClickListener {
    // The root layout, used as the anchor for every snackbar message shown by this screen.
    public CoordinatorLayout coordinatorLayout;
    public AppCompatButton btn_editCoach;
    // The options for the status picker, loaded from R.array.status in onCreate.
    public String[] status;
    public AppCompatTextView txt_distriName;
    public AppCompatEditText et_distriNo, et_status;
    public FlowLayout flowLayout;
    public FrameLayout regLayout;
    // The coach being edited, read from the "CoachDetails" intent extra; it stays null when the
    // activity is started without extras.
    public UserResult.CoachDetails coachDetails;
    // A comma-separated list of the checked chips' activity ids, such as "3,8"; an empty string
    // means no activity is selected, which blocks saving.
    public String checkedActivityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachedit_activity);
        try {
            // Resizing the window for the soft keyboard keeps the lower fields and the save button
            // reachable while typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");
            AppUtills.sendFirebaseEvent(this, "CoachEditActivity");
            status = getResources().getStringArray(R.array.status);
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            regLayout = findViewById(R.id.regLayout);
            flowLayout = findViewById(R.id.flowLayout);
            btn_editCoach = findViewById(R.id.btn_editCoach);
            txt_distriName = findViewById(R.id.txt_distriName);

            et_status = findViewById(R.id.et_status);
            et_distriNo = findViewById(R.id.et_distriNo);
            // The network fetch is skipped when another screen has already filled the cache, and
            // the chips are then built straight from the cache in setProfileDetails.
            if (AppController.activityList == null || AppController.activityList.size() == 0) {
                try {
                    AppUtills.showProgressDialog(this);
                    WebService.executeAPI(this, WebService.getWebServiceMethod().executeToGetActivityList(createActivityListRequest()), new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String _response) {
                            try {
                                AppUtills.dismissProgressDialog();
                                Gson gson = new Gson();
                                UserResult userResult = gson.fromJson(_response, UserResult.class);
                                UserResult.Data data = userResult.getData();
                                if (AppController.activityList != null) {
                                    // Clearing first means an empty response leaves the cache
                                    // empty, so the next time this screen opens it fetches again.
                                    AppController.activityList.clear();
                                }
                                if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                    // The cache is replaced when the response holds at least one
                                    // activity.
                                    AppController.activityList = data.getActivityList();
                                }
                                // Chips are drawn only when a coach was passed in, because
                                // createActivityLayout reads the coach's own activity list to
                                // pre-check them.
                                if (coachDetails != null) {
                                    createActivityLayout();
                                }
                            } catch (Exception _e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CoachEditActivity.this, _e, "CoachEditActivity");
                                AppUtills.showAlertSnakeMessage(CoachEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
                } catch (Exception _e) {
                    AppUtills.sendExceptionMail(this, _e, "CoachEditActivity");
                    AppUtills.showExceptionDialog(this);
                }
            }
            // The status field opens a picker instead of taking typed text, so its value is
            // normally one of the status strings.
            et_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    AppUtills.hideKeyboardOnClick(CoachEditActivity.this, _view);
                    try {
                        // An empty status array shows no dialog at all.
                        if (status.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CoachEditActivity.this);
                            // A non-cancelable dialog ignores back presses and outside touches, so
                            // it closes only when the user picks one of the listed options.
                            builder.setCancelable(false);
                            String title = getResources().getString(R.string.txt_select_status);
                            builder.setTitle(title);
                            builder.setItems(status, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        et_status.setText(status[which]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } catch (Exception _e) {
                        AppUtills.sendExceptionMail(CoachEditActivity.this, _e, "CoachEditActivity");
                        AppUtills.showAlertSnakeMessage(CoachEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });


            btn_editCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    AppUtills.hideKeyboardOnClick(CoachEditActivity.this, _view);
                    // The checks run in order: a status other than blank or the literal "null",
                    // then at least one checked activity, then a network connection; only the
                    // first failure is reported.
                    if (et_status.getText().toString().trim().isEmpty() || et_status.getText().toString().trim().equalsIgnoreCase("null")) {
                        AppUtills.showAlertSnakeMessage(CoachEditActivity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                        et_status.requestFocus();
                    } else if (checkedActivityId.isEmpty()) {
                        AppUtills.showAlertSnakeMessage(CoachEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_coach_strength));
                        flowLayout.requestFocus();
                    } else if (AppUtills.isNetworkAvailable(CoachEditActivity.this)) {
                        executeToEditCoach();
                    } else {
                        AppUtills.showAlertSnakeMessage(CoachEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                    }

                }
            });
            // setProfileDetails needs coachDetails, so the extra must be read before it is called.
            if (getIntent().getExtras() != null) {
               coachDetails = (UserResult.CoachDetails) getIntent().getExtras().getParcelable("CoachDetails");
                setProfileDetails();
            }


        } catch (Exception _e) {
            AppUtills.sendExceptionMail(this, _e, "CoachEditActivity");
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }


    }


    // Dismissing the progress dialog here means a request still pending when the screen closes
    // does not leave a dialog behind.
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.hideKeyboardOnDestroy(this);
            AppUtills.dismissProgressDialog();
        } catch (Exception _e) {
            AppUtills.sendExceptionMail(this, _e, "CoachEditActivity");
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

    }

    // Every close goes through this override, so each one uses the fade transition.
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        try {
            if (_item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception _e) {
            AppUtills.sendExceptionMail(this, _e, "CoachEditActivity");
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return super.onOptionsItemSelected(_item);
    }

    // Each chip tap rebuilds the whole id list from the chips' current checked states, which is
    // simpler than adding or removing the one tapped id.
    @Override
    public void onClick(View _view) {
        try {
            // Rebuild the comma-separated list of checked activity ids
            checkedActivityId = "";
            if (_view instanceof CheckableChipView) {
                CheckableChipView chipView = (CheckableChipView) _view;
                // The chips are rebuilt only when their count matches the cache size, which ties
                // each chip to a cached activity.
                if (AppController.activityList.size() == flowLayout.getChildCount()) {
                    for (int i = 0; i < flowLayout.getChildCount(); i++) {
                        if (flowLayout.getChildAt(i) instanceof CheckableChipView) {
                            CheckableChipView chipViewRemove = (CheckableChipView) flowLayout.getChildAt(i);
                            if (chipViewRemove.isChecked()) {
                                if (checkedActivityId.isEmpty()) {
                                    // For example, chips tagged 3, 5 and 8 with 3 and 8 checked
                                    // give "3", then "3,8".
                                    checkedActivityId =  "" + chipViewRemove.getTag();
                                } else {
                                    checkedActivityId = checkedActivityId + "," + chipViewRemove.getTag();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Rebuilds the chip row from AppController.activityList, tagging each chip with its activity
    // id and pre-checking it when the coach's own list holds the same id. It appends those ids to
    // checkedActivityId without clearing it first. It requires coachDetails to be set, and errors
    // are only printed.
    public final void createActivityLayout() {
        try {
            flowLayout.removeAllViews();
            for (UserResult.ActivityList activityList : AppController.activityList) {
                View chiplayout = LayoutInflater.from(CoachEditActivity.this).inflate(R.layout.coach_activity_child, null);
                CheckableChipView chipView = chiplayout.findViewById(R.id.chipText);
                chipView.setText(activityList.getActivityName());
                chipView.setTag(activityList.getActivityId());
                // The coach's activities are scanned once for every cached activity, so the work
                // grows with the product of the two list sizes.
                for (UserResult.ActivityList coachactivityList : coachDetails.getActivityList()) {
                    if (activityList.getActivityId().equals(coachactivityList.getActivityId())) {
                        chipView.setChecked(true);
                        if (chipView.isChecked()) {
                            if (checkedActivityId.isEmpty()) {
                                checkedActivityId = "" + chipView.getTag();
                            } else {
                                checkedActivityId = checkedActivityId + "," + chipView.getTag();
                            }
                        }
                    }
                }
                // This activity handles every chip's tap through onClick, which keeps
                // checkedActivityId current.
                chipView.setOnClickListener(CoachEditActivity.this);
                flowLayout.addView(chiplayout);
            }
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }



    // Fills the form from coachDetails, turning blank, zero and "null" values into empty text,
    // then draws the chips and shows the form layout. It does nothing when no coach was passed in.
    public final void setProfileDetails() {
        try {
            if (coachDetails != null) {

                // The number is turned into text first, so a double such as 1234.0 becomes
                // "1234.0", and the replace below gives "1234".
                String distNo = "" + coachDetails.getDistNo();
                if (distNo != null && !distNo.isEmpty() && !distNo.equalsIgnoreCase("0.0") && !distNo.equalsIgnoreCase("0") && !distNo.equalsIgnoreCase("null")) {
                    distNo = distNo.replace(".0", "");
                } else {
                    distNo = "";
                }
                et_distriNo.setText(distNo);
                String distName = coachDetails.getDistName();
                if (distName != null && !distName.isEmpty() && !distName.equalsIgnoreCase("null")) {
                } else {
                    distName = "";
                }
                txt_distriName.setText(distName);
                txt_distriName.setVisibility(View.VISIBLE);
                // Only status 1 is shown as active; any other value is shown as inactive.
                if (coachDetails.getStatus() == 1) {
                    // Active
                    et_status.setText(getResources().getString(R.string.Active));
                } else {
                    // InActive
                    et_status.setText(getResources().getString(R.string.InActive));
                }
                // When the cache is still empty at this point, no chips are drawn here; they
                // appear once the fetch callback calls createActivityLayout again.
                createActivityLayout();
                // The form stays hidden until a coach has been loaded.
                regLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception _e) {
            AppUtills.sendExceptionMail(this, _e, "CoachEditActivity");
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

    }

    // Builds the activity-list request from the user id stored under "sp_user_Id", with an empty
    // string when none is stored, and passes the JSON to AppUtills.getEncryptRequest to get the
    // post parameters.
    public final HashMap<String, String> createActivityListRequest() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("distno", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, ex, "CoachEditActivity");
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        HashMap<String, String> postParams = AppUtills.getEncryptRequest(jsonParams);
        return postParams;
    }

    // Turns the form into the edit request: status is sent as "1" only when the field's text
    // exactly equals the Active string, and as "0" otherwise. The coach id and checked activity
    // ids are sent as strings. On an error it still returns parameters built from whatever fields
    // were set before the failure.
    public final HashMap<String, String> createCoachEditRequest() {
        JSONObject jsonParams = new JSONObject();
        try {
            if (et_status.getText().toString().equals(getResources().getString(R.string.Active))) {
                jsonParams.put("status", "1");
            } else {
                jsonParams.put("status", "0");
            }
            jsonParams.put("coachid", "" + coachDetails.getCoachId());
            jsonParams.put("activityid", "" + checkedActivityId);
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, ex, "CoachEditActivity");
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        HashMap<String, String> postParams = AppUtills.getEncryptRequest(jsonParams);
        return postParams;
    }


    // Shows a progress dialog, posts the edit and shows the server's message in a dialog that
    // cannot be dismissed without pressing OK. Pressing OK closes the screen. Failures are
    // reported and shown as a snackbar or an error dialog.
    private void executeToEditCoach() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod().executeToEditCoach(createCoachEditRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String _response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        UserResult userResult = gson.fromJson(_response, UserResult.class);

                        AlertDialog.Builder builder = new AlertDialog.Builder(CoachEditActivity.this, R.style.AppThemeAlertDialog);
                        String title = getResources().getString(R.string.app_name);
                        builder.setTitle(title);
                        // The server's message is passed through AppUtills.toPropoerCase and then
                        // read as HTML, so tags in it are rendered rather than shown as text.
                        Spanned message = Html.fromHtml(AppUtills.toPropoerCase(userResult.getMessage()));
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                AppUtills.hideKeyboardOnDestroy(CoachEditActivity.this);
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // The button is colored after show() because an AlertDialog's buttons are
                        // only available once the dialog is created and shown.
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    } catch (Exception _e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachEditActivity.this, _e, "CoachEditActivity");
                        AppUtills.showAlertSnakeMessage(CoachEditActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception _e) {
            AppUtills.sendExceptionMail(this, _e, "CoachEditActivity");
            AppUtills.showExceptionDialog(this);
        }
    }
}
