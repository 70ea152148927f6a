/*
 * Loads the sub office's overdue appointment list from the server and lets the user filter it,
 * cancel a row with a remark, or reschedule a row with a new activity, coach, date and time.
 * onCreate fetches and shows the list. The adapter reports row taps to onAdapterClick, which opens
 * either the cancel dialog or, after fetching the row's activities, the edit dialog. Every request
 * body is a JSONObject passed through AppUtills.getEncryptRequest and sent with
 * WebService.executeAPI, and each success callback parses the reply with Gson. The schedule,
 * activity and coach lists, the dialog fields and the shared string list `is` are fields that
 * these callbacks read and replace, so each picker depends on data stored by an earlier fetch.
 */
package com.garridex.vision.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 *  Class Name        	:   SubOfficeOverDueScheduleListActivity
 *  Description     	:   Get the Suboffice OverDue schedule appointment List
 */
public class SubOfficeOverDueScheduleListActivity extends BaseActivity implements SubOfficePendingClickListener {

    //********************************************   GLOBAL VARIABLE DECLARATIONS  ***********************************************************//
    //Interface
    public SubOfficePendingClickListener adapterClickListener;

    //Basic Objects
    public String TAG = SubOfficeOverDueScheduleListActivity.class.getName();

    //adapter
    public SubOfficePendingScheduleList_Adapter adapter;

    //ArrayList Objects
    public ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeScheduleList = new ArrayList<>();
    /**
     * Coaches for the activity picked in the edit dialog, filled by the coach-by-activity fetch.
     * It is cleared whenever a new activity is picked, so coaches for an earlier activity are
     * never offered. The coach picker indexes this list by the tapped position, so its order must
     * match the entries built by getCoachListData.
     */
    public ArrayList<UserResult.CoachDetails> coachList = new ArrayList<>();
    /**
     * Activities returned for the row's distno by executeToGetDSActivityList and offered by the
     * edit dialog's activity picker. A tapped position maps straight back into this list, which
     * works because getActivityListData adds exactly one entry per element, in the same order.
     */
    public ArrayList<UserResult.ActivityList> activityList = new ArrayList<>();

    //Views
    public RecyclerView listView_list;
    /**
     * Shown in place of the RecyclerView whenever the schedule list is empty after a load, an edit
     * or a cancel. Each of those paths toggles both views together so that only one is visible.
     */
    public LinearLayout layout_noData;
    /**
     * These three filter fields are bound again each time the filter dialog opens. filterSchedule
     * reads their current text, so it only gives sensible results while they belong to the dialog
     * that is open.
     */
    public AppCompatEditText et_filterActivity;
    public AppCompatEditText et_filterCoach;
    public AppCompatEditText et_filterDsId;
    /**
     * Edit dialog fields, bound again on every call to showEditActivityDialog. The text is what
     * the user sees. The tags of the activity, coach and date fields hold the values that
     * createCoachByActivityListRequest and createEditScheduleDSAppointmentRequest actually send.
     */
    public AppCompatEditText et_selectActivity;
    public AppCompatEditText et_selectActivityCoach;
    public AppCompatEditText et_selectActivityDate;
    public AppCompatEditText et_selectActivityTime;

    //SnackBar
    public CoordinatorLayout coordinatorLayout;

    //Menuitems
    public static MenuItem menu_filter;

    //*************************************************  OVERRIDE METHODS   ***************************************************************//

    //********************* onCreate called **************************//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficeoverdueschedulelist_activity);
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the layout is
        // resized instead of being covered.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            //**********Custom Actionbar
            setSupportActionBar(findViewById(R.id.toolbar));
            // The toolbar becomes the action bar with an empty title. The filter menu is added
            // later in onCreateOptionsMenu.
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            //**********Basic Declaration
            adapterClickListener = this;

