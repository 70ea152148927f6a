/*
 * Shows one distributor's profile and lets a coach either complete a scheduled activity,
 * optionally booking the next one, or cancel it with a remark. On creation the screen reads
 * distno, activityid, activity_name and officeid from the launching intent and immediately
 * requests the distributor's profile and the selectable activities. The response fills
 * activityList and the detail views, and reveals the form. The next-activity, date and time fields
 * are set by pickers in that order, and the chosen activity id and a month/day/year date are kept
 * in the view tags for the request. Submit and cancel each build a JSON body, wrap it with
 * AppUtills.getEncryptRequest, post it through WebService, show the server's message in a dialog
 * and close the screen when that dialog is acknowledged.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The view references and intent values are public fields shared by onCreate, the click listeners
 * and the network callbacks, so each callback reads whatever state the fields hold when it runs.
 */
public class CoachActivityComplete_Activity extends AppCompatActivity {

    /**
     * Anchor view passed to the snackbar helper for every error and validation message on this
     * screen.
     */
    public CoordinatorLayout coordinatorLayout;

    /**
     * Form container; setPopulateProfileData is the only place that makes it visible, and it does
     * so once a profile has been received.
     */
    public FrameLayout regLayout;
    public AppCompatButton btn_submit, btn_cancel;
    /**
     * The tag of et_nextActivity carries the chosen activity id and the tag of et_nextActivityDate
     * carries a month/day/year date; createCompleteActivityRequest reads those tags rather than
     * the displayed text.
     */
    public AppCompatEditText et_nextActivity, et_nextActivityDate, et_nextActivityTime;
    /**
     * Activities offered as the next activity. Index i here matches item i in the picker dialog,
     * which is how the selected id is found. It stays empty until a profile response brings a
     * non-empty list, and while it is empty a tap on the field sends the request again instead of
     * opening the picker.
     */
    public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();
    public RelativeLayout view_detail;
    public LinearLayout layout_detail;
    public AppCompatTextView tvText1, txt_distNoName, txt_joinDate, txt_mobileNo, txt_address, txt_city, txt_district, txt_state, txt_sponsor, txt_proposer, txt_activity;
    /**
     * Read from the launching intent, so each may be null when the extra is absent; the request
     * builders join them with "" and would then send the text "null".
     */
    public String distno, activityid, activity_name;
    /**
     * Defaults to 0 when the intent has no such extra; only the completion request sends it.
     */
    public int officeid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachactivitycomplete_activity);

        try {
            // Resize mode shrinks the layout while the keyboard is open, so the lower fields and
            // buttons can still be scrolled to.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setSupportActionBar(findViewById(R.id.toolbar));
            // An empty title leaves the toolbar showing no text for this screen.
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachActivityComplete_Activity.this, "");
            AppUtills.sendFirebaseEvent(CoachActivityComplete_Activity.this, "CoachActivityComplete_Activity");

            //set view
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            regLayout = findViewById(R.id.regLayout);

            btn_submit = findViewById(R.id.btn_submit);
            btn_cancel = findViewById(R.id.btn_cancel);
            view_detail = findViewById(R.id.view_detail);
            layout_detail = findViewById(R.id.layout_detail);
            tvText1 = findViewById(R.id.tvText1);

            txt_distNoName = findViewById(R.id.txt_distNoName);
            txt_joinDate = findViewById(R.id.txt_joinDate);
            txt_mobileNo = findViewById(R.id.txt_mobileNo);
            txt_address = findViewById(R.id.txt_address);
            txt_city = findViewById(R.id.txt_city);
            txt_district = findViewById(R.id.txt_district);
            txt_state = findViewById(R.id.txt_state);
            txt_sponsor = findViewById(R.id.txt_sponsor);
            txt_proposer = findViewById(R.id.txt_proposer);
            txt_activity = findViewById(R.id.txt_activity);

            et_nextActivity = findViewById(R.id.et_nextActivity);
            et_nextActivityDate = findViewById(R.id.et_nextActivityDate);
            et_nextActivityTime = findViewById(R.id.et_nextActivityTime);

            // The extras must be read before the profile request that follows, because
            // createDSActivityListRequest builds its body from distno.
            if (getIntent() != null) {
                distno = getIntent().getStringExtra("distno");
                activityid = getIntent().getStringExtra("activityid");
                activity_name = getIntent().getStringExtra("activity_name");
                officeid = getIntent().getIntExtra("officeid", 0);
            }

            //load profile of ds
            executeToGetDSActivityAndProfileList();

            // Opens a list of activity names when activities are loaded; otherwise it starts the
            // profile and activity request again, so a failed or empty first load can be retried
            // by tapping here.
            et_nextActivity.setOnClickListener(v -> {
                AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);
                if (activityList != null && activityList.size() != 0) {
                    try {
                        // Names are copied in list order so that the dialog's "which" index points
                        // back to the same entry in activityList.
                        final String[] ss = new String[activityList.size()];
                        for (int i = 0; i < activityList.size(); i++) {
                            ss[i] = activityList.get(i).getActivityName();
                        }

                        if (ss.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CoachActivityComplete_Activity.this);
                            builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                            builder.setItems(ss, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The name is shown to the user, and the matching id is
                                        // stored as the view's tag for the submit request.
                                        et_nextActivity.setText(ss[which]);
                                        et_nextActivity.setTag(activityList.get(which).getActivityId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.create().show();
                        }
                    } catch (Exception e) {
                        AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
                        AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                } else {
                    // No activities yet, so the list is fetched again instead of showing an empty
                    // picker.
                    executeToGetDSActivityAndProfileList();
                }
            });

            et_nextActivityDate.setOnClickListener(v -> {
                try {
                    // A date can be picked only after a next activity has been chosen; otherwise a
                    // short toast explains what is missing.
                    if (et_nextActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachActivityComplete_Activity.this, getResources().getString(R.string.txt_error_select_nextactivity), Toast.LENGTH_SHORT).show();
                    } else {
                        //show calender
                        AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);

                        // monthOfYear is zero-based, so 1 is added. For example, day 5 with
                        // monthOfYear 2 passes "5-3-" plus the year to getFormatDate1 for display,
                        // and stores "3/5/" plus the year as the tag. Neither the day nor the
                        // month is zero-padded.
                        DatePickerDialog.OnDateSetListener myDateListener = (view, year, monthOfYear, dayOfMonth) -> {
                            et_nextActivityDate.setText(AppUtills.getFormatDate1((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year));
                            et_nextActivityDate.setTag((monthOfYear + 1) + "/" + (dayOfMonth) + "/" + year);

                        };
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        int month = Calendar.getInstance().get(Calendar.MONTH);
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        // The picker opens on today's date.
                        DatePickerDialog dialog = new DatePickerDialog(CoachActivityComplete_Activity.this, myDateListener, year, month, day);
                        dialog.setTitle(getResources().getString(R.string.txt_selectDate));
                        // Subtracting one second keeps today selectable while greying out earlier
                        // days; a minimum of exactly the current time could exclude today on some
                        // pickers.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000); //to not allow past dates
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            et_nextActivityTime.setOnClickListener(v -> {
                try {
                    // The time can be picked only after both the activity and the date are set,
                    // and the first missing one is the one named in the toast.
                    if (et_nextActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachActivityComplete_Activity.this, getResources().getString(R.string.txt_error_select_nextactivity), Toast.LENGTH_SHORT).show();
                    } else if (et_nextActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachActivityComplete_Activity.this, getResources().getString(R.string.txt_error_select_nextactivitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        //show time picker
                        AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);
                        // java.sql.Time carries the hour and minute into a "hh:mm a" pattern. For
                        // example, 14:05 becomes "02:05 PM". Removing dots turns a marker that a
                        // locale renders as "p.m." into "pm".
                        TimePickerDialog.OnTimeSetListener myDateListener = (view, hourOfDay, minute) -> et_nextActivityTime.setText(android.text.format.DateFormat.format("hh:mm a", new Time(hourOfDay, minute, 0)).toString().replace(".", ""));
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);

                        // The last argument false opens the picker in 12-hour mode, which matches
                        // the "hh:mm a" text it produces.
                        TimePickerDialog dialog = new TimePickerDialog(CoachActivityComplete_Activity.this, myDateListener, hour, minute, false);
                        dialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            btn_submit.setOnClickListener(v -> {
                AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);
                // Checks run in order: network first, then activity, date and time. The first
                // empty field gets the message and the focus, so submitting always carries a next
                // activity, a date tag and a time.
                if (!AppUtills.isNetworkAvailable(CoachActivityComplete_Activity.this)) {
                    AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                } else if (AppUtills.isEmptyTextInputLayout(et_nextActivity)) {
                    AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                    et_nextActivity.requestFocus();
                } else if (AppUtills.isEmptyTextInputLayout(et_nextActivityDate)) {
                    AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                    et_nextActivityDate.requestFocus();
                } else if (AppUtills.isEmptyTextInputLayout(et_nextActivityTime)) {
                    AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.error_field_required));
                    et_nextActivityTime.requestFocus();
                } else {
                    // Every field has passed its check by this point, so the tags read by
                    // createCompleteActivityRequest have been set by the pickers.
                    executeToActivitySubmit();
                }
            });

            btn_cancel.setOnClickListener(v -> {
                AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);
                // Only connectivity is checked here; the remark is asked for and validated inside
                // the confirmation dialog that executeToActivityCancel shows.
                if (!AppUtills.isNetworkAvailable(CoachActivityComplete_Activity.this)) {
                    AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_networkAlert));
                } else {
                    executeToActivityCancel();
                }
            });

            view_detail.setOnClickListener(v -> {

                // Tapping the header toggles the distributor details, and the hint text changes so
                // it always describes the next tap.
                if (layout_detail.getVisibility() == View.VISIBLE) {
                    layout_detail.setVisibility(View.GONE);
                    tvText1.setText(getResources().getString(R.string.txt_click_dsdetails));
                } else {
                    layout_detail.setVisibility(View.VISIBLE);
                    tvText1.setText(getResources().getString(R.string.txt_hide_dsdetails));
                }
            });

        } catch (Exception e) {
            // Any failure while wiring the screen is reported through AppUtills and shown as a
            // snackbar, and the screen stays open.
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    //load activity list and profile of ds
    public final void executeToGetDSActivityAndProfileList() {

        try {
            // The progress dialog is shown before the call and dismissed as the first step of the
            // success callback and also in its catch block.
            AppUtills.showProgressDialog(CoachActivityComplete_Activity.this);
            WebService.executeAPI(CoachActivityComplete_Activity.this, WebService.getWebServiceMethod().executeToGetDSActivityAndProfileList(createDSActivityListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    UserResult.Data data;
                    try {
                        AppUtills.dismissProgressDialog();
                        // Only the data part of the parsed response is used; a null data part is
                        // treated the same as an unknown distributor number.
                        data = new Gson().fromJson(response, UserResult.class).getData();
                        if (data != null) {
                            //set dsactivity record
                            if (activityList != null) {
                                // The current list is emptied first, so if the new response has no
                                // activities the picker will see an empty list and trigger a
                                // refetch.
                                activityList.clear();
                            }
                            if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                if (activityList != null) {
                                    // The field is pointed at the list from the response rather
                                    // than copying into the cleared one.
                                    activityList = data.getActivityList();
                                }
                            }

                            //set profile record
                            if ((data.getProfileList() != null && data.getProfileList().size() > 0)) {
                                // The profile is shown only when the response holds at least one
                                // profile entry; otherwise the form stays hidden and the user sees
                                // the incorrect-id message.
                                setPopulateProfileData(data);
                            } else {
                                // Profile missing from an otherwise valid response.
                                AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                            }

                        } else {
                            //no record found
                            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
                        AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            // This catch only covers errors raised while the request is being started, and it
            // answers with a dialog rather than a snackbar.
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showExceptionDialog(CoachActivityComplete_Activity.this);
        }
    }

    //createRequest
    public final HashMap<String, String> createDSActivityListRequest() {
        // If building the body fails, whatever jsonParam holds at that moment, possibly still
        // null, is passed on to getEncryptRequest.
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject();
            jsonParam.put("distno", "" + distno);
        } catch (Exception e) {
            // This builder runs inside the executeAPI argument, after the progress dialog has been
            // shown, so a failure here has to dismiss that dialog itself.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonParam);
    }

    //setPopulateProfileData
    void setPopulateProfileData(UserResult.Data data) {
        try {

            // Only the first profile entry is used, and every text field is set from it.
            if (data.getProfileList() != null && data.getProfileList().size() > 0) {
                // Distributor numbers can come back as numeric text such as "12345.0", so the ".0"
                // suffix is removed before display; the same stripping is applied to the other
                // fields, only as a trailing ".0" in city, address, state and district. Values
                // equal to the text "null" are shown as blank.
                txt_distNoName.setText("[" + ((("" + data.getProfileList().get(0).getDistno()) != null && !("" + data.getProfileList().get(0).getDistno()).isEmpty() && !("" + data.getProfileList().get(0).getDistno()).equalsIgnoreCase("null")) ? ("" + data.getProfileList().get(0).getDistno()).replace(".0", "") : "") + "] " + ((data.getProfileList().get(0).getDistname() != null && !data.getProfileList().get(0).getDistname().isEmpty() && !data.getProfileList().get(0).getDistname().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getDistname() : ""));
                // String.replace removes every ".0" in the number, not only a trailing one; city,
                // address, state and district use an anchored regex instead.
                txt_mobileNo.setText((data.getProfileList().get(0).getMobile1() != null && !data.getProfileList().get(0).getMobile1().isEmpty() && !data.getProfileList().get(0).getMobile1().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getMobile1().replace(".0", "") : "");
                txt_city.setText((data.getProfileList().get(0).getCity() != null && !data.getProfileList().get(0).getCity().isEmpty() && !data.getProfileList().get(0).getCity().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getCity().replaceAll("\\.0$", "") : "");
                // Carriage returns and line feeds each become a space, so a multi-line address is
                // shown as a single line.
                txt_address.setText((data.getProfileList().get(0).getAddress() != null && !data.getProfileList().get(0).getAddress().isEmpty() && !data.getProfileList().get(0).getAddress().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getAddress().replaceAll("\\.0$", "").replaceAll("(\\r|\\n)", " ") : "");
                txt_state.setText((data.getProfileList().get(0).getState() != null && !data.getProfileList().get(0).getState().isEmpty() && !data.getProfileList().get(0).getState().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getState().replaceAll("\\.0$", "") : "");
                txt_district.setText((data.getProfileList().get(0).getDistrict() != null && !data.getProfileList().get(0).getDistrict().isEmpty() && !data.getProfileList().get(0).getDistrict().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getDistrict().replaceAll("\\.0$", "") : "");

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // The join date is expected as day/month/year; any other form is shown as blank
                // and the remaining fields are still filled in.
                try {
                    // The parsed date is shown in the device locale's full style, which spells out
                    // the weekday and month name.
                    txt_joinDate.setText("" + DateFormat.getDateInstance(DateFormat.FULL).format(sdf.parse(data.getProfileList().get(0).getJoindate())));
                } catch (Exception e) {
                    txt_joinDate.setText("");
                }

                // Proposer and sponsor follow the same "[id] name" shape as the distributor line;
                // when both parts are blank the text is just "[] ".
                txt_proposer.setText("[" + ((data.getProfileList().get(0).getProposer() != null && !data.getProfileList().get(0).getProposer().isEmpty() && !data.getProfileList().get(0).getProposer().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getProposer().replace(".0", "") : "") + "] " + ((data.getProfileList().get(0).getProposerName() != null && !data.getProfileList().get(0).getProposerName().isEmpty() && !data.getProfileList().get(0).getProposerName().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getProposerName() : ""));
                txt_sponsor.setText("[" + ((data.getProfileList().get(0).getSponsor() != null && !data.getProfileList().get(0).getSponsor().isEmpty() && !data.getProfileList().get(0).getSponsor().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getSponsor().replace(".0", "") : "") + "] " + ((data.getProfileList().get(0).getSponsorName() != null && !data.getProfileList().get(0).getSponsorName().isEmpty() && !data.getProfileList().get(0).getSponsorName().equalsIgnoreCase("null")) ? data.getProfileList().get(0).getSponsorName() : ""));
                // The activity name comes from the intent, not from the response.
                txt_activity.setText(activity_name);
                // The form becomes visible only after all the fields above have been set.
                regLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Sends the completion request. The server's reply is shown in a dialog with a single OK
     * button, which must be pressed and then closes this screen.
     */
    public void executeToActivitySubmit() {
        try {

            AppUtills.showProgressDialog(CoachActivityComplete_Activity.this);
            WebService.executeAPI(CoachActivityComplete_Activity.this, WebService.getWebServiceMethod().executeToActivitySubmitRequest(createCompleteActivityRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    UserResult result;
                    try {
                        AppUtills.dismissProgressDialog();
                        // The whole response is parsed here, because the message sits at the top
                        // level and not inside the data part.
                        result = new Gson().fromJson(response, UserResult.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(CoachActivityComplete_Activity.this, R.style.AppThemeAlertDialog);
                        builder.setTitle(getResources().getString(R.string.app_name));
                        // The message is passed through toPropoerCase and then rendered as HTML,
                        // so any markup in the server text shows as formatting.
                        builder.setMessage(Html.fromHtml(AppUtills.toPropoerCase(result.getMessage())));
                        // The dialog cannot be dismissed with back or outside taps, so OK is the
                        // only way out, and it always closes the screen whatever the message says.
                        builder.setCancelable(false);
                        builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                AppUtills.hideKeyboardOnDestroy(CoachActivityComplete_Activity.this);
                                // finish is overridden to apply the fade, so the transition call
                                // after it applies the same animation again.
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // The button exists only after show(), so it can be recoloured only at
                        // this point.
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
                        AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showExceptionDialog(CoachActivityComplete_Activity.this);
        }
    }

    //createRequest
    public final HashMap<String, String> createCompleteActivityRequest() {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject();
            // The coach id is read from the app's shared preferences under "sp_user_Id" and is
            // blank if that key has never been saved.
            jsonParam.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonParam.put("distno", "" + distno);
            jsonParam.put("officeid", "" + officeid);
            jsonParam.put("activityid", "" + activityid);
            // The completion time is the current device time in US-locale "MM/dd/yyyy hh:mm a", so
            // the day and month are zero-padded and the AM/PM marker is always English.
            jsonParam.put("activity_date_done", (new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)).format(Calendar.getInstance().getTime()));
            // Status "1" marks completion here; the cancel request sends "2" for the same activity
            // id.
            jsonParam.put("status", "1");
            jsonParam.put("remark", "");

            //for next activity
            if (!et_nextActivity.getText().toString().isEmpty()) {
                jsonParam.put("next_activityid", et_nextActivity.getTag().toString());
                // The meeting date joins the unpadded tag with the picker's time. For example,
                // "3/5/" plus the year becomes that text followed by " 02:05 PM". Its format is
                // not the same as the padded completion time.
                String str_meetingDate = et_nextActivityDate.getTag().toString() + " " + et_nextActivityTime.getText().toString();
                jsonParam.put("meeting_date", "" + str_meetingDate);
            }

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonParam);
    }


    /*Service for cancel activity*/
    public void executeToActivityCancel() {
        try {
            // Asks for confirmation and a cancel remark in one dialog. The request is sent only
            // from the Yes button, and only once the remark passes the check there.
            AlertDialog.Builder builder = new AlertDialog.Builder(CoachActivityComplete_Activity.this);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getResources().getString(R.string.txt_sure_cancel_activity));
            builder.setCancelable(false);

            // The remark field is created in code and placed as the dialog's only custom view,
            // limited to a single line of plain text.
            AppCompatEditText input = new AppCompatEditText(CoachActivityComplete_Activity.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            lp.setMargins(10, 5, 10, 5);
            input.setLines(1);
            input.setMaxLines(1);
            input.setHint(getResources().getString(R.string.txt_enter_remark_cancel));
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setLayoutParams(lp);

            builder.setView(input);
            // No listener is given to the builder, so the default auto-dismiss on click never
            // runs; the real handlers are attached after show() and can keep the dialog open when
            // the remark is missing.
            builder.setPositiveButton(getResources().getString(R.string.txt_yes), null);
            builder.setNegativeButton(getResources().getString(R.string.txt_no), null);
            AlertDialog alert = builder.create();
            alert.show();

            // The dialog buttons exist only after show(), so colours and click handlers are set
            // from here on.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));


            alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A blank remark, or one whose trimmed text is "null" in any letter case, is
                    // rejected in place with an error on the field and the dialog stays open.
                    if (AppUtills.isEmptyTextInputLayout(input) || input.getText().toString().trim().equalsIgnoreCase("null")) {
                        input.setError(getResources().getString(R.string.txt_error_require_field));
                        input.requestFocus();
                    } else {
                        if (alert != null) {
                            alert.cancel();
                        }
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // The confirmation dialog is closed and the keyboard hidden before the
                        // request starts, so the progress dialog is what the user sees next.
                        AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);

                        try {

                            AppUtills.showProgressDialog(CoachActivityComplete_Activity.this);
                            // The remark is sent as typed; only the check above uses the trimmed
                            // text.
                            WebService.executeAPI(CoachActivityComplete_Activity.this, WebService.getWebServiceMethod().executeToActivityCancelRequest(createCancelActivityRequest(input.getText().toString())), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String response) {
                                    UserResult result;
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        // The handling matches the completion reply: the server's
                                        // message in a dialog that cannot be cancelled, and OK
                                        // closes the screen.
                                        result = new Gson().fromJson(response, UserResult.class);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CoachActivityComplete_Activity.this, R.style.AppThemeAlertDialog);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage(Html.fromHtml(AppUtills.toPropoerCase(result.getMessage())));
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.cancel();
                                                }
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                AppUtills.hideKeyboardOnDestroy(CoachActivityComplete_Activity.this);
                                                finish();
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();

                                        // The button can be recoloured only now that show() has
                                        // created it.
                                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

                                    } catch (Exception e) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
                                        AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
                            AppUtills.showExceptionDialog(CoachActivityComplete_Activity.this);
                        }
                    }
                }
            });


            // No closes the dialog and hides the keyboard, and nothing is sent.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (alert != null) {
                        alert.cancel();
                    }
                    if (alert != null) {
                        alert.dismiss();
                    }
                    AppUtills.hideKeyboardOnClick(CoachActivityComplete_Activity.this, v);
                }
            });

        } catch (Exception e) {
            // A failure while building the dialog is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    //createRequest
    public final HashMap<String, String> createCancelActivityRequest(String remark) {
        // As in the other builders, a failure leaves jsonParam partly filled or null when it is
        // passed on to getEncryptRequest.
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject();
            jsonParam.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonParam.put("distno", "" + distno);
            jsonParam.put("activityid", "" + activityid);
            jsonParam.put("activity_date_done", "" + (new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)).format(Calendar.getInstance().getTime()));
            // Status "2" marks a cancellation. Unlike the completion request, this body carries no
            // office id and no next-activity fields.
            jsonParam.put("status", "2");
            jsonParam.put("remark", "" + remark);
            // The canceller is recorded as the same stored user id that is sent as coachid.
            jsonParam.put("cancel_by", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            // Called inside the executeAPI argument after the progress dialog is shown, so the
            // dialog is dismissed here if the body cannot be built.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonParam);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Hides the keyboard and dismisses any progress dialog still open from a pending
            // request, so neither outlives the destroyed screen.
            AppUtills.hideKeyboardOnDestroy(CoachActivityComplete_Activity.this);
            AppUtills.dismissProgressDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones started from the OK dialogs and the home button, closes
        // with the fade animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The toolbar's up arrow closes the screen after hiding the keyboard.
            if (item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(CoachActivityComplete_Activity.this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachActivityComplete_Activity.this, e, "CoachActivityComplete_Activity");
            AppUtills.showAlertSnakeMessage(CoachActivityComplete_Activity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The superclass result is returned even after the home item has been handled here.
        return super.onOptionsItemSelected(item);
    }

}
