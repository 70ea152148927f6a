/*
 * Lets the user register a coach: they enter a distributor number, look up the distributor's name,
 * choose one of two working-time options and pick one or more activity chips, then submit. The
 * activity list is kept in AppController.activityList and fetched from the server only when it is
 * null or empty, and createActivityLayout turns it into checkable chips inside flowLayout. Chip
 * clicks rebuild checkedActivityId, which the submit handler and createCoachRegisterationRequest
 * read. Each server call builds its body in one of the create...Request methods, which return the
 * result of AppUtills.getEncryptRequest. Each reply is parsed with Gson into UserResult.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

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

public class CoachAddActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the distributor number typed by the user; both the lookup request and the registration
     * request read its text as it stands, without trimming.
     */
    public AppCompatEditText et_distriNo;
    /**
     * Comma-separated tags of the checked activity chips, for example "3,7". An empty string means
     * no chip is checked, and the submit handler refuses to send in that case.
     */
    public String checkedActivityId = "";
    public CoordinatorLayout coordinatorLayout;
    public AppCompatButton btn_dsDetail, btn_addCoach;
    public AppCompatTextView txt_distriName;
    public FlowLayout flowLayout;
    public FrameLayout regLayout;
    public RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachadd_activity);
        try {
            // SOFT_INPUT_ADJUST_RESIZE makes the window shrink above the soft keyboard, so the
            // form fields and buttons stay reachable while typing.
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The action bar title is set to an empty string.
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachAddActivity.this, "");
            AppUtills.sendFirebaseEvent(CoachAddActivity.this, "CoachAddActivity");
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            btn_dsDetail = findViewById(R.id.btn_dsDetail);
            et_distriNo = findViewById(R.id.et_distriNo);
            txt_distriName = findViewById(R.id.txt_distriName);
            flowLayout = findViewById(R.id.flowLayout);
            btn_addCoach = findViewById(R.id.btn_addCoach);
            regLayout = findViewById(R.id.regLayout);
            radioGroup = findViewById(R.id.radioGroup);

            // The server is only asked for the activity list when the shared cache is null or
            // empty; otherwise the cached list is reused and the chips are drawn by the
            // createActivityLayout call at the end of onCreate.
            if (AppController.activityList == null || AppController.activityList.size() == 0) {
                try {
                    // The dialog is shown before the request body is built, so the dismiss call in
                    // createActivityListRequest's catch block has a dialog to close if building
                    // fails.
                    AppUtills.showProgressDialog(CoachAddActivity.this);
                    WebService.executeAPI(CoachAddActivity.this, WebService.getWebServiceMethod().executeToGetActivityList(createActivityListRequest()), new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String resp) {
                            try {
                                AppUtills.dismissProgressDialog();

                                Gson gson = new Gson();
                                UserResult userResult = gson.fromJson(resp, UserResult.class);
                                UserResult.Data data = userResult.getData();
                                // The cached list is cleared in place first. If the reply carries
                                // an empty or null list, the cache stays empty rather than keeping
                                // stale entries, and the next launch fetches again.
                                if (AppController.activityList != null) {
                                    AppController.activityList.clear();
                                }
                                if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                    AppController.activityList = data.getActivityList();
                                }

                                // The chips must be redrawn here because the createActivityLayout
                                // call at the end of onCreate already ran before this reply
                                // arrived.
                                createActivityLayout();
                            } catch (Exception exx) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CoachAddActivity.this, exx, "CoachAddActivity");
                                AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
                } catch (Exception ex) {
                    AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
                    AppUtills.showExceptionDialog(CoachAddActivity.this);
                }

            }

            btn_dsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(CoachAddActivity.this, v);
                    // The previous name is hidden and cleared before validating, so a failed or
                    // empty lookup never leaves an old distributor's name on screen.
                    txt_distriName.setVisibility(View.GONE);
                    txt_distriName.setText("");
                    // Only blank input is rejected here, while the submit button also rejects the
                    // literal text "null".
                    if (et_distriNo.getText().toString().trim().isEmpty()) {
                        et_distriNo.setError(getResources().getString(R.string.error_field_required));
                        et_distriNo.requestFocus();
                    } else if (!AppUtills.isNetworkAvailable(CoachAddActivity.this)) {
                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                    } else {
                        try {
                            AppUtills.showProgressDialog(CoachAddActivity.this);
                            WebService.executeAPI(CoachAddActivity.this, WebService.getWebServiceMethod().executeToCheckDistributorDownlineProfile(createToGetDistributorRequest()), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String resp) {
                                    try {
                                        AppUtills.dismissProgressDialog();

                                        Gson gson = new Gson();
                                        UserResult userResult = gson.fromJson(resp, UserResult.class);
                                        UserResult.Data data = userResult.getData();
                                        // A reply without a data object is treated as an unknown
                                        // distributor number. A reply with data but no profiles
                                        // changes nothing on screen.
                                        if (data != null) {
                                            if (data.getProfileList() != null && data.getProfileList().size() > 0) {
                                                // The first profile's name is shown only if it is
                                                // non-null, non-empty and not the text "null" in any
                                                // case; otherwise the view is made visible with
                                                // empty text.
                                                txt_distriName.setText((data.getProfileList().get(0).getDistname() != null && !data.getProfileList().get(0).getDistname().isEmpty() && !data.getProfileList().get(0).getDistname().equalsIgnoreCase("null") ? data.getProfileList().get(0).getDistname() : ""));
                                                txt_distriName.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            et_distriNo.requestFocus();
                                            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                                        }
                                    } catch (Exception exx) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(CoachAddActivity.this, exx, "CoachAddActivity");
                                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
                            AppUtills.showExceptionDialog(CoachAddActivity.this);
                        }
                    }
                }
            });

            btn_addCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(CoachAddActivity.this, v);
                    // Checks run in a fixed order: distributor number, then working time, then at
                    // least one activity, then network. Only the first failing check is reported,
                    // and focus moves to that field.
                    if (et_distriNo.getText().toString().trim().isEmpty() || et_distriNo.getText().toString().trim().equalsIgnoreCase("null")) {
                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                        et_distriNo.requestFocus();
                    } else if (radioGroup.getCheckedRadioButtonId() == -1) {
                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_coach_working));
                        radioGroup.requestFocus();
                    } else if (checkedActivityId.isEmpty()) {
                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_coach_strength));
                        flowLayout.requestFocus();
                    } else if (!AppUtills.isNetworkAvailable(CoachAddActivity.this)) {
                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                    } else {
                        try {
                            AppUtills.showProgressDialog(CoachAddActivity.this);
                            WebService.executeAPI(CoachAddActivity.this, WebService.getWebServiceMethod().executeToGetCoachRegisteration(createCoachRegisterationRequest()), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String resp) {
                                    try {
                                        AppUtills.dismissProgressDialog();

                                        Gson gson = new Gson();
                                        UserResult userResult = gson.fromJson(resp, UserResult.class);


                                        AlertDialog.Builder builder = new AlertDialog.Builder(CoachAddActivity.this, R.style.AppThemeAlertDialog);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        // The server's message goes through
                                        // AppUtills.toPropoerCase and is then parsed as HTML, so
                                        // markup in the message is rendered rather than shown as
                                        // text.
                                        builder.setMessage(Html.fromHtml(AppUtills.toPropoerCase(userResult.getMessage())));
                                        // The dialog cannot be cancelled by back or an outside
                                        // tap, so the only way out is the OK button, which closes
                                        // the screen.
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (dialog != null) {
                                                    dialog.cancel();
                                                }
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                AppUtills.hideKeyboardOnDestroy(CoachAddActivity.this);
                                                // The overridden finish already applies the fade
                                                // transition, and the call after it applies the same
                                                // animations again.
                                                finish();
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            }
                                        });

                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

                                    } catch (Exception exx) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(CoachAddActivity.this, exx, "CoachAddActivity");
                                        AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
                            AppUtills.showExceptionDialog(CoachAddActivity.this);
                        }
                    }
                }
            });

            // Draws chips from whatever the cache holds at this point. When a fetch is pending,
            // the list may still be null; the size call then throws, the catch in
            // createActivityLayout swallows it, and regLayout is not made visible until the reply
            // arrives.
            createActivityLayout();

        } catch (Exception ex) {
            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Rebuilds the chip group from AppController.activityList, giving each chip the activity name
     * as its text and the activity id, as a string, as its tag. This activity becomes each chip's
     * click listener, and regLayout is made visible only after every chip has been added.
     */
    public final void createActivityLayout() {
        try {
            // Clearing first keeps a second call, after the server reply, from adding duplicate
            // chips next to the ones drawn earlier.
            flowLayout.removeAllViews();
            for (int i = 0; i < AppController.activityList.size(); i++) {
                // Each chip comes from its own inflated coach_activity_child layout, inflated
                // without a parent and then added to flowLayout.
                View childLayout = LayoutInflater.from(CoachAddActivity.this).inflate(R.layout.coach_activity_child, null);
                CheckableChipView textView = childLayout.findViewById(R.id.chipText);
                textView.setText("" + AppController.activityList.get(i).getActivityName());
                // The tag is read back in onClick and joined into checkedActivityId, so it must
                // stay the activity id.
                textView.setTag("" + AppController.activityList.get(i).getActivityId());
                textView.setOnClickListener(this);
                flowLayout.addView(childLayout);
            }
            regLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every chip click and rebuilds checkedActivityId from scratch by scanning flowLayout,
     * rather than adding or removing only the clicked chip's id.
     */
    @Override
    public void onClick(View view) {
        try {
            // The selection is reset first, so a click on a view that is not a chip, or a scan
            // that finds nothing checked, leaves it empty and blocks submission.
            checkedActivityId = "";
            if (view instanceof CheckableChipView) {
                CheckableChipView textview = (CheckableChipView) view;
                // The scan only runs while the number of children equals the number of cached
                // activities, meaning the chips drawn match the current list.
                if (AppController.activityList.size() == flowLayout.getChildCount()) {
                    // Collect the tags of all checked chips as a comma-separated id list
                    for (int i = 0; i < flowLayout.getChildCount(); i++) {
                        // Only children that are themselves CheckableChipView instances are
                        // counted. Any other child is skipped.
                        if (flowLayout.getChildAt(i) instanceof CheckableChipView) {
                            CheckableChipView childAt = (CheckableChipView) flowLayout.getChildAt(i);
                            if (childAt.isChecked()) {
                                // The first checked tag is stored alone and later ones are
                                // appended after a comma. For example, tags "3" then "7" give "3"
                                // and then "3,7".
                                checkedActivityId = checkedActivityId.isEmpty() ? ("" + childAt.getTag()) : (checkedActivityId + "," + childAt.getTag());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the activity-list request from the stored user id. If the preference is missing, the
     * empty default makes officeid an empty string.
     */
    public final HashMap<String, String> createActivityListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception ex) {
            // This method is called after the progress dialog is shown, so a failure here closes
            // that dialog. An encrypted request is still returned from whatever fields were set
            // before the exception.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Builds the registration body from stored preferences, the typed distributor number, the
     * comma-separated activity ids and the chosen working time. The other fields are sent as fixed
     * values.
     */
    public final HashMap<String, String> createCoachRegisterationRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonObject.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
            jsonObject.put("distno", "" + et_distriNo.getText().toString());
            jsonObject.put("status", "1");
            jsonObject.put("coach_name", "");
            jsonObject.put("address", "");
            jsonObject.put("city", "");
            jsonObject.put("district", "");
            jsonObject.put("state", "");
            jsonObject.put("mobileno", "0");
            jsonObject.put("emailid", "");
            jsonObject.put("password", "");
            jsonObject.put("activityid", "" + checkedActivityId);
            // The working time depends on the checked button's position in the group: the first
            // child sends "F" and the second sends "P". If the checked id matches neither child,
            // no worktime key is added.
            if (radioGroup.getCheckedRadioButtonId() == (radioGroup.getChildAt(0)).getId()) {
                jsonObject.put("worktime", "F");
            } else if (radioGroup.getCheckedRadioButtonId() == (radioGroup.getChildAt(1)).getId()) {
                jsonObject.put("worktime", "P");
            }
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Builds the distributor lookup body from the typed number, untrimmed, and the stored leader
     * number, which is an empty string when absent.
     */
    public final HashMap<String, String> createToGetDistributorRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distno", "" + et_distriNo.getText().toString());
            jsonObject.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));

        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }


    /**
     * The home arrow hides the keyboard and closes the screen. The superclass result is still
     * returned for every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(CoachAddActivity.this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AppUtills.hideKeyboardOnDestroy(CoachAddActivity.this);
            AppUtills.dismissProgressDialog();
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(CoachAddActivity.this, ex, "CoachAddActivity");
            AppUtills.showAlertSnakeMessage(CoachAddActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


}
