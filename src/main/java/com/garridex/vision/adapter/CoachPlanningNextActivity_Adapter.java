/*
 * Shows a list of planned next activities as rows holding the distributor number and name,
 * activity name, mobile, district, and meeting date and time, and handles taps on those rows. The
 * list given to the constructor, or later to updateList, is read by onBindViewHolder to fill each
 * row. The same list is read by the listeners set up in MyViewHolder, which look up the row's
 * entry when the tap happens. Tapping the mobile number dials it, tapping the row opens
 * DSProfileActivity with the distributor number, and tapping the booking field passes the entry to
 * the SubOfficePNAClickListener. Errors while building or binding a row go to
 * AppUtills.sendExceptionMail and are not thrown.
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
import com.garridex.vision.interfaces.SubOfficePNAClickListener;
import com.garridex.vision.pojo.SubOfficePlanningNextActivityResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CoachPlanningNextActivity_Adapter extends RecyclerView.Adapter {
    /**
     * This list is shared by binding, getItemCount and every click listener, and updateList
     * replaces it as a whole; getItemCount calls size() on it, so a null list throws.
     */
    public ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList;
    public LayoutInflater inflater = null;
    public SubOfficePNAClickListener adapterClickListener;
    public Context context;
    public String TAG = CoachPlanningNextActivity_Adapter.class.getName();

    public CoachPlanningNextActivity_Adapter(Context context, ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList, SubOfficePNAClickListener adapterClickListener) {
        // The inflater is taken from the context once and reused by every onCreateViewHolder call.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.planningNextActivityList = planningNextActivityList;
        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves it to RecyclerView to attach the row.
        return new MyViewHolder(inflater.inflate(R.layout.subofficeplanningnextactivity_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        try {
            // Builds "[number] name": the distributor number is turned into a string and ".0" is
            // removed, so 1234.0 shows as "[1234] "; a name that is null, empty or the text "null"
            // is left blank.
            viewHolder.txt_distNoName.setText("[" + ("" + planningNextActivityList.get(position).getDistNo() != null && !("" + planningNextActivityList.get(position).getDistNo()).isEmpty() && !("" + planningNextActivityList.get(position).getDistNo()).equalsIgnoreCase("null")
                    ? ("" + planningNextActivityList.get(position).getDistNo()).replace(".0", "") : "")
                    + "] " + (planningNextActivityList.get(position).getDistName() != null && !planningNextActivityList.get(position).getDistName().isEmpty() && !planningNextActivityList.get(position).getDistName().equalsIgnoreCase("null")
                    ? planningNextActivityList.get(position).getDistName().replace(".0", "") : ""));

            // The activity name goes through the same blank-if-null-or-"null" filter and ".0"
            // removal as the distributor name.
            viewHolder.txt_activityName.setText(planningNextActivityList.get(position).getActivityName() != null && !planningNextActivityList.get(position).getActivityName().isEmpty() && !planningNextActivityList.get(position).getActivityName().equalsIgnoreCase("null")
                    ? planningNextActivityList.get(position).getActivityName().replace(".0", "") : "");

            // The mobile number loses its ".0" suffix, so "9876543210.0" shows as "9876543210".
            viewHolder.txt_mobileNo.setText("" + (planningNextActivityList.get(position).getMobile1() != null && !("" + planningNextActivityList.get(position).getMobile1()).isEmpty() && !("" + planningNextActivityList.get(position).getMobile1()).equalsIgnoreCase("null") ? "" + planningNextActivityList.get(position).getMobile1().replace(".0", "") : ""));
            // The regex is anchored at the end, so only a trailing ".0" is removed: "Zone 10.0"
            // becomes "Zone 10", while "10.05" stays as it is.
            viewHolder.txt_district.setText(planningNextActivityList.get(position).getDistrict() != null && !planningNextActivityList.get(position).getDistrict().isEmpty() && !planningNextActivityList.get(position).getDistrict().equalsIgnoreCase("null")
                    ? planningNextActivityList.get(position).getDistrict().replaceAll("\\.0$", "") : "");

            //| Set Date formate|//
            SimpleDateFormat dateFormatSimple = new SimpleDateFormat("MM/dd/yyyy");
            // The meeting date must be in "MM/dd/yyyy" form; a null or unparsable date jumps to
            // the catch, leaving the meeting date field empty.
            viewHolder.txt_meetingDate.setText("");
            Date date = dateFormatSimple.parse(planningNextActivityList.get(position).getMeetingDate());
            // The FULL style spells out the weekday and the month in the device's locale.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            // Takes a 24-hour "HH:mm:ss" time and shows it as 12-hour with AM/PM, for example
            // "14:05:00" becomes "02:05 PM", after the full localized date.
            viewHolder.txt_meetingDate.setText(dateFormat.format(date) + " " + new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm:ss").parse(planningNextActivityList.get(position).getMeetingTime())));
        } catch (Exception e) {
            // Any failure, such as a null entry, a null field or a parse error, stops the rest of
            // this row from being filled; fields set before the failure keep their new text.
            AppUtills.sendExceptionMail(context, e, TAG);
        }
    }

    @Override
    public int getItemCount() {
        // The item count is the current list's size, so after updateList it follows the new list.
        return planningNextActivityList.size();
    }

    /**
     * MyViewHolder is a non-static inner class, so its listeners can reach the adapter's list,
     * context and click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_distNoName, txt_mobileNo, txt_district, txt_meetingDate, txt_activityName, txt_bookAppointment;

        public MyViewHolder(View Item) {
            super(Item);
            try {
                txt_activityName = Item.findViewById(R.id.txt_activityName);
                txt_distNoName = Item.findViewById(R.id.txt_distNoName);
                txt_mobileNo = Item.findViewById(R.id.txt_mobileNo);
                txt_district = Item.findViewById(R.id.txt_district);
                txt_meetingDate = Item.findViewById(R.id.txt_meetingDate);
                txt_bookAppointment = Item.findViewById(R.id.txt_bookAppointment);

                // The listener is attached once per holder and looks up the entry by the holder's
                // current position at click time, so a recycled holder acts on the row it now
                // shows.
                txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                            // A null or empty mobile makes no call.
                            if (planningNextActivityList.get(getPosition()).getMobile1() != null && !planningNextActivityList.get(getPosition()).getMobile1().isEmpty()) {
                                // A mobile of "0" or "0.0" sends an empty string to callNumber;
                                // any other value has ".0" removed, so "9876543210.0" dials
                                // "9876543210".
                                AppUtills.callNumber(context, "" + ("" + planningNextActivityList.get(getPosition()).getMobile1() != null && !("" + planningNextActivityList.get(getPosition()).getMobile1()).isEmpty() && !("" + planningNextActivityList.get(getPosition()).getMobile1()).equalsIgnoreCase("null") && !("" + planningNextActivityList.get(getPosition()).getMobile1()).equalsIgnoreCase("0") && !("" + planningNextActivityList.get(getPosition()).getMobile1()).equalsIgnoreCase("0.0")
                                        ? ("" + planningNextActivityList.get(getPosition()).getMobile1().replace(".0", "")) : ""));
                            }
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DSProfileActivity.class);
                        // Unlike the row text, this extra keeps any ".0" suffix because the value
                        // is only turned into a string.
                        intent.putExtra("DistNo", "" + planningNextActivityList.get(getPosition()).getDistNo());
                        // The transition call after this line casts context to Activity, so the
                        // adapter must be built with an Activity context.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                txt_bookAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            // The whole entry is handed over; nothing happens if no listener was
                            // given.
                            adapterClickListener.onAdapterClick(planningNextActivityList.get(getPosition()));
                        }
                    }
                });
            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }
        }
    }

    public void updateList(ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList) {
        // The reference is stored as given, and notifyDataSetChanged rebinds every visible row
        // from it.
        this.planningNextActivityList = planningNextActivityList;
        notifyDataSetChanged();
    }
}
