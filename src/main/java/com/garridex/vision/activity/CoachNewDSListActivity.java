/*
 * Shows a coach the direct sellers loaded from the server for the signed-in user's office. The
 * coach can narrow the list by number or name, status, state and district, and can schedule a next
 * activity for a chosen seller. On create it fetches the list, whose response also carries the
 * coach's activity choices; the full list lives in newDSList, and the adapter shows either it or a
 * filtered copy. The filter dialog and the schedule dialog both write into the shared edit-text
 * fields, which filterList and the schedule request builder read back after the dialog closes. A
 * successful schedule removes that seller and redraws the list, and most exceptions are reported
 * through AppUtills and shown as a dialog or snack message.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.adapter.CoachNewDSList_Adapter;
import com.garridex.vision.interfaces.DSClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.NewDSListResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements DSClickListener so that row taps from CoachNewDSList_Adapter arrive in
 * onAdapterClick.
 */
public class CoachNewDSListActivity extends BaseActivity implements DSClickListener {

    /**
     * Passed with every exception mail so that each report names this screen.
     */
    public String TAG = CoachNewDSListActivity.class.getName();
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    /**
     * Static, so one reference is shared by all instances; it is set again each time the options
     * menu is inflated.
     */
    public static MenuItem menu_filter;
    /**
     * These fields are rebound every time the filter or schedule dialog opens, and other methods
     * read the last bound views after that dialog is dismissed. The activity field also keeps the
     * chosen activity id in its tag, and the date field keeps the month-first request date in its
     * tag.
     */
    public AppCompatEditText et_selectDsId, et_selectStatus, et_selectActivity, et_selectActivityDate, et_selectActivityTime, et_selectState, et_selectDistrict;
    /**
     * A new adapter is created in showList each time the list is redrawn; filters swap its list
     * reference and leave newDSList untouched.
     */
    public CoachNewDSList_Adapter adapter;
    public DSClickListener adapterClickListener;
    /**
     * Holds the full, unfiltered list from the last server response. Pickers draw their choices
     * from it and the filter Cancel restores it, so filtering builds new lists instead of
     * narrowing this one.
     */
    public ArrayList<NewDSListResult.NewDirectSellerResult> newDSList = new ArrayList<>();
    /**
     * Activity choices for the schedule dialog. Their order matches the picker's items, so a
     * picked index maps straight to an activity id.
     */
    public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficenewdslist_activity);
        // Resize lets the window shrink when the soft keyboard opens, so the dialog fields stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar is installed first so that getSupportActionBar returns it here; the
            // title is left empty.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            // showList hands this listener to the adapter, so it must be set before the list fetch
            // below can complete.
            adapterClickListener = this;
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            // The fetch runs last, after the views it fills have been looked up; its callback
            // fills both lists and then chooses showList or showNoData.
            executeToGetNewDSList();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The fade is applied right after finish so that this exit animation replaces the
                // default one.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.menu_filter:
                try {

                    // A fresh, non-cancelable dialog is built on every tap, so the four fields
                    // start empty each time and only Submit or Cancel closes it.
                    final Dialog dialog = new Dialog(CoachNewDSListActivity.this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subofficenewdslist_filter_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


                    // Rebinding the shared fields here is what lets filterList read the typed and
                    // picked values after the dialog is gone.
                    et_selectDsId = dialog.findViewById(R.id.et_selectDsId);
                    et_selectStatus = dialog.findViewById(R.id.et_selectStatus);
                    et_selectState = dialog.findViewById(R.id.et_selectState);
                    et_selectDistrict = dialog.findViewById(R.id.et_selectDistrict);

                    et_selectStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtills.hideKeyboardOnClick(CoachNewDSListActivity.this, view);
                            // Status choices come from the loaded sellers, so with none loaded
                            // there is nothing to pick and a toast is shown instead.
                            if (newDSList != null && newDSList.size() != 0) {
                                showStatusPicker(CoachNewDSListActivity.this);
                            } else {
                                Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_No_status_Found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    et_selectState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtills.hideKeyboardOnClick(CoachNewDSListActivity.this, view);
                            // A district belongs to one state, so choosing the state again clears
                            // any district picked for the old one.
                            et_selectDistrict.setText("");
                            if (newDSList != null && newDSList.size() != 0) {
                                showStatePicker(CoachNewDSListActivity.this);
                            } else {
                                Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_No_state_Found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    et_selectDistrict.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                AppUtills.hideKeyboardOnClick(CoachNewDSListActivity.this, view);
                                // District choices are limited to the selected state, so a state
                                // must be picked first.
                                if (et_selectState.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_state), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (newDSList != null && newDSList.size() != 0) {
                                        showDistrictPicker(CoachNewDSListActivity.this);
                                    } else {
                                        Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_No_district_Found), Toast.LENGTH_SHORT).show();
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

                            // Filled ID text wins over every other field, and status, state and
                            // district are then ignored. Otherwise the filled fields pick the
                            // case: status, state and district give StatusStateDistrict; status
                            // and state give StatusState; state and district give StateDistrict;
                            // state alone gives State; status alone gives Status. With neither
                            // state nor status filled, the dialog stays open and a toast asks for
                            // one choice, even if a district is filled.
                            if (!et_selectDsId.getText().toString().trim().isEmpty()) {
                                //CASE 1
                                dialog.dismiss();
                                // filterList reads the shared fields directly, and they still hold
                                // their text after the dismiss above.
                                filterList("DSID");
                            } else {
                                //CASE 2
                                if (!et_selectState.getText().toString().trim().isEmpty()) {
                                    //CASE 3
                                    if (!et_selectStatus.getText().toString().trim().isEmpty()) {
                                        //CASE 4
                                        if (!et_selectDistrict.getText().toString().trim().isEmpty()) {
                                            //CASE 5
                                            dialog.dismiss();
                                            filterList("StatusStateDistrict");
                                        } else {
                                            //CASE 6 : CASE 2
                                            dialog.dismiss();
                                            filterList("StatusState");
                                        }
                                    } else {
                                        if (!et_selectDistrict.getText().toString().trim().isEmpty()) {
                                            //CASE 7
                                            dialog.dismiss();
                                            filterList("StateDistrict");
                                        } else {
                                            //CASE 8 : CASE 3
                                            dialog.dismiss();
                                            filterList("State");
                                        }
                                    }
                                } else {
                                    //CASE 9
                                    if (!et_selectStatus.getText().toString().trim().isEmpty()) {
                                        //CASE 10 : CASE 4
                                        dialog.dismiss();
                                        filterList("Status");
                                    } else {
                                        //CASE 11
                                        Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel restores the full newDSList into the adapter and undoes any
                            // earlier filter. With no adapter yet, because no data has been shown,
                            // there is nothing to restore.
                            dialog.dismiss();
                            //SHOW FULL LIST
                            if (adapter != null) {
                                adapter.updateList(newDSList);
                            }
                        }
                    });

                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // The result of super is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_filter, menu);
            // Keeps the inflated filter item in the static field.
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.setBadgeCount(this, 0, menuNotification);
        }


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a new list of the newDSList entries that match the case name sent by the submit
     * handler, keeping server order, and hands it to the adapter. newDSList itself never changes,
     * so the pickers and Cancel still see every seller. An unknown case string leaves the adapter
     * as it was.
     */
    private void filterList(String filterCase) {

        try {

            if (newDSList.size() > 0) {


                // A seller matches if the typed text equals its number or proposer, or appears
                // inside its name or proposer name. All comparisons use trimmed, lower-case text.
                if (!filterCase.isEmpty() && filterCase.equals("DSID")) {
                    // DSID FILTER
                    final ArrayList<NewDSListResult.NewDirectSellerResult> filterNewDSList;
                    filterNewDSList = new ArrayList<>();
                    for (NewDSListResult.NewDirectSellerResult ngo : newDSList) {

                        // Each value is turned into text, trimmed and lowered. An empty value, the
                        // word null or a bare 0 becomes an empty string, and every .0 is dropped,
                        // so a value printed as 12345.0 matches a typed 12345.
                        String distno = (ngo.getDistNo() + "").trim().toLowerCase() != null && !(ngo.getDistNo() + "").trim().toLowerCase().isEmpty() && !(ngo.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("null") && !(ngo.getDistNo() + "").trim().toLowerCase().equalsIgnoreCase("0") ? (ngo.getDistNo() + "").trim().toLowerCase().replace(".0", "") : "";
                        String distName = (ngo.getDistName() + "").trim().toLowerCase() != null && !(ngo.getDistName() + "").trim().toLowerCase().isEmpty() && !(ngo.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("null") && !(ngo.getDistName() + "").trim().toLowerCase().equalsIgnoreCase("0") ? (ngo.getDistName() + "").trim().toLowerCase().replace(".0", "") : "";
                        String proposer = (ngo.getProposer() + "").trim().toLowerCase() != null && !(ngo.getProposer() + "").trim().toLowerCase().isEmpty() && !(ngo.getProposer() + "").trim().toLowerCase().equalsIgnoreCase("null") && !(ngo.getProposer() + "").trim().toLowerCase().equalsIgnoreCase("0") ? (ngo.getProposer() + "").trim().toLowerCase().replace(".0", "") : "";

                        String propName = (ngo.getPropName() + "").trim().toLowerCase() != null && !(ngo.getPropName() + "").trim().toLowerCase().isEmpty() && !(ngo.getPropName() + "").trim().toLowerCase().equalsIgnoreCase("null") && !(ngo.getPropName() + "").trim().toLowerCase().equalsIgnoreCase("0") ? (ngo.getPropName() + "").trim().toLowerCase().replace(".0", "") : "";


                        // The checks run in order and stop at the first hit, so a seller is added
                        // at most once. Number and proposer must match the whole text, while the
                        // name fields accept a part: typed abc finds a name like xabcy. This
                        // branch is reached only with non-empty text, so the contains checks
                        // cannot match every seller.
                        if (et_selectDsId.getText().toString().trim().toLowerCase().equals(distno)) {
                            filterNewDSList.add(ngo);
                        } else {
                            if (et_selectDsId.getText().toString().trim().toLowerCase().equals(proposer)) {
                                filterNewDSList.add(ngo);
                            } else {
                                if (distName.trim().toLowerCase().contains(et_selectDsId.getText().toString().trim().toLowerCase())) {
                                    filterNewDSList.add(ngo);
                                } else {
                                    if (propName.trim().toLowerCase().contains(et_selectDsId.getText().toString().trim().toLowerCase())) {
                                        filterNewDSList.add(ngo);
                                    }
                                }
                            }
                        }
                    }


                    if (adapter != null) {
                        // Swaps the adapter's list reference and redraws; every branch below
                        // finishes the same way.
                        adapter.newDSList = filterNewDSList;
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if (!filterCase.isEmpty() && filterCase.equals("Status")) {
                        // STATUS FILTER
                        final ArrayList<NewDSListResult.NewDirectSellerResult> filterNewDSList;
                        filterNewDSList = new ArrayList<>();
                        for (NewDSListResult.NewDirectSellerResult ngo : newDSList) {

                            // Sellers with no status, or with the literal text null, never match.
                            // The comparison ignores case and surrounding spaces, so typed or
                            // picked Active matches a stored " active".
                            if (ngo.getStatus() != null && !ngo.getStatus().equalsIgnoreCase("null")) {
                                if (et_selectStatus.getText().toString().trim().toLowerCase().equals(ngo.getStatus().trim().toLowerCase())) {
                                    filterNewDSList.add(ngo);
                                }
                            }
                        }

                        if (adapter != null) {
                            adapter.newDSList = filterNewDSList;
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        if (!filterCase.isEmpty() && filterCase.equals("State")) {
                            // STATE FILTER
                            final ArrayList<NewDSListResult.NewDirectSellerResult> filterNewDSList;
                            filterNewDSList = new ArrayList<>();
                            for (NewDSListResult.NewDirectSellerResult ngo : newDSList) {

                                // Same rule as the status branch, applied to state: missing or
                                // null-text states are skipped and the rest are compared trimmed
                                // and without case.
                                if (ngo.getState() != null && !ngo.getState().equalsIgnoreCase("null")) {
                                    if (et_selectState.getText().toString().trim().toLowerCase().equals(ngo.getState().trim().toLowerCase())) {
                                        filterNewDSList.add(ngo);
                                    }
                                }
                            }

                            if (adapter != null) {
                                adapter.newDSList = filterNewDSList;
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            if (!filterCase.isEmpty() && filterCase.equals("StatusState")) {
                                //STATUS AND STATE FILTER
                                final ArrayList<NewDSListResult.NewDirectSellerResult> filterNewDSList;
                                filterNewDSList = new ArrayList<>();
                                for (NewDSListResult.NewDirectSellerResult ngo : newDSList) {

                                    // Both fields must be present before either is compared, so a
                                    // seller missing status or state is left out even if the other
                                    // one matches.
                                    if (ngo.getStatus() != null && !ngo.getStatus().equalsIgnoreCase("null")) {
                                        if (ngo.getState() != null && !ngo.getState().equalsIgnoreCase("null")) {
                                            if (et_selectStatus.getText().toString().trim().toLowerCase().equals(ngo.getStatus().trim().toLowerCase())) {
                                                if (et_selectState.getText().toString().trim().toLowerCase().equals(ngo.getState().trim().toLowerCase())) {
                                                    filterNewDSList.add(ngo);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (adapter != null) {
                                    adapter.newDSList = filterNewDSList;
                                    adapter.notifyDataSetChanged();
                                }
                            } else {

                                if (!filterCase.isEmpty() && filterCase.equals("StateDistrict")) {
                                    //STATE AND DISTRICT FILTER
                                    final ArrayList<NewDSListResult.NewDirectSellerResult> filterNewDSList;
                                    filterNewDSList = new ArrayList<>();
                                    for (NewDSListResult.NewDirectSellerResult ngo : newDSList) {

                                        // State and district must both be present and both equal
                                        // the picked values, ignoring case and surrounding spaces.
                                        if (ngo.getState() != null && !ngo.getState().equalsIgnoreCase("null")) {
                                            if (ngo.getDistrict() != null && !ngo.getDistrict().equalsIgnoreCase("null")) {
                                                if (et_selectState.getText().toString().trim().toLowerCase().equals(ngo.getState().trim().toLowerCase())) {
                                                    if (et_selectDistrict.getText().toString().trim().toLowerCase().equals(ngo.getDistrict().trim().toLowerCase())) {
                                                        filterNewDSList.add(ngo);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (adapter != null) {
                                        adapter.newDSList = filterNewDSList;
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {

                                    if (!filterCase.isEmpty() && filterCase.equals("StatusStateDistrict")) {
                                        //STATUS AND STATE AND DISTRICT FILTER
                                        final ArrayList<NewDSListResult.NewDirectSellerResult> filterNewDSList;
                                        filterNewDSList = new ArrayList<>();
                                        for (NewDSListResult.NewDirectSellerResult ngo : newDSList) {

                                            // This is the strictest case: all three values must be
                                            // present and match. The presence checks come first,
                                            // so the trim and case folding below never run on a
                                            // missing value.
                                            if (ngo.getStatus() != null && !ngo.getStatus().equalsIgnoreCase("null")) {
                                                if (ngo.getState() != null && !ngo.getState().equalsIgnoreCase("null")) {
                                                    if (ngo.getDistrict() != null && !ngo.getDistrict().equalsIgnoreCase("null")) {
                                                        if (et_selectStatus.getText().toString().trim().toLowerCase().equals(ngo.getStatus().trim().toLowerCase())) {
                                                            if (et_selectState.getText().toString().trim().toLowerCase().equals(ngo.getState().trim().toLowerCase())) {
                                                                if (et_selectDistrict.getText().toString().trim().toLowerCase().equals(ngo.getDistrict().trim().toLowerCase())) {
                                                                    filterNewDSList.add(ngo);
                                                                }
                                                            }
                                                        }


                                                    }
                                                }
                                            }
                                        }

                                        if (adapter != null) {
                                            adapter.newDSList = filterNewDSList;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // With no sellers loaded there is nothing to filter, so a toast is shown and the
                // adapter is left alone.
                Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the layout manager and a new adapter on the current newDSList each time, which also
     * drops any filter in effect. It runs after each load and after a seller is scheduled.
     */
    private void showList() {

        try {
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            listView_list.setLayoutManager(linearLayoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives the newDSList reference itself, so the filter Cancel and the
            // removal after scheduling act on the same list this adapter starts from.
            adapter = new CoachNewDSList_Adapter(this, newDSList, adapterClickListener);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

    /**
     * Empties the full list so that pickers and filters see no sellers, then shows the empty-state
     * layout in place of the list.
     */
    private void showNoData() {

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

    /**
     * Lists each distinct state once, in the order first met in newDSList, and writes the chosen
     * one into the state field. Duplicates are found by exact text, so spellings that differ only
     * in case each get their own item. With no usable state, no dialog is shown at all.
     */
    private void showStatePicker(Context context) {
        try {
            ArrayList<String> listItem = new ArrayList<>();

            //REMOVE DUPLICATE STATES
            for (int i = 0; i < newDSList.size(); i++) {
                if (newDSList.get(i).getState() != null && !newDSList.get(i).getState().equalsIgnoreCase("null")) {
                    if (!listItem.contains(newDSList.get(i).getState())) {
                        listItem.add(newDSList.get(i).getState());
                    }
                }
            }

            // The dialog's items must be a String array, and the index of a tapped item is the
            // which value passed to the click listener.
            final String[] ss = new String[listItem.size()];
            for (int i = 0; i < listItem.size(); i++) {
                ss[i] = listItem.get(i);
            }

            if (ss.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The builder gives a non-cancelable list dialog with a title, where tapping an
                // item reports its index and closes the dialog.
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.txt_state));
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            et_selectState.setText(ss[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

    }

    /**
     * Collects the distinct districts of sellers whose state equals the state field's text
     * exactly, without trimming or ignoring case. That text comes from the state picker, so it is
     * the same string the list holds. Sellers with a missing or null-text state or district are
     * skipped.
     */
    private void showDistrictPicker(Context context) {
        try {
            ArrayList<String> listItem = new ArrayList<>();

            //REMOVE DUPLICATE DISTRICT
            for (int i = 0; i < newDSList.size(); i++) {
                if (newDSList.get(i).getState() != null && !newDSList.get(i).getState().equalsIgnoreCase("null")) {
                    if (newDSList.get(i).getDistrict() != null && !newDSList.get(i).getDistrict().equalsIgnoreCase("null")) {

                        if (newDSList.get(i).getState().equals(et_selectState.getText().toString())) {
                            if (!listItem.contains(newDSList.get(i).getDistrict())) {
                                listItem.add(newDSList.get(i).getDistrict());
                            }
                        }
                    }
                }
            }

            final String[] ss = new String[listItem.size()];
            for (int i = 0; i < listItem.size(); i++) {
                ss[i] = listItem.get(i);
            }

            // If the chosen state has no district, no dialog appears and no message is shown.
            if (ss.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.txt_district));
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            et_selectDistrict.setText(ss[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Works like the state picker: distinct statuses in first-seen order, with exact-text
     * duplicates removed, and the chosen one written into the status field.
     */
    private void showStatusPicker(Context context) {
        try {
            ArrayList<String> listItem = new ArrayList<>();

            //REMOVE DUPLICATE STATUS
            for (int i = 0; i < newDSList.size(); i++) {
                if (newDSList.get(i).getStatus() != null && !newDSList.get(i).getStatus().equalsIgnoreCase("null")) {
                    if (!listItem.contains(newDSList.get(i).getStatus())) {
                        listItem.add(newDSList.get(i).getStatus());
                    }
                }
            }

            final String[] ss = new String[listItem.size()];
            for (int i = 0; i < listItem.size(); i++) {
                ss[i] = listItem.get(i);
            }

            if (ss.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.txt_select_status));
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            et_selectStatus.setText(ss[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Opens the schedule dialog only when activity choices are loaded. Otherwise it starts the
     * activity-list fetch, whose callback only fills activityList, so the tap that started it
     * opens nothing and a later tap opens the dialog.
     */
    @Override
    public void onAdapterClick(NewDSListResult.NewDirectSellerResult data) {
        try {
            // ON RECYCLE VIEW CLICK
            if (activityList != null && activityList.size() > 0) {
                showScheduleActivityDialog(data);
            } else {
                executeToGetCoachActivityList();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a progress dialog from a pending request from outliving this
        // screen.
        super.onDestroy();
        menu_filter = null;
        try {
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

    /**
     * Builds a non-cancelable dialog for picking an activity, a date and a time for one seller,
     * and on submit passes that seller to the schedule request. The steps must happen in order:
     * the date needs an activity, the time needs a date, and submit checks all three. A seller
     * with a null status gets no prefilled activity.
     */
    public void showScheduleActivityDialog(final NewDSListResult.NewDirectSellerResult data) {
        try {
            final Dialog dialog = new Dialog(CoachNewDSListActivity.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activeds_activityschedule_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // These shared fields are rebound to this dialog's views, and the request builder
            // reads them after the dialog is dismissed.
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);


            // A seller with status New starts with the activity already filled, the name as text
            // and the id as tag, so the request can send the id without a pick.
            if ("New".equalsIgnoreCase(data.getStatus())) {
                if (data.getActivityName() != null && !data.getActivityName().isEmpty()) {
                    et_selectActivity.setText(data.getActivityName());
                    et_selectActivity.setTag(data.getActivityId());
                }
            }

            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(CoachNewDSListActivity.this, view);
                    // With no choices loaded, the tap fetches them instead; the fetch does not
                    // open the picker, so a second tap is needed.
                    if (activityList != null && activityList.size() != 0) {
                        showActivityPicker(CoachNewDSListActivity.this);
                    } else {
                        executeToGetCoachActivityList();
                    }
                }
            });

            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AppUtills.hideKeyboardOnClick(CoachNewDSListActivity.this, view);
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // DatePicker months start at 0, so one is added. For day 5
                                    // with month index 2, the text is built from 5-3-Y and the tag
                                    // becomes 3/5/Y, the month-first form that the meeting_date
                                    // request field uses.
                                    month = month + 1;
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(day + "-" + month + "-" + year));
                                    et_selectActivityDate.setTag(month + "/" + day + "/" + year);
                                }
                            };

                            // The picker opens on today's date, built from three separate Calendar
                            // reads.
                            int mYear = Calendar.getInstance().get(Calendar.YEAR);
                            int mMonth = Calendar.getInstance().get(Calendar.MONTH);
                            int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog dialog = new DatePickerDialog(CoachNewDSListActivity.this, onDateSetListener, mYear, mMonth, mDay);
                            dialog.setTitle(getResources().getString(R.string.txt_selectDate));
                            // The minimum is one second before now, so today stays pickable and
                            // earlier days are blocked.
                            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(CoachNewDSListActivity.this, view);
                    // A time can be chosen only after both the activity and the date are set.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                        } else {
                            TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hour, int minute) {
                                    // The picker runs in 12-hour mode because of the false
                                    // argument below; formatTime turns hour 14, minute 5 into
                                    // 02:05 PM.
                                    et_selectActivityTime.setText(formatTime(hour, minute));
                                }
                            };

                            int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            int mMinute = Calendar.getInstance().get(Calendar.MINUTE);

                            TimePickerDialog dialog = new TimePickerDialog(CoachNewDSListActivity.this, onTimeSetListener, mHour, mMinute, false);
                            dialog.setTitle(getResources().getString(R.string.txt_selectTime));
                            dialog.show();
                        }
                    }
                }
            });

            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fields are checked in the order the dialog asks for them, and the first
                    // empty one stops submit with its own toast. The dialog closes only once all
                    // three are set.
                    if (et_selectActivity.getText().toString().trim().isEmpty()) {
                        Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        if (et_selectActivityDate.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                        } else {
                            if (et_selectActivityTime.getText().toString().trim().isEmpty()) {
                                Toast.makeText(CoachNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                            } else {

                                dialog.dismiss();

                                // The request is built from the shared fields' text and tags, so
                                // it carries the seller passed in here and the values just chosen.
                                executeToActiveDsActivitySchedule(data);
                            }
                        }
                    }
                }
            });

            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the dialog; nothing is sent and the list is unchanged.
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a time-of-day value and formats it as hh:mm a in the default locale, so hour 9,
     * minute 30 gives 09:30 AM. Every dot is then deleted, so an AM/PM marker written with dots,
     * such as p.m., comes out as pm.
     */
    private String formatTime(int hour, int minute) {
        final String PATTERN_12H = "hh:mm a";
        Time time = new Time(hour, minute, 0);
        return new SimpleDateFormat(PATTERN_12H).format(time).replace(".", "");
    }

    /**
     * Item i is the name of activityList entry i, so the picked index gives both the text and,
     * through the tag, the activity id that the request sends.
     */
    private void showActivityPicker(Context context) {
        try {
            final String[] ss = new String[activityList.size()];
            for (int i = 0; i < activityList.size(); i++) {
                ss[i] = activityList.get(i).getActivityName();
            }

            if (ss.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            et_selectActivity.setText(ss[which]);
                            et_selectActivity.setTag(activityList.get(which).getActivityId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Sends the stored sp_user_Id under the officeid key, or an empty string if it was never
     * saved, and passes the JSON to AppUtills.getEncryptRequest to get the map the web call takes.
     * If put fails, the catch reports it and the object is still passed on as it stands.
     */
    public final HashMap<String, String> createToGetNewDSListRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("officeid", AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(request);
    }

    /**
     * Shows a progress dialog, posts the request and, on success, rebuilds both lists from one
     * response string. After create, this callback is the only path that first shows the list or
     * the empty state.
     */
    private void executeToGetNewDSList() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(CoachNewDSListActivity.this, WebService.getWebServiceMethod().executeToGetCoachDSList(createToGetNewDSListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String data) {

                    try {
                        AppUtills.dismissProgressDialog();
                        // The same response is parsed twice: once here as the seller list, and
                        // once below as UserResult for the activity choices it also carries.
                        NewDSListResult commonResult = new Gson().fromJson(data, NewDSListResult.class);
                        NewDSListResult.Data result = commonResult.getData();

                        // Clearing first means a response with an empty or missing seller list
                        // leaves newDSList empty, which leads to showNoData below.
                        if (newDSList != null) {
                            newDSList.clear();
                        }

                        if (result.getNewDSList() != null && result.getNewDSList().size() > 0) {
                            if (newDSList != null) {
                                // The field is pointed at the response's own list, not copied into
                                // the old one.
                                newDSList = result.getNewDSList();
                            }
                        }

                        if (activityList != null) {
                            activityList.clear();
                        }

                        // GET USER RESULT FOR ACTIVITY LIST
                        UserResult user = new Gson().fromJson(data, UserResult.class);
                        UserResult.Data userData = user.getData();
                        if (userData.getActivityList() != null && userData.getActivityList().size() > 0) {
                            if (activityList != null) {
                                activityList = userData.getActivityList();
                            }
                        }

                        // A response without a data object throws above and lands in the catch,
                        // which shows a snack message and leaves the views as they were.
                        if (newDSList != null && newDSList.size() > 0) {
                            showList();
                        } else {
                            showNoData();
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

    /**
     * Reads the office id and the coach id from stored preferences, the seller number from data,
     * and the activity id from the activity field's tag. It joins the date tag and the time text
     * into meeting_date, for example 3/5/Y 02:05 PM. A missing tag throws, the catch reports it,
     * and the partly filled object is still passed to getEncryptRequest.
     */
    public final HashMap<String, String> createToActiveDsActivityScheduleRequest(NewDSListResult.NewDirectSellerResult data) {
        JSONObject requestForm = new JSONObject();
        try {

            requestForm.put("officeid", "" + AppController.getSp().getString("sp_user_OfficeId", ""));
            requestForm.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
            requestForm.put("distno", "" + data.getDistNo());
            requestForm.put("next_activityid", "" + et_selectActivity.getTag().toString());
            String currentDateTime = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            requestForm.put("meeting_date", "" + currentDateTime);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(requestForm);
    }

    /**
     * Posts the schedule request. In the success callback it removes the scheduled seller from
     * newDSList, redraws the list or the empty state, and shows the server's message.
     */
    private void executeToActiveDsActivitySchedule(final NewDSListResult.NewDirectSellerResult data) {
        try {

            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod().executeToActiveDsActivitySchedule(createToActiveDsActivityScheduleRequest(data)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String str) {

                    try {
                        AppUtills.dismissProgressDialog();
                        CommonResponseResult response = new Gson().fromJson(str, CommonResponseResult.class);

                        if (newDSList != null && newDSList.size() > 0) {
                            // The seller is removed whatever the response says. The showList below
                            // then builds a fresh adapter, so any filter in effect is cleared
                            // after scheduling.
                            newDSList.remove(data);
                        }
                        if (newDSList != null && newDSList.size() > 0) {
                            showList();
                        } else {
                            showNoData();
                        }
                        // The message is shown after the redraw, so the dialog sits over the
                        // updated list.
                        AppUtills.alertDialog(CoachNewDSListActivity.this, response.getMessage());
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

    /**
     * Only the coach id from sp_user_Id is sent, under the coachid key, or an empty string if it
     * was never saved.
     */
    public final HashMap<String, String> createCoachActivityListRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("coachid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(request);
    }

    /**
     * Fetches the activity choices and replaces activityList. It opens no dialog, so callers use
     * the new list on a later tap.
     */
    public final void executeToGetCoachActivityList() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(CoachNewDSListActivity.this, WebService.getWebServiceMethod().executeToGetCoachActivityList(createCoachActivityListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String data) {

                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult user = new Gson().fromJson(data, UserResult.class);
                        UserResult.Data userData = user.getData();

                        // Clearing first means a response with no activities leaves activityList
                        // empty, so the next tap fetches again.
                        if (activityList != null) {
                            activityList.clear();
                        }
                        if (userData.getActivityList() != null && userData.getActivityList().size() > 0) {
                            if (activityList != null) {
                                activityList = userData.getActivityList();
                            }
                        }

                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(CoachNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(CoachNewDSListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(CoachNewDSListActivity.this);
        }
    }

}
