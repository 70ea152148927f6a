/*
 * Shows done activities in a RecyclerView, one row per entry of doneActivityList. Each row shows
 * the dist number and name, the activity name, the coach name and mobile, and the meeting and done
 * dates in the default locale's full date style. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its views and sets its clicks once; onBindViewHolder fills them for each
 * position. Tapping the coach mobile places a call through AppUtills, and tapping the row opens
 * DSProfileActivity for that dist number. updateList swaps in a new list and redraws every row,
 * and the listeners read the field when clicked, so they follow the swap.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.pojo.SubOfficePlannedAndDoneResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SubOfficeDoneActivity_Adapter extends RecyclerView.Adapter{

    public Context context;
    public LayoutInflater inflater=null;
    public String TAG=SubOfficeDoneActivity_Adapter.class.getName();
    /**
     * Held by reference and replaced by updateList; it must be non-null since getItemCount calls
     * size() on it without a check.
     */
    public ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> doneActivityList;

    public SubOfficeDoneActivity_Adapter(Context context, ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> doneActivityList){
        // Cache the LayoutInflater to avoid asking for a new one each time.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.doneActivityList=doneActivityList;
    }
    @Override
    public int getItemCount() { return doneActivityList.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        try {

            // Builds "[distNo] distName". Unlike the mobile filter, a dist number of "0" is kept;
            // only an empty value or a null (which concatenates to "null") gives empty brackets,
            // and 15.0 shows as "[15]".
            myViewHolder.txt_distName.setText("[" + (("" + doneActivityList.get(position).getDistNo()) != null && !("" + doneActivityList.get(position).getDistNo()).isEmpty() && !("" + doneActivityList.get(position).getDistNo()).equalsIgnoreCase("null") ? ("" + doneActivityList.get(position).getDistNo()).replace(".0", "") : "") + "] " + (doneActivityList.get(position).getDistName() != null && !doneActivityList.get(position).getDistName().isEmpty() && !doneActivityList.get(position).getDistName().equalsIgnoreCase("null") ? doneActivityList.get(position).getDistName().replace(".0", "") : ""));
            myViewHolder.txt_activityName.setText(doneActivityList.get(position).getActivityName() != null && !doneActivityList.get(position).getActivityName().isEmpty() && !doneActivityList.get(position).getActivityName().equalsIgnoreCase("null") ? doneActivityList.get(position).getActivityName().replace(".0", "") : "");
            // Testing the concatenated string lets a null name fail the "null" check before
            // getCoachName().replace is reached, so that call never runs on null.
            myViewHolder.txt_coachName.setText(("" + doneActivityList.get(position).getCoachName()) != null && !("" + doneActivityList.get(position).getCoachName()).isEmpty() && !("" + doneActivityList.get(position).getCoachName()).equalsIgnoreCase("null") ? "" + doneActivityList.get(position).getCoachName().replace(".0", "") : "");
            myViewHolder.txt_coachMob.setText(doneActivityList.get(position).getCoachMobile() != null && !doneActivityList.get(position).getCoachMobile().isEmpty() && !doneActivityList.get(position).getCoachMobile().equalsIgnoreCase("null") ? doneActivityList.get(position).getCoachMobile().replace(".0", "") : "");
            // Both dates are cleared first because the parses below can throw; a recycled row then
            // shows blanks, not the previous item's dates.
            myViewHolder.txt_meetingDate.setText("");
            myViewHolder.txt_doneDate.setText("");
            // Parses day/month/four-digit-year text and reformats it in the locale's full style,
            // which includes the weekday. A null or unparseable meeting date throws here, so the
            // done date below also stays blank.
            myViewHolder.txt_meetingDate.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new SimpleDateFormat("dd/MM/yyyy").parse(doneActivityList.get(position).getMeetingDate())));
            // Same conversion for the done date; a failure here leaves only this field blank.
            myViewHolder.txt_doneDate.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new SimpleDateFormat("dd/MM/yyyy").parse(doneActivityList.get(position).getActivityDateDone())));

        }catch (Exception e){
            // Parse and index failures are reported with this class's tag; fields set before the
            // failure keep their text.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return (new MyViewHolder(inflater.inflate(R.layout.subofficeplannedanddonelist_adapter , parent, false)));
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView txt_activityName,txt_distName,txt_coachName,txt_coachMob,txt_meetingDate,txt_doneDate;
        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                ((LinearLayout) itemView.findViewById(R.id.layout_doneDate)).setVisibility(View.VISIBLE);
                txt_activityName = itemView.findViewById(R.id.txt_activityName);
                txt_distName = itemView.findViewById(R.id.txt_distName);
                txt_coachName = itemView.findViewById(R.id.txt_coachName);
                txt_coachMob = itemView.findViewById(R.id.txt_coachMob);
                txt_meetingDate = itemView.findViewById(R.id.txt_meetingDate);
                txt_doneDate = itemView.findViewById(R.id.txt_doneDate);

                txt_coachMob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (doneActivityList != null && doneActivityList.size() > 0) {
                            // A null or empty coach mobile places no call.
                            if (doneActivityList.get(getPosition()).getCoachMobile() != null && !doneActivityList.get(getPosition()).getCoachMobile().isEmpty()) {
                                // Repeats the filter before dialing: "0", "0.0" and "null" pass an
                                // empty string, and every ".0" is removed from other values.
                                AppUtills.callNumber(context, "" + doneActivityList.get(getPosition()).getCoachMobile() != null && !("" + doneActivityList.get(getPosition()).getCoachMobile()).isEmpty() && !("" + doneActivityList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("null") && !("" + doneActivityList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("0") && !("" + doneActivityList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("0.0") ? ("" + doneActivityList.get(getPosition()).getCoachMobile()).replace(".0", "") : "");
                            }
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DSProfileActivity.class);
                        // The extra is the plain string form of the dist number, without the ".0"
                        // removal or "null" filtering used for display.
                        intent.putExtra("DistNo", ""+doneActivityList.get(getPosition()).getDistNo());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

            }catch (Exception e){
                AppUtills.sendExceptionMail(context,e,TAG);
            }
        }
    }

    /**
     * Replaces the list reference without copying it, and notifyDataSetChanged rebinds every
     * visible row; passing null makes the next getItemCount throw.
     */
    public void updateList(ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> doneActivityList) {
        this.doneActivityList = doneActivityList;
        notifyDataSetChanged();
    }

}
