/*
 * Android screen that loads the planned activities for the signed-in office from a web service,
 * shows them in a RecyclerView, and lets the user narrow the list with a filter dialog. onCreate
 * sends an encrypted request built from the stored user id. The success callback parses the reply
 * with Gson into plannedActivityList, then either builds the adapter or shows the empty layout.
 * The filter dialog's activity and coach fields are filled from pick-lists of distinct values
 * taken from plannedActivityList. On submit, the mix of filled fields picks a criterion for
 * setAdapter, which hands the adapter a filtered copy and leaves plannedActivityList as the full
 * set, so cancel can restore it through updateList.
 */
package com.garridex.vision.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.garridex.vision.adapter.SubOfficePlannedActivity_Adapter;
import com.garridex.vision.pojo.SubOfficePlannedAndDoneResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SubOfficePlannedActivity extends BaseActivity {

    //java
    public String TAG = SubOfficePlannedActivity.class.getName();

    //Widgets
    public CoordinatorLayout coordinatorLayout;

    //Listview
    public RecyclerView listView_list;
    /**
     * Container shown in place of listView_list when the server returns no rows; the two views are
     * toggled together in SubOfficePlannedActivity_Adapter and layoutNoData.
     */
    public LinearLayout layout_noData;

    //Adapters
    public SubOfficePlannedActivity_Adapter adapter;

    //Filter
    public AppCompatEditText et_filterDsId, et_filterCoach, et_filterActivity;

    //arraylist
    public ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> plannedActivityList = new ArrayList<>();

    //menu
    public static MenuItem menu_filter;

    // json impl
    public final HashMap<String, String> createToGetPlannedActivityRequest() {
        // Builds a one-key JSON body whose officeid is the sp_user_Id value from shared
        // preferences; a missing preference gives the default empty string, and the leading "" +
        // makes the value a String either way.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            // onCreate shows the progress dialog before calling this method, so the catch closes
            // it before reporting the failure.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlannedActivity.this, coordinatorLayout, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_exception));
        }
        // Returns the encrypted form of whatever was put into the object, even after a caught
        // exception; the resulting map is the parameter set for executeToGetPlannedActivityList.
        return AppUtills.getEncryptRequest(jsonObject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficeplannedactivity_activity);
        // With ADJUST_RESIZE, the window shrinks when the soft keyboard opens instead of being
        // covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The title is set to an empty string.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);

            try {
                // The dialog opened here is closed in the success callback or in its catch.
                AppUtills.showProgressDialog(SubOfficePlannedActivity.this);
                WebService.executeAPI(SubOfficePlannedActivity.this, WebService.getWebServiceMethod().executeToGetPlannedActivityList(createToGetPlannedActivityRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // The whole reply is parsed as SubOfficePlannedAndDoneResult, and only
                            // its data section is kept; a reply without data leaves data null, and
                            // the next lines then throw into the catch below.
                            SubOfficePlannedAndDoneResult.Data data = new Gson().fromJson(response, SubOfficePlannedAndDoneResult.class).getData();
                            if (plannedActivityList != null) {
                                // Old rows are cleared first, so an empty reply leaves the list
                                // empty rather than keeping rows from an earlier load.
                                plannedActivityList.clear();
                            }
                            if (data.getPlannedActivityList() != null && data.getPlannedActivityList().size() > 0) {
                                if (plannedActivityList != null) {
                                    // Swaps the field to the server's list object when it has
                                    // rows; with zero rows the cleared list from above is kept,
                                    // and the check below routes to layoutNoData.
                                    plannedActivityList = data.getPlannedActivityList();
                                }
                            }
                            // Example: a reply with 3 planned activities makes the list size 3 and
                            // builds the adapter; a reply with 0 shows layout_noData.
                            if (plannedActivityList != null && plannedActivityList.size() > 0) {
                                SubOfficePlannedActivity_Adapter(plannedActivityList);
                            } else {
                                layoutNoData();
                            }
                        } catch (Exception e) {
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficePlannedActivity.this, coordinatorLayout, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception e) {
                // This outer catch covers exceptions thrown while building or sending the call,
                // not ones raised later inside the response callback.
                AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
                AppUtills.showExceptionDialog(SubOfficePlannedActivity.this);
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlannedActivity.this);
        }
    }

    //SubOfficePlannedActivity_Adapter
    private void SubOfficePlannedActivity_Adapter(ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> plannedActivityList) {
        try {
            // This method shares its name with the adapter class; the new expression below still
            // refers to the class constructor, not to this method.
            listView_list.setVisibility(View.VISIBLE);
            layout_noData.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SubOfficePlannedActivity.this, LinearLayoutManager.VERTICAL, false);
            listView_list.setLayoutManager(layoutManager);
            listView_list.setItemAnimator(new DefaultItemAnimator());
            // A new adapter is created on each call and replaces any earlier one, so setAdapter
            // and the cancel button always work on the adapter created last.
            adapter = new SubOfficePlannedActivity_Adapter(SubOfficePlannedActivity.this, plannedActivityList);
            listView_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlannedActivity.this);
        }
    }

    //layoutNoData
    private void layoutNoData() {
        try {
            if (plannedActivityList != null) {
                // Clearing the list here makes the filter dialog's activity and coach fields show
                // their "not found" toasts, since both check the list size before opening a
                // picker.
                plannedActivityList.clear();
            }
            listView_list.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_filter, menu);
            // The item is kept in a static field, which is shared by every instance of this
            // screen; onDestroy sets it to null so the field no longer refers to this screen's
            // menu.
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(SubOfficePlannedActivity.this);
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menu_filter = null;
        try {
            AppUtills.dismissProgressDialog();
            // Applies the fade transition when the screen is destroyed, the same one used when
            // leaving through the home button.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficePlannedActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up button closes the screen with a fade transition.
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.id.menu_filter: {
                try {
                    // A new dialog is built each time the filter item is tapped;
                    // setCancelable(false) means back or an outside tap won't close it, only the
                    // submit and cancel buttons.
                    final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    // The layout used here is subofficedueoverdue_filter_dialog.
                    dialog.setContentView(R.layout.subofficedueoverdue_filter_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    // These fields are reassigned on every opening, so setAdapter and the two
                    // pickers always read the fields of the most recently opened dialog.
                    et_filterDsId = dialog.findViewById(R.id.et_filterDsId);
                    et_filterActivity = dialog.findViewById(R.id.et_filterActivity);
                    et_filterCoach = dialog.findViewById(R.id.et_filterCoach);

                    // Tapping the activity field hides the keyboard and opens a pick-list instead
                    // of accepting typed text, but only when rows were loaded.
                    et_filterActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficePlannedActivity.this, v);
                                if (plannedActivityList != null && plannedActivityList.size() != 0) {
                                    openActivityDialog();
                                } else {
                                    Toast.makeText(SubOfficePlannedActivity.this, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_No_Activity_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Same flow as the activity field, but for coach names.
                    et_filterCoach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficePlannedActivity.this, v);
                                if (plannedActivityList != null && plannedActivityList.size() != 0) {
                                    openCoachDialog();
                                } else {
                                    Toast.makeText(SubOfficePlannedActivity.this, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_No_Coach_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Picks a criterion from which of the three trimmed fields are
                                // filled: none shows an error and leaves the dialog open; DS id
                                // only gives DSID; activity gives Activity; coach gives Coach;
                                // activity and coach give ActivityCoach. The DS id is ignored
                                // whenever activity or coach is filled, e.g. DS id "1234" with
                                // coach set runs the Coach filter alone.
                                if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(SubOfficePlannedActivity.this, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                } else if (!et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    setAdapter("DSID");
                                } else if (et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty() || !et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    setAdapter("Activity");
                                } else if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty() || !et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    setAdapter("Coach");
                                } else if (et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty() || !et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    setAdapter("ActivityCoach");
                                } else {
                                    dialog.dismiss();
                                    if (adapter != null) {
                                        adapter.updateList(plannedActivityList);
                                    }
                                    Toast.makeText(SubOfficePlannedActivity.this, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_tryagain), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel restores the unfiltered plannedActivityList in the adapter,
                            // which undoes any earlier filter.
                            dialog.dismiss();
                            if (adapter != null) {
                                adapter.updateList(plannedActivityList);
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    //setAdapter
    private void setAdapter(String filterCriteria) {
        try {
            // Filters only when rows exist, and otherwise shows a toast. Each branch builds a new
            // list and leaves plannedActivityList untouched, so every later filter starts again
            // from all rows.
            if (plannedActivityList.size() > 0) {
                if (!filterCriteria.isEmpty() && filterCriteria.equals("DSID")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filtereddsId = new ArrayList<>();

                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone officeSuboffice_plannedActivity : plannedActivityList) {

                        // Turns the distributor number into a comparable key: "" + turns null into
                        // "null", and the values "", "null" and "0" become ""; anything else is
                        // trimmed, lowercased and has ".0" removed, so a number that prints as
                        // "1234.0" becomes "1234".
                        String clientId = ("" + officeSuboffice_plannedActivity.getDistNo()).trim().toLowerCase() != null && !("" + officeSuboffice_plannedActivity.getDistNo()).trim().toLowerCase().isEmpty() && !("" + officeSuboffice_plannedActivity.getDistNo()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + officeSuboffice_plannedActivity.getDistNo()).trim().toLowerCase().equalsIgnoreCase("0") ? ("" + officeSuboffice_plannedActivity.getDistNo()).trim().toLowerCase().replace(".0", "") : "";
                        // The distributor name goes through the same steps as the number, so a
                        // missing name becomes "" and can never contain the non-empty search text.
                        String clientName = ("" + officeSuboffice_plannedActivity.getDistName()).trim().toLowerCase() != null && !("" + officeSuboffice_plannedActivity.getDistName()).trim().toLowerCase().isEmpty() && !("" + officeSuboffice_plannedActivity.getDistName()).trim().toLowerCase().equalsIgnoreCase("null") && !("" + officeSuboffice_plannedActivity.getDistName()).trim().toLowerCase().equalsIgnoreCase("0") ? ("" + officeSuboffice_plannedActivity.getDistName()).trim().toLowerCase().replace(".0", "") : "";

                        // A row matches if the typed text equals the distributor number exactly,
                        // or otherwise if the lowercased name contains it, e.g. "north" matches
                        // "North Depot".
                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(clientId)) {

                            filtereddsId.add(officeSuboffice_plannedActivity);

                        } else if (clientName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {

                            filtereddsId.add(officeSuboffice_plannedActivity);

                        }
                    }
                    // If no adapter exists yet, nothing is shown; otherwise the adapter's list is
                    // replaced directly and a full redraw is requested.
                    if (adapter != null) {
                        adapter.plannedActivityList = filtereddsId;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterCriteria.isEmpty() && filterCriteria.equals("Activity")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filtereddsId = new ArrayList<>();

                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone plannedActivity : plannedActivityList) {

                        // Rows whose activity name is null or the text "null" never match. The
                        // rest must equal the field exactly, ignoring case and outer spaces; the
                        // field is normally filled from openActivityDialog, which offers these
                        // same names.
                        if (plannedActivity.getActivityName() != null && !plannedActivity.getActivityName().equalsIgnoreCase("null")) {
                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(plannedActivity.getActivityName().trim().toLowerCase())) {
                                filtereddsId.add(plannedActivity);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.plannedActivityList = filtereddsId;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterCriteria.isEmpty() && filterCriteria.equals("Coach")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filtereddsId = new ArrayList<>();

                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone officeSuboffice_plannedActivity : plannedActivityList) {

                        // Exact, case-insensitive match on the coach name; rows with a null or
                        // "null" coach are skipped.
                        if (officeSuboffice_plannedActivity.getCoachName() != null && !officeSuboffice_plannedActivity.getCoachName().equalsIgnoreCase("null")) {
                            if (et_filterCoach.getText().toString().trim().toLowerCase().equals(officeSuboffice_plannedActivity.getCoachName().trim().toLowerCase())) {
                                filtereddsId.add(officeSuboffice_plannedActivity);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.plannedActivityList = filtereddsId;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!filterCriteria.isEmpty() && filterCriteria.equals("ActivityCoach")) {
                    ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> filtereddsId = new ArrayList<>();

                    for (SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone plannedActivity : plannedActivityList) {

                        // Both names must be present, and both must match their fields, so this
                        // branch narrows more than Activity or Coach alone.
                        if (plannedActivity.getActivityName() != null && !plannedActivity.getActivityName().equalsIgnoreCase("null") && plannedActivity.getCoachName() != null && !plannedActivity.getCoachName().equalsIgnoreCase("null")) {
                            if (et_filterActivity.getText().toString().trim().toLowerCase().equals(plannedActivity.getActivityName().trim().toLowerCase()) && et_filterCoach.getText().toString().trim().toLowerCase().equals(plannedActivity.getCoachName().trim().toLowerCase())) {
                                filtereddsId.add(plannedActivity);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.plannedActivityList = filtereddsId;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Reached when the full list is empty, for example after layoutNoData cleared it.
                Toast.makeText(SubOfficePlannedActivity.this, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //openActivityDialog
    private void openActivityDialog() {
        try {
            // Collects activity names in first-seen order without duplicates. contains() is
            // case-sensitive, so names that differ only in letter case are listed separately.
            ArrayList<String> plannedActivityArrayList = new ArrayList<String>();
            for (int i = 0; i < plannedActivityList.size(); i++) {
                if (plannedActivityList.get(i).getActivityName() != null && !plannedActivityList.get(i).getActivityName().equalsIgnoreCase("null"))
                    if (!plannedActivityArrayList.contains(plannedActivityList.get(i).getActivityName())) {
                        plannedActivityArrayList.add(plannedActivityList.get(i).getActivityName());
                    }
            }

            // setItems needs a String array, so the list is copied into one of the same size.
            final String[] duePoornaShutiActivity = new String[plannedActivityArrayList.size()];
            for (int i = 0; i < plannedActivityArrayList.size(); i++) {
                duePoornaShutiActivity[i] = plannedActivityArrayList.get(i);
            }

            // If every row's activity name is null or "null", the array is empty and nothing opens
            // and no message is shown.
            if (duePoornaShutiActivity.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlannedActivity.this);
                // The pick-list has no buttons and cannot be cancelled, so it closes only when an
                // item is tapped; AlertDialog's item list closes itself on selection.
                builder.setCancelable(false).setTitle(SubOfficePlannedActivity.this.getResources().getString(R.string.txt_selectactivity)).setItems(duePoornaShutiActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The chosen name goes into the filter field unchanged, so the exact
                            // comparison in setAdapter matches it.
                            et_filterActivity.setText(duePoornaShutiActivity[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create().show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlannedActivity.this, coordinatorLayout, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_exception));
        }
    }

    //openCoachDialog
    private void openCoachDialog() {
        try {
            // Builds the distinct coach names the same way openActivityDialog builds activity
            // names, skipping null and "null" values and keeping first-seen order.
            ArrayList<String> plannedActivityArrayList = new ArrayList<String>();
            for (int i = 0; i < plannedActivityList.size(); i++) {
                if (plannedActivityList.get(i).getCoachName() != null && !plannedActivityList.get(i).getCoachName().equalsIgnoreCase("null"))
                    if (!plannedActivityArrayList.contains(plannedActivityList.get(i).getCoachName())) {
                        plannedActivityArrayList.add(plannedActivityList.get(i).getCoachName());
                    }
            }

            final String[] duePoornaShutiActivity = new String[plannedActivityArrayList.size()];
            for (int i = 0; i < plannedActivityArrayList.size(); i++) {
                duePoornaShutiActivity[i] = plannedActivityArrayList.get(i);
            }

            // An empty coach list opens no dialog; the size check in the caller does not catch
            // rows whose coach names are all null.
            if (duePoornaShutiActivity.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficePlannedActivity.this);
                builder.setCancelable(false).setTitle(SubOfficePlannedActivity.this.getResources().getString(R.string.txt_selectcoach)).setItems(duePoornaShutiActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The picked coach name fills et_filterCoach, which the Coach and
                            // ActivityCoach branches of setAdapter compare against.
                            et_filterCoach.setText(duePoornaShutiActivity[which]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create().show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficePlannedActivity.this, e, TAG);
            AppUtills.showAlertSnakeMessage(SubOfficePlannedActivity.this, coordinatorLayout, SubOfficePlannedActivity.this.getResources().getString(R.string.txt_exception));
        }
    }
}
