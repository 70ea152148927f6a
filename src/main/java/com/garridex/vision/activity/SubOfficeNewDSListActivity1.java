/*
 * Shows a list of new direct sellers for an office, lets the user narrow it with a local filter,
 * and schedules an activity appointment with a coach for a chosen seller. Start-up reads the
 * stored user type. Type "1" loads sub-offices for the leader to pick from, and picking one loads
 * that office's sellers. Type "2" loads the sellers straight away for the user's own id. A tapped
 * row comes back through onAdapterClick, which opens the scheduling dialog once the shared
 * activity list in AppController is loaded; that dialog is filled in the order activity, coach,
 * date, time, and its submit sends the choices and drops the seller from the list. Each server
 * call shows a progress dialog, builds its request map from a JSONObject through
 * AppUtills.getEncryptRequest, and parses the reply with Gson inside the success callback.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.garridex.vision.adapter.SubOfficeNewDSList_Adapter;
import com.garridex.vision.interfaces.DSClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.NewDSListResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements DSClickListener so the seller adapter can hand a tapped row back to this screen. The
 * activity passes itself as that listener, through adapterClickListener, each time it builds an
 * adapter.
 */
public class SubOfficeNewDSListActivity1 extends BaseActivity implements DSClickListener {

    // private variables...
    public CoordinatorLayout coordinatorLayout;
    /**
     * layout_noData and listView_list are shown in turn: the list when newDSList has rows, the
     * no-data layout when it is empty. layout_selectSubOffice is only made visible for user type
     * "1".
     */
    public LinearLayout layout_noData, layout_selectSubOffice;
    public RecyclerView listView_list;
    /**
     * Rebuilt with a fresh instance after each list load and each successful appointment. The
     * filter dialog's submit and cancel call updateList on it, and do nothing to the rows while it
     * is still null, which is the case before any non-empty list has arrived.
     */
    public SubOfficeNewDSList_Adapter adapter;
    public DSClickListener adapterClickListener;
    /**
     * Full seller list for the current office. A non-empty server reply replaces it by reference;
     * otherwise it is cleared. Every filter reads from this list rather than from the rows on
     * screen, so applying a second filter does not narrow the result of the first.
     */
    public ArrayList<NewDSListResult.NewDirectSellerResult> newDSList = new ArrayList<>();
    /**
     * Coaches for the activity currently chosen in the scheduling dialog. It is cleared whenever
     * the activity changes and refilled by executeToGetCoachByActivityList, so its entries always
     * match the activity tag that the reply was checked against.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Sub-offices for a type "1" user, filled by executeToGetSubOfficeListOfficeLeaderWise. The
     * picker builds its labels in this list's order, so the picker's index selects the matching
     * entry here.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList = new ArrayList<>();

    /**
     * These fields are shared by the scheduling dialog and the filter dialog, and are reassigned
     * to the new dialog's views each time a dialog is built. Listeners and late server callbacks
     * therefore read the newest dialog. The tags carry the values that are sent: the activity id,
     * the coach id, and the date as month/day/year text.
     */
    public AppCompatEditText et_selectDsId, et_selectStatus, et_selectState,
            et_selectDistrict, et_selectActivity, et_selectActivityCoach,
            et_selectActivityDate, et_selectActivityTime, et_selectSubOffice;
    /**
     * Static so it can be reached without an instance. It is set in onCreateOptionsMenu and set
     * back to null in onDestroy, so the static field does not keep holding the item after this
     * screen is gone.
     */
    public static MenuItem menu_filter;

    /**
     * Passed with each caught exception to AppUtills.sendExceptionMail so the report names this
     * class.
     */
    public String TAG = SubOfficeNewDSListActivity1.class.getName();

