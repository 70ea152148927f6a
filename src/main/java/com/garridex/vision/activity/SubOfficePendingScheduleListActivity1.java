/*
 * Shows the signed-in sub office's pending schedules in a list and lets each one be cancelled with
 * a remark or edited for activity, coach, date and time. onCreate requests the list for the office
 * id kept in shared preferences, and the reply replaces subOfficeScheduleList, which feeds the
 * adapter or, when empty, the no-data layout. The adapter calls back onAdapterClick: a "cancel"
 * status opens the remark dialog that leads to the cancel request, and any other status fetches
 * the activity list and then opens the edit form. The edit form's fields show text and keep ids or
 * request-ready dates in their tags, which the edit request reads. Each request shows a progress
 * dialog, builds a JSON body, and on reply dismisses the dialog and refreshes the shared list
 * fields.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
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

import java.lang.reflect.Type;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Lists the sub office's pending schedules and lets them be edited or cancelled.
 */
public class SubOfficePendingScheduleListActivity1 extends BaseActivity implements SubOfficePendingClickListener {
    /**
     * Label passed with every exception report sent from this screen.
     */
    public String TAG = SubOfficePendingScheduleListActivity1.class.getName();
    /**
     * Anchor view for the snack messages shown when a reply cannot be handled.
     */
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    /**
     * Shown in place of the list whenever subOfficeScheduleList ends up null or empty.
     */
    public LinearLayout layout_noData;
    /**
     * Rebuilt on each refresh by setDataInRecyclerView rather than reused.
     */
    public SubOfficePendingScheduleList_Adapter adapter;
    /**
     * Holds the schedules on screen. Replies replace this reference with the server's list, so the
     * adapter built afterwards always receives the current object.
     */
    public ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeScheduleList = new ArrayList<>();
    /**
     * Set to this activity in onCreate, so adapter taps arrive at onAdapterClick.
     */
    public SubOfficePendingClickListener adapterClickListener;
    /**
     * Coaches for the activity chosen in the edit form. It is emptied when a form opens or the
     * activity changes, and filled by the coach-by-activity request.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Activities available for the schedule being edited, refreshed by executeToGetDSActivityList
     * before each edit form opens from the list.
     */
    public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();
    /**
     * Edit-form fields. Their text is shown to the user, and their tags hold the ids and the date
     * string that the edit request sends.
     */
    public AppCompatEditText et_selectActivity, et_selectActivityCoach, et_selectActivityDate, et_selectActivityTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficedueschedulelist_activity);

        // Resize mode lets the layout shrink above the keyboard, so the dialogs' text fields stay
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            setSupportActionBar(findViewById(R.id.toolbar));
            // An empty title leaves the toolbar without text.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            // Kept in a field so every adapter built later gets this activity as its click
            // listener.
            adapterClickListener = SubOfficePendingScheduleListActivity1.this;

            coordinatorLayout = findViewById(R.id.coordinatorLayout);

            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            try {
                // The progress dialog stays up until the reply callback dismisses it.
                AppUtills.showProgressDialog(SubOfficePendingScheduleListActivity1.this);
                // The request body comes from createToGetSubOfficeScheduleRequest, which sends
                // only the office id.
                WebService.executeAPI(SubOfficePendingScheduleListActivity1.this, WebService.getWebServiceMethod().executeToGetSubOfficePendingScheduleList(createToGetSubOfficeScheduleRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String json) {
                        try {
                            AppUtills.dismissProgressDialog();

                            Gson gson = new Gson();
                            Type type = SubOfficePendingScheduleListResult.class;
                            SubOfficePendingScheduleListResult subOfficePendingScheduleListResult = gson.fromJson(json, type);

                            // A reply without a data object makes the next size check throw, which
                            // lands in the catch and shows the generic exception message.
                            SubOfficePendingScheduleListResult.Data data = subOfficePendingScheduleListResult.getData();

                            // Clearing first matters: if the reply holds no schedules, the old
                            // entries do not linger and the empty branch below shows the no-data
                            // layout.
                            if (subOfficeScheduleList != null)
                                subOfficeScheduleList.clear();

                            // A non-empty server list replaces the field by reference, not by
                            // copying items into the old list.
                            if (data.getSubOfficeScheduleList() != null && data.getSubOfficeScheduleList().size() > 0)
                                if (subOfficeScheduleList != null)
                                    subOfficeScheduleList = data.getSubOfficeScheduleList();

                            // Chooses between the list and the no-data layout from the refreshed
                            // field.
                            if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0)
                                setDataInRecyclerView();
                            else
                                showNoDataLayout();

                        } catch (Exception ex) {
                            // The progress dialog is dismissed here too, because the throw may
                            // have skipped the dismiss at the top of the try.
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, ex, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
                AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }

    /**
     * Set list data
     */
    private void setDataInRecyclerView() {
        try {
            // Undoes a previous showNoDataLayout, so the same method serves both first load and
            // later refreshes.
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            // Vertical, not reversed: schedules appear in the order the server sent them.
            final LinearLayoutManager layoutmanager1 = new LinearLayoutManager(SubOfficePendingScheduleListActivity1.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(layoutmanager1);
            listView_list.setItemAnimator(new DefaultItemAnimator());

            // A new adapter is built around the current list reference, because replies may have
            // swapped that reference since the last refresh.
            adapter = new SubOfficePendingScheduleList_Adapter(SubOfficePendingScheduleListActivity1.this, subOfficeScheduleList, adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }

    /**
     * Clears the list and shows the no data layout
     */
    private void showNoDataLayout() {
        try {
            // Emptying the list keeps later checks such as size() > 0 consistent with the no-data
            // view.
            if (subOfficeScheduleList != null)
                subOfficeScheduleList.clear();

            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // Only a stack trace is printed; the user sees no message if this fails.
            ex.printStackTrace();
        }
    }

    /**
     * Builds the request for the sub office's pending schedule list
     *
     * @return
     */
    public final HashMap<String, String> createToGetSubOfficeScheduleRequest() {
        // The body has one key, "officeid", taken from the stored user id. A missing id becomes an
        // empty string.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The JSON is turned by AppUtills.getEncryptRequest into the map that the web service call
        // takes.
        return AppUtills.getEncryptRequest(jsonObj);
    }

    /**
     * Asks for a cancel remark and only sends the cancel request when the remark is not empty.
     */
    public void showCancelActivityDialog(SubOfficePendingScheduleListResult.SubOfficeScheduleResult result) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePendingScheduleListActivity1.this);
            builder.setTitle(getResources().getString(R.string.txt_enter_cancel_remark));

            // Single-line text box built in code and used as the dialog's only content.
            final AppCompatEditText input = new AppCompatEditText(SubOfficePendingScheduleListActivity1.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Margins are in pixels here, not dp, as LayoutParams takes raw values.
            lp.setMargins(10, 5, 10, 5);
            input.setLines(1);
            input.setMaxLines(1);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setLayoutParams(lp);
            builder.setView(input);

            // Add the buttons
            builder.setPositiveButton(getResources().getString(R.string.txt_submit), null);
            builder.setNegativeButton(getResources().getString(R.string.txt_cancel), null);
            final AlertDialog alert = builder.create();
            // Tapping outside closes the dialog without sending anything.
            alert.setCanceledOnTouchOutside(true);
            alert.show();

            Button positiveButton_survey = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton_survey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty remark shows the field error and keeps the dialog open.
                    if (AppUtills.isEmpty(input)) {
                        input.setError(getResources().getString(R.string.txt_error_require_field));
                        input.requestFocus();
                    } else {
                        // The dialog is closed before the request so its progress dialog is not
                        // hidden behind it.
                        alert.dismiss();
                        executeToActivityCancelRequest(result, input.getText().toString());
                    }
                }
            });

            Button negativeButton_survey = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton_survey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    // Hides the keyboard opened for the remark field.
                    AppUtills.hideKeyboardOnClick(SubOfficePendingScheduleListActivity1.this, v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the edit form for one schedule, prefilled from its current values. Submit is only
     * allowed once all four fields hold values.
     */
    public void showEditActivityDialog(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult result) {
        try {
            // Uses the app's custom dialog theme with a slide-style animation set on the window.
            final Dialog dialog = new Dialog(SubOfficePendingScheduleListActivity1.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close the form; only the cancel or submit buttons do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            // The layout is applied after setContentView so the form spans the screen width and
            // wraps its height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);

            // Coaches cached from an earlier form are dropped, so the first coach tap fetches them
            // for this schedule's activity.
            if (coachList != null)
                coachList.clear();

            et_selectActivity.setText(result.getActivityName());
            // The tag holds the activity id as a string with ".0" removed, so a number printed as
            // "7.0" becomes "7"; the edit request sends this tag as activityid.
            et_selectActivity.setTag("" + result.getActivityId() != null && !("" + result.getActivityId()).isEmpty() && !("" + result.getActivityId()).equalsIgnoreCase("null") ? ("" + result.getActivityId()).replace(".0", "") : "");
            et_selectActivityCoach.setText(result.getCoachName());
            // The coach id goes into the tag the same way, e.g. "15.0" becomes "15", and the edit
            // request sends it as coachid.
            et_selectActivityCoach.setTag("" + result.getCoachId() != null && !("" + result.getCoachId()).isEmpty() && !("" + result.getCoachId()).equalsIgnoreCase("null") ? ("" + result.getCoachId()).replace(".0", "") : "");
            // The shown text and the tag come from two different AppUtills formatters; the tag's
            // form is the one the edit request puts into meeting_date.
            et_selectActivityDate.setText(AppUtills.getFormatDate2(result.getMeetingDate()));
            et_selectActivityDate.setTag(AppUtills.getFormatDate(result.getMeetingDate()));
            // The stored 24-hour "HH:mm:ss" time is reformatted for display with an am/pm
            // marker. For example, "09:30:00" shows as "09:30 AM". A time that does not parse
            // throws, and the form is not shown.
            et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm:ss").parse(result.getMeetingTime())));

            // Picking a new activity invalidates the chosen coach, since coaches are listed per
            // activity.
            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficePendingScheduleListActivity1.this, v);
                    if (coachList != null)
                        coachList.clear();

                    et_selectActivityCoach.setText("");
                    // The coach tag is cleared along with its text, so no stale coach id stays
                    // paired with the new activity.
                    et_selectActivityCoach.setTag(null);
                    // With no cached activities, this form is closed and the fetch opens a fresh
                    // edit dialog for the same schedule once the list arrives. The picker is not
                    // shown on this tap.
                    if (activityList == null || activityList.size() == 0) {
                        dialog.dismiss();
                        executeToGetDSActivityList(result);
                    } else {
                        try {
                            // Picker entries follow activityList order, so the chosen index maps
                            // straight back to the same activity.
                            final String[] items1 = new String[activityList.size()];
                            for (int i = 0; i < activityList.size(); i++)
                                items1[i] = activityList.get(i).getActivityName();

                            if (items1.length > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePendingScheduleListActivity1.this);
                                builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                                builder.setItems(items1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The field shows the activity name, and its tag gets
                                            // that activity's id for the coach and edit requests.
                                            et_selectActivity.setText(items1[which]);
                                            et_selectActivity.setTag(activityList.get(which).getActivityId());

                                            try {
                                                // Coaches for the new activity are fetched at once,
                                                // so the coach field's next tap can show them
                                                // without another request.
                                                AppUtills.showProgressDialog(SubOfficePendingScheduleListActivity1.this);
                                                // createCoachByActivityListRequest reads
                                                // et_selectActivity's tag, which was set just above,
                                                // so the request carries the new activity id.
                                                WebService.executeAPI(SubOfficePendingScheduleListActivity1.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                                                    @Override
                                                    public void getSuccessAPIResponse(String json) {
                                                        try {
                                                            AppUtills.dismissProgressDialog();

                                                            Gson gson = new Gson();
                                                            Type type = UserResult.class;
                                                            UserResult userResult = gson.fromJson(json, type);

                                                            UserResult.Data data = userResult.getData();

                                                            // The old coaches are cleared before the reply is
                                                            // used, so an empty reply leaves the list empty.
                                                            if (coachList != null)
                                                                coachList.clear();

                                                            // This reply only stores coaches; no picker is
                                                            // opened here.
                                                            if (data.getCoachList() != null && data.getCoachList().size() > 0)
                                                                if (coachList != null)
                                                                    coachList = data.getCoachList();

                                                        } catch (Exception ex) {
                                                            // Reached also when the reply has no data object, as
                                                            // getCoachList then throws.
                                                            AppUtills.dismissProgressDialog();
                                                            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, ex, TAG);
                                                            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
                                                AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                }
            });

            et_selectActivityCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficePendingScheduleListActivity1.this, v);
                    // A coach can only be chosen after an activity, since the coach request needs
                    // the activity id.
                    if (AppUtills.isEmpty(et_selectActivity)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        // When no coaches are cached, this tap only fetches and stores them; the
                        // picker shows on a later tap once coachList is filled.
                        if (coachList == null || coachList.size() == 0) {
                            try {
                                AppUtills.showProgressDialog(SubOfficePendingScheduleListActivity1.this);
                                WebService.executeAPI(SubOfficePendingScheduleListActivity1.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                                    @Override
                                    public void getSuccessAPIResponse(String json) {
                                        try {
                                            AppUtills.dismissProgressDialog();

                                            Gson gson = new Gson();
                                            Type type = UserResult.class;
                                            UserResult userResult = gson.fromJson(json, type);

                                            UserResult.Data data = userResult.getData();

                                            // Emptying first means a reply without coaches keeps
                                            // the list empty, so the next tap fetches again.
                                            if (coachList != null)
                                                coachList.clear();

                                            if (data.getCoachList() != null && data.getCoachList().size() > 0)
                                                if (coachList != null)
                                                    coachList = data.getCoachList();
                                        } catch (Exception ex) {
                                            AppUtills.dismissProgressDialog();
                                            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, ex, TAG);
                                            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
                                AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
                            }
                        } else {
                            try {
                                // Builds one label per coach, in coachList order, so the picked
                                // index finds the same coach below.
                                final String[] items1 = new String[coachList.size()];
                                for (int i = 0; i < coachList.size(); i++) {
                                    String distnocode, devscode, isFullPart;
                                    // Each of the three values is turned into a string, with ".0"
                                    // removed and a "null" text mapped to an empty string.
                                    distnocode = "" + coachList.get(i).getDistCoachName() != null && !("" + coachList.get(i).getDistCoachName()).isEmpty() && !("" + coachList.get(i).getDistCoachName()).equalsIgnoreCase("null") ? "" + coachList.get(i).getDistCoachName().replace(".0", "") : "";
                                    devscode = "" + coachList.get(i).getDistNo() != null && !("" + coachList.get(i).getDistNo()).isEmpty() && !("" + coachList.get(i).getDistNo()).equalsIgnoreCase("null") ? ("" + coachList.get(i).getDistNo()).replace(".0", "") : "";
                                    isFullPart = "" + coachList.get(i).getWorkTime() != null && !("" + coachList.get(i).getWorkTime()).isEmpty() && !("" + coachList.get(i).getWorkTime()).equalsIgnoreCase("null") ? ("" + coachList.get(i).getWorkTime()).replace(".0", "") : "";

                                    // Work time "F" or "P" adds a full- or part-time label. For
                                    // example, "F" with number 12 and name N gives "[full-time
                                    // text] (12) N"; any other value gives "(12) N".
                                    if (isFullPart.equals("F")) {
                                        items1[i] = "[" + getResources().getString(R.string.txt_FULL_TIME) + "] (" + devscode + ") " + distnocode;
                                    } else if (isFullPart.equals("P")) {
                                        items1[i] = "[" + getResources().getString(R.string.txt_PART_TIME) + "] (" + devscode + ") " + distnocode;
                                    } else {
                                        items1[i] = "(" + devscode + ") " + distnocode;
                                    }
                                }

                                if (items1.length > 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePendingScheduleListActivity1.this);
                                    // The coach picker cannot be dismissed with back or an outside
                                    // tap; a choice must be made.
                                    builder.setCancelable(false);
                                    builder.setTitle(getResources().getString(R.string.txt_selectcoach));
                                    builder.setItems(items1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                String distnocode, devscode, distNotId;

                                                // The same cleanup as for the label is repeated for
                                                // the picked coach, and the coach id is read as
                                                // well.
                                                distnocode = "" + coachList.get(which).getDistCoachName() != null && !("" + coachList.get(which).getDistCoachName()).isEmpty() && !("" + coachList.get(which).getDistCoachName()).equalsIgnoreCase("null") ? "" + coachList.get(which).getDistCoachName().replace(".0", "") : "";
                                                devscode = "" + coachList.get(which).getDistNo() != null && !("" + coachList.get(which).getDistNo()).isEmpty() && !("" + coachList.get(which).getDistNo()).equalsIgnoreCase("null") ? ("" + coachList.get(which).getDistNo()).replace(".0", "") : "";
                                                distNotId = "" + coachList.get(which).getCoachId() != null && !("" + coachList.get(which).getCoachId()).isEmpty() && !("" + coachList.get(which).getCoachId()).equalsIgnoreCase("null") ? ("" + coachList.get(which).getCoachId()).replace(".0", "") : "";

                                                // The field shows the coach name, and its tag
                                                // carries the coach id sent by the edit request.
                                                et_selectActivityCoach.setText(distnocode);
                                                et_selectActivityCoach.setTag(distNotId);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    builder.create().show();
                                }
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
                                AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    }
                }
            });

            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficePendingScheduleListActivity1.this, v);
                        // Date is picked only after activity and coach, keeping the form filled in
                        // order.
                        if (et_selectActivity.getText().toString().trim().isEmpty())
                            Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        else if (et_selectActivityCoach.getText().toString().trim().isEmpty())
                            Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                        else {
                            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // monthOfYear starts at zero, so 1 is added. For day 5 and
                                    // monthOfYear 2, the text is formatted from "5-3-year" and the
                                    // tag becomes "3/5/year".
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year));
                                    // The tag keeps month/day/year order, which the edit request
                                    // puts before the time in meeting_date.
                                    et_selectActivityDate.setTag((monthOfYear + 1) + "/" + (dayOfMonth) + "/" + year);
                                }
                            };

                            // The picker opens on today's date.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog = new DatePickerDialog(SubOfficePendingScheduleListActivity1.this, datePickerListener, year, month, day);
                            datePickerDialog.setTitle(getResources().getString(R.string.txt_selectDate));
                            // The minimum is one second before now, so today can still be picked
                            // but earlier days cannot.
                            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            datePickerDialog.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficePendingScheduleListActivity1.this, v);
                    // Time needs activity, coach and date first, checked in that order, and the
                    // first missing one is reported.
                    if (AppUtills.isEmpty(et_selectActivity)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityCoach)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityDate)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Shown in 12-hour form with an am/pm marker; hourOfDay 14 and
                                // minute 5 give "02:05 PM". Any period is removed from the result,
                                // and this text goes into meeting_date.
                                et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Time(hourOfDay, minute, 0)).replace(".", ""));
                            }
                        };

                        // The clock opens at the current hour and minute.
                        int startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int startMinute = Calendar.getInstance().get(Calendar.MINUTE);
                        // The false argument shows a 12-hour clock with am/pm, matching the shown
                        // text.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(SubOfficePendingScheduleListActivity1.this, startTimeListener, startHour, startMinute, false);
                        timePickerDialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        timePickerDialog.show();
                    }
                }
            });

            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit checks the fields in form order and reports only the first empty one.
                    if (AppUtills.isEmpty(et_selectActivity)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityCoach)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityDate)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityTime)) {
                        Toast.makeText(SubOfficePendingScheduleListActivity1.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The form is closed before the request, and its field values are still
                        // read from the fields by the edit request.
                        dialog.dismiss();
                        executeToEditActivity(result);
                    }
                }
            });

            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing discards the changes; nothing is sent.
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cancel with the given remark, and on reply removes the schedule locally rather
     * than reloading the list.
     */
    private void executeToActivityCancelRequest(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult result, final String remark) {
        try {
            AppUtills.showProgressDialog(SubOfficePendingScheduleListActivity1.this);
            WebService.executeAPI(SubOfficePendingScheduleListActivity1.this, WebService.getWebServiceMethod().executeToActivityCancelRequest(createCancelActivityRequest(result, remark)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String json) {
                    try {
                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();
                        Type type = CommonResponseResult.class;
                        CommonResponseResult commonResponseResult = gson.fromJson(json, type);

                        // ArrayList.remove drops the first element equal to the cancelled
                        // schedule; when no element matches, the list stays as it was.
                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0)
                            subOfficeScheduleList.remove(result);

                        // Cancelling the last schedule switches to the no-data layout.
                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0)
                            setDataInRecyclerView();
                        else
                            showNoDataLayout();

                        // The server's message is shown whatever the reply's outcome, after the
                        // list is updated.
                        AppUtills.alertDialog(SubOfficePendingScheduleListActivity1.this, commonResponseResult.getMessage());
                    } catch (Exception ex) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, ex, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }

    public final HashMap<String, String> createCancelActivityRequest(SubOfficePendingScheduleListResult.SubOfficeScheduleResult result, String remark) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Coach and activity ids are sent with ".0" removed, e.g. "15.0" becomes "15".
            jsonObj.put("coachid", "" + result.getCoachId() != null && !("" + result.getCoachId()).isEmpty() && !("" + result.getCoachId()).equalsIgnoreCase("null") ? ("" + result.getCoachId()).replace(".0", "") : "");
            // distno is sent as printed, so a null value is sent as the text "null".
            jsonObj.put("distno", "" + result.getDistNo());
            jsonObj.put("activityid", "" + result.getActivityId() != null && !("" + result.getActivityId()).isEmpty() && !("" + result.getActivityId()).equalsIgnoreCase("null") ? ("" + result.getActivityId()).replace(".0", "") : "");
            // The cancel time is the device's current time in "MM/dd/yyyy hh:mm a" form, e.g.
            // ending "02:05 PM".
            jsonObj.put("activity_date_done", "" + new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Calendar.getInstance().getTime()));
            // Fixed status value "2" is sent with every cancel.
            jsonObj.put("status", "2");
            jsonObj.put("remark", "" + remark);
            // The canceller is the stored user id, the same value sent as officeid elsewhere.
            jsonObj.put("cancel_by", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObj);
    }

    /**
     * Fetches activities for the schedule's distno and then opens the edit form; both the
     * adapter's edit tap and the activity field's empty-list path land here.
     */
    public final void executeToGetDSActivityList(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult result) {
        try {
            AppUtills.showProgressDialog(SubOfficePendingScheduleListActivity1.this);
            WebService.executeAPI(SubOfficePendingScheduleListActivity1.this, WebService.getWebServiceMethod().executeToGetDSActivityList(createDSActivityListRequest(result)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String json) {
                    try {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        Type type = UserResult.class;
                        UserResult userResult = gson.fromJson(json, type);
                        UserResult.Data data = userResult.getData();

                        // A reply without data skips the form and shows the incorrect-id message
                        // instead.
                        if (data != null) {
                            // Clearing first means an empty reply leaves activityList empty, so a
                            // later activity tap fetches again.
                            if (activityList != null)
                                activityList.clear();

                            if (data.getActivityList() != null && data.getActivityList().size() > 0)
                                if (activityList != null)
                                    activityList = data.getActivityList();

                            // The form opens even when no activities came back; tapping its
                            // activity field will then repeat this fetch.
                            showEditActivityDialog(result);
                        } else
                            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));

                    } catch (Exception ex) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, ex, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }

    public final HashMap<String, String> createDSActivityListRequest(SubOfficePendingScheduleListResult.SubOfficeScheduleResult result) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Only the schedule's distno is sent; the activities returned depend on it.
            jsonObj.put("distno", "" + result.getDistNo());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObj);
    }

    /**
     * Needs et_selectActivity's tag to be set first; a null tag throws here and the catch shows
     * the exception message.
     */
    public final HashMap<String, String> createCoachByActivityListRequest() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            // The activity id comes from the form field, not the schedule, so it follows the
            // user's latest choice.
            jsonObj.put("activityid", "" + et_selectActivity.getTag().toString());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObj);
    }

    /**
     * Sends the edited schedule, then rebuilds the list from the schedules in the reply, as
     * onCreate does.
     */
    private void executeToEditActivity(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult result) {
        try {
            AppUtills.showProgressDialog(SubOfficePendingScheduleListActivity1.this);
            WebService.executeAPI(SubOfficePendingScheduleListActivity1.this, WebService.getWebServiceMethod().executeToEditScheduleAppointment(createEditScheduleDSAppointmentRequest(result)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String json) {
                    try {
                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();
                        Type type = SubOfficePendingScheduleListResult.class;
                        SubOfficePendingScheduleListResult subOfficePendingScheduleListResult = gson.fromJson(json, type);

                        SubOfficePendingScheduleListResult.Data data = subOfficePendingScheduleListResult.getData();

                        // The list is emptied before the reply is used, so an empty reply shows
                        // the no-data layout.
                        if (subOfficeScheduleList != null)
                            subOfficeScheduleList.clear();

                        // A reply without a data object throws here and shows the generic
                        // exception message.
                        if (data.getSubOfficeScheduleList() != null && data.getSubOfficeScheduleList().size() > 0)
                            if (subOfficeScheduleList != null)
                                subOfficeScheduleList = data.getSubOfficeScheduleList();

                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0)
                            setDataInRecyclerView();
                        else
                            showNoDataLayout();

                        // The server's message is shown after the list has been refreshed.
                        AppUtills.alertDialog(SubOfficePendingScheduleListActivity1.this, subOfficePendingScheduleListResult.getMessage());
                    } catch (Exception ex) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, ex, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }

    /**
     * Sends the new values from the form fields and the old values from the schedule, so the
     * server can match the existing entry.
     */
    public final HashMap<String, String> createEditScheduleDSAppointmentRequest(SubOfficePendingScheduleListResult.SubOfficeScheduleResult result) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonObj.put("distno", "" + result.getDistNo());
            // Reading the tags needs both the activity and coach fields set; a null tag throws and
            // the catch shows the exception message.
            jsonObj.put("activityid", "" + et_selectActivity.getTag().toString());
            jsonObj.put("coachid", "" + et_selectActivityCoach.getTag().toString());
            // Joins the date tag and the shown time, e.g. "3/5/year" and "02:05 PM" give "3/5/year
            // 02:05 PM".
            String m_time = et_selectActivityDate.getTag().toString() + " " + (et_selectActivityTime.getText().toString());
            jsonObj.put("meeting_date", "" + m_time);

            // Old ids are sent with ".0" removed, the same cleanup used for the prefilled tags.
            jsonObj.put("old_officeid", "" + result.getOfficeId() != null && !("" + result.getOfficeId()).isEmpty() && !("" + result.getOfficeId()).equalsIgnoreCase("null") ? ("" + result.getOfficeId()).replace(".0", "") : "");
            jsonObj.put("old_coachid", "" + result.getCoachId() != null && !("" + result.getCoachId()).isEmpty() && !("" + result.getCoachId()).equalsIgnoreCase("null") ? ("" + result.getCoachId()).replace(".0", "") : "");
            jsonObj.put("old_activityid", "" + result.getActivityId() != null && !("" + result.getActivityId()).isEmpty() && !("" + result.getActivityId()).equalsIgnoreCase("null") ? ("" + result.getActivityId()).replace(".0", "") : "");
            // The old date and time use the same layout as meeting_date. The stored "HH:mm:ss"
            // time becomes 12-hour form, e.g. "14:05:00" gives "02:05 PM".
            jsonObj.put("old_meeting_date", AppUtills.getFormatDate(result.getMeetingDate()) + " " + new SimpleDateFormat("hh:mm a", Locale.US).format(new SimpleDateFormat("HH:mm:ss").parse(result.getMeetingTime())));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObj);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the toolbar's home arrow is handled; other items go straight to super.
            if (item.getItemId() == android.R.id.home) {
                AppUtills.hideKeyboardOnDestroy(SubOfficePendingScheduleListActivity1.this);

                finish();
                // Fade animations replace the default closing transition.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePendingScheduleListActivity1.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // super still receives the event, including after finish() for the home item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismisses any progress dialog still open from a request in flight when the screen
            // closes.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }

    /**
     * Shows the cancel dialog when status is "cancel", otherwise loads the activities to edit the schedule
     */
    @Override
    public void onAdapterClick(SubOfficePendingScheduleListResult.SubOfficeScheduleResult result, String status) {
        try {
            // Matching is case-insensitive, so "Cancel" also opens the remark dialog; every other
            // status goes to the edit path. A null status throws and shows the exception dialog.
            if (status.equalsIgnoreCase("cancel"))
                showCancelActivityDialog(result);
            else
                executeToGetDSActivityList(result);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePendingScheduleListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePendingScheduleListActivity1.this);
        }
    }
}