            //**********Get the View
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);


            //*********************************************************************************************//
            //                          GET THE OVER DUE APPOINTMENT LIST FROM THE SERVER
            //*********************************************************************************************//
            try {
                // The progress dialog opens before the request. The success callback dismisses it
                // on its first line, and again in its catch, so it closes even when parsing fails.
                AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
                // The body holds only the office id, read from shared preferences by
                // createToGetSubOfficeScheduleRequest. The success callback replaces the schedule
                // list and rebuilds the RecyclerView from it.
                WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeOverDueScheduleList(createToGetSubOfficeScheduleRequest()), new WebService.APIResponseListner() {
                    @Override
                    public void getSuccessAPIResponse(String response) {
                        try {
                            AppUtills.dismissProgressDialog();
                            // If the reply has no data object, the call on the next line throws.
                            // The outer catch then reports the error and shows the exception
                            // snackbar, and the list stays as it was.
                            SubOfficePendingScheduleListResult resp = new Gson().fromJson(response, SubOfficePendingScheduleListResult.class);
                            SubOfficePendingScheduleListResult.Data data = resp.getData();

                            // The old rows are always cleared. They are replaced only when the
                            // server sends a non-empty list, so an empty or missing list leaves an
                            // empty list and leads to the no-data branch below.
                            if (subOfficeScheduleList != null) {
                                subOfficeScheduleList.clear();
                            }
                            if (data.getSubOfficeScheduleList() != null && data.getSubOfficeScheduleList().size() > 0) {
                                if (subOfficeScheduleList != null) {
                                    subOfficeScheduleList = data.getSubOfficeScheduleList();
                                }
                            }

                            // With rows present, the list is shown and the no-data layout hidden;
                            // otherwise the reverse happens.
                            if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                                try {
                                    listView_list.setVisibility(View.VISIBLE);
                                    layout_noData.setVisibility(View.GONE);
                                    // A fresh vertical layout manager and a new adapter are
                                    // created on every load instead of updating the old adapter.
                                    // The new adapter receives the list reference and the activity
                                    // as its click listener.
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(SubOfficeOverDueScheduleListActivity.this, LinearLayoutManager.VERTICAL, false);
                                    listView_list.setLayoutManager(mLayoutManager);
                                    listView_list.setItemAnimator(new DefaultItemAnimator());
                                    adapter = new SubOfficePendingScheduleList_Adapter(SubOfficeOverDueScheduleListActivity.this, subOfficeScheduleList, adapterClickListener);
                                    listView_list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                    AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                                }
                            } else {
                                try {
                                    // The list is cleared again in the empty branch so that later
                                    // filters and pickers see no rows.
                                    if (subOfficeScheduleList != null) {
                                        subOfficeScheduleList.clear();
                                    }
                                    listView_list.setVisibility(View.GONE);
                                    layout_noData.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in parsing or building the list dismisses the progress
                            // dialog, reports the exception and shows a snackbar instead of
                            // crashing.
                            AppUtills.dismissProgressDialog();
                            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
        }
    }

    //****************************************  onOptionsItemSelected method call ***********************************************************//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home button and the filter item are handled here. Every other id falls through
        // to the superclass call at the end.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home closes the screen with a fade, the same transition used in onDestroy.
                this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.menu_filter:
                try {

                    // The filter dialog cannot be dismissed by back or by an outside touch, so
                    // only its submit and cancel buttons close it.
                    final Dialog dialog = new Dialog(SubOfficeOverDueScheduleListActivity.this, R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subofficedueoverdue_filter_dialog);
                    // The window is set to full width and content height after setContentView, so
                    // the layout's own width does not narrow it.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    // The fields are looked up inside the dialog's view and stored in activity
                    // fields, where filterSchedule reads them later.
                    et_filterDsId = dialog.findViewById(R.id.et_filterDsId);
                    et_filterActivity = dialog.findViewById(R.id.et_filterActivity);
                    et_filterCoach = dialog.findViewById(R.id.et_filterCoach);

                    // Tapping the activity filter opens a picker of distinct activity names. The
                    // names come from all loaded rows, not only from the rows the adapter
                    // currently shows after an earlier filter.
                    et_filterActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, v);
                                // The picker is offered only when rows are loaded. The shared
                                // field `is` is rebuilt from the full list, and the item click
                                // reads `is` at tap time, so nothing else may replace `is` while
                                // this picker is open.
                                if (subOfficeScheduleList != null && subOfficeScheduleList.size() != 0) {
                                    is = getActivityList(subOfficeScheduleList);
                                    // Example: rows with activity names X, Y, X produce the picker
                                    // entries X and Y, and tapping position 1 writes Y into the
                                    // filter field.
                                    CharSequence[] call_filters = is.toArray(new String[is.size()]);
                                    if (call_filters.length > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeOverDueScheduleListActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                                        builder.setItems(call_filters, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // The chosen name is copied into the filter field as
                                                    // text only. Nothing is filtered until submit is
                                                    // pressed.
                                                    et_filterActivity.setText(is.get(which));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        builder.create().show();
                                    }

                                } else {
                                    // With no loaded rows there is nothing to choose from, so only
                                    // a toast appears.
                                    Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_No_Activity_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Works like the activity filter, but the picker holds distinct coach names
                    // taken from the loaded rows.
                    et_filterCoach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, v);
                                if (subOfficeScheduleList != null && subOfficeScheduleList.size() != 0) {
                                    is = getCoachList(subOfficeScheduleList);
                                    CharSequence[] call_filters = is.toArray(new String[is.size()]);
                                    if (call_filters.length > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeOverDueScheduleListActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(getResources().getString(R.string.txt_selectcoach));
                                        builder.setItems(call_filters, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    et_filterCoach.setText(is.get(which));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        builder.create().show();
                                    }

                                } else {
                                    Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_No_Coach_Found), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Submit chooses the filterSchedule mode from which fields are filled. DS ID
                    // alone gives "DSID". Activity without coach gives "Activity", and coach
                    // without activity gives "Coach". Activity and coach together give
                    // "ActivityCoach". In the last three cases any DS ID text is not used.
                    dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // When all three fields are blank, a toast appears and the dialog
                                // stays open.
                                if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_one), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only the DS ID is filled, so rows are matched by distno or
                                    // distributor name text.
                                    if (!et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                        dialog.dismiss();
                                        filterSchedule("DSID");
                                    } else if (et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty() || !et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && et_filterCoach.getText().toString().trim().isEmpty()) {
                                        dialog.dismiss();
                                        filterSchedule("Activity");
                                    } else if (et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty() || !et_filterDsId.getText().toString().trim().isEmpty() && et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) {
                                        dialog.dismiss();
                                        filterSchedule("Coach");
                                    } else if (et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty() || !et_filterDsId.getText().toString().trim().isEmpty() && !et_filterActivity.getText().toString().trim().isEmpty() && !et_filterCoach.getText().toString().trim().isEmpty()) {
                                        dialog.dismiss();
                                        filterSchedule("ActivityCoach");
                                    } else {
                                        dialog.dismiss();
                                        if (adapter != null) {
                                            adapter.updateList(subOfficeScheduleList);
                                        }
                                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_tryagain), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Cancel closes the dialog and gives the adapter the full schedule list again
                    // through updateList, which undoes any earlier filter.
                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (adapter != null) {
                                adapter.updateList(subOfficeScheduleList);
                            }
                        }
                    });
                    // The dialog is shown only after all listeners are attached.
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    //****************************************  onCreateOptionsMenu method call ***********************************************************//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_filter, menu);

            // A reference to the inflated filter item is kept in a static field.
            menu_filter = menu.findItem(R.id.menu_filter);
        } catch (Exception e) {
            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    //********************************************  called when activity destroyed ***************************************************//
    @Override
    public void onDestroy() {
        super.onDestroy();
        menu_filter = null;
        try {
            // Closes any progress dialog still open, for example while a request is pending, when
            // the screen is destroyed.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
        }
    }

    //*************************************************  METHOD TO SHOW EDIT ACTIVITY DIALOG  ***************************************************//
    public void showEditActivityDialog(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult) {
        try {
            // A new dialog is built on every call. The activity's edit fields are then pointed at
            // this dialog's views, so earlier dialogs no longer feed the requests.
            final Dialog dialog = new Dialog(SubOfficeOverDueScheduleListActivity.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.subofficenewdslist_appointactivity_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // The four fields are looked up before any listener uses them. The date and time
            // fields start empty and must be picked before submit.
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityCoach = dialog.findViewById(R.id.et_selectActivityCoach);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);

            //******** Set Activity Name
            et_selectActivity.setText(subOfficeScheduleResult.getActivityName());
            // The tag holds the row's activity id as a string. "" + id gives "null" for a null id,
            // which the equalsIgnoreCase check turns into an empty tag, and ".0" is stripped so a
            // value printed as 12.0 becomes "12".
            et_selectActivity.setTag(((("" + subOfficeScheduleResult.getActivityId()) != null && !("" + subOfficeScheduleResult.getActivityId()).isEmpty() && !("" + subOfficeScheduleResult.getActivityId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getActivityId()).replace(".0", "")) : ""));

            //******** Set coach Name
            et_selectActivityCoach.setText(subOfficeScheduleResult.getCoachName());
            // The coach tag is filled the same way from the row's coach id, so an unchanged coach
            // can be submitted without opening the coach picker.
            et_selectActivityCoach.setTag(((("" + subOfficeScheduleResult.getCoachId()) != null && !("" + subOfficeScheduleResult.getCoachId()).isEmpty() && !("" + subOfficeScheduleResult.getCoachId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getCoachId()).replace(".0", "")) : ""));

            // Picking an activity always discards the current coach, because the coaches offered
            // depend on the activity.
            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, v);
                    // Both the cached coach list and the coach field's text and tag are reset
                    // before the picker opens, so a coach of the previous activity cannot be
                    // submitted.
                    if (coachList != null) {
                        coachList.clear();
                    }
                    et_selectActivityCoach.setText("");
                    et_selectActivityCoach.setTag(null);

                    // When activities are cached, the picker is shown. Otherwise
                    // executeToGetDSActivityList fetches them, and on success it calls
                    // showEditActivityDialog again for the same row.
                    if (activityList != null && activityList.size() != 0) {
                        try {
                            is = getActivityListData(activityList);

                            // The picker entries come from `is`, which getActivityListData has
                            // just rebuilt with one entry per element of activityList.
                            CharSequence[] d = is.toArray(new String[is.size()]);
                            if (d.length > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeOverDueScheduleListActivity.this);
                                builder.setTitle(getResources().getString(R.string.txt_selectactivity));
                                builder.setItems(d, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The tapped position indexes both `is` and
                                            // activityList, which line up because neither is
                                            // filtered or deduplicated.
                                            et_selectActivity.setText(is.get(which));
                                            // The tag must be set before the request body is built
                                            // below, because createCoachByActivityListRequest
                                            // reads it. Here the raw activity id object is stored,
                                            // unlike the cleaned string set when the dialog
                                            // opened.
                                            et_selectActivity.setTag(activityList.get(which).getActivityId());

                                            //*********************************************************************************************//
                                            //                          GET THE COACH LIST FROM THE SERVER BASED ON ACTIVITY ID
                                            //*********************************************************************************************//
                                            try {
                                                // Once an activity is picked, the coaches for that
                                                // activity and office are fetched at once so that
                                                // the coach picker has data.
                                                AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
                                                WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                                                    @Override
                                                    public void getSuccessAPIResponse(String response) {
                                                        try {
                                                            AppUtills.dismissProgressDialog();
                                                            UserResult resp = new Gson().fromJson(response, UserResult.class);
                                                            UserResult.Data data = resp.getData();

                                                            // The reply only replaces coachList; no picker
                                                            // opens. The user taps the coach field to choose. An
                                                            // empty reply leaves coachList empty, so that tap
                                                            // starts another fetch.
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
                                                            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                                            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                                AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    } else {
                        //*********************************************************************************************//
                        //                          GET THE ACTIVITY LIST FROM THE SERVER BASED ON DS ID
                        //*********************************************************************************************//
                        dialog.dismiss();
                        executeToGetDSActivityList(subOfficeScheduleResult);
                    }
                }
            });

            // The coach field works only after an activity is chosen, because the coach request
            // reads the activity tag.
            et_selectActivityCoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, v);
                    // A true result from EdittextFieldCehck is treated as the activity field not
                    // being filled, so a toast is shown instead of a picker.
                    if (AppUtills.EdittextFieldCehck(et_selectActivity)) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else {
                        // When coaches are cached, the picker opens. Otherwise they are fetched
                        // and stored, and a second tap opens the picker.
                        if (coachList != null && coachList.size() != 0) {
                            try {
                                is = getCoachListData(coachList);

                                // Entries are built by getCoachListData in coachList order, so
                                // `which` indexes coachList directly.
                                CharSequence[] d = is.toArray(new String[is.size()]);
                                if (d.length > 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeOverDueScheduleListActivity.this);
                                    builder.setCancelable(false);
                                    builder.setTitle(getResources().getString(R.string.txt_selectcoach));
                                    builder.setItems(d, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // The name and id are cleaned like the other ids: a
                                                // null, empty or "null" value becomes an empty
                                                // string, and ".0" is stripped.
                                                String coachname = (((coachList.get(which).getDistCoachName() != null) && (!coachList.get(which).getDistCoachName().isEmpty()) && (!coachList.get(which).getDistCoachName().equalsIgnoreCase("null"))) ? (coachList.get(which).getDistCoachName().replace(".0", "")) : "");
                                                String distno = ((("" + coachList.get(which).getDistNo()) != null && !("" + coachList.get(which).getDistNo()).isEmpty() && !("" + coachList.get(which).getDistNo()).equalsIgnoreCase("null")) ? (("" + coachList.get(which).getDistNo()).replace(".0", "")) : "");
                                                String coachId = ((("" + coachList.get(which).getCoachId()) != null && !("" + coachList.get(which).getCoachId()).isEmpty() && !("" + coachList.get(which).getCoachId()).equalsIgnoreCase("null")) ? (("" + coachList.get(which).getCoachId()).replace(".0", "")) : "");

                                                // The field shows the coach name while the tag keeps
                                                // the cleaned coach id, which the edit request sends
                                                // as coachid.
                                                et_selectActivityCoach.setText(coachname);
                                                et_selectActivityCoach.setTag(coachId);

                                                //*********************************************************************************************//
                                                //                          GET THE COACH CALENDAR  FROM THE SERVER
                                                //*********************************************************************************************//
                                                try {
                                                    // Choosing a coach also fetches that coach's
                                                    // calendar, so the user can see existing schedules
                                                    // before picking a date.
                                                    AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
                                                    WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetCoachCalendarList(createCoachCalendarRequest(coachId)), new WebService.APIResponseListner() {
                                                        @Override
                                                        public void getSuccessAPIResponse(String response) {
                                                            try {
                                                                AppUtills.dismissProgressDialog();
                                                                UserResult resp = new Gson().fromJson(response, UserResult.class);
                                                                UserResult.Data data = resp.getData();

                                                                // Only a non-empty calendar is shown. An empty or
                                                                // missing one shows nothing, and the chosen coach
                                                                // stays set.
                                                                if (data.getCoachCalendarList() != null && data.getCoachCalendarList().size() > 0) {

                                                                    // The list is cast to ArrayList because
                                                                    // FilterCoachCalendar takes that type.
                                                                    FilterCoachCalendar((ArrayList<UserResult.CoachCalendar>) data.getCoachCalendarList());
                                                                }
                                                            } catch (Exception e) {
                                                                AppUtills.dismissProgressDialog();
                                                                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                                                AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                                    AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    builder.create().show();
                                }
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        } else {
                            //*********************************************************************************************//
                            //                          GET THE COACH LIST FROM THE SERVER BASED ON ACTIVITY ID
                            //*********************************************************************************************//
                            try {
                                // There are no cached coaches, so they are fetched for the
                                // activity in the tag. The reply is only stored; nothing is shown
                                // from this path.
                                AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
                                WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetCoachListByActivityId(createCoachByActivityListRequest()), new WebService.APIResponseListner() {
                                    @Override
                                    public void getSuccessAPIResponse(String response) {
                                        try {
                                            AppUtills.dismissProgressDialog();
                                            UserResult resp = new Gson().fromJson(response, UserResult.class);
                                            UserResult.Data data = resp.getData();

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
                                            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                            }
                        }
                    }
                }
            });

            // A date can be picked only after an activity and a coach are chosen. Each missing
            // step shows its own toast, checked in that order.
            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, v);
                        // This check trims and tests the text directly, while the time and submit
                        // handlers use AppUtills.EdittextFieldCehck.
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else if (et_selectActivityCoach.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // DatePicker months are zero-based, so one is added. For
                                    // example day 5 with month index 2 gives the text
                                    // AppUtills.getFormatDate1("5-3-<year>").
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1((day + "-" + (month + 1) + "-" + year)));
                                    // The tag keeps month/day/year without zero padding, such as
                                    // "3/5/<year>". createEditScheduleDSAppointmentRequest uses it
                                    // as the date part of meeting_date.
                                    et_selectActivityDate.setTag((month + 1) + "/" + day + "/" + year);
                                }
                            };
                            // The picker opens on the current date.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            int month = Calendar.getInstance().get(Calendar.MONTH);
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog dialog = new DatePickerDialog(SubOfficeOverDueScheduleListActivity.this, date, year, month, day);
                            dialog.setTitle(getResources().getString(R.string.txt_selectDate));
                            // The minimum is set one second before now, so today can still be
                            // chosen while earlier days are blocked.
                            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A time can be picked only after activity, coach and date are set. The checks run in
            // that order and stop at the first one missing.
            et_selectActivityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, v);
                    if (AppUtills.EdittextFieldCehck(et_selectActivity) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.EdittextFieldCehck(et_selectActivityCoach) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.EdittextFieldCehck(et_selectActivityDate) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else {
                        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // The time is written as a 12-hour clock with an AM/PM marker. For
                                // example hour 14 and minute 5 give "02:05 PM". Any dots in the
                                // locale's marker are removed.
                                et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Time(hour, minute, 0)).replace(".", ""));
                            }
                        };
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);
                        // The last argument false opens the picker in 12-hour mode, at the current
                        // hour and minute.
                        TimePickerDialog time_dialog = new TimePickerDialog(SubOfficeOverDueScheduleListActivity.this, time, hour, minute, false);
                        time_dialog.setTitle(getResources().getString(R.string.txt_selectTime));
                        time_dialog.show();
                    }
                }
            });

            // Submit checks activity, coach, date and time in order. The first missing field shows
            // its toast and the dialog stays open.
            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtills.EdittextFieldCehck(et_selectActivity) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.EdittextFieldCehck(et_selectActivityCoach) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_select_activity_coach), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.EdittextFieldCehck(et_selectActivityDate) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activitydate), Toast.LENGTH_SHORT).show();
                    } else if (AppUtills.EdittextFieldCehck(et_selectActivityTime) == true) {
                        Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_select_activitytime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed before the request. The field objects and their
                        // tags are still held in activity fields, so the request can read them.
                        dialog.dismiss();

                        //*********************************************************************************************//
                        //                          EDIT THE APPOINTMENT OF DS  FROM THE SERVER
                        //*********************************************************************************************//
                        try {
                            AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
                            // The body combines the new values from the dialog with the row's old
                            // office, coach, activity and meeting time.
                            WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToEditScheduleAppointment(createEditScheduleDSAppointmentRequest(subOfficeScheduleResult)), new WebService.APIResponseListner() {
                                @Override
                                public void getSuccessAPIResponse(String response) {
                                    try {
                                        AppUtills.dismissProgressDialog();
                                        // The reply is parsed as a full schedule list, so the
                                        // screen shows the server's refreshed rows rather than
                                        // editing the old row in place.
                                        SubOfficePendingScheduleListResult resp = new Gson().fromJson(response, SubOfficePendingScheduleListResult.class);
                                        SubOfficePendingScheduleListResult.Data data = resp.getData();

                                        if (subOfficeScheduleList != null) {
                                            subOfficeScheduleList.clear();
                                        }
                                        if (data.getSubOfficeScheduleList() != null && data.getSubOfficeScheduleList().size() > 0) {
                                            if (subOfficeScheduleList != null) {
                                                subOfficeScheduleList = data.getSubOfficeScheduleList();
                                            }
                                        }

                                        // The list view is rebuilt exactly as after the first
                                        // load, which also drops any active filter.
                                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                                            try {
                                                listView_list.setVisibility(View.VISIBLE);
                                                layout_noData.setVisibility(View.GONE);
                                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SubOfficeOverDueScheduleListActivity.this, LinearLayoutManager.VERTICAL, false);
                                                listView_list.setLayoutManager(mLayoutManager);
                                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                                adapter = new SubOfficePendingScheduleList_Adapter(SubOfficeOverDueScheduleListActivity.this, subOfficeScheduleList, adapterClickListener);
                                                listView_list.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                                AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                                            }
                                        } else {
                                            try {
                                                if (subOfficeScheduleList != null) {
                                                    subOfficeScheduleList.clear();
                                                }
                                                listView_list.setVisibility(View.GONE);
                                                layout_noData.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The server's message is shown after the list update,
                                        // whether or not any rows remain.
                                        AppUtills.alertDialog(SubOfficeOverDueScheduleListActivity.this, resp.getMessage());
                                    } catch (Exception e) {
                                        AppUtills.dismissProgressDialog();
                                        AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                        AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                        }
                    }
                }
            });

            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog. Cached activities and coaches stay in their
                    // fields for the next time it opens.
                    dialog.dismiss();
                }
            });
            // The dialog opens with the row's current activity and coach already filled in.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*****************************************************  Handle click from adapter  *******************************************************//
    @Override
    public void onAdapterClick(SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult, String clickNature) {
        // The adapter passes the tapped row and a click type. "cancel", in any letter case, opens
        // the remark dialog. Any other value fetches the row's activities and then opens the edit
        // dialog.
        try {
            if (clickNature.equalsIgnoreCase("cancel")) {
                showCancelActivityDialog(subOfficeScheduleResult);
            } else {
                //*********************************************************************************************//
                //                          GET THE ACTIVITY LIST FROM THE SERVER BASED ON DS ID
                //*********************************************************************************************//
                executeToGetDSActivityList(subOfficeScheduleResult);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
        }
    }

    //*************************************************  MISCELLANEOUS METHOD CALL  ***************************************************************//

    //************************************************   METHOD TO Filter LIST   ******************************************************//
    private void filterSchedule(String flag) {
        // Filters only what the adapter shows, by swapping the adapter's list.
        // subOfficeScheduleList keeps every loaded row, so each new filter and the cancel button
        // start again from the full list.
        try {
            // With no loaded rows a toast is shown and the adapter is not touched.
            if (subOfficeScheduleList.size() > 0) {
                // The flag values come from the filter submit handler. An unknown flag matches no
                // branch and leaves the list unchanged.
                if (!flag.isEmpty() && flag.equals("DSID")) {
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filteredList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult result : subOfficeScheduleList) {
                        // distNo is normalised before matching. "" + null gives "null", which
                        // becomes empty, "0" also becomes empty, and "12.0" becomes "12", so
                        // typing 12 matches exactly.
                        String distNo = ("" + result.getDistNo()).trim().toLowerCase();
                        distNo = (!distNo.isEmpty() && !distNo.equalsIgnoreCase("null") && !distNo.equalsIgnoreCase("0")) ? distNo.replace(".0", "") : "";
                        // The name is lowercased and normalised in the same way. The DS ID text
                        // then also matches any name that contains it, so typing "ab" keeps a row
                        // whose name is "Xabc".
                        String distName = ("" + result.getDistName()).trim().toLowerCase();
                        distName = (!distName.isEmpty() && !distName.equalsIgnoreCase("null") && !distName.equalsIgnoreCase("0")) ? distName.replace(".0", "") : "";

                        // Exact DS ID match or partial DS name match
                        if (et_filterDsId.getText().toString().trim().toLowerCase().equals(distNo)) {
                            // A row is added once, by either its exact distno or the partial name,
                            // and the order of the full list is kept.
                            filteredList.add(result);
                        } else if (distName.trim().toLowerCase().contains(et_filterDsId.getText().toString().trim().toLowerCase())) {
                            filteredList.add(result);
                        }
                    }
                    // Only the adapter's list reference is replaced before notifyDataSetChanged;
                    // the activity's list is not changed.
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!flag.isEmpty() && flag.equals("Activity")) {
                    // Matches the activity name exactly, ignoring case and surrounding spaces.
                    // Rows with a null or "null" name are skipped.
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filteredList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult result : subOfficeScheduleList) {
                        if (result.getActivityName() != null && !result.getActivityName().equalsIgnoreCase("null")
                                && et_filterActivity.getText().toString().trim().toLowerCase().equals(result.getActivityName().trim().toLowerCase())) {
                            filteredList.add(result);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!flag.isEmpty() && flag.equals("Coach")) {
                    // Matches the coach name exactly in the same way, ignoring case and trimmed
                    // spaces.
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filteredList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult result : subOfficeScheduleList) {
                        if (result.getCoachName() != null && !result.getCoachName().equalsIgnoreCase("null")
                                && et_filterCoach.getText().toString().trim().toLowerCase().equals(result.getCoachName().trim().toLowerCase())) {
                            filteredList.add(result);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                } else if (!flag.isEmpty() && flag.equals("ActivityCoach")) {
                    // A row is kept only when both its activity and its coach names equal the
                    // typed values, ignoring case.
                    ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> filteredList = new ArrayList<>();
                    for (SubOfficePendingScheduleListResult.SubOfficeScheduleResult result : subOfficeScheduleList) {
                        if (result.getActivityName() != null && !result.getActivityName().equalsIgnoreCase("null")
                                && result.getCoachName() != null && !result.getCoachName().equalsIgnoreCase("null")
                                && et_filterActivity.getText().toString().trim().toLowerCase().equals(result.getActivityName().trim().toLowerCase())
                                && et_filterCoach.getText().toString().trim().toLowerCase().equals(result.getCoachName().trim().toLowerCase())) {
                            filteredList.add(result);
                        }
                    }
                    if (adapter != null) {
                        adapter.subOfficeScheduleList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Shown when there are no loaded rows to filter.
                Toast.makeText(SubOfficeOverDueScheduleListActivity.this, getResources().getString(R.string.txt_error_no_filter), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //********************** Items shown in the selection dialogs ********************************//
    private ArrayList<String> is = new ArrayList<>();

    //********************** Return distinct activity name list ********************************//
    private ArrayList<String> getActivityList(ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeScheduleList) {
        // Builds the distinct activity names for the filter picker. The result is also stored in
        // the shared field `is`, which the picker's click handler reads.
        try {
            ArrayList<String> it = new ArrayList<>();
            // Null and "null" names are skipped. The duplicate check uses contains, so it is case
            // sensitive: "Yoga" and "yoga" both appear.
            for (int j = 0; j < subOfficeScheduleList.size(); j++) {
                if (subOfficeScheduleList.get(j).getActivityName() != null && !subOfficeScheduleList.get(j).getActivityName().equalsIgnoreCase("null")) {
                    if (!it.contains(subOfficeScheduleList.get(j).getActivityName())) {
                        it.add(subOfficeScheduleList.get(j).getActivityName());
                    }
                }
            }
            is = new ArrayList<>();

            // The names are copied into a fresh `is`, replacing whatever list an earlier picker
            // left there.
            for (int i = 0; i < it.size(); i++) {
                is.add(it.get(i));
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // If an exception occurs before `is` is reassigned, the earlier contents of `is` are
        // returned.
        return is;

    }

    //********************** Return distinct coach name list ********************************//
    private ArrayList<String> getCoachList(ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeScheduleList) {
        // Same steps as getActivityList, but over coach names, for the coach filter picker.
        try {
            ArrayList<String> it = new ArrayList<>();
            for (int j = 0; j < subOfficeScheduleList.size(); j++) {
                if (subOfficeScheduleList.get(j).getCoachName() != null && !subOfficeScheduleList.get(j).getCoachName().equalsIgnoreCase("null")) {
                    if (!it.contains(subOfficeScheduleList.get(j).getCoachName())) {
                        it.add(subOfficeScheduleList.get(j).getCoachName());
                    }
                }
            }
            is = new ArrayList<>();

            for (int i = 0; i < it.size(); i++) {
                is.add(it.get(i));
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return is;

    }

    //********************** Return activity name list ********************************//
    private ArrayList<String> getActivityListData(ArrayList<UserResult.ActivityList> activityList) {
        // Unlike getActivityList, there is no filtering or deduplication, so entry i always
        // matches activityList element i, which the edit dialog's picker relies on.
        try {
            ArrayList<String> it = new ArrayList<>();
            for (int j = 0; j < activityList.size(); j++) {
                String activityname = "";
                //******** Set Activity Name
                activityname = activityList.get(j).getActivityName();

                // A null activity name is added as is, to keep the positions aligned.
                it.add(activityname);

            }
            is = new ArrayList<>();

            for (int i = 0; i < it.size(); i++) {
                is.add(it.get(i));
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return is;

    }


    //********************** Return coach display list ********************************//
    private ArrayList<String> getCoachListData(ArrayList<UserResult.CoachDetails> coachList) {
        // Builds one display line per coach in coachList order, also stored in `is`, so the picker
        // position indexes coachList.
        try {
            ArrayList<String> it = new ArrayList<>();
            for (int j = 0; j < coachList.size(); j++) {
                String coach_type = "";
                String coachname = "";
                String distno = "";
                String total = "";

                //******** Set coach Name
                coachname = (((coachList.get(j).getDistCoachName() != null) && (!coachList.get(j).getDistCoachName().isEmpty()) && (!coachList.get(j).getDistCoachName().equalsIgnoreCase("null"))) ? (coachList.get(j).getDistCoachName().replace(".0", "")) : "");

                //******** Set distno
                distno = ((("" + coachList.get(j).getDistNo()) != null && !("" + coachList.get(j).getDistNo()).isEmpty() && !("" + coachList.get(j).getDistNo()).equalsIgnoreCase("null")) ? (("" + coachList.get(j).getDistNo()).replace(".0", "")) : "");

                //******** Set coach type
                coach_type = ((("" + coachList.get(j).getWorkTime()) != null && !("" + coachList.get(j).getWorkTime()).isEmpty() && !("" + coachList.get(j).getWorkTime()).equalsIgnoreCase("null")) ? (("" + coachList.get(j).getWorkTime()).replace(".0", "")) : "");

                //******** Set total
                total = ((("" + coachList.get(j).getTotal()) != null && !("" + coachList.get(j).getTotal()).isEmpty() && !("" + coachList.get(j).getTotal()).equalsIgnoreCase("null")) ? (("" + coachList.get(j).getTotal()).replace(".0", "")) : "");

                // Each line reads "[type] (distno) name   total". The prefix is the full-time text
                // for "F", the part-time text for "P", and is left out otherwise. Example: "F",
                // 1234.0, "A", 3.0 gives "[<full-time text>] (1234) A   3".
                it.add((coach_type.equals("F") ? ("[" + getResources().getString(R.string.txt_FULL_TIME) + "] (" + distno + ") " + coachname + "   " + total) : (coach_type.equals("P") ? ("[" + getResources().getString(R.string.txt_PART_TIME) + "] (" + distno + ") " + coachname + "   " + total) : ("(" + distno + ") " + coachname + "   " + total))));

            }
            is = new ArrayList<>();

            for (int i = 0; i < it.size(); i++) {
                is.add(it.get(i));
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return is;

    }

    //********************************* Coach Calendar  Filter ***********************************//
    private void FilterCoachCalendar(ArrayList<UserResult.CoachCalendar> coachCalendarList) {
        // Turns the coach's calendar entries into lines held in `is` and shows them in a list
        // dialog for information only.
        try {
            is = new ArrayList<>();

            // The date and count are cleaned the same way as the ids: null, empty or "null"
            // becomes empty, and ".0" is stripped.
            for (int i = 0; i < coachCalendarList.size(); i++) {
                String dateTime = "";
                String count = "";


                //******** Set meeting date Time
                dateTime = (((coachCalendarList.get(i).getMeetingDate() != null) && (!coachCalendarList.get(i).getMeetingDate().isEmpty()) && (!coachCalendarList.get(i).getMeetingDate().equalsIgnoreCase("null"))) ? (coachCalendarList.get(i).getMeetingDate().replace(".0", "")) : "");

                //******** Set total count
                count = ((("" + coachCalendarList.get(i).getTotal()) != null && !("" + coachCalendarList.get(i).getTotal()).isEmpty() && !("" + coachCalendarList.get(i).getTotal()).equalsIgnoreCase("null")) ? (("" + coachCalendarList.get(i).getTotal()).replace(".0", "")) : "");

                // Each entry reads "<meeting date>     On     (<total>)". For example a total of
                // 3.0 is shown as "(3)".
                is.add(dateTime + "     On     (" + count + ")");

            }
            // The dialog appears only when at least one calendar entry exists.
            if (coachCalendarList.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.txt_Coach_Schedules));
                // The OK button and a tap on any entry both just close the dialog; nothing is
                // selected.
                builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                DialogInterface.OnClickListener mMessageSentClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };

                // The array is taken from `is` now, so later changes to `is` do not alter the
                // items shown.
                builder.setItems(is.toArray(new String[is.size()]), mMessageSentClickListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    //*************************************************  METHOD TO SHOW CONFIRM  DIALOG  ***************************************************//
    public void showCancelActivityDialog(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult) {
        // Asks for a cancel remark in a single-line text field. A blank remark keeps the dialog
        // open with an error.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(SubOfficeOverDueScheduleListActivity.this);
            alert.setTitle(getResources().getString(R.string.txt_enter_cancel_remark));

            // The field is created in code and set to one line of plain text.
            final AppCompatEditText input = new AppCompatEditText(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            // The margins are plain pixel values passed straight to the layout params.
            layoutParams.setMargins(10, 5, 10, 5);
            input.setLines(1);
            input.setMaxLines(1);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setLayoutParams(layoutParams);
            alert.setView(input);

            // Null listeners are given here so that the buttons exist. Their click listeners are
            // replaced after show(), because the default handling would close the dialog even with
            // an empty remark.
            alert.setPositiveButton(getResources().getString(R.string.txt_submit), null);
            alert.setNegativeButton(getResources().getString(R.string.txt_cancel), null);

            final AlertDialog alert1 = alert.create();
            // Touching outside closes the dialog without sending anything.
            alert1.setCanceledOnTouchOutside(true);
            alert1.show();

            // getButton returns the button only after show(). That is why it is called here and
            // not before the dialog is created.
            Button theButton = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
            theButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A true result from EdittextFieldCehck is treated as an empty remark. The
                    // error is shown on the field and it gets focus.
                    if (AppUtills.EdittextFieldCehck(input) == true) {
                        input.setError(getResources().getString(R.string.txt_error_require_field));
                        input.requestFocus();
                    } else {
                        alert1.dismiss();
                        // The remark is sent exactly as typed, without trimming.
                        executeToActivityCancelRequest(subOfficeScheduleResult, input.getText().toString());
                    }
                }
            });
            // The negative button closes the dialog and hides the keyboard it may have opened.
            Button theButton1 = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
            theButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert1.dismiss();
                    AppUtills.hideKeyboardOnClick(SubOfficeOverDueScheduleListActivity.this, view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //***************************************  ACTIVITY CANCEL USING POST METHOD ***************************************//
    public final HashMap<String, String> createCancelActivityRequest(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult, String remarks) {
        // Builds the cancel request for one row. The values are put into a JSONObject that
        // AppUtills.getEncryptRequest turns into the map the web service call takes.
        JSONObject mJsonObject_Response = new JSONObject();
        try {
            // The coach and activity ids are cleaned: a null id, which prints as "null", becomes
            // an empty string, and ".0" is removed.
            mJsonObject_Response.put("coachid", "" + ((("" + subOfficeScheduleResult.getCoachId()) != null && !("" + subOfficeScheduleResult.getCoachId()).isEmpty() && !("" + subOfficeScheduleResult.getCoachId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getCoachId()).replace(".0", "")) : ""));
            // distno is sent as "" + value without cleaning, so a null goes out as "null" and 12.0
            // as "12.0".
            mJsonObject_Response.put("distno", "" + subOfficeScheduleResult.getDistNo());
            mJsonObject_Response.put("activityid", "" + ((("" + subOfficeScheduleResult.getActivityId()) != null && !("" + subOfficeScheduleResult.getActivityId()).isEmpty() && !("" + subOfficeScheduleResult.getActivityId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getActivityId()).replace(".0", "")) : ""));
            // The done time is the device's current time, formatted as MM/dd/yyyy hh:mm a.
            mJsonObject_Response.put("activity_date_done", "" + (new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)).format(Calendar.getInstance().getTime()));
            // status is always the fixed string "2" for this request.
            mJsonObject_Response.put("status", "2");
            mJsonObject_Response.put("remark", "" + remarks);
            // The canceller is the logged-in id read from shared preferences, with an empty
            // default.
            mJsonObject_Response.put("cancel_by", "" + AppController.getSp().getString("sp_user_Id", ""));

        } catch (Exception e) {
            // On a failure the whole cancel request is not abandoned. The progress dialog is
            // dismissed, the error is reported, and the partly filled object is still encrypted
            // and returned.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(mJsonObject_Response);
    }

    //**************************   ACTIVITY CANCEL  POST METHOD    ************************************************//
    private void executeToActivityCancelRequest(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult, String remarks) {
        // Sends the cancel request for one row and, on success, removes that row locally instead
        // of reloading the list.
        try {
            AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
            WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToActivityCancelRequest(createCancelActivityRequest(subOfficeScheduleResult, remarks)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        // The reply is parsed only to get its message, which is shown at the end.
                        CommonResponseResult commonResponseResult = new Gson().fromJson(response, CommonResponseResult.class);

                        // remove takes out the same row object that the adapter passed in. If it
                        // is no longer in the list, nothing changes.
                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                            subOfficeScheduleList.remove(subOfficeScheduleResult);
                        }

                        if (subOfficeScheduleList != null && subOfficeScheduleList.size() > 0) {
                            try {
                                listView_list.setVisibility(View.VISIBLE);
                                layout_noData.setVisibility(View.GONE);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SubOfficeOverDueScheduleListActivity.this, LinearLayoutManager.VERTICAL, false);
                                listView_list.setLayoutManager(mLayoutManager);
                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                // A new adapter is built from the shortened full list, so any
                                // filter that was active is dropped.
                                adapter = new SubOfficePendingScheduleList_Adapter(SubOfficeOverDueScheduleListActivity.this, subOfficeScheduleList, adapterClickListener);
                                listView_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                                AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
                            }
                        } else {
                            try {
                                // When the last row is gone, the no-data layout is shown.
                                if (subOfficeScheduleList != null) {
                                    subOfficeScheduleList.clear();
                                }
                                listView_list.setVisibility(View.GONE);
                                layout_noData.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The server's message is shown last, whatever the list state.
                        AppUtills.alertDialog(SubOfficeOverDueScheduleListActivity.this, commonResponseResult.getMessage());
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                        AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is reported and an exception dialog
            // is shown; no success callback runs.
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
        }
    }

    //****************************  Create  All Schedule Request   *******************************//
    public final HashMap<String, String> createToGetSubOfficeScheduleRequest() {
        // The schedule request carries only officeid, which is the logged-in id from shared
        // preferences.
        JSONObject mJsonObject_Response = new JSONObject();
        try {
            mJsonObject_Response.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(mJsonObject_Response);
    }

    //*************************************  To Get Coach Calendar Request ****************************//
    public final HashMap<String, String> createCoachCalendarRequest(final String coachId) {
        // coachid is the cleaned id taken from the coach picker.
        JSONObject mJsonObject_Response = new JSONObject();
        try {
            mJsonObject_Response.put("coachid", "" + coachId);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(mJsonObject_Response);
    }

    //*************************************  To Activity Of DS List Request ****************************//
    public final HashMap<String, String> createDSActivityListRequest(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult) {
        // distno is sent as "" + value, so a null goes out as the text "null".
        JSONObject mJsonObject_Response = new JSONObject();
        try {
            mJsonObject_Response.put("distno", "" + subOfficeScheduleResult.getDistNo());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(mJsonObject_Response);
    }

    //***************************************  Get Coach List by Activity Id ************************************//
    public final HashMap<String, String> createCoachByActivityListRequest() {
        // Reads the activity tag set either when the edit dialog opens or when an activity is
        // picked.
        JSONObject mJsonObject_Response = new JSONObject();
        try {
            mJsonObject_Response.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            // If the tag is null, toString throws. The catch then reports the error, and only
            // officeid stays in the body.
            mJsonObject_Response.put("activityid", "" + et_selectActivity.getTag().toString());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(mJsonObject_Response);
    }

    //**********************************  SUB OFFICE EDIT APPOINTMENT OF DS USING POST METHOD ***************************************//
    public final HashMap<String, String> createEditScheduleDSAppointmentRequest(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult) {
        // Sends the new values from the edit dialog together with the row's old values.
        JSONObject mJsonObject_Response = new JSONObject();
        try {
            // The office id is the logged-in id from shared preferences.
            mJsonObject_Response.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            mJsonObject_Response.put("distno", "" + subOfficeScheduleResult.getDistNo());
            // The activity and coach come from the field tags, not the displayed text, because the
            // tags hold the ids.
            mJsonObject_Response.put("activityid", "" + et_selectActivity.getTag().toString());
            mJsonObject_Response.put("coachid", "" + et_selectActivityCoach.getTag().toString());

            // meeting_date joins the date tag and the time text. For example "3/5/<year>" and
            // "02:05 PM" give "3/5/<year> 02:05 PM".
            String meeting_date = et_selectActivityDate.getTag().toString() + " " + et_selectActivityTime.getText().toString();
            mJsonObject_Response.put("meeting_date", "" + meeting_date);

            // The old office, coach and activity ids come from the row and are cleaned the same
            // way as elsewhere: a null becomes empty, and ".0" is stripped.
            mJsonObject_Response.put("old_officeid", "" + ((("" + subOfficeScheduleResult.getOfficeId()) != null && !("" + subOfficeScheduleResult.getOfficeId()).isEmpty() && !("" + subOfficeScheduleResult.getOfficeId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getOfficeId()).replace(".0", "")) : ""));
            mJsonObject_Response.put("old_coachid", "" + ((("" + subOfficeScheduleResult.getCoachId()) != null && !("" + subOfficeScheduleResult.getCoachId()).isEmpty() && !("" + subOfficeScheduleResult.getCoachId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getCoachId()).replace(".0", "")) : ""));
            mJsonObject_Response.put("old_activityid", "" + ((("" + subOfficeScheduleResult.getActivityId()) != null && !("" + subOfficeScheduleResult.getActivityId()).isEmpty() && !("" + subOfficeScheduleResult.getActivityId()).equalsIgnoreCase("null")) ? (("" + subOfficeScheduleResult.getActivityId()).replace(".0", "")) : ""));

            // The old time is parsed as HH:mm:ss and written as hh:mm a, so "09:30:00" becomes
            // "09:30 AM". The date part comes from AppUtills.getFormatDate.
            String formateddate = AppUtills.getFormatDate(subOfficeScheduleResult.getMeetingDate()) + " " + (new SimpleDateFormat("hh:mm a", Locale.US)).format(new SimpleDateFormat("HH:mm:ss").parse(subOfficeScheduleResult.getMeetingTime()));

            mJsonObject_Response.put("old_meeting_date", "" + formateddate);

        } catch (Exception e) {
            // If parsing the old time fails, old_meeting_date is left out. The other values
            // already put are still encrypted and returned.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(mJsonObject_Response);
    }

    //***************************************  Get Activity of DS List from Server ************************************//
    public final void executeToGetDSActivityList(final SubOfficePendingScheduleListResult.SubOfficeScheduleResult subOfficeScheduleResult) {
        // Fetches the activities for the row's distno, stores them in activityList, then opens the
        // edit dialog for that row.
        try {
            AppUtills.showProgressDialog(SubOfficeOverDueScheduleListActivity.this);
            WebService.executeAPI(SubOfficeOverDueScheduleListActivity.this, WebService.getWebServiceMethod().executeToGetDSActivityList(createDSActivityListRequest(subOfficeScheduleResult)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult resp = new Gson().fromJson(response, UserResult.class);
                        UserResult.Data data = resp.getData();

                        // A reply without a data object shows the incorrect DS ID snackbar, and no
                        // dialog opens.
                        if ((data != null)) {

                            // The old activities are cleared and replaced only by a non-empty
                            // server list. An empty reply still opens the edit dialog, but with no
                            // activities to pick.
                            if (activityList != null) {
                                activityList.clear();
                            }
                            if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                                if (activityList != null) {
                                    activityList = data.getActivityList();
                                }
                            }

                            //****** Show Edit Dialog ********//
                            showEditActivityDialog(subOfficeScheduleResult);

                        } else {
                            // This alert snackbar is used only when the data object is missing,
                            // not for an empty activity list.
                            AppUtills.showAlertSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_error_dsid_incorrect));

                        }

                    } catch (Exception e) {
                        // Any failure in parsing dismisses the progress dialog, reports the
                        // exception and shows the generic snackbar.
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
                        AppUtills.showSnakeMessage(SubOfficeOverDueScheduleListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SubOfficeOverDueScheduleListActivity.this, e, TAG);
            AppUtills.showExceptionDialog(SubOfficeOverDueScheduleListActivity.this);
        }
    }
}
