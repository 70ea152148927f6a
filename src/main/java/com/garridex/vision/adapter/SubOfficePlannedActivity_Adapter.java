/*
 * Shows SubOfficePlannedAndDone records in a RecyclerView, one row per record. onBindViewHolder
 * writes the bracketed number and name, the activity, the coach name and mobile, and the meeting
 * date. Null, empty or "null" fields show as empty, and ".0" is removed. MyViewHolder attaches its
 * tap handlers once and reads the row's current position at tap time, ignoring taps while the
 * position is NO_POSITION. Tapping the mobile dials it through AppUtills.callNumber, tapping the
 * row opens DSProfileActivity, and updateList swaps in a new list and redraws all rows.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.pojo.SubOfficePlannedAndDoneResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SubOfficePlannedActivity_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor or updateList and never copied. getItemCount reads
     * its size, so it must not be null.
     */
    public ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> plannedActivityList;

    public Context context;

    /**
     * Tag sent with each exception reported through AppUtills.sendExceptionMail.
     */
    public String TAG = SubOfficePlannedActivity_Adapter.class.getName();
    public LayoutInflater inflater = null;

    public SubOfficePlannedActivity_Adapter(Context context, ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> plannedActivityList){

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.plannedActivityList = plannedActivityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching so RecyclerView adds the row itself, while the parent still
        // supplies the layout parameters.
        return new MyViewHolder(inflater.inflate(R.layout.subofficeplannedanddonelist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hld, int position) {

        MyViewHolder holder = (MyViewHolder) hld;
        // Cleared before the try because a recycled holder may still show an earlier row's date,
        // and the parse below can fail before any new date is written.
        holder.txt_meetingDate.setText("");

        try {

            // Gives "number] name" after the opening bracket added below, so "1234.0" and "North"
            // become "[1234] North". Because ""+value is never null, a null number turns into
            // "null", which the case-insensitive check makes blank.
            String dist_name = (""+plannedActivityList.get(position).getDistNo()!=null && !(""+plannedActivityList.get(position).getDistNo()).isEmpty() &&
                    !(""+plannedActivityList.get(position).getDistNo()).equalsIgnoreCase("null") ? (""+plannedActivityList.get(position).getDistNo()).replace(".0","") : "") + "] "
                    + (plannedActivityList.get(position).getDistName()!=null && !plannedActivityList.get(position).getDistName().isEmpty() &&
                    !plannedActivityList.get(position).getDistName().equalsIgnoreCase("null") ? plannedActivityList.get(position).getDistName().replace(".0","") : "");

            holder.txt_distName.setText("[" + dist_name);

            // Each text field follows the same rule: null, empty or "null" in any case shows as
            // empty, and otherwise every ".0" is removed.
            holder.txt_activityName.setText(plannedActivityList.get(position).getActivityName()!=null && !plannedActivityList.get(position).getActivityName().isEmpty() &&
                    !plannedActivityList.get(position).getActivityName().equalsIgnoreCase("null") ? plannedActivityList.get(position).getActivityName().replace(".0","") : "");
            holder.txt_coachName.setText((""+plannedActivityList.get(position).getCoachName()!=null && !(""+plannedActivityList.get(position).getCoachName()).isEmpty() &&
                    !(""+plannedActivityList.get(position).getCoachName()).equalsIgnoreCase("null") ? ""+plannedActivityList.get(position).getCoachName().replace(".0","") : ""));
            holder.txt_coachMob.setText(plannedActivityList.get(position).getCoachMobile()!=null && !plannedActivityList.get(position).getCoachMobile().isEmpty() &&
                    !plannedActivityList.get(position).getCoachMobile().equalsIgnoreCase("null") ? plannedActivityList.get(position).getCoachMobile().replace(".0","") : "");


            // The input must be dd/MM/yyyy and is shown in the locale's default date style. A null
            // or unparsable date is caught below, and the row shows no date.
            String meetingDate = DateFormat.getDateInstance(DateFormat.DEFAULT).format(new SimpleDateFormat("dd/MM/yyyy").parse(plannedActivityList.get(position).getMeetingDate()));

            holder.txt_meetingDate.setText(meetingDate);

        }catch (Exception e){

            // Exceptions from any field, including the date parse, are mailed with TAG. Fields
            // already set keep their new text.
            AppUtills.sendExceptionMail(context, e, TAG);

        }
    }

    @Override
    public int getItemCount() {
        return plannedActivityList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_activityName, txt_distName, txt_coachName, txt_coachMob, txt_meetingDate;

        public MyViewHolder(View itemView) {
            super(itemView);

            try {

                // Views are looked up once per holder. A missing id makes its next use throw into
                // the catch, so the listeners after it are not attached.
                txt_activityName = itemView.findViewById(R.id.txt_activityName);
                txt_distName = itemView.findViewById(R.id.txt_distName);
                txt_coachName = itemView.findViewById(R.id.txt_coachName);
                txt_coachMob = itemView.findViewById(R.id.txt_coachMob);
                txt_meetingDate = itemView.findViewById(R.id.txt_meetingDate);

                txt_coachMob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This guards against an empty list and a NO_POSITION (-1) from
                        // getPosition() during a list change.
                        if (plannedActivityList!=null && plannedActivityList.size()>0 && getPosition() != RecyclerView.NO_POSITION){
                            // Only a non-null, non-empty mobile is dialled. "null", "0" and "0.0"
                            // go to callNumber as an empty string, and "12345.0" becomes "12345".
                            if (plannedActivityList.get(getPosition()).getCoachMobile() != null && !plannedActivityList.get(getPosition()).getCoachMobile().isEmpty()){
                                AppUtills.callNumber(context, "" + plannedActivityList.get(getPosition()).getCoachMobile()!=null &&
                                        !("" + plannedActivityList.get(getPosition()).getCoachMobile()).isEmpty() &&
                                        !("" + plannedActivityList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("null") &&
                                        !("" + plannedActivityList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("0") &&
                                        !("" + plannedActivityList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("0.0") ? plannedActivityList.get(getPosition()).getCoachMobile().replace(".0", "") : "");
                            }
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap while the row has no adapter position, such as during a list
                        // change, is ignored.
                        if (getPosition() == RecyclerView.NO_POSITION) return;
                        Intent ds = new Intent(context, DSProfileActivity.class);
                        // Sent as ""+value, so a null number becomes "null", and ".0" is kept
                        // here, unlike in the row text.
                        ds.putExtra("DistNo",""+plannedActivityList.get(getPosition()).getDistNo());
                        ds.putExtra("From","SuOfficeList");

                        // The cast needs the context to be an Activity. Taps run after the
                        // constructor has finished, outside its catch.
                        context.startActivity(ds);
                        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

            }catch (Exception e){

                AppUtills.sendExceptionMail(context, e, TAG);

            }
        }
    }

    public void updateList(ArrayList<SubOfficePlannedAndDoneResult.SubOfficePlannedAndDone> plannedActivityList) {

        // Replaces the reference and redraws every row. The caller's list must not be null.
        this.plannedActivityList = plannedActivityList;
        notifyDataSetChanged();

    }
}
