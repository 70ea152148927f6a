/*
 * Shows pending sub-office schedules in a RecyclerView, with one row per SubOfficeScheduleResult,
 * and passes taps on a row back to the hosting screen. onBindViewHolder turns each record's fields
 * into display text: empty or "null" values become blank, ".0" is removed, and the meeting date
 * and time are reformatted. MyViewHolder attaches its tap handlers once per row view and looks up
 * the row's current position when a tap happens. Taps open DSProfileActivity, dial the coach's
 * mobile, or hand the record to the SubOfficePendingClickListener as "cancel" or "edit". The
 * sub-office leader number appears only when the stored user type is "1", and updateList swaps in
 * a new list and redraws every row.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.interfaces.SubOfficePendingClickListener;
import com.garridex.vision.pojo.SubOfficePendingScheduleListResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SubOfficePendingScheduleList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, because the constructor and updateList store the caller's list without
     * copying it. getItemCount reads its size directly, so it must not be null.
     */
    public ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeScheduleList;
    public Context context;

    /**
     * Tag sent with every exception this adapter reports through AppUtills.sendExceptionMail.
     */
    public String TAG = SubOfficePendingScheduleList_Adapter.class.getName();
    public LayoutInflater inflater = null;
    /**
     * May be null, and the cancel and edit taps then do nothing.
     */
    public SubOfficePendingClickListener adapterClickListener;



    public SubOfficePendingScheduleList_Adapter(Context context, ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> subOfficeList, SubOfficePendingClickListener adapterClickListener){

        // Taken from the constructor's context and reused by onCreateViewHolder for every row
        // view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.subOfficeScheduleList = subOfficeList;
        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row view itself, while the parent
        // still supplies the layout parameters.
        return new MyViewHolder(inflater.inflate(R.layout.subofficependingschedulelist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hld, int position) {

        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder holder = (MyViewHolder) hld;

        try {
            // Builds the text that follows the opening bracket added below: the number part, then
            // "] ", then the name part. Because ""+value is never null, a null number becomes the
            // text "null", which the case-insensitive check turns blank. Every ".0" is removed, so
            // "1234.0" with the name "North" gives "[1234] North", and two empty parts give "[] ".
            String dist_name = (""+subOfficeScheduleList.get(position).getDistNo()!=null && !(""+subOfficeScheduleList.get(position).getDistNo()).isEmpty() &&
                    !(""+subOfficeScheduleList.get(position).getDistNo()).equalsIgnoreCase("null") ? (""+subOfficeScheduleList.get(position).getDistNo()).replace(".0","") : "") + "] "
                    + (subOfficeScheduleList.get(position).getDistName()!=null && !subOfficeScheduleList.get(position).getDistName().isEmpty() &&
                    !subOfficeScheduleList.get(position).getDistName().equalsIgnoreCase("null") ? subOfficeScheduleList.get(position).getDistName().replace(".0","") : "");

            holder.txt_distName.setText("[" + dist_name);

            // Null, empty or "null" text (in any case) shows as empty, and otherwise every ".0" is
            // removed first. Coach name and mobile below follow the same rule.
            holder.txt_activityName.setText(subOfficeScheduleList.get(position).getActivityName()!=null && !subOfficeScheduleList.get(position).getActivityName().isEmpty() &&
                    !subOfficeScheduleList.get(position).getActivityName().equalsIgnoreCase("null") ? subOfficeScheduleList.get(position).getActivityName().replace(".0","") : "");
            holder.txt_coachName.setText((""+subOfficeScheduleList.get(position).getCoachName()!=null && !(""+subOfficeScheduleList.get(position).getCoachName()).isEmpty() &&
                    !(""+subOfficeScheduleList.get(position).getCoachName()).equalsIgnoreCase("null") ? ""+subOfficeScheduleList.get(position).getCoachName().replace(".0","") : ""));
            holder.txt_coachMob.setText(subOfficeScheduleList.get(position).getCoachMobile()!=null && !subOfficeScheduleList.get(position).getCoachMobile().isEmpty() &&
                    !subOfficeScheduleList.get(position).getCoachMobile().equalsIgnoreCase("null") ? subOfficeScheduleList.get(position).getCoachMobile().replace(".0","") : "");


            // The input must be dd/MM/yyyy. It is shown in the device locale's default date style,
            // so "05/03/2024" can read "Mar 5, 2024" on one device and differently on another. A
            // null or unparsable date or time leaves the date blank, and the sub-office id is still
            // filled for this row.
            try {
                String meetingDate = DateFormat.getDateInstance(DateFormat.DEFAULT).format(new SimpleDateFormat("dd/MM/yyyy").parse(subOfficeScheduleList.get(position).getMeetingDate()));

                // The input uses HH, the 24-hour field, so "14:30:00" comes out as "02:30 PM" and
                // "12:30:00" as "12:30 PM".
                String meetingTime = new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm:ss").parse(subOfficeScheduleList.get(position).getMeetingTime()));

                // Date and time are joined by one space, for example "Mar 5, 2024 02:30 PM" in an
                // English locale. Both parses must succeed before any text is set here.
                holder.txt_meetingDate.setText(meetingDate+" "+meetingTime);
            } catch (Exception e) {
                holder.txt_meetingDate.setText("");
            }

            // The user type is read from shared preferences on every bind. For any other type the
            // id row stays as the holder constructor left it, which is hidden.
            if (AppController.getSp().getString("sp_user_Type","").equals("1")){
                // Uses the same blanking as the number above, so a null leader number, or one
                // whose text is "null", gives an empty id.
                holder.txt_subOfficeId.setText((""+subOfficeScheduleList.get(position).getSubOfficeLeaderNo()!=null && !(""+subOfficeScheduleList.get(position).getSubOfficeLeaderNo()).isEmpty() &&
                        !(""+subOfficeScheduleList.get(position).getSubOfficeLeaderNo()).equalsIgnoreCase("null") ? (""+subOfficeScheduleList.get(position).getSubOfficeLeaderNo()).replace(".0","") : ""));
                // Both branches set visibility because holders are recycled. A holder hidden for a
                // row with no id must show again when it is bound to a row that has one.
                if (holder.txt_subOfficeId.getText().toString().isEmpty()){
                    holder.layout_subOfficeId.setVisibility(View.GONE);
                }else {
                    holder.layout_subOfficeId.setVisibility(View.VISIBLE);
                }
            }

        }catch (Exception e){

            // Any exception from the row, such as a null record in the list, is mailed with TAG.
            // Fields set before the failure keep their new text.
            AppUtills.sendExceptionMail(context, e, TAG);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the stored list directly, so a null list passed to the constructor or to
        // updateList fails here.
        return subOfficeScheduleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * txt_cancelAppointment and txt_editAppointment only carry tap handlers, and
         * onBindViewHolder never sets their text.
         */
        public AppCompatTextView txt_activityName, txt_distName, txt_coachName, txt_coachMob, txt_meetingDate, txt_cancelAppointment, txt_editAppointment, txt_subOfficeId;
        public LinearLayout layout_subOfficeId;

        public MyViewHolder(View itemView) {
            super(itemView);

            try {

                // Views are looked up once per holder. A missing id leaves a null field, and the
                // first call on it throws into the catch below, so every listener set after it is
                // skipped.
                txt_activityName = itemView.findViewById(R.id.txt_activityName);
                txt_distName = itemView.findViewById(R.id.txt_distName);
                txt_coachName = itemView.findViewById(R.id.txt_coachName);
                txt_coachMob = itemView.findViewById(R.id.txt_coachMob);
                txt_meetingDate = itemView.findViewById(R.id.txt_meetingDate);
                txt_cancelAppointment = itemView.findViewById(R.id.txt_cancelAppointment);
                txt_editAppointment = itemView.findViewById(R.id.txt_editAppointment);
                txt_subOfficeId = itemView.findViewById(R.id.txt_subOfficeId);
                layout_subOfficeId = itemView.findViewById(R.id.layout_subOfficeId);

                // Sets the starting visibility by user type. For type "1", onBindViewHolder hides
                // the row again when the id is empty.
                if (AppController.getSp().getString("sp_user_Type","").equals("1")){
                    layout_subOfficeId.setVisibility(View.VISIBLE);
                }else {
                    layout_subOfficeId.setVisibility(View.GONE);
                }

                // Each listener here reads getPosition() when the tap happens, not when the holder
                // is built, so a recycled holder acts on the row it currently shows.
                txt_coachMob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subOfficeScheduleList!=null && subOfficeScheduleList.size()>0){
                            // Only a non-null, non-empty mobile reaches the dialer. Inside the
                            // call, "null", "0" and "0.0" are passed as an empty string, and
                            // otherwise every ".0" is removed, so "12345.0" dials "12345".
                            if (subOfficeScheduleList.get(getPosition()).getCoachMobile() != null && !subOfficeScheduleList.get(getPosition()).getCoachMobile().isEmpty()){
                                AppUtills.callNumber(context, "" + subOfficeScheduleList.get(getPosition()).getCoachMobile()!=null &&
                                        !("" + subOfficeScheduleList.get(getPosition()).getCoachMobile()).isEmpty() &&
                                        !("" + subOfficeScheduleList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("null") &&
                                        !("" + subOfficeScheduleList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("0") &&
                                        !("" + subOfficeScheduleList.get(getPosition()).getCoachMobile()).equalsIgnoreCase("0.0") ? subOfficeScheduleList.get(getPosition()).getCoachMobile().replace(".0", "") : "");
                            }
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The extra is built as ""+value, so a null number is sent as "null".
                        // Unlike the row text, ".0" is not removed here.
                        Intent ds = new Intent(context, DSProfileActivity.class);
                        ds.putExtra("DistNo",""+subOfficeScheduleList.get(getPosition()).getDistNo());

                        // The transition call needs the constructor's context to be an Activity.
                        // Taps run after the constructor has finished, so its catch does not cover
                        // a failed cast.
                        context.startActivity(ds);
                        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

                txt_cancelAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (adapterClickListener != null){
                            // The listener receives the whole record plus the action "cancel". The
                            // edit tap below sends "edit" in the same way.
                            adapterClickListener.onAdapterClick(subOfficeScheduleList.get(getPosition()), "cancel");
                        }

                    }
                });

                txt_editAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (adapterClickListener != null){
                            adapterClickListener.onAdapterClick(subOfficeScheduleList.get(getPosition()), "edit");
                        }

                    }
                });



            }catch (Exception e){

                AppUtills.sendExceptionMail(context, e, TAG);

            }
        }
    }

    public void updateList(ArrayList<SubOfficePendingScheduleListResult.SubOfficeScheduleResult> list) {

        // Keeps the caller's list by reference and redraws all rows. The new list must not be
        // null, because getItemCount reads its size.
        subOfficeScheduleList = list;
        notifyDataSetChanged();

    }
}
