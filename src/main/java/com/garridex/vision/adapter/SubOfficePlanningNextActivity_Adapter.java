/*
 * Fills each row of a RecyclerView with one planning-next-activity entry from a list the caller
 * owns, and sends the row's taps back out. onCreateViewHolder inflates the row, and MyViewHolder
 * attaches its click handlers once. onBindViewHolder then fills the text for each position,
 * turning missing or "null" text into blanks and stripping ".0" from number-like values. A tap on
 * the row opens DSProfileActivity, a tap on the mobile number dials it, and a tap on the
 * book-appointment view hands the entry to the SubOfficePNAClickListener. The sub office leader
 * row appears only when the stored user type is "1", and updateList swaps in a new list and
 * redraws every row.
 */
package com.garridex.vision.adapter;

import android.annotation.SuppressLint;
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
import com.garridex.vision.interfaces.SubOfficePNAClickListener;
import com.garridex.vision.pojo.SubOfficePlanningNextActivityResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SubOfficePlanningNextActivity_Adapter extends RecyclerView.Adapter {

    /**
     * Label passed with every exception report sent through AppUtills.sendExceptionMail.
     */
    public String TAG = SubOfficePlanningNextActivity_Adapter.class.getName();
    public Context context;
    /**
     * Held by reference, not copied, so getItemCount and the click handlers see the caller's list;
     * it must not be null, since getItemCount calls size on it.
     */
    public ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList;
    public LayoutInflater inflater = null;
    public SubOfficePNAClickListener adapterClickListener;

    /**
     * The context is used to inflate rows, start DSProfileActivity and, through a cast, apply the
     * transition, so it must be an Activity; the listener may be null, in which case
     * book-appointment taps do nothing.
     */
    public SubOfficePlanningNextActivity_Adapter(Context context, ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList,
                                                 SubOfficePNAClickListener listener) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.planningNextActivityList = planningNextActivityList;
        adapterClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout parameters are resolved.
        View view = inflater.inflate(R.layout.subofficeplanningnextactivity_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return planningNextActivityList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        try {
            // Each value is joined to an empty string first, so a null becomes the text null,
            // which the equalsIgnoreCase check turns into a blank before replace runs. A DistNo
            // whose text is 1234.0, plus a name, gives "[1234] " followed by the name; with both
            // missing the label reads "[] ".
            myViewHolder.txt_distNoName.setText("[" + (((""+planningNextActivityList.get(position).getDistNo()!=null&&!(""+planningNextActivityList.get(position).getDistNo()).isEmpty()&&!(""+planningNextActivityList.get(position).getDistNo()).equalsIgnoreCase("null"))?(""+planningNextActivityList.get(position).getDistNo()).replace(".0",""):"")) + "] "+
                    ((planningNextActivityList.get(position).getDistName()!=null&&!planningNextActivityList.get(position).getDistName().isEmpty()&&!planningNextActivityList.get(position).getDistName().equalsIgnoreCase("null"))?planningNextActivityList.get(position).getDistName().replace(".0",""):""));
            // Here the null check runs on the raw value before isEmpty, so a null activity name
            // gives a blank rather than an exception.
            myViewHolder.txt_activityName.setText(planningNextActivityList.get(position).getActivityName()!=null&&!planningNextActivityList.get(position).getActivityName().isEmpty()&&!planningNextActivityList.get(position).getActivityName().equalsIgnoreCase("null")?planningNextActivityList.get(position).getActivityName().replace(".0",""):"");
            // A null getMobile1 yields the string null through the concatenation, which is
            // blanked, so replace is only reached on a non-null value; replace drops every .0 in
            // the string, not only a trailing one.
            myViewHolder.txt_mobileNo.setText(""+(((""+planningNextActivityList.get(position).getMobile1()!=null&&!(""+planningNextActivityList.get(position).getMobile1()).isEmpty()&&!(""+planningNextActivityList.get(position).getMobile1()).equalsIgnoreCase("null"))?""+planningNextActivityList.get(position).getMobile1().replace(".0",""):"")));
            // The anchored pattern removes only a trailing .0, so a district text of 12.0 becomes
            // 12 while 12.05 is kept whole, unlike the replace calls above, which would turn it
            // into 125.
            myViewHolder.txt_district.setText(planningNextActivityList.get(position).getDistrict()!=null&&!planningNextActivityList.get(position).getDistrict().isEmpty()&&!planningNextActivityList.get(position).getDistrict().equalsIgnoreCase("null")?planningNextActivityList.get(position).getDistrict().replaceAll("\\.0$",""):"");
            // Date is expected as dd/MM/yyyy and time as HH:mm:ss; a missing or differently shaped
            // value leaves the date blank, and the sub office row below is still filled.
            try {
                // The date is shown in the device locale's FULL style, and the time is converted
                // from 24-hour to 12-hour form with the locale's AM/PM marker, so 14:30:00 becomes
                // 02:30 followed by the PM marker.
                myViewHolder.txt_meetingDate.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new SimpleDateFormat("dd/MM/yyyy").parse(planningNextActivityList.get(position).getMeetingDate()))+" "+new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm:ss").parse(planningNextActivityList.get(position).getMeetingTime())));
            } catch (Exception e) {
                myViewHolder.txt_meetingDate.setText("");
            }

            // The user type comes from AppController.getSp() preferences; for any other type the
            // leader row stays hidden, as the holder constructor left it.
            if(AppController.getSp().getString("sp_user_Type","").equals("1")){
                myViewHolder.txt_subOfficeId.setText(""+(((""+planningNextActivityList.get(position).getSubOfficeLeaderNo()!=null&&!(""+planningNextActivityList.get(position).getSubOfficeLeaderNo()).isEmpty()&&!(""+planningNextActivityList.get(position).getSubOfficeLeaderNo()).equalsIgnoreCase("null"))?(""+planningNextActivityList.get(position).getSubOfficeLeaderNo()).replace(".0",""):"")));

                // A leader number that is null, empty or the text null ends up blank here, and the
                // row is then hidden; because holders are reused, visibility has to be set again
                // on every bind.
                if(myViewHolder.txt_subOfficeId.getText().toString().isEmpty()){
                    myViewHolder.layout_subOfficeId.setVisibility(View.GONE);
                }else{
                    myViewHolder.layout_subOfficeId.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // A failure part-way leaves the fields not yet set showing whatever the reused holder
            // last displayed; the error is only reported, not rethrown.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }

    /**
     * The new list is stored by reference and every row is rebound, since no finer change
     * notification is given.
     */
    public void updateList(ArrayList<SubOfficePlanningNextActivityResult.PlanningNextActivityList> planningNextActivityList) {
        this.planningNextActivityList = planningNextActivityList;
        notifyDataSetChanged();
    }


    /**
     * Non-static so its handlers read the adapter's current list, context and listener; each
     * handler looks up its item with getPosition at tap time, so taps after updateList reach the
     * new list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * txt_bookAppointment is never filled in onBindViewHolder; it serves only as a tap target.
         */
        public AppCompatTextView txt_distNoName, txt_activityName, txt_mobileNo, txt_bookAppointment, txt_district, txt_meetingDate,txt_subOfficeId;
        public LinearLayout layout_subOfficeId;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                txt_activityName = itemView.findViewById(R.id.txt_activityName);
                txt_distNoName = itemView.findViewById(R.id.txt_distNoName);
                txt_mobileNo = itemView.findViewById(R.id.txt_mobileNo);
                txt_district = itemView.findViewById(R.id.txt_district);
                txt_meetingDate = itemView.findViewById(R.id.txt_meetingDate);
                txt_bookAppointment = itemView.findViewById(R.id.txt_bookAppointment);
                txt_subOfficeId = itemView.findViewById(R.id.txt_subOfficeId);
                layout_subOfficeId = itemView.findViewById(R.id.layout_subOfficeId);
                txt_mobileNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getMobile1 is checked for null before isEmpty is called on it and before
                        // the later checks.
                        if (planningNextActivityList != null && planningNextActivityList.size() > 0) {
                            // The outer check only needs a non-empty value; the expression passed
                            // to callNumber also turns null, 0 and 0.0 into an empty string and
                            // strips .0, so a stored 0.0 reaches callNumber as an empty string.
                            if (planningNextActivityList.get(getPosition()).getMobile1() != null && !planningNextActivityList.get(getPosition()).getMobile1().isEmpty()) {
                                AppUtills.callNumber(context, ("" + planningNextActivityList.get(getPosition()).getMobile1() != null && !("" + planningNextActivityList.get(getPosition()).getMobile1()).isEmpty() && !("" + planningNextActivityList.get(getPosition()).getMobile1()).equalsIgnoreCase("null") && !("" + planningNextActivityList.get(getPosition()).getMobile1()).equalsIgnoreCase("0") && !("" + planningNextActivityList.get(getPosition()).getMobile1()).equalsIgnoreCase("0.0") ? ("" + planningNextActivityList.get(getPosition()).getMobile1().replace(".0", "")) : ""));
                            }
                        }
                    }
                });

                // Sets the initial visibility once per holder from the stored user type; for type
                // 1, onBindViewHolder may hide the row again when the number is blank.
                if(AppController.getSp().getString("sp_user_Type","").equals("1")){
                    layout_subOfficeId.setVisibility(View.VISIBLE);
                }else{
                    layout_subOfficeId.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the profile needs the context to be an Activity, because the
                        // fade transition is applied through a cast right after startActivity.
                        Intent i = new Intent(context, DSProfileActivity.class);
                        // DistNo is passed as the raw value joined to an empty string, so unlike
                        // the label no .0 is stripped, and a null arrives as the text null.
                        i.putExtra("DistNo", "" + planningNextActivityList.get(getPosition()).getDistNo());
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                txt_bookAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.onAdapterClick(planningNextActivityList.get(getPosition()));
                        }
                    }
                });

            } catch (Exception e) {
                // If a view lookup or handler setup throws, the steps after it are skipped, so
                // later handlers stay unattached; the error is only reported.
                AppUtills.sendExceptionMail(context,e,TAG);
            }
        }
    }

}
