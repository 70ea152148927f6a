/*
 * Shows a coach the list of planned next activities fetched from the web service, lets them narrow
 * it with a filter dialog, and lets them schedule an appointment for one record. onCreate requests
 * the list, and the response fills planningNextActivityList, which holds the full set of records.
 * showList builds a new adapter over that list, so any active filter is dropped. Filtering never
 * changes the stored list: showFilterDatas builds a subset and swaps it into the adapter. A tap on
 * a row reaches onAdapterClick through SubOfficePNAClickListener and opens the schedule dialog. A
 * successful schedule removes that record and redraws.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.CoachPlanningNextActivity_Adapter;
import com.garridex.vision.interfaces.SubOfficePNAClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.SubOfficePlanningNextActivityResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own row click listener. The dialog helpers share their input fields through instance
 * fields rather than parameters.
 */
public class CoachPlanningNextActivity extends BaseActivity implements SubOfficePNAClickListener {
    /**
     * Anchor view for the snack messages that AppUtills.showAlertSnakeMessage shows when a
     * response or request cannot be handled.
     */
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;

    public CoachPlanningNextActivity_Adapter adapter;
    /**
     * Set to this in onCreate and handed to every adapter that showList creates, so row taps
     * arrive at onAdapterClick.
     */
    public SubOfficePNAClickListener adapterClickListener;
    public String TAG = CoachPlanningNextActivity.class.getName();
    /**
     * Views of the schedule dialog that is open now, reassigned each time showSubmitActivityDialog
     * runs. createScheduleDSAppointmentRequest reads their text and tags, so it must run while the
     * fields still point at the dialog being submitted.
     */
    public AppCompatEditText et_selectActivity, et_selectActivityDate, et_selectActivityTime;

    /**
     * Static handle to the filter action item, assigned each time onCreateOptionsMenu inflates the
     * menu.
     */
    public static MenuItem menu_filter;
    /**
     * Views of the filter dialog, reassigned each time the filter item is pressed. The picker
     * helpers write into them and showFilterDatas reads them.
     */
    public AppCompatEditText et_filterDsId, et_filterActivity, et_filterState, et_filterDistrict;

    /**
     * Full set of records from the last list response. Filters read it but never shrink it; only a
     * successful schedule or hideList changes it after loading.
     */
    public ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList = new ArrayList<>();

