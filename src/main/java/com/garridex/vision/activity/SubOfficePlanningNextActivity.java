/*
 * Lists a sub-office's pending "next activity" items fetched from a web service and lets the user
 * narrow them with a filter dialog or schedule one of them. On launch the office id from shared
 * preferences is sent, and the returned list is stored in planningNextActivityList and handed to a
 * new SubOfficePlanningNextActivity_Adapter. Tapping a row reaches onAdapterClick, which loads
 * coaches into coachList and opens a scheduling dialog whose fields feed
 * createScheduleDSAppointmentRequest. Filtering only swaps the adapter's list, so the full list
 * stays intact for later filters, the cancel button and the refresh after a submit. Every network
 * call here shows a progress dialog that its success callback dismisses.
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
import com.garridex.vision.adapter.SubOfficePlanningNextActivity_Adapter;
import com.garridex.vision.interfaces.SubOfficePNAClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.SubOfficePlanningNextActivityResult;
import com.garridex.vision.pojo.UserResult;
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
 * Screen that acts as its own SubOfficePNAClickListener, so the adapter calls back into this
 * instance when a row is tapped. State is shared across dialogs through public fields: the filter
 * dialog and the scheduling dialog each reassign their edit-text fields every time they open, and
 * later callbacks read whichever views were bound last.
 */
public class SubOfficePlanningNextActivity extends BaseActivity implements SubOfficePNAClickListener {

    /**
     * Root layout passed to AppUtills.showAlertSnakeMessage as the anchor for error messages
     * raised inside web-service callbacks and request builders.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * The first four fields belong to the scheduling dialog, and their tags carry the ids and date
     * sent on submit; the last four belong to the filter dialog. Both groups stay null until their
     * dialog is first opened.
     */
    public AppCompatEditText et_selectActivity, et_selectActivityCoach, et_selectActivityDate, et_selectActivityTime , et_filterDsId, et_filterActivity,et_filterDistrict,et_filterState;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    /**
     * Static handle to the inflated filter menu item, set in onCreateOptionsMenu and cleared in
     * onDestroy so the reference does not outlive this screen.
     */
    public static MenuItem menu_filter;

