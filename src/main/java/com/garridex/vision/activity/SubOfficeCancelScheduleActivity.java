/*
 * Lists a sub-office's cancelled schedules and lets the user rebook one of them as a new
 * appointment. onCreate posts the office id, read from shared preferences, and fills the
 * RecyclerView from the reply, or shows the empty-state layout when there are no rows. A row's
 * book button calls back into OnClickBookAppointmentBtn, which fetches that row's activities and
 * then opens a dialog where activity, coach, date and time are chosen; picking a coach also
 * fetches and shows that coach's calendar. Submit posts the assembled appointment. The activity
 * list, the coach list and the four dialog fields are activity-level state shared by these
 * callbacks, so the request builders that read dialog fields work only after
 * showSubmitActivityDialog has bound them.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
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
import com.garridex.vision.adapter.SubOfficeCancelSchedule_Adapter;
import com.garridex.vision.interfaces.SubOfficeCancelClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.SubOfficeCancelScheduleResult;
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
 * Implements SubOfficeCancelClickListener itself, so the book button on each adapter row leads
 * back into this activity's booking flow.
 */
public class SubOfficeCancelScheduleActivity extends BaseActivity implements SubOfficeCancelClickListener {

    /**
     * Passed to AppUtills.sendExceptionMail with every caught exception, so each report names this
     * class.
     */
    public String TAG = SubOfficeCancelScheduleActivity.class.getName();

    public SubOfficeCancelSchedule_Adapter adapter;
    /**
     * Set to this in onCreate and handed to every adapter built from a list reply.
     */
    public SubOfficeCancelClickListener adapterClickListener;
    public RecyclerView listView_list;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Shown in place of listView_list whenever the list reply has no rows, and hidden again when
     * rows arrive.
     */
    public LinearLayout layout_noData;


    /**
     * Coaches for the currently chosen activity. Tapping the activity field clears it, and each
     * coach reply replaces the reference. While it is empty, a tap on the coach field starts a
     * fetch instead of opening the chooser.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Activities for the row being booked, filled by executeToGetDSActivityList. While it is
     * empty, a tap on the activity field closes the dialog and fetches again.
     */
    public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();
    /**
     * Rows shown in the list. A non-empty reply replaces this reference, so the adapter and this
     * field point at the same list object.
     */
    public ArrayList<SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList> subOfficeCancelScheduleList = new ArrayList<>();

