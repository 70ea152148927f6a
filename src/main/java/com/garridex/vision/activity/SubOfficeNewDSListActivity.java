/*
 * Lists new direct sellers for a sub office, lets the user narrow that list with a filter dialog,
 * and schedules a follow-up activity for a chosen seller through a web service. onCreate picks the
 * data path from the stored user type: type 1 fetches the leader's sub offices first and loads
 * sellers once one is picked, and type 2 loads sellers for its own id. Every server call shows a
 * progress dialog, builds an encrypted request from a JSON object, parses the reply with Gson, and
 * writes into shared fields such as newDSList, subOfficeList or AppController.activityList.
 * Filtering swaps only the adapter's list, so newDSList stays the full set. A successful schedule
 * removes that seller from newDSList and rebuilds the adapter.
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
import com.garridex.vision.adapter.SubOfficeNewDSList_Adapter;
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
import java.util.Locale;


import org.json.JSONObject;

/**
 * Acts as its own DSClickListener, so taps on adapter rows come back to onAdapterClick. All views,
 * lists and dialog fields are held in instance fields that the anonymous listeners below read and
 * overwrite.
 */
public class SubOfficeNewDSListActivity extends BaseActivity implements DSClickListener
{
    /**
     * Passed as the tag argument to every AppUtills.sendExceptionMail call in this class.
     */
    public String TAG = SubOfficeNewDSListActivity.class.getName();
    /**
     * Set to this activity in onCreate and handed to every adapter built here, so row clicks reach
     * onAdapterClick.
     */
    public DSClickListener adapterClickListener;
    /**
     * layout_noData takes the list's place when no sellers remain; layout_selectSubOffice is made
     * visible only for user type 1.
     */
    public LinearLayout layout_noData,layout_selectSubOffice;
    /**
     * Full seller list from the last fetch. Filters never change it; they only repoint the
     * adapter's list, and a successful schedule removes one entry. Replaced by the reply's list
     * object whenever a fetch returns rows.
     */
    public ArrayList<NewDSListResult.NewDirectSellerResult> newDSList = new ArrayList<>();
    /**
     * Sub offices of the logged-in leader, filled by executeToGetSubOfficeListOfficeLeaderWise.
     * The sub-office picker reads it by index, so picker position i maps to entry i here.
     */
    public ArrayList<UserResult.SubOfficeDetails> subOfficeList = new ArrayList<>();
    /**
     * Rebuilt on each non-empty seller fetch and after each schedule; it stays null until the
     * first non-empty fetch, and the filter code skips its update while it is null.
     */
    public SubOfficeNewDSList_Adapter adapter;
    public RecyclerView listView_list;
    /**
     * Static, so it keeps the last inflated filter item beyond a single instance of this activity;
     * set in onCreateOptionsMenu.
     */
    public static MenuItem menu_filter;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Fields of the schedule dialog. They point at the views of the most recently opened dialog,
     * and the schedule request reads the activity id and date from their tags.
     */
    public AppCompatEditText et_selectActivity,et_selectActivityDate,et_selectActivityTime,et_selectSubOffice;
    /**
     * Fields of the filter dialog, rebound each time it opens; filterNewDSList reads their text
     * after the dialog has been dismissed.
     */
    public AppCompatEditText et_selectDsId,et_selectStatus,et_selectState,et_selectDistrict;