    /**
     * Fully qualified class name handed to AppUtills.sendExceptionMail alongside each caught
     * exception.
     */
    public String TAG = SubOfficePlanningNextActivity.class.getName();
    /**
     * Stays null until listData runs after a non-empty response, so every filter branch checks for
     * null before touching it; filters replace the adapter's planningNextActivityList field rather
     * than this activity's list.
     */
    public SubOfficePlanningNextActivity_Adapter adapter;
    /**
     * Full, unfiltered result of the last successful list request. It is reassigned to the
     * response's list object, cleared when the response is empty, and shrunk by one after a
     * successful submit; filters read it but never change it.
     */
    public ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList = new ArrayList<>();
    /**
     * Coaches for the activity of the row last tapped. Both onAdapterClick and
     * getActivityCoachListFromWebService clear it and then replace it with a non-empty response
     * list. The coach pickers index into it by tapped position, so its order must match the items
     * array built from it.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Set to this in onCreate before any list request starts, because listData passes it to the
     * adapter as the row click target.
     */
    public SubOfficePNAClickListener adapterClickListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficeplanningnextactivity_activity);
        // Lets the window resize when the soft keyboard opens, so dialog inputs and the list stay
        // reachable while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            AppUtills.setActionbarTitle(getSupportActionBar(), SubOfficePlanningNextActivity.this, "");

            adapterClickListener = this;

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            // Last view lookup; the list request that follows relies on these three views in its
            // callback.
            layout_noData = findViewById(R.id.layout_noData);

            //todo: call webservice for SubOffice PlanningNextActivity List
            getPlanningNextActivityFromWebservice();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menu_filter = null;
        try {
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_filter, menu);
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    //todo: Other Click Listener
    @Override
    public void onAdapterClick(SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityResult) {
        // Entry point from the adapter when a row is tapped. Coaches for the row's activity are
        // fetched first, and the scheduling dialog opens only from the success callback, so
        // coachList is already filled (or empty) when the dialog's coach field is first tapped.
        try {
            AppUtills.showProgressDialog(SubOfficePlanningNextActivity.this);
            // The request carries this office's id and the tapped row's activity id; the progress
            // dialog shown just above is dismissed as the callback's first step.
            WebService.executeAPI(SubOfficePlanningNextActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest(planningNextActivityResult)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String successResponse) {
                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult.Data data = new Gson().fromJson(successResponse, UserResult.class).getData();

                        // The old coach list is cleared first, so a response with no coaches
                        // leaves coachList empty rather than holding coaches of a previously
                        // tapped activity. A non-empty response then replaces the reference
                        // outright.
                        if (coachList != null) {
                            coachList.clear();
                        }
                        if (data.getCoachList() != null && data.getCoachList().size() > 0 && coachList != null) {
                            coachList = data.getCoachList();
                        }
                        // Opens the dialog even when no coaches came back; in that case, tapping
                        // the coach field falls through to getActivityCoachListFromWebService and
                        // asks the server again.
                        showSubmitActivityDialog(planningNextActivityResult);
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            // Reporting is wrapped in its own try, so a failure while reporting is itself reported
            // once more instead of escaping the click handler.
            try {
                AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
            } catch (Exception ee) {
                AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, ee, TAG);
                AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
            }
        }
    }

    //todo: Filter Dialog
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen with the same fade animation used in onDestroy.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (item.getItemId() == R.id.menu_filter) {
            try {
                // A fresh filter dialog is built on each tap of the filter item, so all four
                // filter fields start empty and the et_filter fields are rebound to the new
                // dialog's views.
                final Dialog dialog = new Dialog(SubOfficePlanningNextActivity.this, R.style.ThemeDialogCustom);
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable by back press or outside touch, so it closes only through submit
                // or cancel, and cancel always restores the full list.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.subofficepna_filter_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                et_filterDsId = dialog.findViewById(R.id.et_filterDsId);
                et_filterActivity = dialog.findViewById(R.id.et_filterActivity);
                et_filterState = dialog.findViewById(R.id.et_filterState);
                et_filterDistrict = dialog.findViewById(R.id.et_filterDistrict);

                // Offers the distinct activity names found in the full list; the chosen name is
                // written into the field, which the submit handler later compares with each row
                // ignoring case and outer spaces.
                et_filterActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AppUtills.hideKeyboardOnClick(SubOfficePlanningNextActivity.this, view);

                            if (planningNextActivityList != null && planningNextActivityList.size() != 0) {

                                try {
                                    // Collects names in first-seen order, skipping nulls and the
                                    // literal text "null" and ignoring repeats. For rows named A,
                                    // B, A and null, the picker lists A then B.
                                    final ArrayList<String> activityItemNames = new ArrayList<>();

                                    for (int i = 0; i < planningNextActivityList.size(); i++) {
                                        if ((planningNextActivityList.get(i).getActivityName() == null || planningNextActivityList.get(i).getActivityName().equalsIgnoreCase("null"))) {
                                        } else {
                                            if (!activityItemNames.contains(planningNextActivityList.get(i).getActivityName())) {
                                                activityItemNames.add(planningNextActivityList.get(i).getActivityName());
                                            }
                                        }
                                    }

                                    // Copies the names into an array because
                                    // AlertDialog.Builder.setItems takes an array; when no row has
                                    // a usable name, the array is empty and no picker opens at
                                    // all.
                                    final String[] items = new String[activityItemNames.size()];
                                    for (int i = 0; i < activityItemNames.size(); i++) {
                                        items[i] = activityItemNames.get(i);
                                    }
                                    if (items.length > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlanningNextActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                                        builder.setItems(items, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                try {
                                                    // whichButton is the tapped entry's position in
                                                    // items, so it indexes straight into the same array
                                                    // the picker was built from.
                                                    et_filterActivity.setText(items[whichButton]);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        AlertDialog alert11 = builder.create();
                                        alert11.show();
                                    }
                                } catch (Exception e) {
                                    AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                                    AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            } else {
                                // Reached when the full list is null or empty, so there is nothing
                                // to choose from.
                                Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_No_Activity_Found), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Offers the distinct states from the full list in first-seen order. The district
                // field is cleared on every tap, before any choice, because district options
                // depend on the chosen state and a district left over from another state would
                // never match.
                et_filterState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AppUtills.hideKeyboardOnClick(SubOfficePlanningNextActivity.this, view);
                            et_filterDistrict.setText("");
                            if (planningNextActivityList != null && planningNextActivityList.size() != 0) {

                                try {
                                    final ArrayList<String> stateItemNames = new ArrayList<>();

                                    for (int i = 0; i < planningNextActivityList.size(); i++) {
                                        if ((planningNextActivityList.get(i).getState() == null || planningNextActivityList.get(i).getState().equalsIgnoreCase("null"))) {
                                        } else {
                                            if (!stateItemNames.contains(planningNextActivityList.get(i).getState())) {
                                                stateItemNames.add(planningNextActivityList.get(i).getState());
                                            }
                                        }
                                    }

                                    final String[] items = new String[stateItemNames.size()];
                                    for (int i = 0; i < stateItemNames.size(); i++) {
                                        items[i] = stateItemNames.get(i);
                                    }
                                    if (items.length > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlanningNextActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(getResources().getString(R.string.txt_state));
                                        builder.setItems(items, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                try {
                                                    et_filterState.setText(items[whichButton]);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        AlertDialog alert11 = builder.create();
                                        alert11.show();
                                    }
                                } catch (Exception e) {
                                    AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                                    AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            } else {
                                Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_No_state_Found), Toast.LENGTH_SHORT).show();
                            }
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // District choices are offered only after a state is chosen; with the state field
                // blank, a message is shown and no picker opens.
                et_filterDistrict.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AppUtills.hideKeyboardOnClick(SubOfficePlanningNextActivity.this, view);

                            if(et_filterState.getText().toString().trim().isEmpty()){
                                Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_state), Toast.LENGTH_SHORT).show();
                            } else {

                                if (planningNextActivityList != null && planningNextActivityList.size() != 0) {

                                    try {
                                        final ArrayList<String> stateDistrictNames = new ArrayList<>();

                                        for (int i = 0; i < planningNextActivityList.size(); i++) {
                                            // Keeps a district only when the row has both state
                                            // and district, neither being the text "null", and the
                                            // row's state equals the chosen state exactly, case
                                            // and spacing included. With state North chosen, rows
                                            // (North, D1), (North, D2), (South, D3), (North, D1)
                                            // give the list D1, D2.
                                            if ((planningNextActivityList.get(i).getState() == null || planningNextActivityList.get(i).getState().equalsIgnoreCase("null") || planningNextActivityList.get(i).getDistrict() == null || planningNextActivityList.get(i).getDistrict().equalsIgnoreCase("null") || !planningNextActivityList.get(i).getState().equals(et_filterState.getText().toString()))) {
                                            } else {
                                                if (!stateDistrictNames.contains(planningNextActivityList.get(i).getDistrict())) {
                                                    stateDistrictNames.add(planningNextActivityList.get(i).getDistrict());
                                                }
                                            }
                                        }

                                        final String[] items = new String[stateDistrictNames.size()];
                                        for (int i = 0; i < stateDistrictNames.size(); i++) {
                                            items[i] = stateDistrictNames.get(i);
                                        }
                                        if (items.length > 0) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlanningNextActivity.this);
                                            builder.setCancelable(false);
                                            builder.setTitle(getResources().getString(R.string.txt_district));
                                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    try {
                                                        et_filterDistrict.setText(items[whichButton]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            AlertDialog alert11 = builder.create();
                                            alert11.show();
                                        }
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                } else {
                                    Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_No_district_Found), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Chooses a filter mode from which fields are filled and stores the matching
                // subset in the adapter. A filled DS id field wins over everything else; otherwise
                // the state field decides between the activity-only mode and the state-based
                // modes. The full list is never altered, so any later filter starts again from the
                // whole set.
                dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // Decision order: a filled DS id gives DSID. With DS id and state
                            // blank, a chosen activity gives Activity, and no activity gives a
                            // message. With a state chosen, the activity and district fields pick
                            // State, StateDistrict, ActivityState or ActivityStateDistrict.
                            if (et_filterDsId.getText().toString().trim().isEmpty()) {
                                if (et_filterState.getText().toString().trim().isEmpty()) {
                                    if (et_filterActivity.getText().toString().trim().isEmpty()) {
                                        // No DS id, state or activity was given; the message is
                                        // shown and the dialog stays open so the user can pick
                                        // something.
                                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The dialog is closed before filtering, so an empty
                                        // result or the empty-list message below appears with the
                                        // dialog already gone.
                                        dialog.dismiss();
                                        // actionType is a fixed literal in each block, so of the
                                        // chain below only the branch equal to "Activity" runs
                                        // here; a district left in the field is not applied in
                                        // this mode.
                                        String actionType = "Activity";
                                        try {
                                            // An empty full list gets a message instead of a
                                            // filter, and the adapter is left as it was.
                                            if (planningNextActivityList.size() == 0) {
                                                Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("DSID")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    String distNo = ((item.getDistNo() + "").trim().toLowerCase() != null) && (!(item.getDistNo() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                                                    String distName = ((item.getDistName() + "").trim().toLowerCase() != null) && (!(item.getDistName() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";

                                                    if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                                                        TempList.add(item);
                                                    } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                                        TempList.add(item);
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("Activity")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                // Keeps rows whose activity name, trimmed and
                                                // lowercased, equals the chosen activity trimmed and
                                                // lowercased. Choosing Visit keeps rows named
                                                // "visit" and " VISIT " but not "Visit 2"; rows with
                                                // no name, or the text "null", never match.
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) {
                                                        if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    // Points the adapter at the filtered subset and
                                                    // redraws every row; when the adapter is still null
                                                    // because no list was ever shown, the subset is
                                                    // simply dropped.
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("State")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if (item.getState() != null && !item.getState().equalsIgnoreCase("null")) {
                                                        if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityState")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                        if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("StateDistrict")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if ((item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                        if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityStateDistrict")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                        if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // With a state chosen, both activity and district blank
                                    // selects the state-only filter.
                                    if (et_filterActivity.getText().toString().trim().isEmpty() && et_filterDistrict.getText().toString().trim().isEmpty()) {
                                        dialog.dismiss();
                                        // Only the "State" branch of the chain below matches this
                                        // literal.
                                        String actionType = "State";
                                        try {
                                            if (planningNextActivityList.size() == 0) {
                                                Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("DSID")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    String distNo = ((item.getDistNo() + "").trim().toLowerCase() != null) && (!(item.getDistNo() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                                                    String distName = ((item.getDistName() + "").trim().toLowerCase() != null) && (!(item.getDistName() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";

                                                    if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                                                        TempList.add(item);
                                                    } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                                        TempList.add(item);
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("Activity")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) {
                                                        if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("State")) {
                                                // Keeps rows whose state equals the chosen state,
                                                // ignoring case and surrounding spaces. With North
                                                // chosen, a row with state "north " is kept, while a
                                                // row whose state is null or the text "null" is
                                                // skipped before any comparison.
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if (item.getState() != null && !item.getState().equalsIgnoreCase("null")) {
                                                        if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    // Only the adapter's list reference changes before
                                                    // the refresh; planningNextActivityList still holds
                                                    // every row for the next filter or for cancel.
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityState")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                        if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("StateDistrict")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if ((item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                        if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityStateDistrict")) {
                                                ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                    if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                        if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                }
                                                if (adapter != null) {
                                                    adapter.planningNextActivityList = TempList;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        // Reached when the activity or district field is filled; a
                                        // blank activity here means the district is the filled
                                        // one, which gives the state-and-district filter.
                                        if (et_filterActivity.getText().toString().trim().isEmpty()) {

                                            dialog.dismiss();
                                            // Only the "StateDistrict" branch below runs for this
                                            // literal.
                                            String actionType = "StateDistrict";
                                            try {
                                                if (planningNextActivityList.size() == 0) {
                                                    Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("DSID")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        String distNo = ((item.getDistNo() + "").trim().toLowerCase() != null) && (!(item.getDistNo() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                                                        String distName = ((item.getDistName() + "").trim().toLowerCase() != null) && (!(item.getDistName() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";

                                                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                                                            TempList.add(item);
                                                        } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("Activity")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("State")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if (item.getState() != null && !item.getState().equalsIgnoreCase("null")) {
                                                            if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityState")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("StateDistrict")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        // Both state and district must be present and must
                                                        // match the chosen values, ignoring case and outer
                                                        // spaces. With North and D1 chosen, rows (North, D1)
                                                        // and (NORTH, d1) stay, while (North, D2) and
                                                        // (South, D1) are dropped.
                                                        if ((item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityStateDistrict")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (et_filterDistrict.getText().toString().trim().isEmpty()) {

                                            // A filled activity and a blank district filter by
                                            // activity and state together.
                                            dialog.dismiss();
                                            // Only the "ActivityState" branch below matches this
                                            // literal.
                                            String actionType = "ActivityState";
                                            try {
                                                if (planningNextActivityList.size() == 0) {
                                                    Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("DSID")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        String distNo = ((item.getDistNo() + "").trim().toLowerCase() != null) && (!(item.getDistNo() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                                                        String distName = ((item.getDistName() + "").trim().toLowerCase() != null) && (!(item.getDistName() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";

                                                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                                                            TempList.add(item);
                                                        } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("Activity")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("State")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if (item.getState() != null && !item.getState().equalsIgnoreCase("null")) {
                                                            if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityState")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        // Keeps a row only when its activity and its state
                                                        // both match, each ignoring case and outer spaces.
                                                        // Choosing Visit in North keeps (Visit, North) but
                                                        // drops (Visit, South) and (Call, North); rows
                                                        // lacking either value never match.
                                                        if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("StateDistrict")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if ((item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityStateDistrict")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if ((!et_filterActivity.getText().toString().trim().isEmpty()) && (!et_filterState.getText().toString().trim().isEmpty()) && (!et_filterDistrict.getText().toString().trim().isEmpty())) {

                                            // All three of activity, state and district are filled
                                            // here, so all three must match.
                                            dialog.dismiss();
                                            // Only the "ActivityStateDistrict" branch below runs
                                            // for this literal.
                                            String actionType = "ActivityStateDistrict";
                                            try {
                                                if (planningNextActivityList.size() == 0) {
                                                    Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("DSID")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        String distNo = ((item.getDistNo() + "").trim().toLowerCase() != null) && (!(item.getDistNo() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                                                        String distName = ((item.getDistName() + "").trim().toLowerCase() != null) && (!(item.getDistName() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";

                                                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                                                            TempList.add(item);
                                                        } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                                            TempList.add(item);
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("Activity")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("State")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if (item.getState() != null && !item.getState().equalsIgnoreCase("null")) {
                                                            if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityState")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("StateDistrict")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        if ((item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityStateDistrict")) {
                                                    ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                                    for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                                        // A row must have an activity, a district and a
                                                        // state, none of them the text "null", and all three
                                                        // must match ignoring case and outer spaces. With
                                                        // Visit, North and D1 chosen, (Visit, North, D2) is
                                                        // dropped and (visit, north, d1) is kept.
                                                        if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                                TempList.add(item);
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.planningNextActivityList = TempList;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Shown, with the dialog still open, when none of the
                                            // combinations above applies.
                                            Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_wrong_filter), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                // A filled DS id field overrides any activity, state or district
                                // choice, and the dialog closes before filtering.
                                dialog.dismiss();
                                // Only the "DSID" branch just below matches this literal.
                                String actionType = "DSID";
                                try {
                                    if (planningNextActivityList.size() == 0) {
                                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
                                    } else if (actionType != null && !actionType.isEmpty() && actionType.equals("DSID")) {
                                        ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                        for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                            // Normalises the row's district number for comparison.
                                            // The value is turned into text, trimmed and
                                            // lowercased; empty, "null" or "0" become "", and
                                            // every ".0" is removed, so a number parsed as 1234.0
                                            // becomes "1234" and can equal what the user typed.
                                            String distNo = ((item.getDistNo() + "").trim().toLowerCase() != null) && (!(item.getDistNo() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                                            // The district name gets the same normalisation. A
                                            // missing name becomes "", which never contains the
                                            // non-blank input, so such rows can match only on
                                            // number.
                                            String distName = ((item.getDistName() + "").trim().toLowerCase() != null) && (!(item.getDistName() + "").trim().toLowerCase().isEmpty()) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null")) && (!(item.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0")) ? (item.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";

                                            // A row matches when the typed value, trimmed and
                                            // lowercased, equals the normalised number exactly, or
                                            // else appears anywhere in the normalised name. Typing
                                            // 12 keeps a row numbered 12 and a row named "unit 12
                                            // east", but not a row numbered 123 whose name lacks
                                            // "12".
                                            if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                                                TempList.add(item);
                                            } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                                                TempList.add(item);
                                            }
                                        }
                                        if (adapter != null) {
                                            // The matches replace the adapter's list; rows stay in
                                            // the order they had in the full list.
                                            adapter.planningNextActivityList = TempList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (actionType != null && !actionType.isEmpty() && actionType.equals("Activity")) {
                                        ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                        for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                            if (item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) {
                                                if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase())) {
                                                    TempList.add(item);
                                                }
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.planningNextActivityList = TempList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (actionType != null && !actionType.isEmpty() && actionType.equals("State")) {
                                        ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                        for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                            if (item.getState() != null && !item.getState().equalsIgnoreCase("null")) {
                                                if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                    TempList.add(item);
                                                }
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.planningNextActivityList = TempList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityState")) {
                                        ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                        for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                            if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase())) {
                                                    TempList.add(item);
                                                }
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.planningNextActivityList = TempList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (actionType != null && !actionType.isEmpty() && actionType.equals("StateDistrict")) {
                                        ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                        for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                            if ((item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                if (et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                    TempList.add(item);
                                                }
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.planningNextActivityList = TempList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (actionType != null && !actionType.isEmpty() && actionType.equals("ActivityStateDistrict")) {
                                        ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> TempList = new ArrayList<>();
                                        for (SubOfficePlanningNextActivityResult.PlanningNextActivityList item : planningNextActivityList) {
                                            if ((item.getActivityName() != null && !item.getActivityName().equalsIgnoreCase("null")) && (item.getDistrict() != null && !item.getDistrict().equalsIgnoreCase("null")) && (item.getState() != null && !item.getState().equalsIgnoreCase("null"))) {
                                                if (et_filterActivity.getText().toString().trim().toLowerCase().equals(item.getActivityName().trim().toLowerCase()) && et_filterState.getText().toString().trim().toLowerCase().equals(item.getState().trim().toLowerCase()) && et_filterDistrict.getText().toString().trim().toLowerCase().equals(item.getDistrict().trim().toLowerCase())) {
                                                    TempList.add(item);
                                                }
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.planningNextActivityList = TempList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Cancel closes the dialog and hands the full list back to the adapter through
                // updateList, undoing any earlier filter.
                dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v){
                        dialog.dismiss();
                        if (adapter != null) {
                            adapter.updateList(planningNextActivityList);
                        }
                    }
                });
                // Shown last, after every field listener is attached, so no tap can reach a field
                // before its handler exists.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The superclass result is returned for every item, including after the home arrow and the
        // filter item.
        return super.onOptionsItemSelected(item);
    }

    //todo: SubOffice PlanningNextActivity List with WebService & Other Work
    private void getPlanningNextActivityFromWebservice() {
        // Loads the office's list. The progress dialog opened here is dismissed first thing in the
        // success callback, and again in its catch if parsing fails.
        try {
            AppUtills.showProgressDialog(SubOfficePlanningNextActivity.this);
            // The request holds only the office id read from shared preferences.
            WebService.executeAPI(SubOfficePlanningNextActivity.this, WebService.getWebServiceMethod().executeToGetPlanningForNextActivityList(createToGetPlanningForNextActivityRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String successResponse) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // Parses the whole response with Gson and keeps its data part; if getData
                        // returns null, the next call on data throws and lands in the catch below.
                        SubOfficePlanningNextActivityResult.Data data = new Gson().fromJson(successResponse, SubOfficePlanningNextActivityResult.class).getData();

                        // Clears the current list before looking at the response, so an empty or
                        // missing list in the response leaves the screen showing no data rather
                        // than stale rows.
                        if (planningNextActivityList != null) {
                            planningNextActivityList.clear();
                        }
                        // A non-empty response replaces the field with the response's own list
                        // object; later filters, submits and the adapter all work from this
                        // object.
                        if (data.getPlanningNextActivityList() != null && data.getPlanningNextActivityList().size() > 0 && planningNextActivityList != null) {
                            planningNextActivityList = data.getPlanningNextActivityList();
                        }

                        // Chooses between showing the rows and showing the empty-state layout.
                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                            listData();
                        } else {
                            listNoData();
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }

    //todo: Schedule DS Appointment Dialog with WebService & Other Work
    public void showSubmitActivityDialog(final SubOfficePlanningNextActivityResult.PlanningNextActivityList planningNextActivityResult) {
        // Builds the scheduling dialog for one row, prefilled from it. Fields are validated in
        // order: coach before date, date before time, and submit checks all four. The row is
        // passed on to submitActivityToWebService, which removes it from the list after success.
        try {

            final Dialog dialog = new Dialog(SubOfficePlanningNextActivity.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so it closes only through submit or cancel.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rebinding the shared fields here is what lets createScheduleDSAppointmentRequest
            // read this dialog's values later; the request must be built while this dialog's views
            // are the bound ones.
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);

            // The activity shown is fixed to the tapped row. Its id is kept in the tag, which
            // becomes the activityid sent on submit, and the field is disabled so it cannot be
            // changed.
            et_selectActivity.setText(planningNextActivityResult.getActivityName());
            et_selectActivity.setTag(planningNextActivityResult.getActivityId());
            et_selectActivity.setEnabled(false);
            et_selectActivity.setClickable(false);

            // Both the shown text and the tag are prefilled from the row's meeting date. The text
            // is for display, and the tag is the value joined with the time in the submit request;
            // choosing a new date replaces both.
            et_selectActivityDate.setText(AppUtills.getFormatDate2(planningNextActivityResult.getMeetingDate()));
            et_selectActivityDate.setTag(AppUtills.getFormatDate(planningNextActivityResult.getMeetingDate()));

            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
            // The meeting time is parsed as HH:mm:ss and shown as hh:mm a. An unparsable time
            // throws, and the dialog is not shown.
            Date date = parseFormat.parse(planningNextActivityResult.getMeetingTime());
            // For example, a meeting time of 14:30:00 is shown as 02:30 PM; the US locale keeps
            // the AM/PM marker in English whatever the device language.
            et_selectActivityTime.setText(displayFormat.format(date));

            // Shows the cached coaches if there are any; with an empty cache it asks the server
            // again through getActivityCoachListFromWebService, which then offers the same kind of
            // picker.
            et_selectActivityCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppUtills.hideKeyboardOnClick(SubOfficePlanningNextActivity.this, view);

                    if (coachList != null && coachList.size() != 0) {

                        try {
                            // One entry per coach, in the same order as coachList, so the tapped
                            // position indexes back into coachList.
                            final String[] items = new String[coachList.size()];
                            for (int i = 0; i < coachList.size(); i++) {
                                // Each part is turned into text, with null, empty or "null" giving
                                // "" and every ".0" removed, so a number parsed as 12.0 shows as
                                // 12.
                                String coachName = coachList.get(i).getDistCoachName() != null && !coachList.get(i).getDistCoachName().isEmpty() && !coachList.get(i).getDistCoachName().equalsIgnoreCase("null") ? coachList.get(i).getDistCoachName().replace(".0", "") : "";
                                String distNo = (coachList.get(i).getDistNo() + "") != null && !(coachList.get(i).getDistNo() + "").isEmpty() && !(coachList.get(i).getDistNo() + "").equalsIgnoreCase("null") ? (coachList.get(i).getDistNo() + "").replace(".0", "") : "";
                                String workTime = (coachList.get(i).getWorkTime() + "") != null && !(coachList.get(i).getWorkTime() + "").isEmpty() && !(coachList.get(i).getWorkTime() + "").equalsIgnoreCase("null") ? (coachList.get(i).getWorkTime() + "").replace(".0", "") : "";
                                String total = (coachList.get(i).getTotal() + "") != null && !(coachList.get(i).getTotal() + "").isEmpty() && !(coachList.get(i).getTotal() + "").equalsIgnoreCase("null") ? (coachList.get(i).getTotal() + "").replace(".0", "") : "";

                                // Work time F adds a full-time label in square brackets, P a
                                // part-time label, and any other value shows no label. With F,
                                // number 12, name N and total 3, the entry reads "[label] (12) N
                                // 3".
                                if (workTime.equals("F")) {
                                    items[i] = "[" + getResources().getString(R.string.txt_FULL_TIME) + "] (" + distNo + ") " + coachName + "   " + total;
                                } else if (workTime.equals("P")) {
                                    items[i] = "[" + getResources().getString(R.string.txt_PART_TIME) + "] (" + distNo + ") " + coachName + "   " + total;
                                } else {
                                    items[i] = "(" + distNo + ") " + coachName + "   " + total;
                                }
                            }
                            if (items.length > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlanningNextActivity.this);
                                builder.setCancelable(false);
                                builder.setTitle(getResources().getString(R.string.txt_selectcoach));
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            // Reads the name and id from the coach at the tapped
                                            // position. The id goes into the tag because the
                                            // submit request reads coachid from the tag, not from
                                            // the visible name.
                                            String coachName = coachList.get(whichButton).getDistCoachName() != null && !coachList.get(whichButton).getDistCoachName().isEmpty() && !coachList.get(whichButton).getDistCoachName().equalsIgnoreCase("null") ? coachList.get(whichButton).getDistCoachName().replace(".0", "") : "";
                                            String coachId = (coachList.get(whichButton).getCoachId() + "") != null && !(coachList.get(whichButton).getCoachId() + "").isEmpty() && !(coachList.get(whichButton).getCoachId() + "").equalsIgnoreCase("null") ? (coachList.get(whichButton).getCoachId() + "").replace(".0", "") : "";

                                            et_selectActivityCoach.setText(coachName);
                                            et_selectActivityCoach.setTag(coachId);

                                            // After a choice, the coach's existing schedule is
                                            // fetched and shown for reference.
                                            getCoachCalendarFromWebservice(coachId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    } else {
                        getActivityCoachListFromWebService(planningNextActivityResult);
                    }
                }
            });

            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficePlanningNextActivity.this, v);

                        // A date can be picked only after an activity and a coach are set;
                        // otherwise the matching message is shown and no picker opens.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                        } else {

                            DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                    // DatePicker months run 0 to 11, so one is added before
                                    // formatting. Picking day 7 of the third month gives 2 + 1 =
                                    // 3, text built from "7-3-" plus the year, and a tag of "3/7/"
                                    // plus the year, with no zero padding.
                                    month = month + 1;
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(dayOfMonth + "-" + month + "-" + year));
                                    et_selectActivityDate.setTag(month + "/" + dayOfMonth + "/" + year);
                                }

                            };

                            // The picker opens on today's date.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog d = new DatePickerDialog(SubOfficePlanningNextActivity.this, date1, year, month, date);
                            d.setTitle(getResources().getString(R.string.txt_selectDate));
                            // Past days are blocked; the minimum is one second before the current
                            // time, so today stays within range.
                            d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            d.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtills.hideKeyboardOnClick(SubOfficePlanningNextActivity.this, v);

                    // A time can be chosen only after the activity, coach and date are all
                    // present.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {

                        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
                            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {

                                // Builds a time from the picked hour and minute and formats it as
                                // hh:mm a in the US locale, so 14:05 becomes 02:05 PM. Any dots
                                // are removed before it is shown and later sent with the date.
                                et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Time(hourOfDay, minutes, 0)).replace(".", ""));
                            }
                        };

                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);

                        // Opens at the current time in 12-hour mode, set by the false argument.
                        TimePickerDialog d = new TimePickerDialog(SubOfficePlanningNextActivity.this, time, hour, minute, false);
                        d.setTitle(getResources().getString(R.string.txt_selectTime));
                        d.show();
                    }
                }
            });


            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Checks the four fields in the same order as the pickers, showing the message
                    // for the first empty one and keeping the dialog open.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (et_selectActivityTime.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SubOfficePlanningNextActivity.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed before the request is built, but its field
                        // references stay bound, so createScheduleDSAppointmentRequest can still
                        // read their text and tags.
                        dialog.dismiss();

                        //todo: call webservice for schedule DS appointment
                        submitActivityToWebService(planningNextActivityResult);
                    }
                }
            });
            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel only closes the dialog; coachList and the list stay as they are.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list and builds a new adapter over the current planningNextActivityList on each
     * call, so any filter applied to the previous adapter is dropped.
     */
    private void listData() {
        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);

            // Vertical, non-reversed layout with the default item animations.
            LinearLayoutManager llm = new LinearLayoutManager(SubOfficePlanningNextActivity.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(llm);
            listView_list.setItemAnimator(new DefaultItemAnimator());

            // The adapter receives this activity as its click listener, which is what routes row
            // taps to onAdapterClick.
            adapter = new SubOfficePlanningNextActivity_Adapter(SubOfficePlanningNextActivity.this, planningNextActivityList,adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }

    private void listNoData() {
        try {
            // Empties the shared list and swaps the list view for the empty-state layout, so
            // filters on this screen then report that there is nothing to filter.
            if (planningNextActivityList != null) {
                planningNextActivityList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Coach list Request
    public final HashMap<String, String> createCoachByActivityListRequest(SubOfficePlanningNextActivityResult.PlanningNextActivityList officePlanningNextActivity) {
        // Builds the coach-list request from the office id in shared preferences (default "" when
        // missing) and the row's activity id. The "" prefix turns a null id into the text "null"
        // rather than a null value.
        JSONObject jsonrq = new JSONObject();
        try {
            jsonrq.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonrq.put("activityid", "" + officePlanningNextActivity.getActivityId());

        } catch (Exception e) {
            // On failure, the progress dialog opened by the caller is closed and the error is
            // reported and shown; the request built so far is still returned, and the caller sends
            // it.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The JSON is passed through AppUtills.getEncryptRequest, which produces the map that the
        // web-service call takes.
        return AppUtills.getEncryptRequest(jsonrq);
    }

    //Coach Calendar Request
    public final HashMap<String, String> createCoachCalendarRequest(String coachId) {
        // Request carrying only the chosen coach's id, taken from the tag set in a coach picker.
        JSONObject jsonrq = new JSONObject();
        try {
            jsonrq.put("coachid", "" + coachId);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonrq);
    }

    //todo: Start WebService Methods
    public final HashMap<String, String> createToGetPlanningForNextActivityRequest() {
        // Request for the list shown on this screen, keyed by the office id stored under
        // sp_user_Id.
        JSONObject jsonrq = new JSONObject();
        try {
            jsonrq.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonrq);
    }

    /**
     * Builds the scheduling request from the row's district number plus the ids and date held in
     * the scheduling dialog's fields. It depends on showSubmitActivityDialog having bound those
     * fields and on a coach having been chosen, since coachid comes from the coach field's tag.
     */
    public final HashMap<String, String> createScheduleDSAppointmentRequest(SubOfficePlanningNextActivityResult.PlanningNextActivityList officePlanningNextActivity) {
        JSONObject jsonrq = new JSONObject();
        try {
            jsonrq.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonrq.put("distno", "" + officePlanningNextActivity.getDistNo());
            jsonrq.put("activityid", "" + et_selectActivity.getTag().toString());
            jsonrq.put("coachid", "" + et_selectActivityCoach.getTag().toString());
            // Joins the date tag and the shown time with one space; after a date is picked it
            // reads "3/7/" plus the year, then " 02:05 PM". If no new date was picked, the tag
            // keeps the value prefilled from the row.
            String meetingDate = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            jsonrq.put("meeting_date", "" + meetingDate);

        } catch (Exception e) {
            // Any failure, such as a missing tag, closes the progress dialog and reports the
            // error, and the partly filled request is still returned.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonrq);
    }

    /**
     * Fetches the coaches for the row's activity when the cache is empty and, if any come back,
     * opens the coach picker straight from the callback; with none, nothing is shown.
     */
    private void getActivityCoachListFromWebService(final SubOfficePlanningNextActivityResult.PlanningNextActivityList officePlanningNextActivity) {
        try {
            AppUtills.showProgressDialog(SubOfficePlanningNextActivity.this);
            WebService.executeAPI(SubOfficePlanningNextActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest(officePlanningNextActivity)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String successResponse) {
                    try {
                        AppUtills.dismissProgressDialog();

                        UserResult.Data data = new Gson().fromJson(successResponse, UserResult.class).getData();

                        // Same clear-then-replace as in onAdapterClick, so the picker and later
                        // taps index the list from this response.
                        if (coachList != null) {
                            coachList.clear();
                        }
                        if (data.getCoachList() != null && data.getCoachList().size() > 0 && coachList != null) {
                            coachList = data.getCoachList();
                        }

                        // The picker entries are built the same way as in the scheduling dialog,
                        // so position i in the picker is coachList item i.
                        final String[] items = new String[coachList.size()];
                        for (int i = 0; i < coachList.size(); i++) {
                            String coachName = coachList.get(i).getDistCoachName() != null && !coachList.get(i).getDistCoachName().isEmpty() && !coachList.get(i).getDistCoachName().equalsIgnoreCase("null") ? coachList.get(i).getDistCoachName().replace(".0", "") : "";
                            String distNo = (coachList.get(i).getDistNo() + "") != null && !(coachList.get(i).getDistNo() + "").isEmpty() && !(coachList.get(i).getDistNo() + "").equalsIgnoreCase("null") ? (coachList.get(i).getDistNo() + "").replace(".0", "") : "";
                            String workTime = (coachList.get(i).getWorkTime() + "") != null && !(coachList.get(i).getWorkTime() + "").isEmpty() && !(coachList.get(i).getWorkTime() + "").equalsIgnoreCase("null") ? (coachList.get(i).getWorkTime() + "").replace(".0", "") : "";
                            String total = (coachList.get(i).getTotal() + "") != null && !(coachList.get(i).getTotal() + "").isEmpty() && !(coachList.get(i).getTotal() + "").equalsIgnoreCase("null") ? (coachList.get(i).getTotal() + "").replace(".0", "") : "";

                            if (workTime.equals("F")) {
                                items[i] = "[" + getResources().getString(R.string.txt_FULL_TIME) + "] (" + distNo + ") " + coachName + "   " + total;
                            } else if (workTime.equals("P")) {
                                items[i] = "[" + getResources().getString(R.string.txt_PART_TIME) + "] (" + distNo + ") " + coachName + "   " + total;
                            } else {
                                items[i] = "(" + distNo + ") " + coachName + "   " + total;
                            }
                        }
                        // An empty coachList gives an empty array, and then no picker opens.
                        if (items.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlanningNextActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle(getResources().getString(R.string.txt_selectcoach));
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        String coachName = coachList.get(whichButton).getDistCoachName() != null && !coachList.get(whichButton).getDistCoachName().isEmpty() && !coachList.get(whichButton).getDistCoachName().equalsIgnoreCase("null") ? coachList.get(whichButton).getDistCoachName().replace(".0", "") : "";
                                        String coachId = (coachList.get(whichButton).getCoachId() + "") != null && !(coachList.get(whichButton).getCoachId() + "").isEmpty() && !(coachList.get(whichButton).getCoachId() + "").equalsIgnoreCase("null") ? (coachList.get(whichButton).getCoachId() + "").replace(".0", "") : "";

                                        // The choice is stored exactly as in the cached picker:
                                        // name in the text, id in the tag, and then the coach's
                                        // calendar is fetched.
                                        et_selectActivityCoach.setText(coachName);
                                        et_selectActivityCoach.setTag(coachId);

                                        getCoachCalendarFromWebservice(coachId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }

    /**
     * Shows the chosen coach's existing meetings in a read-only list; any tap or OK just closes
     * it, and a coach with no entries shows nothing.
     */
    private void getCoachCalendarFromWebservice(String coachId) {
        try {
            AppUtills.showProgressDialog(SubOfficePlanningNextActivity.this);
            WebService.executeAPI(SubOfficePlanningNextActivity.this, WebService.getWebServiceMethod().executeToGetCoachCalendarList(createCoachCalendarRequest(coachId)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String successResponse) {
                    try {
                        AppUtills.dismissProgressDialog();

                        UserResult.Data data = new Gson().fromJson(successResponse, UserResult.class).getData();

                        // Only a non-empty calendar produces a dialog.
                        if (data.getCoachCalendarList() != null && data.getCoachCalendarList().size() > 0) {
                            final ArrayList<UserResult.CoachCalendar> coachCalendarList = data.getCoachCalendarList();

                            final String[] items = new String[coachCalendarList.size()];
                            for (int i = 0; i < coachCalendarList.size(); i++) {
                                String meetingDate = coachCalendarList.get(i).getMeetingDate() != null && !coachCalendarList.get(i).getMeetingDate().isEmpty() && !coachCalendarList.get(i).getMeetingDate().equalsIgnoreCase("null") ? coachCalendarList.get(i).getMeetingDate().replace(".0", "") : "";
                                String total = (coachCalendarList.get(i).getTotal() + "") != null && !(coachCalendarList.get(i).getTotal() + "").isEmpty() && !(coachCalendarList.get(i).getTotal() + "").equalsIgnoreCase("null") ? (coachCalendarList.get(i).getTotal() + "").replace(".0", "") : "";

                                // Each entry shows the meeting date, then the word On, then the
                                // total in brackets. A null, empty or "null" date shows blank, and
                                // ".0" is removed, so a total of 2.0 appears as (2).
                                items[i] = meetingDate + "     On     (" + total + ")";
                            }
                            if (items.length > 0) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubOfficePlanningNextActivity.this);
                                alertDialog.setTitle(getResources().getString(R.string.txt_Coach_Schedules));
                                // Both the OK button and tapping an entry only cancel the dialog;
                                // nothing is selected.
                                alertDialog.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialog.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialog.create().show();
                            }
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }

    /**
     * Sends the scheduling request and, on success, removes the scheduled row from the full list,
     * redraws the list and shows the server's message.
     */
    private void submitActivityToWebService(final SubOfficePlanningNextActivityResult.PlanningNextActivityList officePlanningNextActivityResult) {
        try {
            AppUtills.showProgressDialog(SubOfficePlanningNextActivity.this);
            WebService.executeAPI(SubOfficePlanningNextActivity.this, WebService.getWebServiceMethod().executeToScheduleDSAppointment(createScheduleDSAppointmentRequest(officePlanningNextActivityResult)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String successResponse) {
                    try {
                        AppUtills.dismissProgressDialog();

                        // CommonResponseResult supplies the message shown after the list has been
                        // redrawn.
                        CommonResponseResult response = new Gson().fromJson(successResponse, CommonResponseResult.class);

                        // Removes the row object that was passed into showSubmitActivityDialog,
                        // using that object's equals. When it is found, the row is gone from every
                        // later list and filter.
                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                            planningNextActivityList.remove(officePlanningNextActivityResult);
                        }

                        // Rebuilds the adapter over the full list, so a filter active before
                        // scheduling is cleared; when the last row was scheduled, the empty-state
                        // layout is shown instead.
                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                            listData();
                        } else {
                            listNoData();
                        }

                        // Shown after the list update, using the message text returned by the
                        // server.
                        AppUtills.alertDialog(SubOfficePlanningNextActivity.this, response.getMessage());
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficePlanningNextActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlanningNextActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlanningNextActivity.this);
        }
    }
}
