/*
 * Shows a sub office's due schedule entries and lets the user cancel or reschedule each one.
 * onCreate posts the logged-in office id, read from shared preferences, to the due-schedule
 * service. It hands the returned rows to setListView, or calls setNoDataView when none come back.
 * Row taps return through onAdapterClick: "cancel" opens a remark dialog that posts a cancellation
 * and drops the row locally, while any other action loads the distributor's activities and then
 * opens an edit dialog whose activity, coach, date and time fields must be filled in that order
 * before a reschedule is posted. Each create...Request method packs fields into a JSONObject and
 * returns AppUtills.getEncryptRequest of it; two of them read the edit dialog's EditText tags, so
 * they only work after showEditActivityDialog has bound those fields. The filter menu writes
 * narrowed lists into the adapter while subOfficeScheduleList keeps the full set for later filters
 * and resets.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.SubOfficePendingScheduleList_Adapter;
import com.garridex.vision.interfaces.SubOfficePendingClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.SubOfficePendingScheduleListResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements SubOfficePendingClickListener so the list adapter can report row taps back here
 * through onAdapterClick; onCreate stores this activity in adapterClickListener and setListView
 * hands it to each new adapter.
 */
public class SubOfficeDueScheduleListActivity extends BaseActivity implements
        SubOfficePendingClickListener {

    /**
     * Snackbar anchor passed to every AppUtills.showAlertSnakeMessage call in this class; it is
     * assigned in onCreate before the first request is sent.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * RecyclerView for the rows; setListView and setNoDataView toggle it against layout_noData so
     * only one of the two is visible after each load.
     */
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    /**
     * Static, so the reference is shared by every instance of this activity; onCreateOptionsMenu
     * sets it and onDestroy sets it back to null so the menu item of a destroyed screen is not
     * held.
     */
    public static MenuItem menu_filter;
    /**
     * Fields of the filter dialog, rebound to new views each time the filter menu item builds that
     * dialog; filterByList reads their current text, so it only works once such a dialog has been
     * built.
     */
    public AppCompatEditText et_filterDsId, et_filterActivity, et_filterCoach;
    /**
     * Fields of the edit dialog, rebound each time showEditActivityDialog runs. Their tags carry
     * the values sent to the server: activity id, coach id and the request form of the date, while
     * the time is taken from the text itself. createCoachByActivityListRequest and
     * createEditScheduleDSAppointmentRequest read them, so both depend on the dialog having been
     * opened first.
     */
    public AppCompatEditText et_selectActivity, et_selectActivityCoach, et_selectActivityDate, et_selectActivityTime;
    /**
     * Class name passed to AppUtills.sendExceptionMail so each reported error names this screen.
     */
    public String TAG = SubOfficeDueScheduleListActivity.class.getName();
    /**
     * Full row list from the last load. Loads and the edit response replace the reference with the
     * list parsed from the server instead of copying into it. Filters never change it, which is
     * why cancel and reset can hand it back to the adapter.
     */
    public ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeScheduleList = new ArrayList<>();
    /**
     * Coaches for the activity currently chosen in the edit dialog. It is cleared whenever the
     * dialog opens or the activity changes, and the coach field fetches it again when it is empty,
     * so the picker works from the list loaded for the chosen activity.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Activities for the distributor of the row being edited, filled by executeToGetDSActivityList
     * just before it opens the edit dialog.
     */
    public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();
    /**
     * Rebuilt by every setListView call; it stays null until a load returns rows, which is why the
     * filter and reset paths test it for null.
     */
    public SubOfficePendingScheduleList_Adapter adapter;
    /**
     * Holds this activity as the row click listener; set in onCreate before any adapter exists.
     */
    public SubOfficePendingClickListener adapterClickListener;


    //Start Method to execute get activity and coach List
    /* Request To Get DS PendingActivity List*/
    public final HashMap<String, String> createDSActivityListRequest(SubOfficePendingScheduleListResult.SubOfficeScheduleResult object) {
        // Request for the activity list of one distributor, holding only distno.
        JSONObject jsonObject = new JSONObject();
        try {
            // The "" + prefix turns a value of any type into text, so a null distNo is sent as the
            // word "null" instead of throwing.
            jsonObject.put("distno", "" + object.getDistNo());
        } catch (Exception e) {
            // Each caller shows a progress dialog before building its request, so on failure it is
            // dismissed here before the error is mailed and shown. The method still returns the
            // encrypted form of whatever fields were put so far.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        // The fields added above are encrypted by AppUtills.getEncryptRequest into the string map
        // that the WebService call receives.
        return AppUtills.getEncryptRequest(jsonObject);
    }


    /* Request To Get Activity wise Coach List*/
    public final HashMap<String, String> createCoachByActivityListRequest() {
        // Request for the coaches who can run the chosen activity. officeid is the logged-in id
        // stored under "sp_user_Id", or empty text when that key is missing, and activityid is the
        // tag of et_selectActivity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            // The tag must be non-null here; with a null tag the toString call throws, the catch
            // runs, and the returned request holds officeid only. The edit dialog sets this tag at
            // prefill and on each activity pick.
            jsonObject.put("activityid", "" + et_selectActivity.getTag().toString());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }


    /* Request To Get Coach Calendar List*/
    public final HashMap<String, String> createCoachCalendarRequest(String coachId) {
        // Request for one coach's calendar; the coach picker passes the id already cleaned of
        // ".0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coachid", "" + coachId);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /* Request To Insert Edit Activity For DS*/
    public final HashMap<String, String> createEditScheduleDSAppointmentRequest(SubOfficePendingScheduleListResult.SubOfficeScheduleResult object) {
        // Reschedule request. The new activity, coach, date and time come from the edit dialog
        // fields, and the row's current office, coach, activity and meeting time go under old_
        // keys, so both sets reach the server in one call.
        JSONObject jsonObject = new JSONObject();
        try {
            // Same stored user id that every other request sends as officeid.
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonObject.put("distno", "" + object.getDistNo());
            // Activity and coach ids come from the tags, not from the visible names, so a name
            // shown without a tag set cannot be sent.
            jsonObject.put("activityid", "" + et_selectActivity.getTag().toString());
            jsonObject.put("coachid", "" + et_selectActivityCoach.getTag().toString());
            // Date tag and time text are joined with one space. After a date pick the tag is
            // month/day/year without padding, so day 7 of month 3 at 14:05 gives "3/7/<year> 02:05
            // PM"; left untouched, the tag holds AppUtills.getFormatDate of the stored date.
            String activityDateTime = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            jsonObject.put("meeting_date", "" + activityDateTime);
            //Add Old Date of DS
            jsonObject.put("old_officeid", "" + ((("" + object.getOfficeId() != null && !("" + object.getOfficeId()).isEmpty() && !("" + object.getOfficeId()).equalsIgnoreCase("null")) ? ("" + object.getOfficeId()).replace(".0", "") : "")));
            jsonObject.put("old_coachid", "" + ((("" + object.getCoachId() != null && !("" + object.getCoachId()).isEmpty() && !("" + object.getCoachId()).equalsIgnoreCase("null")) ? ("" + object.getCoachId()).replace(".0", "") : "")));
            jsonObject.put("old_activityid", "" + ((("" + object.getActivityId() != null && !("" + object.getActivityId()).isEmpty() && !("" + object.getActivityId()).equalsIgnoreCase("null")) ? ("" + object.getActivityId()).replace(".0", "") : "")));
            // The stored meeting time is read as 24-hour "HH:mm:ss" and rewritten as 12-hour
            // "hh:mm a", so "09:30:00" becomes "09:30 AM" and "14:30:00" "02:30 PM". If parsing throws, the
            // catch below runs, old_meeting_date is left out, and the partly filled request is
            // still returned.
            String oldActivityDateTime = AppUtills.getFormatDate(object.getMeetingDate()) + " " + (new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm:ss").parse(object.getMeetingTime())));
            jsonObject.put("old_meeting_date", "" + oldActivityDateTime);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }


    /* Request To Cancel Activity For Ds*/
    public final HashMap<String, String> createCancelActivityRequest(SubOfficePendingScheduleListResult.SubOfficeScheduleResult object, String remark) {
        // Cancellation request for one row, built from the row's coach, distributor and activity
        // plus the remark typed in the cancel prompt.
        JSONObject jsonObject = new JSONObject();
        try {
            // Coach and activity ids get the same cleanup as in the reschedule request: "null" or
            // empty becomes "", and 12.0 becomes "12".
            jsonObject.put("coachid", "" + ((("" + object.getCoachId() != null && !("" + object.getCoachId()).isEmpty() && !("" + object.getCoachId()).equalsIgnoreCase("null")) ? ("" + object.getCoachId()).replace(".0", "") : "")));
            jsonObject.put("distno", "" + object.getDistNo());
            jsonObject.put("activityid", "" + ((("" + object.getActivityId() != null && !("" + object.getActivityId()).isEmpty() && !("" + object.getActivityId()).equalsIgnoreCase("null")) ? ("" + object.getActivityId()).replace(".0", "") : "")));
            // Stamped with the device clock when the request is built, as "MM/dd/yyyy hh:mm a".
            // Locale.US keeps the digits and the AM/PM marker in English whatever the device
            // language, so 14:05 is written as "02:05 PM".
            String activityDate = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Calendar.getInstance().getTime());
            jsonObject.put("activity_date_done", "" + (activityDate));
            jsonObject.put("status", "2");
            // The remark goes out as typed; the prompt only checks that its trimmed form is not
            // empty, so leading or trailing spaces are kept.
            jsonObject.put("remark", "" + remark);
            // Records who cancelled, using the same stored user id that other requests send as
            // officeid.
            jsonObject.put("cancel_by", "" + AppController.getSp().getString("sp_user_Id", ""));

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }
    //End Method to execute get activity and coach List

    /* Request To Get Sub Office Due Schedule List*/
    public final HashMap<String, String> createToGetSubOfficeScheduleRequest() {
        // Request for the due list of the logged-in office; officeid is its only field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout,
                    getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.subofficedueschedulelist_activity);
        // The window resizes when the keyboard opens, so fields and list are laid out above the
        // keyboard instead of behind it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            //Toolbar & Action bar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The action bar gets an empty title string.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            // Set before the load below, since the response handler builds the adapter with this
            // listener.
            adapterClickListener = this;
            // Views are looked up before the request is sent because the response handler switches
            // one of them on and anchors error messages on coordinatorLayout.
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            //Start Execute to Get Sub Office Due Schedule List
            try {
                // Progress stays up until the success handler or an error path dismisses it.
                AppUtills.showProgressDialog(this);
                // Only the success callback is handled here; the response text is parsed with Gson
                // into SubOfficePendingScheduleListResult.
                WebService.executeAPI(this, WebService.getWebServiceMethod().executeToGetSubOfficeDueScheduleList(createToGetSubOfficeScheduleRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String jsonString) {
                        try {
                            AppUtills.dismissProgressDialog();
                            Gson gson = new Gson();
                            SubOfficePendingScheduleListResult result = gson.fromJson(jsonString, SubOfficePendingScheduleListResult.class);
                            SubOfficePendingScheduleListResult.Data data = result.getData();
                            // The current list is emptied first, so a response without rows leaves
                            // it empty and leads to setNoDataView. With three rows the field then
                            // points at the parsed list of three and setListView builds an adapter
                            // over it.
                            if (subOfficeScheduleList != null) {
                                subOfficeScheduleList.clear();
                            }
                            // A response whose data object is null throws here; the catch below
                            // shows the generic error message and neither view is switched.
                            if (data.getSubOfficeScheduleList() != null && data.getSubOfficeScheduleList().size() > 0) {
                                if (subOfficeScheduleList != null) {
                                    // The field now refers to the parsed list itself; no copy is
                                    // made.
                                    subOfficeScheduleList = data.getSubOfficeScheduleList();
                                }
                            }
                            if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                                setListView();
                            } else {
                                setNoDataView();
                            }
                        } catch (Exception e) {
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception e) {
                // Errors raised while building or sending the request land here and are mailed and
                // reported through AppUtills.showExceptionDialog.
                AppUtills.sendExceptionMail(this, e, TAG);
                AppUtills.showExceptionDialog(this);
            }
            //End Execute to Get Sub Office Due Schedule List

        } catch (Exception js) {
            AppUtills.sendExceptionMail(this, js, TAG);
            AppUtills.showExceptionDialog(this);
        }

    }


    /* Method to set DS List With Adapter*/
    private void setListView() {
        // Makes the list visible over the empty view and attaches a new layout manager, animator
        // and adapter over subOfficeScheduleList. Because a new adapter is made on each call, any
        // filtered list held by the previous adapter is dropped and the full list shows again.
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            listView_list.setLayoutManager(mLayoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives the same list object as the field, together with the click
            // listener stored in onCreate.
            adapter = new SubOfficePendingScheduleList_Adapter(this, subOfficeScheduleList, adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception js) {
            AppUtills.sendExceptionMail(this, js, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /* Method to clear the list and show the no data view*/
    private void setNoDataView() {
        // Clears the full list as well as switching views, so a later filter attempt finds no rows
        // and filterByList shows the no-filter message.
        try {
            if (subOfficeScheduleList != null) {
                subOfficeScheduleList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Failures here are only printed, not mailed.
            e.printStackTrace();
        }
    }

    /* Method to Perform Opetration on Click of List Item*/
    @Override
    public void onAdapterClick(SubOfficePendingScheduleListResult.SubOfficeScheduleResult object, String action) {
        // The action is compared without regard to case: "cancel" opens the remark prompt, and
        // every other value, including an unknown one, loads the row's activities and then the
        // edit dialog. A null action throws and is reported through the catch below.
        try {
            if (action.equalsIgnoreCase("cancel")) {
                showCancelActivityDialog(object);
            } else {
                //Add Code To Get Data List
                executeToGetDSActivityList(object);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /* Method to cancel remark dialog box*/
    public void showCancelActivityDialog(SubOfficePendingScheduleListResult.SubOfficeScheduleResult object) {
        try {
            // Remark prompt whose only content is a single-line text field built in code.
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            String title = getResources().getString(R.string.txt_enter_cancel_remark);
            alert.setTitle(title);

            final AppCompatEditText input = new AppCompatEditText(this, null);
            // Margins here are raw pixels, as LinearLayout.LayoutParams.setMargins takes them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(10, 5, 10, 5);
            input.setLines(1);
            input.setMaxLines(1);
            // Plain text input, one line, so the remark arrives without line breaks typed through
            // the field.
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setLayoutParams(lp);
            alert.setView(input);

            String positiveBtnTitle = getResources().getString(R.string.txt_submit);
            // Both buttons get no listener on the builder. A builder listener runs and then the
            // dialog closes itself, so it could not keep the prompt open for an empty remark; real
            // listeners are attached to the buttons after show().
            alert.setPositiveButton(positiveBtnTitle, null);
            String negtiveBtnTitle = getResources().getString(R.string.txt_cancel);
            alert.setNegativeButton(negtiveBtnTitle, null);
            final AlertDialog alert_dlg = alert.create();
            // Touching outside closes the prompt and sends nothing.
            alert_dlg.setCanceledOnTouchOutside(true);
            // show() must come before getButton, because the dialog's buttons only exist once it
            // has been shown.
            alert_dlg.show();
            alert_dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A remark of only spaces counts as empty; the field shows the required-field
                    // error, keeps focus, and the prompt stays open.
                    if (input.getText().toString().trim().isEmpty()) {
                        String error = getResources().getString(R.string.txt_error_require_field);
                        input.setError(error);
                        input.requestFocus();
                    } else {
                        //Code to Cick on Dailog Positive button
                        alert_dlg.dismiss();
                        //Start Execute to Cancel Activity
                        try {
                            // Progress is shown before the request is built, so the builder's
                            // error path can dismiss it.
                            AppUtills.showProgressDialog(SubOfficeDueScheduleListActivity.this);
                            // The clicked row is captured by this listener and supplies the ids of
                            // the cancellation.
                            WebService.executeAPI(SubOfficeDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToActivityCancelRequest(createCancelActivityRequest(object, input.getText().toString())), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String jsonString) {
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        Gson gson = new Gson();
                                        // Only the message of the response is used.
                                        CommonResponseResult result = gson.fromJson(jsonString, CommonResponseResult.class);
                                        // The row is removed locally without reloading the list;
                                        // remove() drops the first element equal to the clicked
                                        // row under the row type's equals. Removing the last row
                                        // leaves the list empty and switches to the no-data view.
                                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                                            subOfficeScheduleList.remove(object);
                                        }
                                        // A new adapter is built over the shortened list, which
                                        // also drops any filter that was in effect.
                                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                                            setListView();
                                        } else {
                                            setNoDataView();
                                        }
                                        // The server's message appears in a dialog after the list
                                        // has been updated.
                                        AppUtills.alertDialog(SubOfficeDueScheduleListActivity.this, result.getMessage());
                                    } catch (Exception e) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                            AppUtills.showExceptionDialog(SubOfficeDueScheduleListActivity.this);
                        }
                        //End Execute to Cancel Activity
                    }
                }
            });
            alert_dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the prompt and hides the keyboard that the remark field opened.
                    alert_dlg.dismiss();
                    AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Method to execute Edit Activity of DS*/
    public void showEditActivityDialog(SubOfficePendingScheduleListResult.SubOfficeScheduleResult object) {
        try {
            // Full-width dialog that the back key cannot close; only its cancel button, a valid
            // submit, or the empty-activity path of the activity field closes it.
            Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
            // The enter and exit animation is taken from the dialog_animation style through the
            // window attributes.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            // The no-title feature must be requested before setContentView, since Android rejects
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            // The size is set after the content view, so the window spans the screen width and
            // wraps its height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //Widget Initialise
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);
            // Cleared so the first tap on the coach field fetches coaches for the activity
            // prefilled from this row, not those of a row edited earlier.
            if (coachList != null) {
                coachList.clear();
            }


            //Add Default Data by API condition behaviour
            et_selectActivity.setText(object.getActivityName());
            // The activity id is cleaned as in the request builders, so 5.0 is kept as "5" and a
            // "null" id as "".
            et_selectActivity.setTag(("" + object.getActivityId() != null && !("" + object.getActivityId()).isEmpty() && !("" + object.getActivityId()).equalsIgnoreCase("null")) ? ("" + object.getActivityId()).replace(".0", "") : "");
            et_selectActivityCoach.setText(object.getCoachName());
            // The coach tag gets the same cleanup; the reschedule request sends it as coachid
            // unless a coach is picked again.
            et_selectActivityCoach.setTag(("" + object.getCoachId() != null && !("" + object.getCoachId()).isEmpty() && !("" + object.getCoachId()).equalsIgnoreCase("null")) ? ("" + object.getCoachId()).replace(".0", "") : "");
            // The field shows AppUtills.getFormatDate2 of the stored date, while the tag keeps
            // AppUtills.getFormatDate of it, the form the reschedule request sends.
            et_selectActivityDate.setText(AppUtills.getFormatDate2(object.getMeetingDate()));
            et_selectActivityDate.setTag(AppUtills.getFormatDate(object.getMeetingDate()));
            // The stored time "HH:mm:ss" is shown as "hh:mm a". A parse failure here aborts the
            // whole dialog setup through the outer catch, and the dialog is never shown.
            et_selectActivityTime.setText((new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm:ss").parse(object.getMeetingTime()))));

            //Click on Activity Edit Text to Select Activity
            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, v);
                    // Changing the activity invalidates the chosen coach: coach list, text and tag
                    // are cleared, and the empty coach text blocks date, time and submit until a
                    // new coach is picked.
                    if (coachList != null) {
                        coachList.clear();
                    }
                    et_selectActivityCoach.setText("");
                    et_selectActivityCoach.setTag(null);
                    // The list may be empty, for example when the edit dialog opened before
                    // activities loaded. In that case this dialog is closed and the list is
                    // fetched again, and when it arrives executeToGetDSActivityList opens a fresh
                    // edit dialog.
                    if (activityList != null && activityList.size() != 0) {
                        try {
                            // Names are copied in activityList order, so the index the picker
                            // returns also indexes activityList.
                            final String[] list = new String[activityList.size()];
                            for (int i = 0; i < activityList.size(); i++) {
                                list[i] = activityList.get(i).getActivityName();
                            }

                            if (list.length > 0) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficeDueScheduleListActivity.this);
                                String title = getResources().getString(R.string.txt_selectactivity);
                                alertDialog.setTitle(title);
                                // Tapping an entry closes the picker and runs this handler with
                                // the chosen index.
                                alertDialog.setItems(list, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            et_selectActivity.setText(list[which]);
                                            // The tag takes the value returned by getActivityId as
                                            // it is, without the ".0" cleanup used at prefill.
                                            et_selectActivity.setTag(activityList.get(which).getActivityId());
                                            //Start Execute Coach List for Selected Activity
                                            try {
                                                // The coach request is built only after the tag
                                                // above is set, since
                                                // createCoachByActivityListRequest reads it.
                                                AppUtills.showProgressDialog(SubOfficeDueScheduleListActivity.this);
                                                WebService.executeAPI(SubOfficeDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                                                    @Override
                                                    public void getSuccessAPIResponse(String jsonString) {
                                                        try {
                                                            AppUtills.dismissProgressDialog();
                                                            Gson gson = new Gson();
                                                            UserResult result = gson.fromJson(jsonString, UserResult.class);
                                                            UserResult.Data data = result.getData();
                                                            // The fetched coaches replace coachList but no
                                                            // picker opens; the user taps the coach field again
                                                            // to choose one. A response without coaches leaves
                                                            // the list empty.
                                                            if (coachList != null) {
                                                                coachList.clear();
                                                            }
                                                            if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                                                                if (coachList != null) {
                                                                    coachList = data.getCoachList();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            AppUtills.dismissProgressDialog();
                                                            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                                            AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                                AppUtills.showExceptionDialog(SubOfficeDueScheduleListActivity.this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AlertDialog dialog = alertDialog.create();
                                dialog.show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    } else {
                        //Execute to Get Activity List for DS
                        dialog.dismiss();
                        executeToGetDSActivityList(object);
                    }
                }
            });

            //Click on Coach Edit Text to Select Coach
            et_selectActivityCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, v);
                    // Coaches depend on the activity, so an empty activity field gives a toast and
                    // nothing else.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        // With coaches loaded a picker is shown; otherwise the coaches are fetched
                        // and the picker appears on the next tap.
                        if (coachList != null && coachList.size() != 0) {
                            try {
                                final String[] list = new String[coachList.size()];
                                for (int i = 0; i < coachList.size(); i++) {
                                    // Each entry is built from the coach's name, distributor
                                    // number, work time and total, each cleaned like the ids. With
                                    // work time "F", number 17.0 and total 3.0 it is the full-time
                                    // label in brackets, then "(17) ", the name and "   3".
                                    String dsName = ((coachList.get(i).getDistCoachName() != null && !coachList.get(i).getDistCoachName().isEmpty() && !coachList.get(i).getDistCoachName().equalsIgnoreCase("null")) ? coachList.get(i).getDistCoachName().replace(".0", "") : "");
                                    String dsId = (("" + coachList.get(i).getDistNo() != null && !("" + coachList.get(i).getDistNo()).isEmpty() && !("" + coachList.get(i).getDistNo()).equalsIgnoreCase("null")) ? ("" + coachList.get(i).getDistNo()).replace(".0", "") : "");
                                    String time = (("" + coachList.get(i).getWorkTime() != null && !("" + coachList.get(i).getWorkTime()).isEmpty() && !("" + coachList.get(i).getWorkTime()).equalsIgnoreCase("null")) ? ("" + coachList.get(i).getWorkTime()).replace(".0", "") : "");
                                    String total = (("" + coachList.get(i).getTotal() != null && !("" + coachList.get(i).getTotal()).isEmpty() && !("" + coachList.get(i).getTotal()).equalsIgnoreCase("null")) ? ("" + coachList.get(i).getTotal()).replace(".0", "") : "");
                                    // Only the exact values "F" and "P" get a label; any other
                                    // work time, including "", shows number, name and total alone.
                                    if (time.equals("F")) {
                                        list[i] = "[" + getResources().getString(R.string.txt_FULL_TIME) + "] (" + dsId + ") " + dsName + "   " + total;
                                    } else if (time.equals("P")) {
                                        list[i] = "[" + getResources().getString(R.string.txt_PART_TIME) + "] (" + dsId + ") " + dsName + "   " + total;
                                    } else {
                                        list[i] = "(" + dsId + ") " + dsName + "   " + total;
                                    }
                                }

                                if (list.length > 0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficeDueScheduleListActivity.this);
                                    // The picker cannot be cancelled with the back key; tapping an
                                    // entry closes it.
                                    alertDialog.setCancelable(false);
                                    String title = getResources().getString(R.string.txt_selectcoach);
                                    alertDialog.setTitle(title);
                                    alertDialog.setItems(list, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                String dsName = ((coachList.get(which).getDistCoachName() != null && !coachList.get(which).getDistCoachName().isEmpty() && !coachList.get(which).getDistCoachName().equalsIgnoreCase("null")) ? coachList.get(which).getDistCoachName().replace(".0", "") : "");
                                                String dsId = (("" + coachList.get(which).getDistNo() != null && !("" + coachList.get(which).getDistNo()).isEmpty() && !("" + coachList.get(which).getDistNo()).equalsIgnoreCase("null")) ? ("" + coachList.get(which).getDistNo()).replace(".0", "") : "");
                                                String coachId = (("" + coachList.get(which).getCoachId() != null && !("" + coachList.get(which).getCoachId()).isEmpty() && !("" + coachList.get(which).getCoachId()).equalsIgnoreCase("null")) ? ("" + coachList.get(which).getCoachId()).replace(".0", "") : "");
                                                // The field shows the coach name, while the tag
                                                // holds the cleaned coach id that the reschedule
                                                // request sends as coachid.
                                                et_selectActivityCoach.setText(dsName);
                                                et_selectActivityCoach.setTag(coachId);
                                                //Start Execute to Get Cah Calendar
                                                try {
                                                    // Picking a coach also loads that coach's calendar
                                                    // for display.
                                                    AppUtills.showProgressDialog(SubOfficeDueScheduleListActivity.this);
                                                    WebService.executeAPI(SubOfficeDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetCoachCalendarList(createCoachCalendarRequest(coachId)), new WebService.APIResponseListner() {
                                                        @Override
                                                        public void getSuccessAPIResponse(String jsonString) {
                                                            try {
                                                                AppUtills.dismissProgressDialog();
                                                                Gson gson = new Gson();
                                                                UserResult result = gson.fromJson(jsonString, UserResult.class);
                                                                UserResult.Data data = result.getData();
                                                                // With no calendar entries nothing is shown and the
                                                                // coach choice stands.
                                                                if (data.getCoachCalendarList() != null && data.getCoachCalendarList().size() > 0) {
                                                                    final ArrayList<UserResult.CoachCalendar> coachCalendarList = new ArrayList<>();
                                                                    coachCalendarList.addAll(data.getCoachCalendarList());
                                                                    try {
                                                                        final String[] list = new String[coachCalendarList.size()];
                                                                        for (int i = 0; i < coachCalendarList.size(); i++) {
                                                                            // Each entry reads as the cleaned date, then "
                                                                            // On     ", then the cleaned total in brackets.
                                                                            String date = ((coachCalendarList.get(i).getMeetingDate() != null && !coachCalendarList.get(i).getMeetingDate().isEmpty() && !coachCalendarList.get(i).getMeetingDate().equalsIgnoreCase("null")) ? coachCalendarList.get(i).getMeetingDate().replace(".0", "") : "");
                                                                            String total = (("" + coachCalendarList.get(i).getTotal() != null && !("" + coachCalendarList.get(i).getTotal()).isEmpty() && !("" + coachCalendarList.get(i).getTotal()).equalsIgnoreCase("null")) ? ("" + coachCalendarList.get(i).getTotal()).replace(".0", "") : "");
                                                                             list[i] = date + "     On     (" + total + ")";
                                                                        }

                                                                        if (list.length > 0) {
                                                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficeDueScheduleListActivity.this);
                                                                            String title = getResources().getString(R.string.txt_Coach_Schedules);
                                                                            alertDialog.setTitle(title);
                                                                            // The calendar is for viewing only: OK and a tap on
                                                                            // any entry both just close it and leave the form as
                                                                            // it is.
                                                                            alertDialog.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                            alertDialog.setItems(list, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                            AlertDialog dialog = alertDialog.create();
                                                                            dialog.show();
                                                                        }
                                                                    } catch (Exception e) {
                                                                        AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                                                        AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                                    }

                                                                }
                                                            } catch (Exception e) {
                                                                AppUtills.dismissProgressDialog();
                                                                AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                                                AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                                    AppUtills.showExceptionDialog(SubOfficeDueScheduleListActivity.this);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    AlertDialog dialog = alertDialog.create();
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }

                        } else {
                            //Start Execute Coach List for Activity
                            try {
                                // No coaches are loaded yet, as right after the dialog opened:
                                // they are fetched for the current activity tag and nothing is
                                // picked until the next tap.
                                AppUtills.showProgressDialog(SubOfficeDueScheduleListActivity.this);
                                WebService.executeAPI(SubOfficeDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                                    @Override
                                    public void getSuccessAPIResponse(String jsonString) {
                                        try {
                                            AppUtills.dismissProgressDialog();
                                            // The response replaces coachList exactly as in the
                                            // activity picker above.
                                            Gson gson = new Gson();
                                            UserResult result = gson.fromJson(jsonString, UserResult.class);
                                            UserResult.Data data = result.getData();
                                            if (coachList != null) {
                                                coachList.clear();
                                            }
                                            if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                                                if (coachList != null) {
                                                    coachList = data.getCoachList();
                                                }
                                            }
                                        } catch (Exception e) {
                                            AppUtills.dismissProgressDialog();
                                            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                            AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                AppUtills.showExceptionDialog(SubOfficeDueScheduleListActivity.this);
                            }
                        }
                    }
                }
            });

            //Click on Date Edit Text
            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, v);
                        // A date can only be chosen after an activity and a coach, checked in that
                        // order, with a toast for the first one missing.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // DatePicker months count from 0, so 1 is added: picking March
                                    // delivers 2 and 3 is stored.
                                    month = month + 1;
                                    // The shown text comes from AppUtills.getFormatDate1 of
                                    // "day-month-year", while the tag stores "month/day/year";
                                    // neither is padded, so day 7 of March passes "7-3-<year>" and
                                    // stores "3/7/<year>".
                                    String strDate = AppUtills.getFormatDate1(day + "-" + month + "-" + year);
                                    et_selectActivityDate.setText(strDate);
                                    et_selectActivityDate.setTag("" + month + "/" + day + "/" + year);
                                }
                            };

                            // The picker opens on today, not on the date already in the field.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                            final DatePickerDialog mDatePicker = new DatePickerDialog(SubOfficeDueScheduleListActivity.this, date, year, month, day);
                            mDatePicker.setTitle(getResources().getString(R.string.txt_selectDate));
                            // The minimum is one second before now, so today stays selectable
                            // while earlier days are disabled.
                            mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            mDatePicker.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //Click on Time Edit Text
            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, v);
                    // A time needs activity, coach and date, checked in that order.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // java.sql.Time is built from the picked hour and minute with zero
                                // seconds; only the time of day matters when it is formatted, so
                                // 14 and 5 become "02:05 PM".
                                Time mTime = new Time(hourOfDay, minute, 00);
                                // Any periods in the formatted text are removed; "hh:mm a" under
                                // Locale.US gives text such as "02:05 PM", which passes unchanged.
                                String formattedTime = new SimpleDateFormat("hh:mm a", Locale.US).format(mTime).replace(".", "");
                                et_selectActivityTime.setText(formattedTime);
                            }
                        };
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);
                        // false asks for a 12-hour picker, opening at the current hour and minute
                        // rather than at the time in the field.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(SubOfficeDueScheduleListActivity.this, time, hour, minute, false);
                        timePickerDialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        timePickerDialog.show();
                    }
                }
            });

            //Click on Submit Button
            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Submit runs the picker checks plus the time, and sends nothing until all
                    // four fields hold text.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityTime.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes before the request is sent; the row captured when it
                        // opened supplies the old_ values.
                        dialog.dismiss();
                        //Start Execute to Edit Activity
                        try {
                            AppUtills.showProgressDialog(SubOfficeDueScheduleListActivity.this);
                            WebService.executeAPI(SubOfficeDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToEditScheduleAppointment(createEditScheduleDSAppointmentRequest(object)), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String jsonString) {
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        Gson gson = new Gson();
                                        // The edit response is read as a full schedule list: it
                                        // replaces the local list and is shown, or the empty view
                                        // appears when it has no rows, and the server's message
                                        // follows in a dialog.
                                        SubOfficePendingScheduleListResult result = gson.fromJson(jsonString, SubOfficePendingScheduleListResult.class);
                                        SubOfficePendingScheduleListResult.Data data = result.getData();
                                        if (subOfficeScheduleList != null) {
                                            subOfficeScheduleList.clear();
                                        }
                                        if (data.getSubOfficeScheduleList() != null && data.getSubOfficeScheduleList().size() > 0) {
                                            if (subOfficeScheduleList != null) {
                                                subOfficeScheduleList = data.getSubOfficeScheduleList();
                                            }
                                        }
                                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                                            setListView();
                                        } else {
                                            setNoDataView();
                                        }
                                        AppUtills.alertDialog(SubOfficeDueScheduleListActivity.this, result.getMessage());
                                    } catch (Exception e) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                            AppUtills.showExceptionDialog(SubOfficeDueScheduleListActivity.this);
                        }
                        //End Execute to Edit Activity
                    }

                }
            });

            //Click on Cancel Button
            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Closing drops the dialog; the edit fields keep pointing at its views until
                    // the next dialog rebinds them.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /* Method to execute Get Activity List for DS*/
    public final void executeToGetDSActivityList(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult object) {
        try {
            // Progress is shown before the request so the builder's error path can dismiss it.
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod().executeToGetDSActivityList(createDSActivityListRequest(object)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String jsonString) {
                    try {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        UserResult result = gson.fromJson(jsonString, UserResult.class);
                        UserResult.Data data = result.getData();
                        // A response with no data object gets the incorrect-id message and no
                        // dialog opens.
                        if (data != null) {
                            // The old activities are cleared first, so a response without
                            // activities leaves the list empty; the edit dialog opens either way.
                            if (activityList != null) {
                                activityList.clear();
                            }
                            if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                if (activityList != null) {
                                    activityList = data.getActivityList();
                                }
                            }
                            // The row passed in is the one the dialog prefills from and later
                            // sends as the old_ values.
                            showEditActivityDialog(object);

                        } else {
                            AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeDueScheduleListActivity.this);
        }
    }

    /* Method to filter the schedule list by the selected filter type*/
    private void filterByList(String filterType) {
        // Filters read subOfficeScheduleList and write a new list into
        // adapter.subOfficeScheduleList, so the full list stays intact for later filters and for
        // reset. An empty full list gives the no-filter toast, and an unknown filter type changes
        // nothing.
        try {
            if (subOfficeScheduleList.size() > 0) {
                // A row matches when the typed DS text equals its cleaned number exactly or is
                // contained in its cleaned name, both compared trimmed and lowercase. Typing "12"
                // matches a row numbered 12.0 and any row whose name contains "12".
                if (!filterType.isEmpty() && filterType.equals("DSID")) {
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filterList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult item : subOfficeScheduleList) {
                        // Number text is trimmed and lowercased; "null", "0" and "" become "", and
                        // ".0" is removed, so 12.0 becomes "12".
                        String dsId = (("" + item.getDistNo()).trim().toLowerCase() != null && !("" + item.getDistNo()).trim().toLowerCase().isEmpty() && !("" + item.getDistNo()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + item.getDistNo()).trim().toLowerCase().equalsIgnoreCase("0")) ? ("" + item.getDistNo()).trim().toLowerCase().replace(".0", "") : "";
                        // The name gets the same cleanup; an empty name cannot contain the
                        // non-empty text that selects this filter.
                        String dsName = (("" + item.getDistName()).trim().toLowerCase() != null && !("" + item.getDistName()).trim().toLowerCase().isEmpty() && !("" + item.getDistName()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + item.getDistName()).trim().toLowerCase().equalsIgnoreCase("0")) ? ("" + item.getDistName()).trim().toLowerCase().replace(".0", "") : "";
                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(dsId)) {
                            filterList.add(item);
                        } else if (dsName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                            filterList.add(item);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filterList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("Activity")) {
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filterList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult item : subOfficeScheduleList) {
                        // Keeps rows whose activity name matches the field exactly after trimming
                        // and lowercasing; rows without a name are left out.
                        if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null") && et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                            filterList.add(item);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filterList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("Coach")) {
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filterList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult item : subOfficeScheduleList) {
                        // Same exact, case-insensitive match, applied to the coach name.
                        if (item.getCoachName() != null && !item.getCoachName().equalsIgnoreCase("null") && et_filterCoach.getText().toString().trim().toLowerCase().equals(item.getCoachName().trim().toLowerCase())) {
                            filterList.add(item);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filterList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("ActivityCoach")) {
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filterList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult item : subOfficeScheduleList) {
                        // A row stays only when both its activity and its coach match exactly.
                        if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")
                                && item.getCoachName() != null && !item.getCoachName().equalsIgnoreCase("null")
                                && et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())
                                && et_filterCoach.getText().toString().trim().toLowerCase().equals(item.getCoachName().trim().toLowerCase())) {
                            filterList.add(item);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filterList;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the filter menu and keeps its item in the static field.
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_filter, menu);
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception js) {
            AppUtills.showExceptionDialog(this);
            AppUtills.sendExceptionMail(this, js, TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menu_filter = null;
        try {
            // Dismisses a progress dialog that may still be up when the screen closes during a
            // request.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes this screen with a fade.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.menu_filter:
                try {
                    // Filter dialog in the style of the edit dialog; the back key cannot close it,
                    // only its submit or cancel buttons.
                    Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    // Each opening inflates new views, so choices from an earlier filter are not
                    // carried over.
                    dialog.setContentView(R.layout.subofficedueoverdue_filter_dialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    //Widget Initialise
                    et_filterDsId = dialog.findViewById(R.id.et_filterDsId);
                    et_filterActivity = dialog.findViewById(R.id.et_filterActivity);
                    et_filterCoach = dialog.findViewById(R.id.et_filterCoach);

                    //Click on Activity Edit Text to Filter Activity
                    et_filterActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, v);
                                // Choices are the distinct activity names of the full list in
                                // first-seen order, skipping null and "null". Duplicates are found
                                // with a case-sensitive contains, so names differing only in case
                                // both appear.
                                if (subOfficeScheduleList != null && subOfficeScheduleList.size() != 0) {
                                    try {
                                        ArrayList<String> templist = new ArrayList<>();
                                        for (int i = 0; i < subOfficeScheduleList.size(); i++) {
                                            if (subOfficeScheduleList.get(i).getActivityName() != null && !subOfficeScheduleList.get(i).getActivityName().equalsIgnoreCase("null")) {
                                                if (!templist.contains(subOfficeScheduleList.get(i).getActivityName())) {
                                                    templist.add(subOfficeScheduleList.get(i).getActivityName());
                                                }
                                            }
                                        }

                                        final String[] list = new String[templist.size()];
                                        for (int j = 0; j < templist.size(); j++) {
                                            list[j] = templist.get(j);
                                        }
                                        if (list.length > 0) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficeDueScheduleListActivity.this);
                                            alertDialog.setCancelable(false);
                                            String title = getResources().getString(R.string.txt_selectactivity);
                                            alertDialog.setTitle(title);
                                            alertDialog.setItems(list, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // Picking only fills the field; filtering waits for
                                                        // submit.
                                                        et_filterActivity.setText(list[which]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            AlertDialog dialog = alertDialog.create();
                                            dialog.show();
                                        }
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }else {
                                    Toast.makeText(SubOfficeDueScheduleListActivity.this,getResources().getString(R.string.txt_No_Activity_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //Click on Coach Edit Text to Filter Coach
                    et_filterCoach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficeDueScheduleListActivity.this, v);
                                // Coach choices are built the same way from the coach names of the
                                // full list.
                                if (subOfficeScheduleList != null && subOfficeScheduleList.size() != 0) {
                                    try {
                                        ArrayList<String> templist = new ArrayList<>();
                                        for (int i = 0; i < subOfficeScheduleList.size(); i++) {
                                            if (subOfficeScheduleList.get(i).getCoachName() != null && !subOfficeScheduleList.get(i).getCoachName().equalsIgnoreCase("null")) {
                                                if (!templist.contains(subOfficeScheduleList.get(i).getCoachName())) {
                                                    templist.add(subOfficeScheduleList.get(i).getCoachName());
                                                }
                                            }
                                        }

                                        final String[] list = new String[templist.size()];
                                        for (int j = 0; j < templist.size(); j++) {
                                            list[j] = templist.get(j);
                                        }
                                        if (list.length > 0) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficeDueScheduleListActivity.this);
                                            alertDialog.setCancelable(false);
                                            String title = getResources().getString(R.string.txt_selectcoach);
                                            alertDialog.setTitle(title);
                                            alertDialog.setItems(list, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // As with activities, the pick only fills the field.
                                                        et_filterCoach.setText(list[which]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            AlertDialog dialog = alertDialog.create();
                                            dialog.show();
                                        }
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficeDueScheduleListActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficeDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }else {
                                    Toast.makeText(SubOfficeDueScheduleListActivity.this,getResources().getString(R.string.txt_No_Coach_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //Click on Submit Button
                    dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                // The filter follows which fields hold text: none gives a toast
                                // and keeps the dialog open; DS id alone filters by DS; activity
                                // without coach filters by activity; coach without activity by
                                // coach; activity and coach together by both. The DS id is used
                                // only when it is the only field filled.
                                if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                } else if (!et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    filterByList("DSID");
                                } else if ((et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) || (!et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty())) {
                                    dialog.dismiss();
                                    filterByList("Activity");
                                } else if ((et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) || ((!et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()))) {
                                    dialog.dismiss();
                                    filterByList("Coach");
                                } else if ((et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) || ((!et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()))) {
                                    dialog.dismiss();
                                    filterByList("ActivityCoach");
                                } else {
                                    dialog.dismiss();
                                    if (adapter != null) {
                                        // Hands the full list back to the adapter before the retry
                                        // toast.
                                        adapter.updateList(subOfficeScheduleList);
                                    }
                                    Toast.makeText(SubOfficeDueScheduleListActivity.this, getResources().getString(R.string.txt_tryagain), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //Click on Cancel Button
                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Cancel closes the dialog and restores the full list through
                            // adapter.updateList, removing any filter in effect.
                            dialog.dismiss();
                            if (adapter != null) {
                                adapter.updateList(subOfficeScheduleList);
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
