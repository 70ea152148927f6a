/*
 * Binds a list of coach records into RecyclerView rows and turns taps on a row into screen
 * changes, dialogs and one network call. onBindViewHolder formats each record's district, mobile,
 * status and coaching office text. MyViewHolder's constructor sets role-based visibility from
 * shared preferences and attaches click handlers that look up the current item through
 * getPosition() at click time. The allot action runs as a chain: showSubOfficeList picks an entry
 * from CoachListActivity.subOfficeList, showConfirmDialog asks for confirmation, and
 * moveCoachToOtherOffice sends the request built by createToAllotCoachToOtherOfficeRequest. Other
 * code shares state with this adapter through static CoachListActivity fields, AppController's
 * preferences and activity list, and the caller's coachList.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.CoachEditActivity;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.CoachPerformanceReportActivity;
import com.garridex.vision.activity.CoachSchedulesActivity1;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.interfaces.AdapterClickListener;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows all coach list with details.
 */
public class CoachList_Adapter extends RecyclerView.Adapter {

    /**
     * Taken from the context's layout inflater service in the constructor and used for every row
     * in onCreateViewHolder.
     */
    public LayoutInflater inflater = null;
    /**
     * Used for resources, toasts, dialogs and starting activities. The click handlers cast it to
     * Activity for overridePendingTransition, so callers must pass an Activity or those taps throw
     * ClassCastException.
     */
    public Context context;
    /**
     * Holds the caller's list reference rather than a copy. Every bind and click reads it live, so
     * the caller changes it and must notify the adapter itself.
     */
    public ArrayList<UserResult.CoachDetails> coachList;

    /**
     * Passed to AppUtills.sendExceptionMail so that reported failures name this adapter.
     */
    public String TAG = CoachList_Adapter.class.getName();

    /**
     * Receives the row position when an authorised user taps delete. The adapter removes nothing
     * itself, so the listener owns the deletion and any refresh.
     */
    public AdapterClickListener adapterClickListener;