    /**
     * Rebound to the views of each new booking dialog. Their text holds display names and values,
     * and their tags hold ids or the date in the form the server expects; the request builders
     * read both.
     */
    public AppCompatEditText et_selectActivity, et_selectActivityCoach, et_selectActivityDate, et_selectActivityTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficecancelschedule_activity);
        // Resizes the window when the soft keyboard opens, so the layout is not hidden behind it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Sets the toolbar as the action bar with an empty title string.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            // The adapter is built only inside the list reply, so the listener has to be assigned
            // before that request is sent.
            adapterClickListener = this;
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            try {
                // The progress dialog stays up until the success callback dismisses it; onDestroy
                // also dismisses it if the activity goes away first.
                AppUtills.showProgressDialog(SubOfficeCancelScheduleActivity.this);
                // Only a success callback is supplied here. All parsing and view updates for the
                // list happen inside it.
                WebService.executeAPI(SubOfficeCancelScheduleActivity.this, WebService.getWebServiceMethod().executeToGetOfficeCancelScheduleList(createToGetOfficeCancelScheduleRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // If the reply has no data object, the next call throws; the outer
                            // catch then dismisses progress, reports the exception and shows the
                            // generic exception snackbar.
                            SubOfficeCancelScheduleResult result = new Gson().fromJson(response, SubOfficeCancelScheduleResult.class);
                            SubOfficeCancelScheduleResult.Data data = result.getData();

                            // Clears first, so a reply with no rows leaves the list empty and the
                            // else branch below shows the no-data view.
                            if (subOfficeCancelScheduleList != null) {
                                subOfficeCancelScheduleList.clear();
                            }

                            if (data.getSubOfficeCancelScheduleList() != null && data.getSubOfficeCancelScheduleList().size() > 0) {
                                if (subOfficeCancelScheduleList != null) {
                                    // Takes over the server's list object rather than copying
                                    // items into the old one.
                                    subOfficeCancelScheduleList = data.getSubOfficeCancelScheduleList();
                                }
                            }

                            if (subOfficeCancelScheduleList != null && subOfficeCancelScheduleList.size() > 0) {
                                try {
                                    // A fresh adapter is created for each reply and bound to the
                                    // current list together with this activity as the click
                                    // listener.
                                    adapter = new SubOfficeCancelSchedule_Adapter(SubOfficeCancelScheduleActivity.this, subOfficeCancelScheduleList, adapterClickListener);
                                    listView_list.setVisibility(View.VISIBLE);
                                    layout_noData.setVisibility(View.GONE);

                                    // The argument 1 is LinearLayoutManager.VERTICAL, and false
                                    // keeps the normal, non-reversed item order.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SubOfficeCancelScheduleActivity.this, 1, false);
                                    listView_list.setLayoutManager(linearLayoutManager);
                                    listView_list.setItemAnimator(new DefaultItemAnimator());
                                    listView_list.setAdapter(adapter);
                                    // Failures while binding the list are reported and shown as an
                                    // exception dialog, not as a snackbar.
                                    adapter.notifyDataSetChanged();
                                } catch (Exception ex) {
                                    AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                                    AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
                                }
                            } else {
                                // Reached when the reply has no rows, so the list is hidden and
                                // the empty-state layout is shown.
                                showDataUnavailable();
                            }

                        } catch (Exception ex) {
                            // Parsing failures end here with the progress dialog dismissed, the
                            // exception mailed and a snackbar shown in coordinatorLayout.
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception ex) {
                // Catches failures while building or sending the request. Progress is not
                // dismissed on this path.
                AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
            }

        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismisses any progress dialog still showing from a pending request, so it does not
            // remain after the activity is destroyed.
            AppUtills.dismissProgressDialog();
            // Applies the fade animations to the closing transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
        }
    }

    /**
     * Empties the row list and swaps the RecyclerView for the empty-state layout. Exceptions are
     * only printed, for example if it runs before the views are bound.
     */
    private void showDataUnavailable() {
        try {
            if (subOfficeCancelScheduleList != null) {
                subOfficeCancelScheduleList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the encrypted request body for the list fetch with the office id only. The "" prefix
     * makes the value a String, and a missing preference gives an empty id.
     */
    public HashMap<String, String> createToGetOfficeCancelScheduleRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // Even when a put throws, the JSON holds whatever keys were added before the throw and is
        // still encrypted and returned.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Builds the activity-list request from the chosen row's distributor number alone.
     */
    public HashMap<String, String> createDSActivityListRequest(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList subOfficeResultList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distno", "" + subOfficeResultList.getDistNo());
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Reads the activity id from et_selectActivity's tag, so it needs the booking dialog bound and
     * an activity tag set before it runs.
     */
    public HashMap<String, String> createCoachByActivityListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            // The tag may hold a String prefilled from the row or the raw id object set by the
            // chooser; toString() gives the text form in both cases.
            jsonObject.put("activityid", "" + et_selectActivity.getTag().toString());
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Builds the calendar request from the coach id taken from the chosen coach entry.
     */
    public HashMap<String, String> createCoachCalendarRequest(String coachId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coachid", "" + coachId);
        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Assembles the whole booking from the row and from the dialog fields, so every field must
     * already be filled; txt_submit checks that before calling.
     */
    public HashMap<String, String> createScheduleDSAppointmentRequest(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList subOfficeResultList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonObject.put("distno", "" + subOfficeResultList.getDistNo());
            jsonObject.put("activityid", "" + et_selectActivity.getTag().toString());
            jsonObject.put("coachid", "" + et_selectActivityCoach.getTag().toString());

            // Joins the date tag (month/day/year, unpadded) and the time text with a space. For
            // example, month 3, day 7 and 21:05 give "3/7/" plus the year, then " 09:05 PM".
            String meetingDate = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            jsonObject.put("meeting_date", "" + meetingDate);

        } catch (Exception ex) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Entry point from the adapter's book button; the booking dialog opens only after the
     * activities for that row arrive.
     */
    @Override
    public void OnClickBookAppointmentBtn(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList item) {
        executeToGetDSActivityList(item);
    }

    /**
     * Fetches activities for the row's distributor number, stores them in activityList and opens
     * the booking dialog. The empty-activity branch of the activity field's click handler calls it
     * again to refetch.
     */
    public void executeToGetDSActivityList(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList subOfficeResultList) {
        try {
            AppUtills.showProgressDialog(SubOfficeCancelScheduleActivity.this);
            WebService.executeAPI(SubOfficeCancelScheduleActivity.this, WebService.getWebServiceMethod().executeToGetDSActivityList(createDSActivityListRequest(subOfficeResultList)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult result = new Gson().fromJson(response, UserResult.class);
                        UserResult.Data data = result.getData();

                        // Missing data is shown as an incorrect-distributor-id message instead of
                        // opening the dialog.
                        if (data != null) {
                            if (activityList != null) {
                                activityList.clear();
                            }

                            if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                if (activityList != null) {
                                    // Takes over the reply's list. An empty reply leaves
                                    // activityList cleared, and the dialog still opens.
                                    activityList = data.getActivityList();
                                }
                            }

                            // Opens the dialog even when no activities came back; tapping the
                            // activity field then starts another fetch.
                            showSubmitActivityDialog(subOfficeResultList);
                        } else {
                            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));
                        }

                    } catch (Exception ex) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
        }
    }

    /**
     * Fetches coaches for the activity id in et_selectActivity's tag and only fills coachList. No
     * chooser is shown, so the user taps the coach field again to pick from the fresh list.
     */
    private void executeToGetCoachListByActivityId() {
        try {
            AppUtills.showProgressDialog(SubOfficeCancelScheduleActivity.this);
            WebService.executeAPI(SubOfficeCancelScheduleActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult result = new Gson().fromJson(response, UserResult.class);
                        UserResult.Data data = result.getData();

                        // Clears before taking over the reply's list, so an empty reply leaves no
                        // stale coaches from a previous activity.
                        if (coachList != null) {
                            coachList.clear();
                        }

                        // A reply without a data object throws here and is handled by the catch
                        // below.
                        if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                            if (coachList != null) {
                                coachList = data.getCoachList();
                            }
                        }

                    } catch (Exception ex) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }

                }
            });
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
        }
    }


    /**
     * Builds and shows the booking dialog for one row. Its click handlers read and write the
     * shared list fields and the four et_ fields, and submit hands the row to
     * executeToScheduleDSAppointment.
     */
    public void showSubmitActivityDialog(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList subOfficeResultList) {
        try {
            View txt_submit, txt_cancel;

            // Uses a custom dialog theme and enter/exit animation style, with the title bar
            // removed before the content is set.
            final Dialog dialog = new Dialog(SubOfficeCancelScheduleActivity.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key and outside touches do not close it; only Cancel or a valid Submit
            // does.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            // Full screen width, with the height set by the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Rebinds the shared fields to this dialog's views, replacing any views from an
            // earlier dialog.
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);

            et_selectActivity.setText(subOfficeResultList.getActivityName());
            // Prefills the activity id from the row. A null id concatenates to "null", which maps
            // to "", and a trailing ".0" is stripped, so "12.0" becomes "12".
            et_selectActivity.setTag(("" + subOfficeResultList.getActivityId() != null && !("" + subOfficeResultList.getActivityId()).isEmpty() && !("" + subOfficeResultList.getActivityId()).equalsIgnoreCase("null")) ? ("" + subOfficeResultList.getActivityId()).replace(".0", "") : "");
            et_selectActivityCoach.setText(subOfficeResultList.getCoachName());
            // Same normalisation for the row's coach id, so the row's activity and coach are
            // preselected and the user can go straight to date and time.
            et_selectActivityCoach.setTag(("" + subOfficeResultList.getCoachId() != null && !("" + subOfficeResultList.getCoachId()).isEmpty() && !("" + subOfficeResultList.getCoachId()).equalsIgnoreCase("null")) ? ("" + subOfficeResultList.getCoachId()).replace(".0", "") : "");

            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeCancelScheduleActivity.this, v);
                    // A new activity tap invalidates the coach list and clears the coach field, so
                    // a coach for another activity cannot remain selected.
                    if (coachList != null) {
                        coachList.clear();
                    }

                    et_selectActivityCoach.setText("");
                    et_selectActivityCoach.setTag(null);

                    // With no cached activities, this tap closes this dialog and starts a fetch;
                    // the chooser is not shown until the refreshed dialog is tapped again.
                    if (activityList == null || activityList.size() == 0) {
                        dialog.dismiss();
                        executeToGetDSActivityList(subOfficeResultList);
                    } else {
                        try {
                            // Builds the chooser labels from activity names, in list order, so the
                            // picked index also indexes activityList.
                            int count = activityList.size();
                            final String[] items = new String[count];

                            for (int i = 0; i < activityList.size(); i++) {
                                items[i] = activityList.get(i).getActivityName();
                            }
                            if (count > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeCancelScheduleActivity.this);
                                builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        try {
                                            et_selectActivity.setText(items[item]);
                                            // Stores the raw activity id object as the tag;
                                            // createCoachByActivityListRequest later turns it into
                                            // text with toString().
                                            et_selectActivity.setTag(activityList.get(item).getActivityId());

                                            // Loads the coaches for the new activity into
                                            // coachList; the user opens the coach chooser with a
                                            // second tap.
                                            executeToGetCoachListByActivityId();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } catch (Exception ex) {
                            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                }
            });

            et_selectActivityCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeCancelScheduleActivity.this, v);
                    // The coach chooser needs an activity first, because the coach fetch reads the
                    // activity tag.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        if (coachList == null || coachList.size() == 0) {
                            // An empty cache starts a fetch; a later tap shows the chooser once
                            // the reply has filled coachList.
                            executeToGetCoachListByActivityId();
                        } else {
                            try {
                                int count = coachList.size();
                                final String[] items = new String[count];
                                String coach_title = "";

                                for (int i = 0; i < coachList.size(); i++) {
                                    // Each label part is normalised the same way: null or "null"
                                    // becomes "" and ".0" is stripped, so a numeric 42.0 shows as
                                    // "42".
                                    String distCoachName = (coachList.get(i).getDistCoachName() != null && !coachList.get(i).getDistCoachName().isEmpty() && !coachList.get(i).getDistCoachName().equalsIgnoreCase("null")) ? coachList.get(i).getDistCoachName().replace(".0", "") : "";
                                    String distNo = (("" + coachList.get(i).getDistNo()) != null && !("" + coachList.get(i).getDistNo()).isEmpty() && !("" + coachList.get(i).getDistNo()).equalsIgnoreCase("null")) ? ("" + coachList.get(i).getDistNo()).replace(".0", "") : "";
                                    String workTime = (("" + coachList.get(i).getWorkTime()) != null && !("" + coachList.get(i).getWorkTime()).isEmpty() && !("" + coachList.get(i).getWorkTime()).equalsIgnoreCase("null")) ? ("" + coachList.get(i).getWorkTime()).replace(".0", "") : "";
                                    String total = (("" + coachList.get(i).getTotal()) != null && !("" + coachList.get(i).getTotal()).isEmpty() && !("" + coachList.get(i).getTotal()).equalsIgnoreCase("null")) ? ("" + coachList.get(i).getTotal()).replace(".0", "") : "";

                                    // The work-time code picks a prefix: "F" gives the full-time
                                    // label in brackets, "P" the part-time label, and any other
                                    // value gives no prefix.
                                    if (workTime.equals("F")) {
                                        coach_title = "[" + getResources().getString(R.string.txt_FULL_TIME) + "] ";
                                    } else if (workTime.equals("P")) {
                                        coach_title = "[" + getResources().getString(R.string.txt_PART_TIME) + "] ";
                                    } else {
                                        coach_title = "";
                                    }
                                    // For example, workTime "P", distNo "42", name "A" and total
                                    // "3" give "[" + part-time label + "] (42) A   3".
                                    items[i] = coach_title + "(" + distNo + ") " + distCoachName + "   " + total;
                                }
                                if (count > 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeCancelScheduleActivity.this);
                                    // Not cancelable, so the chooser closes only when a coach is
                                    // picked.
                                    builder.setCancelable(false);
                                    builder.setTitle(getResources().getString(R.string.txt_selectcoach));
                                    builder.setItems(items, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            try {
                                                // Shows the normalised name and stores the
                                                // normalised coach id as the tag for the booking and
                                                // calendar requests.
                                                String et_selectActivityCoachText = (coachList.get(item).getDistCoachName() != null && !coachList.get(item).getDistCoachName().isEmpty() && !coachList.get(item).getDistCoachName().equalsIgnoreCase("null")) ? coachList.get(item).getDistCoachName().replace(".0", "") : "";
                                                String et_selectActivityCoachId = (("" + coachList.get(item).getCoachId()) != null && !("" + coachList.get(item).getCoachId()).isEmpty() && !("" + coachList.get(item).getCoachId()).equalsIgnoreCase("null")) ? ("" + coachList.get(item).getCoachId()).replace(".0", "") : "";

                                                et_selectActivityCoach.setText(et_selectActivityCoachText);
                                                et_selectActivityCoach.setTag(et_selectActivityCoachId);

                                                try {
                                                    AppUtills.showProgressDialog(SubOfficeCancelScheduleActivity.this);
                                                    // Right after the pick, fetches that coach's
                                                    // calendar with the same normalised id that was
                                                    // stored as the tag.
                                                    WebService.executeAPI(SubOfficeCancelScheduleActivity.this, WebService.getWebServiceMethod().executeToGetCoachCalendarList(createCoachCalendarRequest(et_selectActivityCoachId)), new WebService.APIResponseListner() {
                                                        @Override
                                                        public void getSuccessAPIResponse(String response) {
                                                            try {
                                                                AppUtills.dismissProgressDialog();
                                                                UserResult result = new Gson().fromJson(response, UserResult.class);
                                                                UserResult.Data data = result.getData();

                                                                // An empty or missing calendar shows nothing
                                                                // further; progress has already been dismissed
                                                                // above.
                                                                if (data.getCoachCalendarList() != null && data.getCoachCalendarList().size() > 0) {
                                                                    ArrayList<UserResult.CoachCalendar> coachCalendarList = data.getCoachCalendarList();

                                                                    try {
                                                                        int count = coachCalendarList.size();
                                                                        final String[] items = new String[count];
                                                                        for (int i = 0; i < coachCalendarList.size(); i++) {
                                                                            String meetingDate = (coachCalendarList.get(i).getMeetingDate() != null && !coachCalendarList.get(i).getMeetingDate().isEmpty() && !coachCalendarList.get(i).getMeetingDate().equalsIgnoreCase("null")) ? coachCalendarList.get(i).getMeetingDate().replace(".0", "") : "";
                                                                            String total = (("" + coachCalendarList.get(i).getTotal()) != null && !("" + coachCalendarList.get(i).getTotal()).isEmpty() && !("" + coachCalendarList.get(i).getTotal()).equalsIgnoreCase("null")) ? ("" + coachCalendarList.get(i).getTotal()).replace(".0", "") : "";

                                                                            // Each entry reads as the normalised meeting date,
                                                                            // the word "On", then the total in parentheses, e.g.
                                                                            // total 3.0 gives "(3)".
                                                                            items[i] = meetingDate + "     On     (" + total + ")";
                                                                        }
                                                                        if (count > 0) {
                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeCancelScheduleActivity.this);
                                                                            builder.setTitle(getResources().getString(R.string.txt_Coach_Schedules));
                                                                            // The calendar is for viewing only: both OK and
                                                                            // tapping an entry just close it, and nothing is
                                                                            // selected.
                                                                            builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int item) {
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                            AlertDialog alert = builder.create();
                                                                            alert.show();
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                                                                        AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                                    }
                                                                }

                                                            } catch (Exception ex) {
                                                                AppUtills.dismissProgressDialog();
                                                                AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                                                                AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                            }
                                                        }
                                                    });
                                                } catch (Exception ex) {
                                                    AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                                                    AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } catch (Exception ex) {
                                AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                                AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    }
                }
            });

            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficeCancelScheduleActivity.this, v);
                        // Date picking needs both an activity and a coach first, each checked in
                        // order with its own toast.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // DatePicker months run from 0, so 1 is added before both the
                                    // display text and the tag.
                                    monthOfYear = monthOfYear + 1;
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(dayOfMonth + "-" + monthOfYear + "-" + year));
                                    // The tag is month/day/year without zero padding, and it is
                                    // this tag, not the formatted text, that goes into
                                    // meeting_date.
                                    et_selectActivityDate.setTag(monthOfYear + "/" + dayOfMonth + "/" + year);
                                }
                            };

                            // The picker opens on today's date.
                            DatePickerDialog datePickerDialog = new DatePickerDialog(SubOfficeCancelScheduleActivity.this, date,
                                    Calendar.getInstance().get(Calendar.YEAR),
                                    Calendar.getInstance().get(Calendar.MONTH),
                                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                            datePickerDialog.setTitle(getResources().getString(R.string.txt_selectDate));
                            // Days before today cannot be picked.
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
                    AppUtills.hideKeyboardOnClick(SubOfficeCancelScheduleActivity.this, v);
                    // Time picking needs activity, coach and date in that order; the first empty
                    // one shows its toast.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        // Turns the picked 24-hour values into 12-hour text with an am/pm marker
                        // in US locale; for example, hour 21 and minute 5 give "09:05 PM".
                        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // dots are stripped from the am/pm marker (e.g. "a.m.")
                                et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Time(hour, minute, 00)).replace(".", ""));
                            }
                        };

                        // false asks for a 12-hour picker, which opens at the current time.
                        TimePickerDialog datePickerDialog = new TimePickerDialog(SubOfficeCancelScheduleActivity.this, time,
                                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                                Calendar.getInstance().get(Calendar.MINUTE),
                                false);
                        datePickerDialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        datePickerDialog.show();
                    }
                }
            });

            txt_submit = dialog.findViewById(R.id.txt_submit);
            // Checks the four fields in order and toasts the first empty one. Only when all are
            // filled does it close the dialog and post the booking.
            txt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityTime.getText().toString().isEmpty()) {
                        Toast.makeText(SubOfficeCancelScheduleActivity.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes before posting, but the et_ fields still point at its
                        // views, so createScheduleDSAppointmentRequest can read them.
                        dialog.dismiss();
                        executeToScheduleDSAppointment(subOfficeResultList);
                    }
                }
            });
            // Cancel only closes the dialog. The activity and coach caches keep their contents for
            // the next booking.
            txt_cancel = dialog.findViewById(R.id.txt_cancel);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ex) {
            // Failures while building the dialog are only printed; no dialog or message is shown.
            ex.printStackTrace();
        }
    }

    /**
     * Posts the completed booking for the row and passes the server's reply message to
     * AppUtills.alertDialogWithFinish.
     */
    private void executeToScheduleDSAppointment(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList subOfficeResultList) {
        try {
            AppUtills.showProgressDialog(SubOfficeCancelScheduleActivity.this);
            WebService.executeAPI(SubOfficeCancelScheduleActivity.this, WebService.getWebServiceMethod().executeToScheduleDSAppointment(createScheduleDSAppointmentRequest(subOfficeResultList)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // Only the message field of the reply is used; a parse failure shows the
                        // generic exception snackbar instead.
                        CommonResponseResult result = new Gson().fromJson(response, CommonResponseResult.class);
                        String message = result.getMessage();

                        AppUtills.alertDialogWithFinish(SubOfficeCancelScheduleActivity.this, message);
                    } catch (Exception ex) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeCancelScheduleActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception ex) {
            AppUtills.sendExceptionMail(SubOfficeCancelScheduleActivity.this, ex, TAG);
            AppUtills.showExceptionDialog(SubOfficeCancelScheduleActivity.this);
        }
    }
}