    /**
     * Builds the screen, starts the first server loads, and wires the sub-office picker. The
     * activity list is fetched here only when the shared cache is empty, so a second visit reuses
     * the entries an earlier load left in AppController. Any exception during set-up is mailed and
     * the user sees the exception dialog instead of the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficenewdslist_activity);
        // ADJUST_RESIZE makes the window shrink to make room for the soft keyboard rather than
        // letting the keyboard cover the lower views.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            Toolbar toolbar_actionbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar_actionbar);
            // The toolbar becomes the action bar with an empty title; its home item is handled in
            // onOptionsItemSelected.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");
            // Kept as a field so each new SubOfficeNewDSList_Adapter receives this activity as its
            // row-click listener.
            adapterClickListener = SubOfficeNewDSListActivity1.this;
            // get control from layout...
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            layout_selectSubOffice = findViewById(R.id.layout_selectSubOffice);
            et_selectSubOffice = findViewById(R.id.et_selectSubOffice);

            // AppController.activityList is reached through the class, so it is shared static
            // state. A null or empty cache triggers a fetch; otherwise the existing entries are
            // used as they are.
            if (AppController.activityList == null || AppController.activityList.size() == 0) {
                executeToGetActivityList();
            }

            // A type of "1" shows the sub-office picker and loads its entries, and the seller list
            // stays empty until a sub-office is picked. A type of "2" hides the picker and passes
            // the user's own stored id as the office id. Any other value, including the "" default
            // when nothing is stored, only shows the exception dialog, and no list request is
            // made.
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")) {
                layout_selectSubOffice.setVisibility(View.VISIBLE);
                executeToGetSubOfficeListOfficeLeaderWise();
            } else if (AppController.getSp().getString("sp_user_Type", "").equals("2")) {
                layout_selectSubOffice.setVisibility(View.GONE);
                executeToGetNewDSList(AppController.getSp().getString("sp_user_Id", ""));
            } else {
                AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
            }

            // Tapping the sub-office field opens a non-cancelable picker when the sub-offices are
            // loaded. If they are not, it starts the load again, and the user has to tap once more
            // after the reply arrives to see the picker.
            et_selectSubOffice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subOfficeList != null && subOfficeList.size() > 0) {
                        try {
                            String items[] = new String[subOfficeList.size()];
                            for (int i = 0; i < subOfficeList.size(); i++) {
                                String name = "";
                                // Leader names that are null, empty or the literal text "null" are
                                // shown as an empty name rather than printed.
                                if (subOfficeList.get(i).getLeaderName() != null
                                        && !subOfficeList.get(i).getLeaderName().isEmpty()
                                        && !subOfficeList.get(i).getLeaderName().equalsIgnoreCase("null")) {
                                    // String.replace removes every ".0" in the text, so a value
                                    // rendered as 1024.0 shows as 1024.
                                    name = subOfficeList.get(i).getLeaderName().replace(".0", "");
                                }

                                String id = "";
                                if (subOfficeList.get(i).getLeaderNo() + "" != null
                                        && !(subOfficeList.get(i).getLeaderNo() + "").isEmpty()
                                        && !(subOfficeList.get(i).getLeaderNo() + "").equalsIgnoreCase("null")) {
                                    id = (subOfficeList.get(i).getLeaderNo() + "").replace(".0", "");
                                }

                                // Each label reads "(number) name"; for example, a leader number
                                // of 1024.0 and the name Asha give "(1024) Asha".
                                items[i] = "(" + id + ") " + name;
                            }

                            if (items != null && items.length > 0) {

                                final String aryItems[] = items;

                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity1.this);
                                builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_Select_SubOffice))
                                        .setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    et_selectSubOffice.setText(aryItems[which] + "");
                                                    // The picker's index points to the same position in
                                                    // subOfficeList, because the labels were built in
                                                    // that order. Picking an entry shows its label in
                                                    // the field and reloads the seller list for that
                                                    // sub-office id, replacing whatever list was shown.
                                                    executeToGetNewDSList(
                                                            subOfficeList.get(which).getSubofficeId() + "");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).create().show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                        }
                    } else {
                        // No sub-offices are loaded yet, so this tap only fetches them.
                        executeToGetSubOfficeListOfficeLeaderWise();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    /**
     * Called by the adapter when a seller row is tapped. The scheduling dialog opens only when the
     * shared activity list has entries. Otherwise the tap just fetches that list, and the user
     * must tap the row again once it has loaded.
     */
    @Override
    public void onAdapterClick(NewDSListResult.NewDirectSellerResult newDirectSellerResult) {
        try {
            if (AppController.activityList != null && AppController.activityList.size() != 0) {
                showSubmitActivityDialog(newDirectSellerResult);
            } else {
                executeToGetActivityList();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // Shows the dialog to schedule an activity appointment for the DS...
    public void showSubmitActivityDialog(final NewDSListResult.NewDirectSellerResult newDirectSellerResult) {
        // Builds a fresh, non-cancelable scheduling dialog for one seller. The pickers inside it
        // are gated in order: the coach needs an activity, the date needs the activity and coach,
        // the time needs those plus a date, and submit needs all four. Each tap re-reads the
        // current field values, so changing an earlier choice clears only what depends on it; the
        // activity change clears the coach.
        try {
            Dialog dialog = new Dialog(SubOfficeNewDSListActivity1.this, R.style.ThemeDialogCustom);
            // The animation style is set on the window attributes so it applies when the dialog is
            // shown and dismissed.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            // Android only accepts window features before content is added, so this call has to
            // come before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            // Applied after the content is set, so the dialog spans the full screen width and is
            // only as tall as its content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // get all controls from layout-
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);

            // A seller with status "New" (compared without regard to case) starts with the
            // "Welcome Meeting" activity and the Integer tag 10, and its coaches are requested at
            // once. The coach reply check compares "10" with the tag's toString(), which is also
            // "10", so that reply is accepted. Sellers with any other status start with an empty
            // activity.
            if ("New".equalsIgnoreCase(newDirectSellerResult.getStatus())) {
                if (coachList != null) {
                    coachList.clear();
                }
                et_selectActivityCoach.setText("");
                et_selectActivityCoach.setTag(null);
                et_selectActivity.setText("Welcome Meeting");
                et_selectActivity.setTag(10);
                executeToGetCoachByActivityList("10");
            }

            // empty editText click event-( activity )
            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                    // The coach list and coach choice are cleared as soon as the activity field is
                    // tapped, before anything is picked, because coaches are loaded per activity.
                    // The picker cannot be canceled, so a new activity is always chosen after
                    // that.
                    if (coachList != null) {
                        coachList.clear();
                    }
                    et_selectActivityCoach.setText("");
                    et_selectActivityCoach.setTag(null);
                    if (AppController.activityList != null && AppController.activityList.size() != 0) {
                        try {

                            // The labels follow the order of AppController.activityList, so the
                            // picker's index selects the matching activity for its id.
                            String items[] = new String[AppController.activityList.size()];
                            for (int i = 0; i < AppController.activityList.size(); i++) {
                                items[i] = AppController.activityList.get(i).getActivityName();
                            }
                            if (items != null && items.length > 0) {

                                final String aryItems[] = items;

                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity1.this);
                                builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_selectactivity))
                                        .setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    et_selectActivity.setText(aryItems[which]);
                                                    // The tag holds the activity id. It is used for the
                                                    // coach request and later sent as activityid, while
                                                    // the field's text only shows the name.
                                                    et_selectActivity.setTag(AppController.activityList.get(which).getActivityId());

                                                    if (coachList != null) {
                                                        coachList.clear();
                                                    }
                                                    et_selectActivityCoach.setText("");
                                                    et_selectActivityCoach.setTag(null);
                                                    // Clearing the coach again here covers a coach
                                                    // chosen between opening the picker and picking. The
                                                    // new request's reply is kept only if this activity
                                                    // is still selected when the reply arrives.
                                                    executeToGetCoachByActivityList(AppController.activityList.get(which).getActivityId());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).create().show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                        }
                    } else {
                        // With no activities cached, the tap only starts the load, and the picker
                        // appears on a later tap.
                        executeToGetActivityList();
                    }
                }
            });

            // empty editText click event-( activityCoach )
            et_selectActivityCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                    // An empty activity field blocks the coach picker with a message, because the
                    // coach list depends on the activity.
                    if (AppUtills.isEmpty(et_selectActivity)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        if (coachList != null && coachList.size() != 0) {
                            try {
                                String items[] = new String[coachList.size()];
                                for (int i = 0; i < coachList.size(); i++) {
                                    // Each coach label is built from the distributor number, the
                                    // name and the work time; blank, null or literal "null" parts
                                    // are left empty, and every ".0" is removed.
                                    String name = "";
                                    if (coachList.get(i).getDistCoachName() != null
                                            && !coachList.get(i).getDistCoachName().isEmpty()
                                            && !coachList.get(i).getDistCoachName().equalsIgnoreCase("null")) {
                                        name = coachList.get(i).getDistCoachName().replace(".0", "");
                                    }

                                    String id = "";
                                    if (coachList.get(i).getDistNo() + "" != null
                                            && !(coachList.get(i).getDistNo() + "").isEmpty()
                                            && !(coachList.get(i).getDistNo() + "").equalsIgnoreCase("null")) {
                                        id = (coachList.get(i).getDistNo() + "").replace(".0", "");
                                    }

                                    String time = "";
                                    if (coachList.get(i).getWorkTime() + "" != null
                                            && !(coachList.get(i).getWorkTime() + "").isEmpty()
                                            && !(coachList.get(i).getWorkTime() + "").equalsIgnoreCase("null")) {
                                        time = (coachList.get(i).getWorkTime() + "").replace(".0", "");
                                    }
                                    // The work time "F" adds the full-time text and "P" adds the
                                    // part-time text in brackets before the label; any other value
                                    // adds no prefix. For example, "F", 1024.0 and Ravi give
                                    // "[full-time text] (1024) Ravi".
                                    if (time.equals("F")) {
                                        items[i] = "[" + getResources().getString(R.string.txt_FULL_TIME) + "] (" + id + ") " + name;
                                    } else if (time.equals("P")) {
                                        items[i] = "[" + getResources().getString(R.string.txt_PART_TIME) + "] (" + id + ") " + name;
                                    } else {
                                        items[i] = "(" + id + ") " + name;
                                    }
                                }
                                if (items != null && items.length > 0) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity1.this);
                                    builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_selectcoach))
                                            .setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        String name = "";
                                                        // The chosen coach's field shows only the name,
                                                        // while its tag stores getCoachId(). That coach id,
                                                        // not the number shown in the label, is what submit
                                                        // sends as coachid.
                                                        if (coachList.get(which).getDistCoachName() != null
                                                                && !coachList.get(which).getDistCoachName().isEmpty()
                                                                && !coachList.get(which).getDistCoachName().equalsIgnoreCase("null")) {
                                                            name = coachList.get(which).getDistCoachName().replace(".0", "");
                                                        }

                                                        String id = "";
                                                        if (coachList.get(which).getCoachId() + "" != null
                                                                && !(coachList.get(which).getCoachId() + "").isEmpty()
                                                                && !(coachList.get(which).getCoachId() + "").equalsIgnoreCase("null")) {
                                                            id = (coachList.get(which).getCoachId() + "").replace(".0", "");
                                                        }
                                                        et_selectActivityCoach.setText(name + "");
                                                        et_selectActivityCoach.setTag(id);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).create().show();
                                }
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                            }
                        } else {
                            // No coaches are loaded for this activity, so this tap only fetches
                            // them again, using the activity id in the tag. The coach picker
                            // appears on the next tap after the reply.
                            executeToGetCoachByActivityList(et_selectActivity.getTag().toString());
                        }
                    }
                }
            });

            // empty editText click event-( Date )
            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                        // The date picker opens only after an activity and a coach are chosen;
                        // otherwise a message names the first missing value.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // DatePicker reports months starting at zero, so one is added.
                                    // Picking the seventh day of the third month gives a tag of
                                    // "3/7/" followed by the year, with no zero padding.
                                    monthOfYear = monthOfYear + 1;
                                    // The visible text is made by AppUtills.getFormatDate1 from
                                    // day-month-year. The tag keeps the month/day/year form that
                                    // goes into meeting_date.
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(dayOfMonth + "-" + monthOfYear + "-" + year));
                                    et_selectActivityDate.setTag(monthOfYear + "/" + dayOfMonth + "/" + year);
                                }
                            };
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                            // The picker opens on today's year, month (zero-based, as the dialog
                            // expects) and day.
                            DatePickerDialog datePickerDialog = new DatePickerDialog(SubOfficeNewDSListActivity1.this, date, year, month, day);
                            datePickerDialog.setTitle(getResources().getString(R.string.txt_selectDate));
                            // The earliest selectable date is set one second before the current
                            // time, so today can be picked and earlier days cannot.
                            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            datePickerDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // empty editText click event-( Time )
            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                    // The time picker also needs a chosen date, so the fields are checked in
                    // order: activity, coach, date.
                    if (AppUtills.isEmpty(et_selectActivity)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityCoach)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityDate)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // The chosen hour and minute become a java.sql.Time and are
                                // formatted as a 12-hour clock with a US AM/PM marker. For
                                // example, 14:05 shows as "02:05 PM". Any periods in the result
                                // are removed.
                                Time time = new Time(hourOfDay, minute, 0);
                                Format formatter = new SimpleDateFormat("hh:mm a", Locale.US);
                                et_selectActivityTime.setText(formatter.format(time).replace(".", ""));
                            }
                        };
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);

                        // The picker starts at the current hour and minute; the false flag selects
                        // 12-hour mode.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(SubOfficeNewDSListActivity1.this, time, hour, minute, false);
                        timePickerDialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        timePickerDialog.show();
                    }
                }
            });

            // button click event-( Submit )
            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit checks the fields in the same order as the pickers and shows a
                    // message for the first empty one. Only when all four are filled is the dialog
                    // dismissed and the request sent, so the dialog is already gone even if the
                    // request later fails.
                    if (AppUtills.isEmpty(et_selectActivity)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityCoach)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityDate)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.isEmpty(et_selectActivityTime)) {
                        Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();

                        executeToScheduleDSAppointment(newDirectSellerResult);
                    }
                }
            });

            // button click event-( Cancel )
            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; nothing is sent, and the fields keep pointing
                    // at its views until the next dialog replaces them.
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed, so the tap simply shows no
            // dialog.
            e.printStackTrace();
        }
    }

    // To Get New DS List By Office or Office Leader...
    public final void executeToGetNewDSList(String officeId) {
        // Loads the sellers for one office id and shows them. The progress dialog appears before
        // the request map is built, because the builder runs as an argument after
        // showProgressDialog. A reply whose data object is missing raises an exception in the
        // handler; the catch closes the progress dialog, mails the exception and shows a snack
        // bar.
        try {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity1.this);
            WebService.executeAPI(SubOfficeNewDSListActivity1.this,
                    WebService.getWebServiceMethod().executeToGetNewDSList(createToGetNewDSListRequest(officeId)),
                    new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String strResponse) {
                            try {
                                // The progress dialog is dismissed first, so it also closes on the
                                // paths that return without an error.
                                AppUtills.dismissProgressDialog();
                                NewDSListResult newDSListResult = new Gson().fromJson(strResponse, NewDSListResult.class);
                                NewDSListResult.Data data = newDSListResult.getData();

                                // The old list object, which the current adapter also holds, is
                                // cleared. The field is then pointed at the server's list only
                                // when that list has rows; an empty or missing list leaves the
                                // cleared one in place.
                                if (newDSList != null) {
                                    newDSList.clear();
                                }
                                if (data.getNewDSList() != null && data.getNewDSList().size() > 0) {
                                    if (newDSList != null) {
                                        newDSList = data.getNewDSList();
                                    }
                                }
                                // Each successful load builds a new layout manager and a new
                                // adapter around the current newDSList, which drops any filter
                                // that was applied before.
                                if (newDSList != null && newDSList.size() > 0) {
                                    try {
                                        listView_list.setVisibility(View.VISIBLE);
                                        layout_noData.setVisibility(View.GONE);
                                        LinearLayoutManager linearlayout = new LinearLayoutManager(SubOfficeNewDSListActivity1.this, RecyclerView.VERTICAL, false);
                                        listView_list.setLayoutManager(linearlayout);
                                        listView_list.setItemAnimator(new DefaultItemAnimator());
                                        adapter = new SubOfficeNewDSList_Adapter(
                                                SubOfficeNewDSListActivity1.this, newDSList, adapterClickListener);
                                        listView_list.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                        AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
                                    }
                                } else {
                                    try {
                                        // The no-data layout replaces the list when the reply
                                        // holds no sellers.
                                        if (newDSList != null) {
                                            newDSList.clear();
                                        }
                                        listView_list.setVisibility(View.GONE);
                                        layout_noData.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // To Get Coach List By Activity...
    public final void executeToGetCoachByActivityList(String activityId) {
        // Loads the coaches for an activity into coachList. Requests can overlap when the activity
        // is changed quickly, so a reply is checked against the activity tag in the dialog before
        // it is stored. The progress dialog is dismissed before that check, so it also closes for
        // a reply that is ignored.
        try {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity1.this);
            WebService.executeAPI(SubOfficeNewDSListActivity1.this,
                    WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest(activityId)),
                    new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String strResponse) {
                            try {
                                AppUtills.dismissProgressDialog();
                                UserResult userResult = new Gson().fromJson(strResponse, UserResult.class);
                                UserResult.Data data = userResult.getData();
                                // A reply for an activity that is no longer the chosen one is ignored.
                                if (et_selectActivity.getTag() == null
                                        || !(activityId + "").equals(et_selectActivity.getTag().toString())) {
                                    return;
                                }
                                // As with the seller list, the list is cleared and is replaced
                                // only by a non-empty server list; an empty reply leaves no
                                // coaches, and the coach field then refetches on its next tap.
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
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // to Get SubOffice List Office Leader Wise...
    public final void executeToGetSubOfficeListOfficeLeaderWise() {
        // Loads the sub-offices for the stored leader number into subOfficeList. An empty reply
        // leaves the list cleared, so the next tap on the sub-office field requests it again
        // instead of opening the picker.
        try {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity1.this);
            WebService.executeAPI(SubOfficeNewDSListActivity1.this,
                    WebService.getWebServiceMethod().executeToGetSubOfficeListOfficeLeaderWise(createToGetSubOfficeListOfficeLeaderWiseRequest()),
                    new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String strResponse) {
                            try {
                                AppUtills.dismissProgressDialog();
                                UserResult userResult = new Gson().fromJson(strResponse, UserResult.class);
                                UserResult.Data data = userResult.getData();
                                if (subOfficeList != null) {
                                    subOfficeList.clear();
                                }
                                if (data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0) {
                                    if (subOfficeList != null) {
                                        subOfficeList = data.getSubOfficeList();
                                    }
                                }
                            } catch (Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // To execute ToScheduleDS Appointment...
    private void executeToScheduleDSAppointment(final NewDSListResult.NewDirectSellerResult newDirectSellerResult) {
        // Sends the appointment built from the dialog fields for one seller. Its success callback
        // removes that seller from newDSList, rebuilds the list or shows the no-data layout, and
        // then shows the message from the reply.
        try {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity1.this);
            WebService.executeAPI(SubOfficeNewDSListActivity1.this,
                    WebService.getWebServiceMethod().executeToScheduleDSAppointment(createScheduleDSAppointmentRequest(newDirectSellerResult)),
                    new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String strResponse) {
                            try {
                                AppUtills.dismissProgressDialog();
                                CommonResponseResult commonResponseResult = new Gson().fromJson(strResponse, CommonResponseResult.class);

                                // ArrayList.remove(Object) uses equals to find the entry, and the
                                // object removed is the one the adapter passed to onAdapterClick.
                                if (newDSList != null && newDSList.size() > 0) {
                                    newDSList.remove(newDirectSellerResult);
                                }
                                // A new adapter is built over the full list, so any filter that
                                // was active is no longer applied after an appointment is made.
                                if (newDSList != null && newDSList.size() > 0) {
                                    try {
                                        listView_list.setVisibility(View.VISIBLE);
                                        layout_noData.setVisibility(View.GONE);
                                        LinearLayoutManager linearlayout = new LinearLayoutManager(SubOfficeNewDSListActivity1.this, RecyclerView.VERTICAL, false);
                                        listView_list.setLayoutManager(linearlayout);
                                        listView_list.setItemAnimator(new DefaultItemAnimator());
                                        adapter = new SubOfficeNewDSList_Adapter(
                                                SubOfficeNewDSListActivity1.this, newDSList, adapterClickListener);
                                        listView_list.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                        AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
                                    }
                                } else {
                                    try {
                                        if (newDSList != null) {
                                            newDSList.clear();
                                        }
                                        listView_list.setVisibility(View.GONE);
                                        layout_noData.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The reply's message is shown after the list has been updated, in
                                // both the non-empty and the empty branch.
                                AppUtills.alertDialog(SubOfficeNewDSListActivity1.this, commonResponseResult.getMessage());
                            } catch (Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // To Get Activity List By Office...
    public final void executeToGetActivityList() {
        // Loads the activities for the stored user id into the shared AppController.activityList.
        // The list is cleared and is replaced only by a non-empty server list, so an empty reply
        // leaves the cache empty, and the next row tap or activity-field tap fetches it again.
        try {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity1.this);
            WebService.executeAPI(SubOfficeNewDSListActivity1.this,
                    WebService.getWebServiceMethod().executeToGetActivityList(createActivityListRequest()),
                    new WebService.APIResponseListner() {
                        @Override
                        public void getSuccessAPIResponse(String strResponse) {
                            try {
                                AppUtills.dismissProgressDialog();
                                UserResult userResult = new Gson().fromJson(strResponse, UserResult.class);
                                UserResult.Data data = userResult.getData();

                                if (AppController.activityList != null) {
                                    AppController.activityList.clear();
                                }
                                if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                    if (AppController.activityList != null) {
                                        AppController.activityList = data.getActivityList();
                                    }
                                }
                            } catch (Exception e) {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // To create ToGetNewDSList Request...
    public final HashMap<String, String> createToGetNewDSListRequest(String officeId) {
        // The request builders share one pattern: the fields go into a JSONObject, and
        // AppUtills.getEncryptRequest turns it into the map the web service call takes. The catch
        // dismisses the progress dialog that the calling method showed just before this builder
        // ran. Even after an error, the object built so far is still returned and sent.
        JSONObject jObj = new JSONObject();
        try {
            // The office id is sent as text under "officeid".
            jObj.put("officeid", officeId + "");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
        }
        return AppUtills.getEncryptRequest(jObj);
    }

    // To create ToGetSubOfficeListOfficeLeaderWise Request...
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest() {
        JSONObject jObj = new JSONObject();
        try {
            // The leader number is read from stored preferences under "sp_leaderno", with "" when
            // it is missing.
            jObj.put("leader_no", AppController.getSp().getString("sp_leaderno", "") + "");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
        }
        return AppUtills.getEncryptRequest(jObj);
    }

    // To create ToScheduleDSAppointmentResult Request...
    public final HashMap<String, String> createScheduleDSAppointmentRequest(NewDSListResult.NewDirectSellerResult newDirectSellerResult) {
        // officeid is the stored user id, not the sub-office picked in the list picker; distno
        // comes from the tapped seller.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("officeid", AppController.getSp().getString("sp_user_Id", "") + "");
            jObj.put("distno", newDirectSellerResult.getDistNo() + "");
            // The tags read here are set together with the field text by the pickers or by the
            // "New" preset, which the submit checks require to be filled first. The coach tag
            // holds the coach id.
            jObj.put("activityid", et_selectActivity.getTag().toString() + "");
            jObj.put("coachid", et_selectActivityCoach.getTag().toString() + "");

            // meeting_date joins the date tag and the time text with a space. For example, "3/7/"
            // followed by the year, then " 02:05 PM".
            String str = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            jObj.put("meeting_date", str + "");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);

        }
        return AppUtills.getEncryptRequest(jObj);
    }

    // To create toGetActivityList Request...
    public final HashMap<String, String> createActivityListRequest() {
        JSONObject jObj = new JSONObject();
        try {
            // The activity list request sends only the stored user id as "officeid".
            jObj.put("officeid", AppController.getSp().getString("sp_user_Id", "") + "");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
        }
        return AppUtills.getEncryptRequest(jObj);
    }

    // To create toGetCoachListByActivityId Request...
    public final HashMap<String, String> createCoachByActivityListRequest(String activityId) {
        JSONObject jObj = new JSONObject();
        try {
            // The coach request sends the stored user id with the activity id from the dialog's
            // tag, or "10" for the "New" preset.
            jObj.put("officeid", AppController.getSp().getString("sp_user_Id", "") + "");
            jObj.put("activityid", activityId + "");
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
        }
        return AppUtills.getEncryptRequest(jObj);
    }

    /**
     * Clears the static menu item, closes any progress dialog still open when the screen is
     * destroyed, and sets the fade animation for leaving the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        menu_filter = null;
        try {
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
        }
    }

    // menu item inflate-
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the filter menu and keeps its item in the static menu_filter field.
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_filter, menu);
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity1.this);
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
            // menuNotification belongs to BaseActivity; this catch sets its badge count to 0 after
            // reporting the error.
            AppUtills.setBadgeCount(SubOfficeNewDSListActivity1.this, 0, menuNotification);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // Menu item-
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen with a fade. The filter item builds a new,
        // non-cancelable filter dialog each time, so earlier filter values are not shown again.
        // Both cases fall through to the superclass call at the end.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.menu_filter:
                try {
                    Dialog dialog = new Dialog(SubOfficeNewDSListActivity1.this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subofficenewdslist_filter_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    // get All Control Of Layout-
                    et_selectDsId = dialog.findViewById(R.id.et_selectDsId);
                    et_selectStatus = dialog.findViewById(R.id.et_selectStatus);
                    et_selectState = dialog.findViewById(R.id.et_selectState);
                    et_selectDistrict = dialog.findViewById(R.id.et_selectDistrict);

                    et_selectStatus.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                                                               // The status picker lists each distinct status in
                                                               // newDSList, in order of first appearance. The
                                                               // duplicate check uses equals, so "New" and "new"
                                                               // would be listed separately. With no sellers
                                                               // loaded, a message is shown instead.
                                                               if (newDSList != null && newDSList.size() != 0) {
                                                                   try {

                                                                       ArrayList<String> newDSStatusList = new ArrayList<>();
                                                                       for (int i = 0; i < newDSList.size(); i++) {
                                                                           if (!newDSStatusList.contains(newDSList.get(i).getStatus())) {
                                                                               newDSStatusList.add(newDSList.get(i).getStatus());
                                                                           }
                                                                       }

                                                                       String items[] = new String[newDSStatusList.size()];
                                                                       for (int i = 0; i < newDSStatusList.size(); i++) {
                                                                           items[i] = newDSStatusList.get(i);
                                                                       }
                                                                       if (items != null && items.length > 0) {

                                                                           final String aryItems[] = items;

                                                                           AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity1.this);
                                                                           builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_select_status))
                                                                                   .setItems(items, new DialogInterface.OnClickListener() {
                                                                                       @Override
                                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                                           try {
                                                                                               et_selectStatus.setText(aryItems[which]);
                                                                                           } catch (Exception e) {
                                                                                               e.printStackTrace();
                                                                                           }
                                                                                       }
                                                                                   }).create().show();
                                                                       }
                                                                   } catch (Exception e) {
                                                                       AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                                                       AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                                                                   }
                                                               } else {
                                                                   Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_No_status_Found), Toast.LENGTH_SHORT).show();
                                                               }
                                                           }
                                                       }
                    );

                    et_selectState.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                                                              // The district is cleared on every tap of the state
                                                              // field, because the district list depends on the
                                                              // state.
                                                              et_selectDistrict.setText("");
                                                              if (newDSList != null && newDSList.size() != 0) {
                                                                  try {

                                                                      ArrayList<String> newDSStateList = new ArrayList<>();
                                                                      for (int i = 0; i < newDSList.size(); i++) {
                                                                          // States that are null or the literal text "null"
                                                                          // are left out. For example, states A, null, A and B
                                                                          // give the picker entries A and B.
                                                                          if (newDSList.get(i).getState() != null && !newDSList.get(i).getState().equalsIgnoreCase("null")) {
                                                                              if (!newDSStateList.contains(newDSList.get(i).getState())) {
                                                                                  newDSStateList.add(newDSList.get(i).getState());
                                                                              }
                                                                          }
                                                                      }

                                                                      String items[] = new String[newDSStateList.size()];
                                                                      for (int i = 0; i < newDSStateList.size(); i++) {
                                                                          items[i] = newDSStateList.get(i);
                                                                      }
                                                                      if (items != null && items.length > 0) {

                                                                          final String aryItems[] = items;

                                                                          AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity1.this);
                                                                          builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_state))
                                                                                  .setItems(items, new DialogInterface.OnClickListener() {
                                                                                      @Override
                                                                                      public void onClick(DialogInterface dialog, int which) {
                                                                                          try {
                                                                                              et_selectState.setText(aryItems[which]);
                                                                                          } catch (Exception e) {
                                                                                              e.printStackTrace();
                                                                                          }
                                                                                      }
                                                                                  }).create().show();
                                                                      }
                                                                  } catch (Exception e) {
                                                                      AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                                                      AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                                                                  }
                                                              } else {
                                                                  Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_No_state_Found), Toast.LENGTH_SHORT).show();
                                                              }
                                                          }
                                                      }
                    );

                    et_selectDistrict.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 try {
                                                                     AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity1.this, v);
                                                                     // The district picker needs a state first; otherwise
                                                                     // a message is shown.
                                                                     if (et_selectState.getText().toString().trim().isEmpty()) {
                                                                         Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_state), Toast.LENGTH_SHORT).show();
                                                                     } else {
                                                                         if (newDSList != null && newDSList.size() != 0) {
                                                                             try {
                                                                                 // only districts of the selected state
                                                                                 ArrayList<String> newDSDistrictList = new ArrayList<>();
                                                                                 for (int i = 0; i < newDSList.size(); i++) {
                                                                                     // Only districts of sellers whose state text equals
                                                                                     // the chosen state exactly, including case, are
                                                                                     // listed. Null districts, literal "null" districts
                                                                                     // and repeats are skipped.
                                                                                     if (et_selectState.getText().toString().equals(newDSList.get(i).getState())
                                                                                             && newDSList.get(i).getDistrict() != null
                                                                                             && !newDSList.get(i).getDistrict().equalsIgnoreCase("null")
                                                                                             && !newDSDistrictList.contains(newDSList.get(i).getDistrict())) {
                                                                                         newDSDistrictList.add(newDSList.get(i).getDistrict());
                                                                                     }
                                                                                 }

                                                                                 String items[] = new String[newDSDistrictList.size()];
                                                                                 for (int i = 0; i < newDSDistrictList.size(); i++) {
                                                                                     items[i] = newDSDistrictList.get(i);
                                                                                 }
                                                                                 if (items != null && items.length > 0) {
                                                                                     final String aryItems[] = items;

                                                                                     AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity1.this);
                                                                                     builder.setCancelable(false).setTitle(getResources().getString(R.string.txt_district))
                                                                                             .setItems(items, new DialogInterface.OnClickListener() {
                                                                                                 @Override
                                                                                                 public void onClick(DialogInterface dialog, int which) {
                                                                                                     try {
                                                                                                         et_selectDistrict.setText(aryItems[which]);
                                                                                                     } catch (Exception e) {
                                                                                                         e.printStackTrace();
                                                                                                     }
                                                                                                 }
                                                                                             }).create().show();
                                                                                 }
                                                                             } catch (Exception e) {
                                                                                 AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                                                                 AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                                                                             }
                                                                         } else {
                                                                             Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_No_district_Found), Toast.LENGTH_SHORT).show();
                                                                         }
                                                                     }
                                                                 } catch (Exception e) {
                                                                     e.printStackTrace();
                                                                 }
                                                             }
                                                         }
                    );

                    dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {

                                                                                    // Submit picks one filter mode from the fields that
                                                                                    // are filled. A filled DS id field wins over
                                                                                    // everything else. Otherwise, with no state, the
                                                                                    // status alone gives "Status", and an empty status
                                                                                    // gives an error message. With a state, the status
                                                                                    // and district add to it: "State", "StateDistrict",
                                                                                    // "StatusState" or "StatusStateDistrict". The dialog
                                                                                    // is dismissed only when a mode is chosen.
                                                                                    String filter = null;
                                                                                    if (AppUtills.isEmpty(et_selectDsId)) {
                                                                                        if (AppUtills.isEmpty(et_selectState)) {
                                                                                            if (AppUtills.isEmpty(et_selectStatus)) {
                                                                                                Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                                                                            } else {
                                                                                                dialog.dismiss();
                                                                                                filter = "Status";
                                                                                            }
                                                                                        } else {
                                                                                            // With a state chosen and neither status nor
                                                                                            // district filled, only the state is used.
                                                                                            if (AppUtills.isEmpty(et_selectStatus) && AppUtills.isEmpty(et_selectDistrict)) {
                                                                                                dialog.dismiss();
                                                                                                filter = "State";
                                                                                            } else if (AppUtills.isEmpty(et_selectStatus)) {
                                                                                                if (AppUtills.isEmpty(et_selectDistrict)) {
                                                                                                    dialog.dismiss();
                                                                                                    filter = "State";
                                                                                                } else {
                                                                                                    dialog.dismiss();
                                                                                                    filter = "StateDistrict";
                                                                                                }
                                                                                            } else {
                                                                                                if (AppUtills.isEmpty(et_selectDistrict)) {
                                                                                                    dialog.dismiss();
                                                                                                    filter = "StatusState";
                                                                                                } else if (!AppUtills.isEmpty(et_selectStatus) && !AppUtills.isEmpty(et_selectState) && !AppUtills.isEmpty(et_selectDistrict)) {
                                                                                                    dialog.dismiss();
                                                                                                    filter = "StatusStateDistrict";
                                                                                                } else {
                                                                                                    Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_wrong_filter), Toast.LENGTH_SHORT).show();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // The DS id text is used alone; any status, state or
                                                                                        // district in the dialog is ignored in this mode.
                                                                                        dialog.dismiss();
                                                                                        filter = "DSID";
                                                                                    }

                                                                                    // A null mode means a message was shown, and the
                                                                                    // dialog stays open for correction.
                                                                                    if (filter != null) {
                                                                                        try {
                                                                                            // With no sellers loaded, the dialog closes and a
                                                                                            // message is shown instead of filtering.
                                                                                            if (newDSList.size() > 0) {
                                                                                                if (!filter.isEmpty() && filter.equals("DSID")) {
                                                                                                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredSearchNewDSList = new ArrayList<>();

                                                                                                    // The DS id mode does a text search over four fields
                                                                                                    // of each seller: the distributor number, the
                                                                                                    // distributor name, the proposer number and the
                                                                                                    // proposer name.
                                                                                                    for (NewDSListResult.NewDirectSellerResult item : newDSList) {

                                                                                                        String stringAdapterDistNo = "";
                                                                                                        // Each field is turned to text, trimmed and
                                                                                                        // lower-cased. The values "null" and "0" become "",
                                                                                                        // and every ".0" is removed. For example, 1024.0
                                                                                                        // becomes "1024".
                                                                                                        if (("" + item.getDistNo()).trim().toLowerCase() != null
                                                                                                                && !("" + item.getDistNo()).trim().toLowerCase().isEmpty()
                                                                                                                && !("" + item.getDistNo()).trim().toLowerCase().equalsIgnoreCase("null")
                                                                                                                && !("" + item.getDistNo()).trim().toLowerCase().equalsIgnoreCase("0")) {
                                                                                                            stringAdapterDistNo = ("" + item.getDistNo()).trim().toLowerCase().replace(".0", "");
                                                                                                        }

                                                                                                        String stringAdapterDistribName = "";
                                                                                                        if (("" + item.getDistName()).trim().toLowerCase() != null
                                                                                                                && !("" + item.getDistName()).trim().toLowerCase().isEmpty()
                                                                                                                && !("" + item.getDistName()).trim().toLowerCase().equalsIgnoreCase("null")
                                                                                                                && !("" + item.getDistName()).trim().toLowerCase().equalsIgnoreCase("0")) {
                                                                                                            stringAdapterDistribName = ("" + item.getDistName()).trim().toLowerCase().replace(".0", "");
                                                                                                        }

                                                                                                        String stringAdapterSponsorNo = "";
                                                                                                        if (("" + item.getProposer()).trim().toLowerCase() != null
                                                                                                                && !("" + item.getProposer()).trim().toLowerCase().isEmpty()
                                                                                                                && !("" + item.getProposer()).trim().toLowerCase().equalsIgnoreCase("null")
                                                                                                                && !("" + item.getProposer()).trim().toLowerCase().equalsIgnoreCase("0")) {
                                                                                                            stringAdapterSponsorNo = ("" + item.getProposer()).trim().toLowerCase().replace(".0", "");
                                                                                                        }

                                                                                                        String stringAdapterSponsorName = "";
                                                                                                        if (("" + item.getPropName()).trim().toLowerCase() != null
                                                                                                                && !("" + item.getPropName()).trim().toLowerCase().isEmpty()
                                                                                                                && !("" + item.getPropName()).trim().toLowerCase().equalsIgnoreCase("null")
                                                                                                                && !("" + item.getPropName()).trim().toLowerCase().equalsIgnoreCase("0")) {
                                                                                                            stringAdapterSponsorName = ("" + item.getPropName()).trim().toLowerCase().replace(".0", "");
                                                                                                        }

                                                                                                        // Numbers must match the typed text exactly, and
                                                                                                        // names must contain it; all comparisons ignore
                                                                                                        // case. For example, typing "1024" matches a
                                                                                                        // distributor number of 1024.0, and typing "ash"
                                                                                                        // matches the name "Asha". A seller is added once,
                                                                                                        // at the first test that matches.
                                                                                                        if (et_selectDsId.getText().toString().trim().toLowerCase().equals(stringAdapterDistNo)) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        } else if (et_selectDsId.getText().toString().trim().toLowerCase().equals(stringAdapterSponsorNo)) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        } else if (stringAdapterDistribName.trim().toLowerCase().contains(et_selectDsId.getText().toString().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        } else if (stringAdapterSponsorName.trim().toLowerCase().contains(et_selectDsId.getText().toString().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        }
                                                                                                    }
                                                                                                    // The adapter shows the matches, and an empty match
                                                                                                    // list shows no rows; newDSList itself is not
                                                                                                    // reassigned.
                                                                                                    if (adapter != null) {
                                                                                                        adapter.updateList(filteredSearchNewDSList);
                                                                                                    }
                                                                                                } else if (!filter.isEmpty() && filter.equals("Status")) {
                                                                                                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredSearchNewDSList = new ArrayList<>();

                                                                                                    for (NewDSListResult.NewDirectSellerResult item : newDSList) {

                                                                                                        // The status must equal the chosen status, ignoring
                                                                                                        // case and outer spaces. A seller with a null status
                                                                                                        // throws here, and the outer catch mails the
                                                                                                        // exception and shows a snack bar.
                                                                                                        if (et_selectStatus.getText().toString().trim().toLowerCase().equals(item.getStatus().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        }
                                                                                                    }
                                                                                                    if (adapter != null) {
                                                                                                        adapter.updateList(filteredSearchNewDSList);
                                                                                                    }
                                                                                                } else if (!filter.isEmpty() && filter.equals("State")) {
                                                                                                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredSearchNewDSList = new ArrayList<>();

                                                                                                    for (NewDSListResult.NewDirectSellerResult item : newDSList) {

                                                                                                        // The state is compared the same way. A null state
                                                                                                        // throws into the same catch, which ends the filter.
                                                                                                        if (et_selectState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        }
                                                                                                    }
                                                                                                    if (adapter != null) {
                                                                                                        adapter.updateList(filteredSearchNewDSList);
                                                                                                    }
                                                                                                } else if (!filter.isEmpty() && filter.equals("StatusState")) {
                                                                                                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredSearchNewDSList = new ArrayList<>();

                                                                                                    for (NewDSListResult.NewDirectSellerResult item : newDSList) {

                                                                                                        // Both the status and the state must match for a
                                                                                                        // seller to be kept.
                                                                                                        if (et_selectStatus.getText().toString().trim().toLowerCase().equals(item.getStatus().trim().toLowerCase()) &&
                                                                                                                et_selectState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        }
                                                                                                    }
                                                                                                    if (adapter != null) {
                                                                                                        adapter.updateList(filteredSearchNewDSList);
                                                                                                    }
                                                                                                } else if (!filter.isEmpty() && filter.equals("StateDistrict")) {
                                                                                                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredSearchNewDSList = new ArrayList<>();

                                                                                                    for (NewDSListResult.NewDirectSellerResult item : newDSList) {

                                                                                                        // The state and the district must both match,
                                                                                                        // ignoring case. The status field is empty in this
                                                                                                        // mode.
                                                                                                        if (et_selectState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) &&
                                                                                                                et_selectDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        }
                                                                                                    }
                                                                                                    if (adapter != null) {
                                                                                                        adapter.updateList(filteredSearchNewDSList);
                                                                                                    }
                                                                                                } else if (!filter.isEmpty() && filter.equals("StatusStateDistrict")) {
                                                                                                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredSearchNewDSList = new ArrayList<>();

                                                                                                    for (NewDSListResult.NewDirectSellerResult item : newDSList) {

                                                                                                        // All three of status, state and district must
                                                                                                        // match.
                                                                                                        if (et_selectStatus.getText().toString().trim().toLowerCase().equals(item.getStatus().trim().toLowerCase()) &&
                                                                                                                et_selectState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) &&
                                                                                                                et_selectDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                                                            filteredSearchNewDSList.add(item);
                                                                                                        }
                                                                                                    }
                                                                                                    if (adapter != null) {
                                                                                                        adapter.updateList(filteredSearchNewDSList);
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                // Shown when newDSList is empty at submit time.
                                                                                                Toast.makeText(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity1.this, e, TAG);
                                                                                            AppUtills.showSnackBar(SubOfficeNewDSListActivity1.this, getResources().getString(R.string.txt_exception), coordinatorLayout);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                    );

                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    // Cancel closes the dialog and gives the adapter the
                                                                                    // full newDSList, which undoes any filter applied
                                                                                    // earlier.
                                                                                    dialog.dismiss();
                                                                                    if (adapter != null) {
                                                                                        adapter.updateList(newDSList);
                                                                                    }
                                                                                }
                                                                            }
                    );

                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Both handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }
}
