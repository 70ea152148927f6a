/*
 * Shows a sub office's list of done activities and lets the user narrow it with a filter dialog.
 * onCreate posts an officeid request built by createToGetDoneActivityRequest, parses the JSON
 * reply with Gson and either binds the entries to a RecyclerView adapter or shows the empty-state
 * layout through noActivityList. The filter menu item opens a dialog whose DS id, activity and
 * coach fields pick one of four modes; filterList then hands the adapter a new filtered list. The
 * full list in doneActivityList is left as it is, so cancelling can give the adapter the full list
 * back through updateList.
 */
package com.garridex.vision.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.garridex.vision.adapter.SubOfficeDoneActivity_Adapter;
import com.garridex.vision.pojo.SubOfficePlannedAndDoneResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SubOfficeDoneActivity extends BaseActivity {

    /**
     * Tag passed with every exception report sent through AppUtills.sendExceptionMail, so each
     * report names this class.
     */
    public String TAG = SubOfficeDoneActivity.class.getName();

    public CoordinatorLayout coordinatorLayout;
    public RecyclerView listView_list;
    public LinearLayout layout_noData;
    /**
     * Static, so it is shared by every instance of this screen; it is set only when the options
     * menu is inflated and stays null before that.
     */
    public static MenuItem menu_filter;

    /**
     * Full unfiltered result of the last successful response; starts empty and non-null, and
     * filterList only reads it, so it stays the source for every filter pass and for restoring the
     * list.
     */
    public ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> doneActivityList = new ArrayList<>();
    /**
     * Created on each successful response; stays null until then, which is why every filter path
     * checks it before use.
     */
    public SubOfficeDoneActivity_Adapter adapter;
    /**
     * Bound again each time the filter dialog is built, so filterList always reads the fields of
     * the most recent dialog and can only run after that dialog has been created.
     */
    public AppCompatEditText et_filterDsId, et_filterActivity, et_filterCoach;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficedoneactivity_activity);

        // Resize mode lets the layout shrink when the keyboard opens, so the filter fields stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            try {
                // Shown before the call and dismissed as the first step of the success callback;
                // onDestroy also dismisses it in case the screen closes before a reply.
                AppUtills.showProgressDialog(this);
                // The request map is built first by createToGetDoneActivityRequest, and the
                // listener below runs when WebService delivers a successful response string.
                WebService.executeAPI(SubOfficeDoneActivity.this, WebService.getWebServiceMethod().executeToGetDoneActivityList(createToGetDoneActivityRequest()), new WebService.APIResponseListner() {

                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            Gson g = new Gson();
                            SubOfficePlannedAndDoneResult subOfficePlannedAndDoneResult = g.fromJson(response, SubOfficePlannedAndDoneResult.class);
                            // getData() is used without a null check; a reply without a data
                            // object throws here and lands in the outer catch, which shows the
                            // exception snackbar.
                            SubOfficePlannedAndDoneResult.Data data = subOfficePlannedAndDoneResult.getData();
                            // The old entries are cleared first, so a reply with no entries leaves
                            // an empty list and takes the no-data branch below.
                            if (doneActivityList != null) {
                                doneActivityList.clear();
                            }
                            if (data.getDoneActivityList() != null && data.getDoneActivityList().size() > 0) {
                                if (doneActivityList != null) {
                                    // The field is pointed at the response's own list object
                                    // rather than having items copied into it; only a non-null,
                                    // non-empty server list replaces it.
                                    doneActivityList = data.getDoneActivityList();
                                }
                            }

                            if (doneActivityList != null && doneActivityList.size() > 0) {
                                try {
                                    // A new layout manager, animator and adapter are set on every
                                    // successful response, so a repeated call builds fresh views
                                    // rather than updating the old adapter.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(SubOfficeDoneActivity.this, RecyclerView.VERTICAL, false);
                                    listView_list.setVisibility(View.VISIBLE);
                                    layout_noData.setVisibility(View.GONE);
                                    listView_list.setLayoutManager(layoutManager);
                                    listView_list.setItemAnimator(new DefaultItemAnimator());
                                    // The adapter gets the same list object as doneActivityList,
                                    // so until a filter runs both hold one shared list.
                                    adapter = new SubOfficeDoneActivity_Adapter(SubOfficeDoneActivity.this, doneActivityList);
                                    listView_list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
                                    AppUtills.showExceptionDialog(SubOfficeDoneActivity.this);
                                }
                            } else {
                                // Reached when the server sent no entries, for example a null or
                                // zero-length list, leaving doneActivityList empty.
                                noActivityList();
                            }
                        } catch (Exception e) {
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeDoneActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
                AppUtills.showExceptionDialog(SubOfficeDoneActivity.this);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeDoneActivity.this);
        }
    }

    /**
     * Builds the request body for the done-activity call from the logged-in id stored in shared
     * preferences under "sp_user_Id".
     */
    public final HashMap<String, String> createToGetDoneActivityRequest() {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The id is sent under the key "officeid"; the default is used when nothing is stored,
            // and the "" prefix makes the value a string.
            mJsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            // If put throws, the error is reported and the request is still returned below, just
            // without the officeid entry.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeDoneActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The JSON object is passed through AppUtills.getEncryptRequest and the resulting string
        // map is what the web service method receives.
        return AppUtills.getEncryptRequest(mJsonObject);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_filter, menu);
            // Keeps a handle to the filter menu item in the static field once the menu exists.
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(SubOfficeDoneActivity.this);
            AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismisses any progress dialog still open so it does not outlive the screen.
            AppUtills.dismissProgressDialog();
            menu_filter = null;
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeDoneActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                try {
                    // A new dialog is built on every tap of the filter item, so earlier filter
                    // text is not kept between openings.
                    final Dialog dialog = new Dialog(SubOfficeDoneActivity.this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back or an outside tap will not close it; only the submit
                    // and cancel buttons dismiss it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subofficedueoverdue_filter_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    et_filterDsId = dialog.findViewById(R.id.et_filterDsId);
                    et_filterActivity = dialog.findViewById(R.id.et_filterActivity);
                    et_filterCoach = dialog.findViewById(R.id.et_filterCoach);

                    // Tapping the activity field opens a picker instead of the keyboard; its
                    // choices come from the full doneActivityList, never from the filtered adapter
                    // list.
                    et_filterActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficeDoneActivity.this, v);
                                if (doneActivityList != null && doneActivityList.size() != 0) {
                                    try {
                                        ArrayList<String> activityList1 = new ArrayList<>();
                                        for (int i = 0; i < doneActivityList.size(); i++) {
                                            // Entries whose activity name is null or the literal
                                            // text "null" in any case are skipped.
                                            if (doneActivityList.get(i).getActivityName() != null && !doneActivityList.get(i).getActivityName().equalsIgnoreCase("null")) {
                                                // contains is case-sensitive, so the list keeps the
                                                // first-seen order and drops exact repeats only; for
                                                // names "Walk", "walk", "Walk" the picker shows
                                                // "Walk" and "walk".
                                                if (!activityList1.contains(doneActivityList.get(i).getActivityName())) {
                                                    activityList1.add(doneActivityList.get(i).getActivityName());
                                                }
                                            }
                                        }
                                        final String[] activityNames = new String[activityList1.size()];
                                        for (int i = 0; i < activityList1.size(); i++) {
                                            activityNames[i] = activityList1.get(i);
                                        }
                                        // When every name was null or "null" the array is empty
                                        // and no picker appears, and no toast is shown either.
                                        if (activityNames != null && activityNames.length > 0) {
                                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SubOfficeDoneActivity.this);
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setTitle(getResources().getString(R.string.txt_selectactivity));
                                            alertDialogBuilder.setItems(activityNames, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // which is the tapped row index, which matches the
                                                        // array order built above, so the chosen name is
                                                        // written straight into the field.
                                                        et_filterActivity.setText(activityNames[which]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            alertDialogBuilder.create().show();
                                        }
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficeDoneActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                } else {
                                    // Shown when the response had no entries at all, since the
                                    // list is empty then.
                                    Toast.makeText(SubOfficeDoneActivity.this, getResources().getString(R.string.txt_No_Activity_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Builds the coach picker the same way as the activity picker: distinct
                    // non-null, non-"null" coach names in first-seen order, with a case-sensitive
                    // duplicate check.
                    et_filterCoach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficeDoneActivity.this, v);
                                if (doneActivityList != null && doneActivityList.size() != 0) {
                                    try {
                                        ArrayList<String> coachList1 = new ArrayList<>();
                                        for (int i = 0; i < doneActivityList.size(); i++) {
                                            if (doneActivityList.get(i).getCoachName() != null && !doneActivityList.get(i).getCoachName().equalsIgnoreCase("null")) {
                                                if (!coachList1.contains(doneActivityList.get(i).getCoachName())) {
                                                    coachList1.add(doneActivityList.get(i).getCoachName());
                                                }
                                            }
                                        }
                                        final String[] coachNames = new String[coachList1.size()];
                                        for (int i = 0; i < coachList1.size(); i++) {
                                            coachNames[i] = coachList1.get(i);
                                        }

                                        if (coachNames != null && coachNames.length > 0) {
                                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SubOfficeDoneActivity.this);
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setTitle(getResources().getString(R.string.txt_selectcoach));
                                            alertDialogBuilder.setItems(coachNames, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // Writes the chosen coach name into the field;
                                                        // filterList later compares it with each entry,
                                                        // ignoring case.
                                                        et_filterCoach.setText(coachNames[which]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            alertDialogBuilder.create().show();
                                        }
                                    } catch (Exception e) {
                                        AppUtills.sendExceptionMail(SubOfficeDoneActivity.this, e, TAG);
                                        AppUtills.showAlertSnakeMessage(SubOfficeDoneActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                } else {
                                    Toast.makeText(SubOfficeDoneActivity.this, getResources().getString(R.string.txt_No_Coach_Found), Toast.LENGTH_SHORT).show();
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
                                // Each field counts as filled when its trimmed text is non-empty;
                                // the eight filled or empty combinations of DS id, activity and
                                // coach are mapped to one mode below.
                                if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(SubOfficeDoneActivity.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                } else if (!et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    filterList("DSID");
                                } else if (et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()
                                        || !et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    filterList("Activity");
                                } else if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()
                                        || !et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    filterList("Coach");
                                } else if (et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()
                                        || !et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    filterList("ActivityCoach");
                                } else {
                                    dialog.dismiss();
                                    if (adapter != null) {
                                        adapter.updateList(doneActivityList);
                                    }
                                    Toast.makeText(SubOfficeDoneActivity.this, getResources().getString(R.string.txt_tryagain), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Cancel closes the dialog and gives the adapter the full doneActivityList
                    // through updateList, so any earlier filter result is replaced by the whole
                    // list.
                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (adapter != null) {
                                adapter.updateList(doneActivityList);
                            }
                        }
                    });

                    // The dialog appears only after all field and button listeners are attached.
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case android.R.id.home:
                // Home closes this screen with the same fade animation used in onDestroy.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }

        // Every item, including the filter item, still goes through the superclass handler, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    // Applies the chosen filter to the adapter's list without changing doneActivityList
    private void filterList(String filterWith) {
        // Each mode builds a new list from doneActivityList and assigns it straight to the
        // adapter's doneActivityList field before notifyDataSetChanged; an unknown mode string
        // changes nothing.
        try {
            // With no loaded entries there is nothing to filter, so a toast is shown instead.
            if (doneActivityList.size() > 0) {
                if (!filterWith.isEmpty() && filterWith.equals("DSID")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filteredData = new ArrayList<>();
                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone s : doneActivityList) {
                        // Both values start empty, so an entry with a missing distributor number
                        // or name cannot match on that value.
                        String distrNo = "";
                        String distrName = "";
                        // The value is turned into text with "" +, trimmed and lower-cased; empty
                        // text, the text "null" and "0" all count as absent.
                        if (("" + s.getDistNo()).trim().toLowerCase() != null && !("" + s.getDistNo()).trim().toLowerCase().isEmpty() && !("" + s.getDistNo()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + s.getDistNo()).trim().toLowerCase().equalsIgnoreCase("0")) {
                            // Removes ".0" so a number printed with a decimal part matches typed
                            // digits; a value printed as "12345.0" becomes "12345".
                            distrNo = ("" + s.getDistNo()).trim().toLowerCase().replace(".0", "");
                        }
                        if (("" + s.getDistName()).trim().toLowerCase() != null && !("" + s.getDistName()).trim().toLowerCase().isEmpty() && !("" + s.getDistName()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + s.getDistName()).trim().toLowerCase().equalsIgnoreCase("0")) {
                            distrName = ("" + s.getDistName()).trim().toLowerCase().replace(".0", "");
                        }
                        // A match is either an exact, case-insensitive equality of the typed text
                        // with the number, or the typed text appearing anywhere in the lower-cased
                        // name; typing "12345" matches number "12345", and typing "ab" matches a
                        // name containing "Ab".
                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distrNo)) {
                            filteredData.add(s);
                        } else if (distrName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                            filteredData.add(s);
                        }
                    }
                    if (adapter != null) {
                        // Only the adapter's list is replaced; doneActivityList keeps every entry
                        // so a later filter or cancel starts from the full set.
                        adapter.doneActivityList = filteredData;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterWith.isEmpty() && filterWith.equals("Activity")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filteredData = new ArrayList<>();
                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone s : doneActivityList) {
                        // Exact match after trimming and lower-casing both sides, so "walk " in
                        // the field matches "Walk" from the server but "wal" does not.
                        if (s.getActivityName() != null && !s.getActivityName().equalsIgnoreCase("null") && et_filterActivity.getText().toString().trim().toLowerCase().equals(s.getActivityName().trim().toLowerCase())) {
                            filteredData.add(s);
                        }
                    }
                    if (adapter != null) {
                        adapter.doneActivityList = filteredData;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterWith.isEmpty() && filterWith.equals("Coach")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filteredData = new ArrayList<>();
                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone s : doneActivityList) {
                        // Same exact, case-insensitive comparison as the activity mode, applied to
                        // the coach name.
                        if (s.getCoachName() != null && !s.getCoachName().equalsIgnoreCase("null") && et_filterCoach.getText().toString().trim().toLowerCase().equals(s.getCoachName().trim().toLowerCase())) {
                            filteredData.add(s);
                        }
                    }
                    if (adapter != null) {
                        adapter.doneActivityList = filteredData;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterWith.isEmpty() && filterWith.equals("ActivityCoach")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filteredData = new ArrayList<>();
                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone s : doneActivityList) {
                        // An entry must have both a real activity name and a real coach name
                        // before the pair is compared.
                        if (s.getActivityName() != null && !s.getActivityName().equalsIgnoreCase("null")) {
                            if (s.getCoachName() != null && !s.getCoachName().equalsIgnoreCase("null")) {
                                // Both fields must equal the entry's values, ignoring case and
                                // outer spaces; matching only one of them is not enough.
                                if (et_filterActivity.getText().toString().trim().toLowerCase().equals(s.getActivityName().trim().toLowerCase()) && et_filterCoach.getText().toString().trim().toLowerCase().equals(s.getCoachName().trim().toLowerCase())) {
                                    filteredData.add(s);
                                }
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.doneActivityList = filteredData;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // An empty filter result still replaces the adapter list and shows no rows, while
                // this toast is only for the case where nothing was loaded.
                Toast.makeText(SubOfficeDoneActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen in its empty state: clears the stored entries, hides the list and shows the
     * no-data layout.
     */
    private void noActivityList() {
        try {
            if (doneActivityList != null) {
                // Clearing here means the filter pickers and filterList later see an empty list
                // and show their "not found" or "no filter" toasts.
                doneActivityList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