    /**
     * Binds the views, then shows a progress dialog and sends the list request at once, so the
     * screen stays blocked until the response handler dismisses it. Each of the two nested catch
     * blocks reports the exception and shows the exception dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficeplanningnextactivity_activity);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input dialogs stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(getSupportActionBar(), CoachPlanningNextActivity.this, "");
            adapterClickListener = this;
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            try {
                // The progress dialog is shown before the call and dismissed first thing in the
                // success handler, or in its catch block if parsing fails.
                AppUtills.showProgressDialog(CoachPlanningNextActivity.this);
                // The request map comes from createToGetCoachPlanningForNextActivityRequest, which
                // reads the office and user ids saved in shared preferences. Only a success
                // callback is supplied here.
                WebService.executeAPI(CoachPlanningNextActivity.this, WebService.getWebServiceMethod().executeToGetCoachPlanningNextActivityList(createToGetCoachPlanningForNextActivityRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // If the response has no data object, jObj is null and the next size
                            // check throws. The catch block then hides the progress dialog and
                            // shows the exception snack instead of the list.
                            SubOfficePlanningNextActivityResult result = new Gson().fromJson(response, SubOfficePlanningNextActivityResult.class);
                            SubOfficePlanningNextActivityResult.Data jObj = result.getData();
                            // Cleared before use, so an empty response leaves no records from an
                            // earlier load.
                            if (planningNextActivityList != null) {
                                planningNextActivityList.clear();
                            }
                            if (jObj.getPlanningNextActivityList() != null && jObj.getPlanningNextActivityList().size() > 0) {//Making Array List
                                if (planningNextActivityList != null) {
                                    // The field now points at the list object from the response,
                                    // not at a copy in the old list. When the response has no
                                    // items, the field keeps the cleared list and hideList shows
                                    // the no-data view.
                                    planningNextActivityList = jObj.getPlanningNextActivityList();
                                }
                            }
                            if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                                showList();
                            } else {
                                hideList();
                            }
                        } catch (Exception j) {
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, j, TAG);
                            AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
                AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
        }
    }

    private void showList() {//To show the records in list
        // Builds the adapter again on every call over the full stored list. After a filter or a
        // schedule, the screen therefore shows all remaining records.
        try {
            layout_noData.setVisibility(View.GONE);
            listView_list.setVisibility(View.VISIBLE);

            // Vertical, non-reversed list layout.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(CoachPlanningNextActivity.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(horizontalLayoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives the stored list itself, together with the listener that routes
            // row taps back to this activity.
            adapter = new CoachPlanningNextActivity_Adapter(CoachPlanningNextActivity.this, planningNextActivityList, adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
        }
    }

    private void hideList() {//To Hide the list when no data is available
        try {
            // Also empties the stored list. Every filter and picker afterwards finds no records
            // and shows its "not found" toast.
            if (planningNextActivityList != null) {
                planningNextActivityList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception j) {
            j.printStackTrace();
        }
    }

    public final HashMap<String, String> createToGetCoachPlanningForNextActivityRequest() {//To create the planning list Request
        JSONObject jsonObject = new JSONObject();
        try {
            // The "" + prefix turns the preference value into plain text. With a missing
            // preference, the default "" is sent as an empty id.
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_OfficeId", ""));
            jsonObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception j) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, j, TAG);
            AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // Runs even if building the JSON failed, so the map may hold only the keys put before the
        // failure.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Row taps from the adapter arrive here with the tapped record and open the schedule dialog
     * for it.
     */
    @Override
    public void onAdapterClick(SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityResult) {
        try {
            showSubmitActivityDialog(planningNextActivityResult);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
        }
    }