    /**
     * All four fields are set here once. Nothing reassigns them later, so the list and listener
     * stay fixed for the adapter's life.
     */
    public CoachList_Adapter(Context context, ArrayList<UserResult.CoachDetails> coachList, AdapterClickListener adapterClickListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.coachList = coachList;
        this.adapterClickListener = adapterClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row the right layout params.
        return new MyViewHolder(inflater.inflate(R.layout.coachlist_adapter, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        final MyViewHolder holder1 = (MyViewHolder) holder;

        try {
            // The work-time code picks the prefix. "F" adds the full-time label, "P" adds the
            // part-time label, and anything else, including null or empty, gives no prefix.
            // Example: with work time "F", a district number that prints as 1234.0 and the name
            // "North", the text becomes "(<full time label>) [1234] North".
            if (coachList.get(position).getWorkTime() != null && !coachList.get(position).getWorkTime().equalsIgnoreCase("null")
                    && !coachList.get(position).getWorkTime().isEmpty()
                    && coachList.get(position).getWorkTime().equals("F")) {
                holder1.txt_distName.setText("(" + context.getResources().getString(R.string.txt_FULL_TIME) + ") [" + (("" + coachList.get(position).getDistNo() != null && !("" + coachList.get(position).getDistNo()).isEmpty()
                        && !("" + coachList.get(position).getDistNo()).equalsIgnoreCase("null")) ? ("" + coachList.get(position).getDistNo()).replace(".0", "") : "") + "] "
                        + (coachList.get(position).getDistName() != null && !coachList.get(position).getDistName().isEmpty() && !coachList.get(position).getDistName().equalsIgnoreCase("null")
                        ? coachList.get(position).getDistName().replace(".0", "") : ""));
            } else if (coachList.get(position).getWorkTime() != null && !coachList.get(position).getWorkTime().equalsIgnoreCase("null")
                    && !coachList.get(position).getWorkTime().isEmpty()
                    && coachList.get(position).getWorkTime().equals("P")) {
                holder1.txt_distName.setText("(" + context.getResources().getString(R.string.txt_PART_TIME) + ") [" + (("" + coachList.get(position).getDistNo() != null && !("" + coachList.get(position).getDistNo()).isEmpty()
                        && !("" + coachList.get(position).getDistNo()).equalsIgnoreCase("null")) ? ("" + coachList.get(position).getDistNo()).replace(".0", "") : "") + "] "
                        + (coachList.get(position).getDistName() != null && !coachList.get(position).getDistName().isEmpty() && !coachList.get(position).getDistName().equalsIgnoreCase("null")
                        ? coachList.get(position).getDistName().replace(".0", "") : ""));
            } else {
                holder1.txt_distName.setText("[" + (("" + coachList.get(position).getDistNo()) != null && !("" + coachList.get(position).getDistNo()).isEmpty()
                        && !("" + coachList.get(position).getDistNo()).equalsIgnoreCase("null") ? ("" + coachList.get(position).getDistNo()).replace(".0", "") : "") + "] "
                        + (coachList.get(position).getDistName() != null && !coachList.get(position).getDistName().isEmpty() && !coachList.get(position).getDistName().equalsIgnoreCase("null")
                        ? coachList.get(position).getDistName().replace(".0", "") : ""));
            }

            // Numbers equal to "null", "0" or "0.0" show as empty. A number stored as "55501.0"
            // displays as 55501 once ".0" is removed.
            holder1.txt_distMobNo.setText("" + coachList.get(position).getDistMobileNo()!=null && !(""+coachList.get(position).getDistMobileNo()).isEmpty()
                    && !(""+coachList.get(position).getDistMobileNo()).equalsIgnoreCase("null")
                    && !(""+coachList.get(position).getDistMobileNo()).equalsIgnoreCase("0")
                    && !(""+coachList.get(position).getDistMobileNo()).equalsIgnoreCase("0.0")
                    ? ""+coachList.get(position).getDistMobileNo().replace(".0","") : "");

            // Only status 1 counts as active. Every other value, including 0, shows the inactive
            // label.
            if(coachList.get(position).getStatus()==1){
                holder1.txt_status.setText(context.getResources().getString(R.string.Active));
            }else{
                holder1.txt_status.setText(context.getResources().getString(R.string.InActive));
            }

            // Formats the coaching office as "[leader number] leader name", using the same ".0"
            // stripping as the district text.
            holder1.txt_coachBy.setText("[" + (("" + coachList.get(position).getSubOfficeLeaderNo() != null && !("" + coachList.get(position).getSubOfficeLeaderNo()).isEmpty()
                    && !("" + coachList.get(position).getSubOfficeLeaderNo()).equalsIgnoreCase("null")) ? ("" + coachList.get(position).getSubOfficeLeaderNo()).replace(".0", "") : "") + "] "
                    + (coachList.get(position).getSubOfficeLeaderName() != null && !coachList.get(position).getSubOfficeLeaderName().isEmpty() && !coachList.get(position).getSubOfficeLeaderName().equalsIgnoreCase("null")
                    ? coachList.get(position).getSubOfficeLeaderName().replace(".0","") : ""));

            // Rows whose sub-office leader number equals the logged-in leader number stored in
            // preferences show "Office", and all others show "SubOffice". If that stored value is
            // empty or not numeric, Long.parseLong throws and the catch below reports it.
            if(coachList.get(position).getSubOfficeLeaderNo() == Long.parseLong(AppController.getSp().getString("sp_leaderno",""))){
                holder1.txt_byCoach.setText("Office");
            }else {
                holder1.txt_byCoach.setText("SubOffice");
            }

        } catch (Exception e) {
            // Any formatting failure is mailed with the TAG instead of crashing the list, so the
            // row keeps whatever text was set before the failure.
            AppUtills.sendExceptionMail(context, e, TAG);
        }
    }

    @Override
    public int getItemCount() {

        // The row count follows the live list, so the caller must notify the adapter after
        // changing coachList.
        return coachList.size();
    }


    /**
     * Views are looked up and listeners attached once per holder. Each listener calls
     * getPosition() when clicked, so a recycled holder acts on the item it currently shows, not on
     * the one it was created for.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_distName;
        public AppCompatTextView  txt_status,txt_distMobNo;
        public AppCompatTextView  txt_coachBy,txt_byCoach;
        public AppCompatTextView  btn_delete;
        public AppCompatTextView  btn_edit;
        public AppCompatTextView  txt_viewStrengths;
        public LinearLayout layout_coachBy;
        public AppCompatTextView  txt_performanceReport;
        public AppCompatTextView  txt_viewSchedules;
        public AppCompatTextView  txt_allotToOtherOffice;

        /**
         * Visibility here is decided once, when the holder is created. A holder reused later keeps
         * the role and sub-office state that held at creation, even if preferences change.
         */
        public MyViewHolder(View view) {
            super(view);
            try {
                txt_distName = view.findViewById(R.id.txt_distName);
                txt_distMobNo = view.findViewById(R.id.txt_distMobNo);
                txt_coachBy = view.findViewById(R.id.txt_coachBy);
                txt_byCoach = view.findViewById(R.id.txt_byCoach);
                layout_coachBy = view.findViewById(R.id.layout_coachBy);
                txt_status = view.findViewById(R.id.txt_status);
                btn_delete = view.findViewById(R.id.btn_delete);
                btn_edit = view.findViewById(R.id.btn_edit);
                txt_viewStrengths = view.findViewById(R.id.txt_viewStrengths);
                txt_performanceReport = view.findViewById(R.id.txt_performanceReport);
                txt_viewSchedules = view.findViewById(R.id.txt_viewSchedules);
                txt_allotToOtherOffice = view.findViewById(R.id.txt_allotToOtherOffice);

                // User type "1" never sees edit or delete. For that type the "coached by" block
                // shows only when CoachListActivity.subofficeid is empty. All other types get edit
                // and delete and never see the block.
                if(AppController.getSp().getString("sp_user_Type","").equals("1")){
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    if(CoachListActivity.subofficeid.isEmpty()){
                        layout_coachBy.setVisibility(View.VISIBLE);
                    }else {
                        layout_coachBy.setVisibility(View.GONE);
                    }
                }else {
                    btn_edit.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    layout_coachBy.setVisibility(View.GONE);
                }

                if(AppController.getSp().getString("sp_user_Type","").equals("1")) {
                    if (CoachListActivity.subOfficeList.size() > 0) {
                        txt_allotToOtherOffice.setVisibility(View.GONE);
                    }else {
                        txt_allotToOtherOffice.setVisibility(View.GONE);
                    }
                }

                // Dials the same cleaned number the row displays, through AppUtills.callNumber.
                txt_distMobNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list checks do not cover getPosition() returning -1 for a holder no
                        // longer in the adapter; a null mobile number is skipped before the
                        // fuller check below.
                        if (coachList != null && coachList.size() > 0) {
                            if (coachList.get(getPosition()).getDistMobileNo() != null && !coachList.get(getPosition()).getDistMobileNo().isEmpty()) {
                                AppUtills.callNumber(context, "" + coachList.get(getPosition()).getDistMobileNo() != null && !("" + coachList.get(getPosition()).getDistMobileNo()).isEmpty()
                                        && !("" + coachList.get(getPosition()).getDistMobileNo()).equalsIgnoreCase("null") &&
                                        !("" + coachList.get(getPosition()).getDistMobileNo()).equalsIgnoreCase("0") && !("" + coachList.get(getPosition()).getDistMobileNo()).equalsIgnoreCase("0.0")
                                        ? ("" + coachList.get(getPosition()).getDistMobileNo()).replace(".0", "") : "");
                            }
                        }
                    }
                });

                // Tapping anywhere else on the row opens the profile screen. It passes DistNo with
                // ".0" removed and From="CoachList", so the profile screen knows where it was
                // opened from.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DSProfileActivity.class);
                        intent.putExtra("DistNo", ""+coachList.get(getPosition()).getDistNo() != null && !(""+coachList.get(getPosition()).getDistNo()).isEmpty()
                                && !(""+coachList.get(getPosition()).getDistNo()).equalsIgnoreCase("null") ? (""+coachList.get(getPosition()).getDistNo()).replace(".0","") : "");
                        intent.putExtra("From", "CoachList");

                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Opens the sub-office picker for this row's coach id. If
                // CoachListActivity.subOfficeList is empty it shows a toast instead of an empty
                // dialog.
                txt_allotToOtherOffice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CoachListActivity.subOfficeList.size() > 0) {
                            showSubOfficeList(coachList.get(getPosition()).getCoachId());
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.txt_No_Sub_Office_Found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Shows the coach's strengths dialog only when the coach has at least one
                // activity; otherwise it shows a "no strengths" toast.
                txt_viewStrengths.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (coachList.get(getPosition()).getActivityList().size() > 0) {
                            viewStrenghts(coachList.get(getPosition()).getActivityList());
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.txt_no_strenghts_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The coach id goes to the schedules screen as a string under "coachid", with any
                // ".0" removed.
                txt_viewSchedules.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CoachSchedulesActivity1.class);
                        intent.putExtra("coachid",""+coachList.get(getPosition()).getCoachId() != null && !(""+coachList.get(getPosition()).getCoachId()).isEmpty() &&
                                !(""+coachList.get(getPosition()).getCoachId()).equalsIgnoreCase("null") ? (""+coachList.get(getPosition()).getCoachId()).replace(".0","")  : "");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // The whole CoachDetails record is passed as a Parcelable under "CoachDetails", so
                // the report screen needs no further lookup.
                txt_performanceReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CoachPerformanceReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CoachDetails", coachList.get(getPosition()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Sends the same "CoachDetails" Parcelable to the edit screen that the report
                // button sends, so both screens read one key.
                btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CoachEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CoachDetails", coachList.get(getPosition()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Only user type "2" reaches the delete listener, and it receives just the adapter
                // position.
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AppController.getSp().getString("sp_user_Type","").equals("2")) {
                            adapterClickListener.onAdapterClick(getPosition());
                        }else {
                            Toast.makeText(context,"",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            } catch (Exception e) {
                // A missing view id or failed lookup here is mailed rather than thrown, which can
                // leave later views of this holder without listeners.
                AppUtills.sendExceptionMail(context, e, TAG);
            }
        }
    }

    /**
     * Builds one label per sub-office in list order, in the form "(id) leader name". Example: id
     * 12.0 and leader "East" give "(12) East". The dialog cannot be cancelled and has no buttons,
     * and setItems closes it on a pick, so choosing an entry is the only way out.
     */
    private void showSubOfficeList(final long coachid) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setTitle(context.getResources().getString(R.string.txt_select_suboffice));

            String[] mMovieArray = new String[CoachListActivity.subOfficeList.size()];

            for (int i = 0; i < CoachListActivity.subOfficeList.size(); i++) {
                String name = CoachListActivity.subOfficeList.get(i).getLeaderName() != null && !CoachListActivity.subOfficeList.get(i).getLeaderName().isEmpty() && !CoachListActivity.subOfficeList.get(i).getLeaderName().equalsIgnoreCase("null")
                        ? CoachListActivity.subOfficeList.get(i).getLeaderName().replace(".0","") : "";
                String text = "(" +
                        ("" + CoachListActivity.subOfficeList.get(i).getSubofficeId()!=null && !(""+CoachListActivity.subOfficeList.get(i).getSubofficeId()).isEmpty()
                                && !(""+CoachListActivity.subOfficeList.get(i).getSubofficeId()).equalsIgnoreCase("null") ? (""+CoachListActivity.subOfficeList.get(i).getSubofficeId()).replace(".0","") : "") + ") "
                        + name;

                mMovieArray[i] = text;
            }

            // An empty sub-office list builds no dialog at all, so nothing is shown.
            if (mMovieArray.length > 0) {
                builder.setItems(mMovieArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        try {
                            // The id and leader name are read again from the static list at click
                            // time. This needs the list unchanged between building the dialog and
                            // the tap.
                            String officeId = ""+CoachListActivity.subOfficeList.get(item).getSubofficeId()!=null && !(""+CoachListActivity.subOfficeList.get(item).getSubofficeId()).isEmpty()
                                    && !(""+CoachListActivity.subOfficeList.get(item).getSubofficeId()).equalsIgnoreCase("null") ? (""+CoachListActivity.subOfficeList.get(item).getSubofficeId()).replace(".0","") : "";
                            String subOfficeLeaderName = ""+CoachListActivity.subOfficeList.get(item).getLeaderName()!=null && !(""+CoachListActivity.subOfficeList.get(item).getLeaderName()).isEmpty()
                                    && !(""+CoachListActivity.subOfficeList.get(item).getLeaderName()).equalsIgnoreCase("null") ? (""+CoachListActivity.subOfficeList.get(item).getLeaderName()).replace(".0","") : "";

                            // The chosen office goes on to a confirmation step; nothing is sent to
                            // the server until the user confirms.
                            showConfirmDialog(officeId, subOfficeLeaderName, coachid);


                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns the coach's activity ids into names by matching them against the global
     * AppController.activityList. Names appear in the global list's order, ids missing from it are
     * dropped, and a repeated coach id adds the name more than once.
     */
    private void viewStrenghts(final ArrayList<UserResult.ActivityList> activityLists) {
        try {

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(context, R.style.AppThemeAlertDialog);
            builderSingle.setTitle(context.getResources().getString(R.string.app_name));

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);

            for (UserResult.ActivityList list : AppController.activityList){
                for (UserResult.ActivityList list1 : activityLists){
                    if(list.getActivityId().equals(list1.getActivityId())){
                        arrayAdapter.add(""+list.getActivityName());
                    }
                }
            }

            builderSingle.setNegativeButton(context.getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Item taps do nothing, so the list is read-only and only Cancel closes the dialog.
            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builderSingle.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm moving the coach to the named leader's office. Only the positive
     * button goes on to the network call. When context is null, nothing is shown.
     */
    public void showConfirmDialog(final String officeid, String leaderName, final long coachId) {
        try {
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeAlertDialog);
                builder.setTitle(context.getResources().getString(R.string.app_name));
                builder.setMessage(context.getResources().getString(R.string.txt_sure_allot_coach)+" " + leaderName);
                builder.setCancelable(false);

                // OK action
                builder.setPositiveButton(
                        context.getResources().getString(R.string.txt_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    dialogInterface.cancel();
                                }
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                moveCoachToOtherOffice(officeid,coachId);
                            }
                        });

                builder.setNegativeButton(context.getResources().getString(R.string.txt_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    dialogInterface.cancel();
                                }
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();

                // getButton returns the buttons only after show() has created them, so the colours
                // must be set after dialog.show().
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources()
                        .getColor(R.color.colorPrimary));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources()
                        .getColor(R.color.colorAccent));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON object with "officeid" and "coachid", both as strings; for example coach 57
     * and office "12" give {"officeid":"12","coachid":"57"}. AppUtills.getEncryptRequest then
     * turns it into the map passed to the web service.
     */
    public final HashMap<String, String> createToAllotCoachToOtherOfficeRequest(String officeid,long coachId) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("officeid","" + officeid);
            jsonObject.put("coachid",""+coachId);
        } catch (Exception e){
            // JSONObject.put with a string key and string value does not fail here in practice, so
            // this only dismisses a progress dialog left open.
            AppUtills.dismissProgressDialog();
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Shows the progress dialog before the call and hides it in the success callback, whether or
     * not parsing succeeds. The server's message is shown as an alert, and coachList is not
     * changed here.
     */
    private void moveCoachToOtherOffice(String officeid, long coachId) {
        try {
            AppUtills.showProgressDialog(context);
            WebService.executeAPI(context, WebService.getWebServiceMethod().executeToMoveCoachOtherOffice(createToAllotCoachToOtherOfficeRequest(officeid, coachId)), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        Gson gson = new Gson();
                        // The response is parsed into CommonResponseResult only to read its
                        // message for the user.
                        CommonResponseResult commonResponseResult = gson.fromJson(response, CommonResponseResult.class);

                        AppUtills.alertDialog(context, commonResponseResult.getMessage());
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