    /**
     * Binds views, then starts up to two fetches: the activity list when the shared
     * AppController.activityList is empty, and either the sub offices or the sellers depending on
     * sp_user_Type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subofficenewdslist_activity);
        // ADJUST_RESIZE makes the window shrink for the soft keyboard instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try
        {
            setSupportActionBar(findViewById(R.id.toolbar));
            AppUtills.setActionbarTitle(getSupportActionBar(), this, "");

            // Stored so the anonymous response handlers can pass this activity as the click
            // listener when they build the adapter.
            adapterClickListener = this;
            coordinatorLayout = findViewById(R.id.coordinatorLayout);

            listView_list = findViewById(R.id.listView_list);
            layout_noData = findViewById(R.id.layout_noData);
            layout_selectSubOffice = findViewById(R.id.layout_selectSubOffice);
            et_selectSubOffice = findViewById(R.id.et_selectSubOffice);

            // The activity list is shared app-wide, so it is fetched only when nothing has filled
            // it yet; the schedule dialog cannot open without it.
            if(AppController.activityList == null || AppController.activityList.size() == 0)
            {
                executeToGetActivityList();
            }

            // Type 1 must pick a sub office before any sellers load. A missing key reads as an
            // empty string, matches neither type and ends in the exception dialog branch.
            if(AppController.getSp().getString("sp_user_Type","").equals("1"))
            {
                layout_selectSubOffice.setVisibility(View.VISIBLE);
                executeToGetSubOfficeListOfficeLeaderWise();
            }
            else if(AppController.getSp().getString("sp_user_Type","").equals("2"))
            {
                layout_selectSubOffice.setVisibility(View.GONE);
                // Type 2 loads sellers using its own stored user id directly as the office id.
                executeToGetNewDSList("" + AppController.getSp().getString("sp_user_Id",""));
            }
            else
            {
                // Any other type, including a missing one, shows the exception dialog and loads
                // nothing.
                AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
            }

            // Tapping the sub-office field opens a picker when the list is loaded. Otherwise it
            // refetches the list and opens nothing, so the user taps again once the list has
            // arrived.
            et_selectSubOffice.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(subOfficeList != null && subOfficeList.size() > 0)
                    {
                        try
                        {
                            // Builds one label per sub office in list order, so the picked index
                            // finds the same entry in subOfficeList.
                            final String[] items = new String[subOfficeList.size()];
                            for(int i =0; i < subOfficeList.size(); i++)
                            {
                                String leadername = "";
                                if(subOfficeList.get(i).getLeaderName() != null
                                        && !subOfficeList.get(i).getLeaderName().isEmpty()
                                        && !subOfficeList.get(i).getLeaderName().equalsIgnoreCase("null"))
                                {
                                    // Strips every ".0" from the name; an empty name or the text
                                    // "null" leaves the name blank.
                                    leadername = subOfficeList.get(i).getLeaderName().replace(".0","");
                                }
                                String leaderno = "";
                                // The number is turned into text with +"", so a null number
                                // becomes "null" and is left blank; otherwise ".0" is stripped, so
                                // 1234.0 shows as 1234.
                                if(subOfficeList.get(i).getLeaderNo()+"" != null
                                        && !(subOfficeList.get(i).getLeaderNo() +"").isEmpty()
                                        && !(subOfficeList.get(i).getLeaderNo() +"").equalsIgnoreCase("null"))
                                {
                                    leaderno = (subOfficeList.get(i).getLeaderNo() +"").replace(".0","");
                                }
                                // Label format is "(number) name", for example "(1234) Name", or
                                // "() Name" when the number is blank.
                                items[i] = ""+ "(" + leaderno+ ") " + leadername;
                            }

                            if(items.length > 0)
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity.this);
                                // Not cancelable, so the back key does not close the picker; it
                                // closes when an item is chosen.
                                builder.setCancelable(false);
                                builder.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_Select_SubOffice));
                                builder.setItems(items, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item)
                                    {
                                        try
                                        {
                                            // The chosen label fills the field, and the sellers of
                                            // that sub office are fetched, replacing whatever list
                                            // was shown.
                                            et_selectSubOffice.setText(""+items[item]);
                                            executeToGetNewDSList(""+subOfficeList.get(item).getSubofficeId());
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                        catch (Exception e)
                        {
                            // Failures while building the picker are reported with TAG and then
                            // shown as the exception snack message on coordinatorLayout.
                            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    }
                    else
                    {
                        // No sub offices are loaded yet, so they are fetched again; this tap opens
                        // no picker.
                        executeToGetSubOfficeListOfficeLeaderWise();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Any failure during setup is reported and the exception dialog is shown; views bound
            // before the failure stay bound.
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }

    /**
     * Inflates the filter menu and keeps its item in the static menu_filter field.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            getMenuInflater().inflate(R.menu.menu_filter, menu);
            menu_filter = menu.findItem(R.id.menu_filter);
        }
        catch (Exception e)
        {
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen with a fade. The filter item opens a non-cancelable dialog: its
     * submit picks a filter type, and its cancel restores the full list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.id.menu_filter:
            {
                try
                {
                    final Dialog dialog = new Dialog(SubOfficeNewDSListActivity.this,R.style.ThemeDialogCustom);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.subofficenewdslist_filter_dialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    // Rebinds the filter fields to this dialog's views each time it opens, so
                    // earlier selections are not carried into a new dialog.
                    et_selectDsId= dialog.findViewById(R.id.et_selectDsId);
                    et_selectStatus= dialog.findViewById(R.id.et_selectStatus);
                    et_selectState= dialog.findViewById(R.id.et_selectState);
                    et_selectDistrict= dialog.findViewById(R.id.et_selectDistrict);

                    // The status picker offers each distinct non-null status found in newDSList,
                    // in the order first seen.
                    et_selectStatus.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity.this,v);
                            if(newDSList != null && newDSList.size() != 0)
                            {
                                try
                                {
                                    ArrayList<String> statusList = new ArrayList<>();
                                    for(int i = 0; i < newDSList.size(); i++)
                                    {
                                        if(newDSList.get(i).getStatus() != null
                                                && !newDSList.get(i).getStatus().equalsIgnoreCase("null"))
                                        {
                                            // contains is case-sensitive, so "New" and "new" would
                                            // both be listed.
                                            if(!statusList.contains(newDSList.get(i).getStatus()))
                                            {
                                                statusList.add(newDSList.get(i).getStatus());
                                            }
                                        }
                                    }

                                    final String[] items = new String[statusList.size()];
                                    for(int i =0; i < statusList.size(); i++)
                                    {
                                        items[i] = statusList.get(i);
                                    }

                                    // No picker opens if every status is null or the text "null".
                                    if(items.length > 0)
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_select_status));
                                        builder.setItems(items, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int item)
                                            {
                                                try
                                                {
                                                    et_selectStatus.setText(items[item]);
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                                catch (Exception e)
                                {
                                    AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                                    AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            }
                            else
                            {
                                // Shown when no sellers are loaded.
                                Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_No_status_Found),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The state picker offers the distinct non-null states found in newDSList, in
                    // the order first seen.
                    et_selectState.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity.this,v);
                            // Clears the district before a new state is picked. The district
                            // picker lists only districts of the selected state, so an old
                            // district could otherwise stay paired with the wrong state.
                            et_selectDistrict.setText("");
                            if(newDSList != null && newDSList.size() != 0)
                            {
                                try
                                {
                                    ArrayList<String> stateList = new ArrayList<>();
                                    for(int i = 0; i < newDSList.size(); i++)
                                    {
                                        if(newDSList.get(i).getState() != null
                                                && !newDSList.get(i).getState().equalsIgnoreCase("null"))
                                        {
                                            if(!stateList.contains(newDSList.get(i).getState()))
                                            {
                                                stateList.add(newDSList.get(i).getState());
                                            }
                                        }
                                    }

                                    final String[] items = new String[stateList.size()];
                                    for(int i =0; i < stateList.size(); i++)
                                    {
                                        items[i] = stateList.get(i);
                                    }

                                    if(items.length > 0)
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_state));
                                        builder.setItems(items, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int item)
                                            {
                                                try
                                                {
                                                    et_selectState.setText(items[item]);
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                                catch (Exception e)
                                {
                                    AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                                    AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                }
                            }
                            else
                            {
                                Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_No_state_Found),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The district picker requires a state first. It then lists the distinct
                    // districts of sellers whose state equals the chosen state.
                    et_selectDistrict.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity.this,v);
                                if(et_selectState.getText().toString().trim().isEmpty())
                                {
                                    Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_state),Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    if(newDSList != null && newDSList.size() != 0)
                                    {
                                        try
                                        {
                                            ArrayList<String> districtList = new ArrayList<>();
                                            for(int i = 0; i < newDSList.size(); i++)
                                            {
                                                if(newDSList.get(i).getState() != null
                                                        && !newDSList.get(i).getState().equalsIgnoreCase("null"))
                                                {
                                                    if(newDSList.get(i).getDistrict() != null
                                                            && !newDSList.get(i).getDistrict().equalsIgnoreCase("null"))
                                                    {
                                                        // Matches on exact, case-sensitive text of the
                                                        // chosen state, which was itself copied from a
                                                        // seller's state value.
                                                        if(newDSList.get(i).getState().equals(et_selectState.getText().toString()))
                                                        {
                                                            if(!districtList.contains(newDSList.get(i).getDistrict()))
                                                            {
                                                                districtList.add(newDSList.get(i).getDistrict());
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            final String[] items = new String[districtList.size()];
                                            for(int i =0; i < districtList.size(); i++)
                                            {
                                                items[i] = districtList.get(i);
                                            }

                                            // If no seller in that state has a district, no picker
                                            // opens and no message is shown.
                                            if(items.length > 0)
                                            {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity.this);
                                                builder.setCancelable(false);
                                                builder.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_district));
                                                builder.setItems(items, new DialogInterface.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int item)
                                                    {
                                                        try
                                                        {
                                                            et_selectDistrict.setText(items[item]);
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                AlertDialog alert = builder.create();
                                                alert.show();
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                                            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_No_district_Found),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Submit chooses one filter type from the empty check applied to each field.
                    // The fields are tried in a fixed order: the DS id first, then state, then
                    // status and district.
                    dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // When this check on et_selectDsId is false, the else branch uses the
                            // DS id filter alone and ignores all other fields.
                            if(et_selectDsId.getText().toString().trim().isEmpty())
                            {
                                // With the DS id check true, the state check separates the cases
                                // that use a state from the one that can use only status.
                                if(et_selectState.getText().toString().trim().isEmpty())
                                {
                                    // When both the state and status checks are true, no filter
                                    // can be built, so a message asks for one and the dialog stays
                                    // open.
                                    if(et_selectStatus.getText().toString().trim().isEmpty())
                                    {
                                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_one),Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        dialog.dismiss();
                                        // The status check is false while the state check is true,
                                        // so the list is filtered by status alone.
                                        filterNewDSList("Status");
                                    }
                                }
                                else
                                {
                                    // The state check is false here, so the status and district
                                    // checks choose among State, StateDistrict, StatusState and
                                    // StatusStateDistrict.
                                    if(et_selectStatus.getText().toString().trim().isEmpty())
                                    {
                                        if(et_selectDistrict.getText().toString().trim().isEmpty())
                                        {
                                            dialog.dismiss();
                                            // Status and district checks are both true, so the
                                            // list is filtered by state alone.
                                            filterNewDSList("State");
                                        }
                                        else
                                        {
                                            dialog.dismiss();
                                            // The status check is true and the district check
                                            // false, so state and district are used together.
                                            filterNewDSList("StateDistrict");
                                        }
                                    }
                                    else
                                    {
                                        if(et_selectDistrict.getText().toString().trim().isEmpty())
                                        {
                                            dialog.dismiss();
                                            // The status check is false and the district check
                                            // true, so status and state are used together.
                                            filterNewDSList("StatusState");
                                        }
                                        else
                                        {
                                            // Re-checks all three fields before using status,
                                            // state and district together; if any check turns
                                            // true, the wrong-filter message is shown instead.
                                            if(!et_selectStatus.getText().toString().trim().isEmpty()
                                                    && !et_selectState.getText().toString().trim().isEmpty()
                                                    && !et_selectDistrict.getText().toString().trim().isEmpty())
                                            {
                                                dialog.dismiss();
                                                filterNewDSList("StatusStateDistrict");
                                            }
                                            else
                                            {
                                                Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_wrong_filter),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                dialog.dismiss();
                                filterNewDSList("DSID");
                            }
                        }
                    });

                    // Cancel closes the dialog and gives the adapter the full newDSList again,
                    // which drops any earlier filter; the typed values go away with the dialog.
                    dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            if(adapter != null)
                            {
                                adapter.updateList(newDSList);
                            }
                        }
                    });

                    dialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Returns the superclass result for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    // Narrows the adapter's list to the entries matching the selected filter fields
    private void filterNewDSList(String filterType)
    {
        try
        {
            // Always starts from the full newDSList, so filters never stack. Each branch builds a
            // new list and points adapter.newDSList at it, leaving newDSList intact. An empty
            // newDSList only shows the no-filter message.
            if(newDSList.size() > 0)
            {
                // DS id search normalises each seller's number, name, proposer and proposer name
                // to trimmed lower-case text. Blank values, "null" and "0" become empty, and ".0"
                // is stripped.
                if(!filterType.isEmpty() && filterType.equals("DSID"))
                {
                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredList = new ArrayList<>();
                    for(NewDSListResult.NewDirectSellerResult ds : newDSList)
                    {
                        // For example, a number that prints as 12345.0 becomes "12345", and a null
                        // one prints as "null" and then becomes empty.
                        String distNo = ("" + ds.getDistNo()).trim().toLowerCase();
                        distNo = !distNo.isEmpty() && !distNo.equalsIgnoreCase("null") && !distNo.equalsIgnoreCase("0")
                                ? distNo.replace(".0","") : "";
                        String distName = ("" + ds.getDistName()).trim().toLowerCase();
                        distName = !distName.isEmpty() && !distName.equalsIgnoreCase("null") && !distName.equalsIgnoreCase("0")
                                ? distName.replace(".0","") : "";
                        String proposer = ("" + ds.getProposer()).trim().toLowerCase();
                        proposer = !proposer.isEmpty() && !proposer.equalsIgnoreCase("null") && !proposer.equalsIgnoreCase("0")
                                ? proposer.replace(".0","") : "";
                        String propName = ("" + ds.getPropName()).trim().toLowerCase();
                        propName = !propName.isEmpty() && !propName.equalsIgnoreCase("null") && !propName.equalsIgnoreCase("0")
                                ? propName.replace(".0","") : "";

                        // Numbers must equal the search exactly, while names need only contain it,
                        // so "ram" finds any name containing it in any case.
                        String search = et_selectDsId.getText().toString().trim().toLowerCase();
                        if(search.equals(distNo)
                                || search.equals(proposer)
                                || distName.trim().toLowerCase().contains(search)
                                || propName.trim().toLowerCase().contains(search))
                        {
                            filteredList.add(ds);
                        }
                    }
                    // Without an adapter, no list has been shown yet, so the filtered result is
                    // dropped.
                    if(adapter != null)
                    {
                        adapter.newDSList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
                else if(!filterType.isEmpty() && filterType.equals("Status"))
                {
                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredList = new ArrayList<>();
                    for(NewDSListResult.NewDirectSellerResult ds : newDSList)
                    {
                        if(ds.getStatus() != null && !ds.getStatus().equalsIgnoreCase("null")
                                && et_selectStatus.getText().toString().trim().toLowerCase().equals(ds.getStatus().trim().toLowerCase()))
                        {
                            filteredList.add(ds);
                        }
                    }
                    if(adapter != null)
                    {
                        adapter.newDSList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
                else if(!filterType.isEmpty() && filterType.equals("State"))
                {
                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredList = new ArrayList<>();
                    for(NewDSListResult.NewDirectSellerResult ds : newDSList)
                    {
                        if(ds.getState() != null && !ds.getState().equalsIgnoreCase("null")
                                && et_selectState.getText().toString().trim().toLowerCase().equals(ds.getState().trim().toLowerCase()))
                        {
                            filteredList.add(ds);
                        }
                    }
                    if(adapter != null)
                    {
                        adapter.newDSList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
                else if(!filterType.isEmpty() && filterType.equals("StatusState"))
                {
                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredList = new ArrayList<>();
                    for(NewDSListResult.NewDirectSellerResult ds : newDSList)
                    {
                        if(ds.getStatus() != null && !ds.getStatus().equalsIgnoreCase("null")
                                && ds.getState() != null && !ds.getState().equalsIgnoreCase("null")
                                && et_selectStatus.getText().toString().trim().toLowerCase().equals(ds.getStatus().trim().toLowerCase())
                                && et_selectState.getText().toString().trim().toLowerCase().equals(ds.getState().trim().toLowerCase()))
                        {
                            filteredList.add(ds);
                        }
                    }
                    if(adapter != null)
                    {
                        adapter.newDSList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
                else if(!filterType.isEmpty() && filterType.equals("StateDistrict"))
                {
                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredList = new ArrayList<>();
                    for(NewDSListResult.NewDirectSellerResult ds : newDSList)
                    {
                        if(ds.getState() != null && !ds.getState().equalsIgnoreCase("null")
                                && ds.getDistrict() != null && !ds.getDistrict().equalsIgnoreCase("null")
                                && et_selectState.getText().toString().trim().toLowerCase().equals(ds.getState().trim().toLowerCase())
                                && et_selectDistrict.getText().toString().trim().toLowerCase().equals(ds.getDistrict().trim().toLowerCase()))
                        {
                            filteredList.add(ds);
                        }
                    }
                    if(adapter != null)
                    {
                        adapter.newDSList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
                else if(!filterType.isEmpty() && filterType.equals("StatusStateDistrict"))
                {
                    ArrayList<NewDSListResult.NewDirectSellerResult> filteredList = new ArrayList<>();
                    for(NewDSListResult.NewDirectSellerResult ds : newDSList)
                    {
                        if(ds.getStatus() != null && !ds.getStatus().equalsIgnoreCase("null")
                                && ds.getState() != null && !ds.getState().equalsIgnoreCase("null")
                                && ds.getDistrict() != null && !ds.getDistrict().equalsIgnoreCase("null")
                                && et_selectStatus.getText().toString().trim().toLowerCase().equals(ds.getStatus().trim().toLowerCase())
                                && et_selectState.getText().toString().trim().toLowerCase().equals(ds.getState().trim().toLowerCase())
                                && et_selectDistrict.getText().toString().trim().toLowerCase().equals(ds.getDistrict().trim().toLowerCase()))
                        {
                            filteredList.add(ds);
                        }
                    }
                    if(adapter != null)
                    {
                        adapter.newDSList = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else
            {
                // Shown when there are no sellers to filter.
                Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_no_filter),Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // Any exception during filtering is only printed, so the adapter keeps its previous
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Request for the activity list, keyed by the logged-in user's stored id as officeid. The JSON
     * goes through AppUtills.getEncryptRequest, and the returned map is what the web service call
     * receives.
     */
    public final HashMap<String, String> createActivityListRequest()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
        }
        catch (Exception e)
        {
            // If put fails, the progress dialog is dismissed and the error reported, but the
            // request is still returned from the partly filled object.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Schedule request for one seller. The activity id and date come from the view tags set by the
     * pickers, and the time from the time field's text.
     */
    public final HashMap<String, String> createToActiveDsActivityScheduleRequest(NewDSListResult.NewDirectSellerResult result)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("officeid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonObject.put("distno", "" + result.getDistNo());
            // coachid is always sent as "0".
            jsonObject.put("coachid", "0");
            jsonObject.put("next_activityid", "" + et_selectActivity.getTag().toString());
            // meeting_date is the date tag in month/day/year form, one space, then the time text
            // exactly as the time picker wrote it.
            String date = et_selectActivityDate.getTag().toString()+" "+et_selectActivityTime.getText().toString();
            jsonObject.put("meeting_date", "" + date);
        }
        catch (Exception e)
        {
            // A missing tag throws here, so the error is reported and the request is returned with
            // only the keys put before the failure.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * officeid is the sub office id picked in the sub-office dialog, or the user's own id for type
     * 2.
     */
    public final HashMap<String, String> createToGetNewDSListRequest(String subOfficeId)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("officeid", "" + subOfficeId);
        }
        catch (Exception e)
        {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Sub-office request keyed by the leader number stored under sp_leaderno.
     */
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
        }
        catch (Exception e)
        {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Fetches the shared activity list into AppController.activityList; onCreate, onAdapterClick
     * and the activity picker call it whenever that list is empty.
     */
    public final void executeToGetActivityList()
    {
        try
        {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity.this);
            WebService.executeAPI(SubOfficeNewDSListActivity.this, WebService.getWebServiceMethod().executeToGetActivityList(createActivityListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String responseString) {
                    try {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        UserResult result = gson.fromJson(responseString, UserResult.class);
                        UserResult.Data data = result.getData();

                        // Clears the shared list before replacing it, so a reply with no
                        // activities leaves it empty and the next row tap fetches again.
                        if (AppController.activityList != null) {
                            AppController.activityList.clear();
                        }

                        // The reply's list replaces the shared reference only when it has rows and
                        // the shared list is not null.
                        if (data.getActivityList() != null && data.getActivityList().size() > 0 && AppController.activityList != null) {
                            AppController.activityList = data.getActivityList();
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }

    /**
     * Fetches the sellers for one office id and redraws the list; called from onCreate for type 2
     * and from the sub-office picker.
     */
    public final void executeToGetNewDSList(String subOfficeId)
    {
        try
        {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity.this);
            WebService.executeAPI(SubOfficeNewDSListActivity.this, WebService.getWebServiceMethod().executeToGetNewDSList(createToGetNewDSListRequest(subOfficeId)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String responseString)
                {
                    try
                    {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        NewDSListResult result = gson.fromJson(responseString, NewDSListResult.class);
                        NewDSListResult.Data data = result.getData();

                        // Old rows are cleared first, so a reply without rows ends in the no-data
                        // view.
                        if (newDSList != null)
                        {
                            newDSList.clear();
                        }

                        if (data.getNewDSList() != null && data.getNewDSList().size() > 0 && newDSList != null)
                        {
                            // newDSList now refers to the reply's list object, which the new
                            // adapter and the filters then use.
                            newDSList = data.getNewDSList();
                        }

                        if(newDSList != null && newDSList.size() > 0)
                        {
                            try
                            {
                                // Each non-empty reply builds a new layout manager and adapter and
                                // shows the list in place of the no-data layout.
                                listView_list.setVisibility(View.VISIBLE);
                                layout_noData.setVisibility(View.GONE);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SubOfficeNewDSListActivity.this, LinearLayoutManager.VERTICAL, false);
                                listView_list.setLayoutManager(mLayoutManager);
                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                adapter = new SubOfficeNewDSList_Adapter(SubOfficeNewDSListActivity.this,newDSList,adapterClickListener);
                                listView_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            catch (Exception e)
                            {
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                                AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
                            }
                        }
                        else
                        {
                            try
                            {
                                if(newDSList != null)
                                {
                                    newDSList.clear();
                                }
                                // No rows: the list is hidden and the no-data layout shown.
                                listView_list.setVisibility(View.GONE);
                                layout_noData.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Parsing or view failures dismiss the progress dialog, report the error
                        // and show the exception snack message on coordinatorLayout.
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }

    /**
     * Fetches the leader's sub offices into subOfficeList; nothing is shown until the user taps
     * the sub-office field.
     */
    public final void executeToGetSubOfficeListOfficeLeaderWise()
    {
        try
        {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity.this);
            WebService.executeAPI(SubOfficeNewDSListActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeListOfficeLeaderWise(createToGetSubOfficeListOfficeLeaderWiseRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String responseString)
                {
                    try
                    {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        UserResult result = gson.fromJson(responseString, UserResult.class);
                        UserResult.Data data = result.getData();

                        // Cleared first, so a reply without sub offices leaves the list empty and
                        // the next tap on the field fetches again.
                        if (subOfficeList != null)
                        {
                            subOfficeList.clear();
                        }

                        if (data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0 && subOfficeList != null)
                        {
                            subOfficeList = data.getSubOfficeList();
                        }
                    }
                    catch (Exception e)
                    {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }

    /**
     * Row tap from the adapter. With no activities loaded, it only starts the fetch and opens no
     * dialog, so the user taps the row again after the fetch returns.
     */
    @Override
    public void onAdapterClick(NewDSListResult.NewDirectSellerResult result)
    {
        try
        {
            if(AppController.activityList == null || AppController.activityList.size() == 0)
            {
                executeToGetActivityList();
            }
            else
            {
                showScheduleActivityDialog(result);
            }
        }
        catch (Exception e)
        {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }

    /**
     * Opens the scheduling dialog for one seller and wires its three pickers; submit checks
     * activity, date and time in that order before sending the schedule request.
     */
    public void showScheduleActivityDialog(final NewDSListResult.NewDirectSellerResult result)
    {
        try
        {
            final Dialog dialog = new Dialog(SubOfficeNewDSListActivity.this, R.style.ThemeDialogCustom);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.activeds_activityschedule_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // These fields replace those of any earlier schedule dialog, and the request builder
            // reads them, so it sees this dialog's values.
            et_selectActivity = dialog.findViewById(R.id.et_selectActivity);
            et_selectActivityDate = dialog.findViewById(R.id.et_selectActivityDate);
            et_selectActivityTime = dialog.findViewById(R.id.et_selectActivityTime);

            // For a seller whose status is "New" in any case, the current activity name and id are
            // preset so the user can go straight to date and time. A null status presets nothing.
            if("New".equalsIgnoreCase(result.getStatus()))
            {
                if(result.getActivityName() != null && !result.getActivityName().isEmpty())
                {
                    et_selectActivity.setText(result.getActivityName());
                    et_selectActivity.setTag(result.getActivityId());
                }
            }

            // The activity picker lists the shared activity names in order, and the chosen index
            // also gives the id stored as the field tag. With the list empty, it refetches instead
            // of opening.
            et_selectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity.this, v);
                    if (AppController.activityList != null && AppController.activityList.size() != 0) {
                        try {
                            final String[] items = new String[AppController.activityList.size()];
                            for (int i = 0; i < AppController.activityList.size(); i++) {
                                items[i] = AppController.activityList.get(i).getActivityName();
                            }

                            if (items.length > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SubOfficeNewDSListActivity.this);
                                builder.setCancelable(false);
                                builder.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_selectactivity));
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        try {
                                            et_selectActivity.setText(items[item]);
                                            et_selectActivity.setTag(AppController.activityList.get(item).getActivityId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } catch (Exception e) {
                            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this, e, TAG);
                            AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        }
                    } else {
                        executeToGetActivityList();
                    }
                }
            });

            // The date picker is offered only after an activity has been chosen.
            et_selectActivityDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity.this, v);
                        if (et_selectActivity.getText().toString().trim().isEmpty()) {
                            Toast.makeText(SubOfficeNewDSListActivity.this, getResources().getString(R.string.txt_error_select_activity), Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // The picker's month is zero-based, so it is raised by one.
                                    // Day 5 with month index 2 gives the display text from "5-3-"
                                    // plus the year through AppUtills.getFormatDate1, and the tag
                                    // "3/5/" plus the year for the request.
                                    month = month + 1;
                                    et_selectActivityDate.setText(AppUtills.getFormatDate1(day + "-" + month + "-" + year));
                                    et_selectActivityDate.setTag(month + "/" + day + "/" + year);
                                }
                            };

                            // The picker opens on today's date.
                            int mYear = Calendar.getInstance().get(Calendar.YEAR);
                            int mMonth = Calendar.getInstance().get(Calendar.MONTH);
                            int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog dateDialog = new DatePickerDialog(SubOfficeNewDSListActivity.this, listener, mYear, mMonth, mDay);
                            dateDialog.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_selectDate));
                            // The earliest selectable moment is one second before now, so past
                            // days are blocked while today stays selectable.
                            dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            dateDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The time picker opens only after both the activity check and the date check pass.
            et_selectActivityTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppUtills.hideKeyboardOnClick(SubOfficeNewDSListActivity.this,v);
                    if(et_selectActivity.getText().toString().trim().isEmpty())
                    {
                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_activity),Toast.LENGTH_SHORT).show();
                    }
                    else if(et_selectActivityDate.getText().toString().trim().isEmpty())
                    {
                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_activitydate),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                            {
                                // Builds a java.sql.Time from the picked hour and minute with zero
                                // seconds, formats it as "hh:mm a" and removes any ".". The result
                                // becomes the time text sent in meeting_date.
                                et_selectActivityTime.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Time(selectedHour, selectedMinute, 0)).replace(".", ""));
                            }
                        };

                        // Opens at the current hour and minute, on a 12-hour clock because the
                        // last argument is false.
                        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int mMinute = Calendar.getInstance().get(Calendar.MINUTE);

                        TimePickerDialog timeDialog = new TimePickerDialog(SubOfficeNewDSListActivity.this, listener, mHour, mMinute, false);
                        timeDialog.setTitle(SubOfficeNewDSListActivity.this.getResources().getString(R.string.txt_selectTime));
                        timeDialog.show();
                    }
                }
            });

            // Submit runs three checks in order and shows the message of the first that fails;
            // only when all pass is the dialog closed and the request sent. Each check is true
            // when its field is empty.
            dialog.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(et_selectActivity.getText().toString().trim().isEmpty())
                    {
                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_activity),Toast.LENGTH_SHORT).show();
                    }
                    else if(et_selectActivityDate.getText().toString().trim().isEmpty())
                    {
                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_activitydate),Toast.LENGTH_SHORT).show();
                    }
                    else if(et_selectActivityTime.getText().toString().trim().isEmpty())
                    {
                        Toast.makeText(SubOfficeNewDSListActivity.this,getResources().getString(R.string.txt_error_select_activitytime),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        dialog.dismiss();
                        executeToActiveDsActivitySchedule(result);
                    }
                }
            });

            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the schedule for one seller. Any parsed reply removes that seller from newDSList,
     * redraws the full list and shows the server's message.
     */
    private void executeToActiveDsActivitySchedule(final NewDSListResult.NewDirectSellerResult ds)
    {
        try
        {
            AppUtills.showProgressDialog(SubOfficeNewDSListActivity.this);
            WebService.executeAPI(SubOfficeNewDSListActivity.this, WebService.getWebServiceMethod().executeToActiveDsActivitySchedule(createToActiveDsActivityScheduleRequest(ds)), new WebService.APIResponseListner()
            {
                @Override
                public void getSuccessAPIResponse(String responseString)
                {
                    try
                    {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        CommonResponseResult result = gson.fromJson(responseString, CommonResponseResult.class);

                        // The seller is removed whatever the reply's message says; remove(Object)
                        // is called with the seller object passed from the row.
                        if(newDSList != null && newDSList.size() > 0)
                        {
                            newDSList.remove(ds);
                        }

                        if(newDSList != null && newDSList.size() > 0)
                        {
                            try
                            {
                                listView_list.setVisibility(View.VISIBLE);
                                layout_noData.setVisibility(View.GONE);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SubOfficeNewDSListActivity.this, LinearLayoutManager.VERTICAL, false);
                                listView_list.setLayoutManager(mLayoutManager);
                                listView_list.setItemAnimator(new DefaultItemAnimator());
                                // A new adapter over the full newDSList replaces the old one, so
                                // an active filter is dropped.
                                adapter = new SubOfficeNewDSList_Adapter(SubOfficeNewDSListActivity.this,newDSList,adapterClickListener);
                                listView_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            catch (Exception e)
                            {
                                AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                                AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
                            }
                        }
                        else
                        {
                            try
                            {
                                if(newDSList != null)
                                {
                                    newDSList.clear();
                                }
                                // With the last seller removed, the no-data layout takes the
                                // list's place.
                                listView_list.setVisibility(View.GONE);
                                layout_noData.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }


                        // The reply's message is shown only after the list has been redrawn.
                        AppUtills.alertDialog(SubOfficeNewDSListActivity.this, result.getMessage());
                    }
                    catch (Exception e)
                    {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
                        AppUtills.showAlertSnakeMessage(SubOfficeNewDSListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }

    /**
     * Dismisses a progress dialog still open when the screen is destroyed during a request, then
     * applies the fade transition.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        menu_filter = null;
        try
        {
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        catch (Exception e)
        {
            AppUtills.sendExceptionMail(SubOfficeNewDSListActivity.this,e,TAG);
            AppUtills.showExceptionDialog(SubOfficeNewDSListActivity.this);
        }
    }
}