    @Override
    public void onDestroy() {//when activity is destroyed
        super.onDestroy();
        menu_filter = null;
        try {
            // Dismisses any progress dialog still showing when the activity goes away, for example
            // while a request is still running.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {//To Create Option Menu Items in Actionbar
        try {
            getMenuInflater().inflate(R.menu.menu_filter, menu);
            // Keeps a reference to the filter item in the static menu_filter field.
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//when a particular is pressed in option menu items in Actionbar
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen with the same fade used in onDestroy.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Builds a new filter dialog each time the item is pressed, so the filter fields
            // always start empty.
            case R.id.menu_filter:
                try {
                    final Dialog dialog = new Dialog(CoachPlanningNextActivity.this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the dialog closes only through its submit or cancel
                    // buttons.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subofficepna_filter_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    // Rebinds the shared filter fields to this dialog's views, so the picker
                    // helpers and showFilterDatas work on this instance.
                    et_filterDsId = dialog.findViewById(R.id.et_filterDsId);
                    et_filterActivity = dialog.findViewById(R.id.et_filterActivity);
                    et_filterState = dialog.findViewById(R.id.et_filterState);
                    et_filterDistrict = dialog.findViewById(R.id.et_filterDistrict);
                    et_filterActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AppUtills.hideKeyboardOnClick(CoachPlanningNextActivity.this, view);
                                // Activity names are gathered from the stored list. With no
                                // records a toast is shown instead of an empty picker.
                                if (planningNextActivityList != null && planningNextActivityList.size() != 0) {
                                    showActivityForFilter();
                                } else {
                                    Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_No_Activity_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    et_filterState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AppUtills.hideKeyboardOnClick(CoachPlanningNextActivity.this, view);
                                // Clears the district on every state tap, because the district
                                // choices depend on the chosen state and an old district may not
                                // belong to the new one.
                                et_filterDistrict.setText("");
                                if (planningNextActivityList != null && planningNextActivityList.size() != 0) {
                                    showStateForFilter();
                                } else {
                                    Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_No_state_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    et_filterDistrict.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AppUtills.hideKeyboardOnClick(CoachPlanningNextActivity.this, view);
                                // A district can only be picked after a state, because
                                // showDistrictForFilter lists only the districts of the state in
                                // et_filterState.
                                if (et_filterState.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_state), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (planningNextActivityList != null && planningNextActivityList.size() != 0) {
                                        showDistrictForFilter();
                                    } else {
                                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_No_district_Found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Picks one filter mode. A non-empty DS id wins over everything
                                // else. Otherwise a state decides between State, StateDistrict,
                                // ActivityState and ActivityStateDistrict, and without a state
                                // only Activity is possible. All inputs are trimmed first, so
                                // whitespace counts as empty.
                                if (et_filterDsId.getText().toString().trim().isEmpty()) {
                                    // With DS id and state both empty, only an activity can be
                                    // used. A district alone never applies, since picking one
                                    // needs a state.
                                    if (et_filterState.getText().toString().trim().isEmpty()) {
                                        if (et_filterActivity.getText().toString().trim().isEmpty()) {
                                            Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                        } else {
                                            dialog.dismiss();
                                            showFilterDatas("Activity");
                                        }
                                    } else {
                                        // For example, a state with neither activity nor district
                                        // gives "State". Adding a district gives "StateDistrict",
                                        // adding an activity gives "ActivityState", and adding
                                        // both gives "ActivityStateDistrict".
                                        if (et_filterActivity.getText().toString().trim().isEmpty() && et_filterDistrict.getText().toString().trim().isEmpty()) {
                                            dialog.dismiss();
                                            showFilterDatas("State");
                                        } else {
                                            if (et_filterActivity.getText().toString().trim().isEmpty()) {
                                                if (et_filterDistrict.getText().toString().trim().isEmpty()) {//State
                                                    dialog.dismiss();
                                                    showFilterDatas("State");
                                                } else {//StateDistrict
                                                    dialog.dismiss();
                                                    showFilterDatas("StateDistrict");
                                                }
                                            } else {
                                                if (et_filterDistrict.getText().toString().trim().isEmpty()) {//ActivityState
                                                    dialog.dismiss();
                                                    showFilterDatas("ActivityState");
                                                } else {
                                                    if (!et_filterActivity.getText().toString().trim().isEmpty() &&
                                                            !et_filterState.getText().toString().trim().isEmpty() &&
                                                            !et_filterDistrict.getText().toString().trim().isEmpty()) {//ActivityStateDistrict
                                                        dialog.dismiss();
                                                        showFilterDatas("ActivityStateDistrict");
                                                    } else {
                                                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_wrong_filter), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A DS id alone decides the mode, and any activity, state or
                                    // district also entered is not used.
                                    dialog.dismiss();
                                    showFilterDatas("DSID");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (adapter != null) {
                                // Cancel passes the full stored list back to the adapter through
                                // updateList, so the view returns to all records.
                                adapter.updateList(planningNextActivityList);
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void showActivityForFilter() {//To Select Activity for filter
        try {
            // Collects distinct activity names in their first-seen order. Nulls and the literal
            // text "null" (in any case) are skipped. The contains check is case-sensitive, so
            // names that differ only in case both appear.
            ArrayList<String> activityList = new ArrayList<>();
            for (int list = 0; list < planningNextActivityList.size(); list++) {
                if (planningNextActivityList.get(list).getActivityName() != null && !planningNextActivityList.get(list).getActivityName().equalsIgnoreCase("null")) {
                    if (!activityList.contains(planningNextActivityList.get(list).getActivityName())) {
                        activityList.add(planningNextActivityList.get(list).getActivityName());
                    }
                }
            }
            // Copies the names into an array, because AlertDialog.Builder.setItems takes a
            // CharSequence array.
            int size = activityList.size();
            final String[] categories = new String[size];
            for (int i = 0; i < activityList.size(); i++) {
                categories[i] = activityList.get(i);
            }
            // When no usable names exist, nothing is shown and no toast appears.
            if (size > 0) {//to show dialog when have records
                AlertDialog.Builder adb = new AlertDialog.Builder(CoachPlanningNextActivity.this);
                adb.setCancelable(false);//setting cancelable is false for alert dialog when it showed
                adb.setTitle(getResources().getString(R.string.txt_selectactivity));
                // Tapping an item writes that name into the filter field and closes the list
                // dialog. The dialog itself is not cancelable, so the user must pick a name.
                adb.setItems(categories, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        try {
                            et_filterActivity.setText(categories[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                adb.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    private void showStateForFilter() {//To Select State for filter
        try {
            // Collects distinct states with the same rules as the activity picker: skip nulls and
            // "null", keep first-seen order, compare case-sensitively.
            ArrayList<String> stateList = new ArrayList<>();
            for (int list = 0; list < planningNextActivityList.size(); list++) {
                if (planningNextActivityList.get(list).getState() != null && !planningNextActivityList.get(list).getState().equalsIgnoreCase("null")) {
                    if (!stateList.contains(planningNextActivityList.get(list).getState())) {
                        stateList.add(planningNextActivityList.get(list).getState());
                    }
                }
            }
            int size = stateList.size();
            final String[] categories = new String[size];
            for (int i = 0; i < stateList.size(); i++) {
                categories[i] = stateList.get(i);
            }
            if (size > 0) {//to show dialog when have records
                AlertDialog.Builder adb = new AlertDialog.Builder(CoachPlanningNextActivity.this);
                adb.setCancelable(false);//setting cancelable is false for alert dialog when it showed
                adb.setTitle(getResources().getString(R.string.txt_state));
                adb.setItems(categories, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        try {
                            et_filterState.setText(categories[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                adb.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    private void showDistrictForFilter() {//To Select District of the selected State for filter
        try {
            // Lists only the districts of records whose state and district are both usable and
            // whose state matches et_filterState.
            ArrayList<String> districtList = new ArrayList<>();
            for (int list = 0; list < planningNextActivityList.size(); list++) {
                if (planningNextActivityList.get(list).getState() != null && !planningNextActivityList.get(list).getState().equalsIgnoreCase("null") && planningNextActivityList.get(list).getDistrict() != null && !planningNextActivityList.get(list).getDistrict().equalsIgnoreCase("null")) {
                    // This match is exact and case-sensitive, with no trim. The filters in
                    // showFilterDatas ignore case and surrounding spaces.
                    if (planningNextActivityList.get(list).getState().equals(et_filterState.getText().toString())) {
                        if (!districtList.contains(planningNextActivityList.get(list).getDistrict())) {
                            districtList.add(planningNextActivityList.get(list).getDistrict());
                        }
                    }
                }
            }
            int size = districtList.size();
            final String[] categories = new String[size];
            for (int i = 0; i < districtList.size(); i++) {
                categories[i] = districtList.get(i);
            }
            if (size > 0) {//to show dialog when have records
                AlertDialog.Builder adb = new AlertDialog.Builder(CoachPlanningNextActivity.this);
                adb.setCancelable(false);//setting cancelable is false for alert dialog when it showed
                adb.setTitle(getResources().getString(R.string.txt_district));
                adb.setItems(categories, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        try {
                            et_filterDistrict.setText(categories[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                adb.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }
    public void showSubmitActivityDialog(SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityResult) {
        try {
            final Dialog dialog = new Dialog(CoachPlanningNextActivity.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activeds_activityschedule_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Rebinds the shared schedule fields to this dialog. The submit handler and
            // createScheduleDSAppointmentRequest read these views.
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);
            // The activity comes fixed from the tapped record. Its id rides in the view tag
            // because the request needs the id, while the field shows the name. Disabling the
            // field keeps it unchanged.
            et_selectActivity.setText(planningNextActivityResult.getActivityName());
            et_selectActivity.setTag(planningNextActivityResult.getActivityId());
            et_selectActivity.setEnabled(false);
            et_selectActivity.setClickable(false);

            // The field shows the server date, which is expected in MM/dd/yyyy form, in
            // dd-MMM-yyyy form with an English month abbreviation.
            String displayDate = planningNextActivityResult.getMeetingDate();
            try {//keeps the raw date when it cannot be parsed
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                displayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(inputDateFormat.parse(displayDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            et_selectActivityDate.setText(displayDate);

            // The tag keeps the date in MM/dd/yyyy for the request; parsing and formatting again
            // pads day and month to two digits. If parsing fails, the raw server value is kept as
            // the tag.
            String tagDate = planningNextActivityResult.getMeetingDate();
            try {
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                tagDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(inputDateFormat.parse(tagDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            et_selectActivityDate.setTag(tagDate);

            // The display format is English, so a server time of 09:15:00 shows as 09:15 AM. If
            // the time is null or cannot be parsed, the outer catch only prints the stack trace
            // and the dialog never appears.
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = parseFormat.parse(planningNextActivityResult.getMeetingTime());
            et_selectActivityTime.setText(displayFormat.format(date));

            // The date picker opens on today. Choosing a date replaces both the displayed text and
            // the tag the request uses.
            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AppUtills.hideKeyboardOnClick(CoachPlanningNextActivity.this, view);
                        // The activity check guards the date picker, though the activity field is
                        // always filled from the record above.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {//showing selected date to et_selectActivityDate
                                    // DatePicker months are zero-based, so 1 is added. Picking the
                                    // third month gives monthOfYear 2, which becomes 3.
                                    monthOfYear = monthOfYear + 1;
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(dayOfMonth + "-" + monthOfYear + "-" + year));
                                    // The tag is built without zero padding, so day 5 of month 3
                                    // is stored as 3/5/ followed by the year. The server date tag
                                    // set above is zero-padded instead.
                                    et_selectActivityDate.setTag(monthOfYear + "/" + dayOfMonth + "/" + year);
                                }
                            };
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            int date = Calendar.getInstance().get(Calendar.DATE);
                            DatePickerDialog myDatePicker = new DatePickerDialog(CoachPlanningNextActivity.this, myDateListener, year, month, date);
                            myDatePicker.setTitle(getResources().getString(R.string.txt_selectDate));
                            // The minimum is one second before now, so today can still be picked
                            // and earlier days are disabled.
                            myDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            myDatePicker.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Requires an activity and then a date before it opens the picker. The picker starts
            // at the current time in 12-hour mode.
            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(CoachPlanningNextActivity.this, view);
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {//showing selected time to et_selectActivityTime
                                // java.sql.Time takes hour, minute and second here. The
                                // English-locale "hh:mm a" format turns 15:05 into 03:05 PM, and
                                // the replace call removes dots from locales that write the marker
                                // as "p.m.".
                                et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Time(hourOfDay, minute, 0)).replace(".", ""));
                            }
                        };
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);
                        TimePickerDialog myTimePicker = new TimePickerDialog(CoachPlanningNextActivity.this, myTimeListener, hour, minute, false);
                        myTimePicker.setTitle(getResources().getString(R.string.txt_selectTime));
                        myTimePicker.show();
                    }
                }
            });
            // Checks that the activity, date and time are filled, in that order, before sending.
            // Only the first missing field is reported.
            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityTime.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed before the request, but the request is still
                        // built from its fields, which keep their values after dismissal.
                        dialog.dismiss();
                        try {
                            AppUtills.showProgressDialog(CoachPlanningNextActivity.this);
                            // The request is built from the clicked record plus the dialog's tags
                            // and text. The result handler removes that same record once the
                            // server replies.
                            WebService.executeAPI(CoachPlanningNextActivity.this, WebService.getWebServiceMethod().executeToScheduleDSAppointment(createScheduleDSAppointmentRequest(planningNextActivityResult)), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String response) {
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        CommonResponseResult result = new Gson().fromJson(response, CommonResponseResult.class);
                                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                                            // ArrayList.remove(Object) removes the first element
                                            // equal to the tapped record, and nothing if no
                                            // element matches. This happens whatever the response
                                            // message says.
                                            planningNextActivityList.remove(planningNextActivityResult);
                                        }
                                        // Redraws from the full list, so any active filter is
                                        // dropped. If the list becomes empty, hideList shows the
                                        // no-data view.
                                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                                            showList();
                                        } else {
                                            hideList();
                                        }
                                        // Shows the server's own message text, which may report
                                        // success or failure.
                                        AppUtills.alertDialog(CoachPlanningNextActivity.this, result.getMessage());
                                    } catch (Exception j) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, j, TAG);
                                        AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, e, TAG);
                            AppUtills.showExceptionDialog(CoachPlanningNextActivity.this);
                        }
                    }
                }
            });
            // Cancel only closes the dialog; nothing is sent and the list is unchanged.
            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final HashMap<String, String> createScheduleDSAppointmentRequest(SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityResult) {//To create the Schedule Appointment Request
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_OfficeId", ""));
            // String concatenation turns whatever getDistNo returns into text. For example, a
            // number 12345.0 is sent as "12345.0".
            jsonObject.put("distno", "" + planningNextActivityResult.getDistNo());
            // The activity id was stored as the tag of et_selectActivity in
            // showSubmitActivityDialog. If that tag is null, toString throws, the catch block
            // reports it, and the map keeps only the keys put before the failure.
            jsonObject.put("activityid", "" + et_selectActivity.getTag().toString());
            jsonObject.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            // Joins the tagged date and the shown time with a space, for example 3/5/ plus the
            // year, followed by " 03:05 PM".
            String myDate = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            jsonObject.put("meeting_date", "" + myDate);
        } catch (Exception j) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachPlanningNextActivity.this, j, TAG);
            AppUtills.showAlertSnakeMessage(CoachPlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Always filters from the full stored list, so filters never stack. For every mode it builds a
     * new list and points the adapter's planningNextActivityList field at it. Field and record
     * values are trimmed and lowercased before comparing. An unknown mode changes nothing, and
     * without an adapter nothing is redrawn.
     */
    private void showFilterDatas(String filterType) {
        try {
            // When no records are stored, a toast is shown and the adapter is left as it is.
            if (planningNextActivityList.size() > 0) {
                if (!filterType.isEmpty() && filterType.equals("DSID")) {
                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityGroupArrayList = new ArrayList<>();
                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityGroupList : planningNextActivityList) {
                        // Normalizes the DS number to lowercase text. An empty value, "null" or
                        // "0" becomes "", and otherwise every ".0" is removed, so 12345.0 becomes
                        // "12345". distName on the next line is normalized the same way.
                        String distNo = ("" + planningNextActivityGroupList.getDistNo()).trim().toLowerCase() != null && !("" + planningNextActivityGroupList.getDistNo()).trim().toLowerCase().isEmpty() && !("" + planningNextActivityGroupList.getDistNo()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + planningNextActivityGroupList.getDistNo()).trim().toLowerCase().equalsIgnoreCase("0") ? ("" + planningNextActivityGroupList.getDistNo()).trim().toLowerCase().replace(".0", "") : "";
                        String distName = ("" + planningNextActivityGroupList.getDistName()).trim().toLowerCase() != null && !("" + planningNextActivityGroupList.getDistName()).trim().toLowerCase().isEmpty() && !("" + planningNextActivityGroupList.getDistName()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + planningNextActivityGroupList.getDistName()).trim().toLowerCase().equalsIgnoreCase("0") ? ("" + planningNextActivityGroupList.getDistName()).trim().toLowerCase().replace(".0", "") : "";
                        // A record matches when the typed value equals its DS number exactly, or
                        // else when it appears anywhere in its DS name. Typing "ab" matches any
                        // name containing "ab".
                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                            planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                        } else {
                            // A record whose name normalized to "" never matches here, since this
                            // mode only runs with a non-empty DS id.
                            if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                            }
                        }
                    }
                    // Replacing the field and calling notifyDataSetChanged redraws the rows from
                    // the subset. The stored list is not touched.
                    if (adapter != null) {
                        adapter.planningNextActivityList = planningNextActivityGroupArrayList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("Activity")) {
                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityGroupArrayList = new ArrayList<>();
                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityGroupList : planningNextActivityList) {
                        // Records with a null or "null" activity name are skipped. The rest must
                        // match the chosen name, ignoring case.
                        if (planningNextActivityGroupList.getActivityName() != null && !planningNextActivityGroupList.getActivityName().equalsIgnoreCase("null")) {
                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getActivityName().trim().toLowerCase())) {
                                planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.planningNextActivityList = planningNextActivityGroupArrayList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("State")) {
                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityGroupArrayList = new ArrayList<>();
                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityGroupList : planningNextActivityList) {
                        if (planningNextActivityGroupList.getState() != null && !planningNextActivityGroupList.getState().equalsIgnoreCase("null")) {
                            if (et_filterState.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getState().trim().toLowerCase())) {
                                planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.planningNextActivityList = planningNextActivityGroupArrayList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("ActivityState")) {
                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityGroupArrayList = new ArrayList<>();
                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityGroupList : planningNextActivityList) {
                        if (planningNextActivityGroupList.getActivityName() != null && !planningNextActivityGroupList.getActivityName().equalsIgnoreCase("null")) {
                            if (planningNextActivityGroupList.getState() != null && !planningNextActivityGroupList.getState().equalsIgnoreCase("null")) {
                                if (et_filterActivity.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getActivityName().trim().toLowerCase())) {
                                    if (et_filterState.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getState().trim().toLowerCase())) {
                                        planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                                    }
                                }
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.planningNextActivityList = planningNextActivityGroupArrayList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("StateDistrict")) {
                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityGroupArrayList = new ArrayList<>();
                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityGroupList : planningNextActivityList) {
                        if (planningNextActivityGroupList.getDistrict() != null && !planningNextActivityGroupList.getDistrict().equalsIgnoreCase("null")) {
                            if (planningNextActivityGroupList.getState() != null && !planningNextActivityGroupList.getState().equalsIgnoreCase("null")) {
                                if (et_filterState.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getState().trim().toLowerCase())) {
                                    if (et_filterDistrict.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getDistrict().trim().toLowerCase())) {
                                        planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                                    }
                                }
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.planningNextActivityList = planningNextActivityGroupArrayList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterType.isEmpty() && filterType.equals("ActivityStateDistrict")) {
                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityGroupArrayList = new ArrayList<>();
                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityGroupList : planningNextActivityList) {
                        if (planningNextActivityGroupList.getActivityName() != null && !planningNextActivityGroupList.getActivityName().equalsIgnoreCase("null")) {
                            if (planningNextActivityGroupList.getDistrict() != null && !planningNextActivityGroupList.getDistrict().equalsIgnoreCase("null")) {
                                if (planningNextActivityGroupList.getState() != null && !planningNextActivityGroupList.getState().equalsIgnoreCase("null")) {
                                    if (et_filterActivity.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getActivityName().trim().toLowerCase())) {
                                        if (et_filterState.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getState().trim().toLowerCase())) {
                                            if (et_filterDistrict.getText().toString().trim().toLowerCase().equals(planningNextActivityGroupList.getDistrict().trim().toLowerCase())) {
                                                planningNextActivityGroupArrayList.add(planningNextActivityGroupList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.planningNextActivityList = planningNextActivityGroupArrayList;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Shown when no records are stored to filter.
                Toast.makeText(CoachPlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
