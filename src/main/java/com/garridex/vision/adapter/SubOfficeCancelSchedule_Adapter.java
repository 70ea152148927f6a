/*
 * Lists cancelled schedule entries, each row showing distributor number and name, activity, coach,
 * cancel date and who cancelled. A tap on the row opens DSProfileActivity for that distributor,
 * and a tap on the book-appointment text hands the row's entry to the SubOfficeCancelClickListener
 * given at construction. The sub-office leader row appears only when the stored "sp_user_Type"
 * preference is "1": the holder sets its starting visibility and binding hides it again when the
 * number is empty. Text fields share one cleanup rule: null, empty or the text "null" in any case
 * become empty, and each ".0" is removed.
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

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.interfaces.SubOfficeCancelClickListener;
import com.garridex.vision.pojo.SubOfficeCancelScheduleResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SubOfficeCancelSchedule_Adapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater = null;
    public String TAG = SubOfficeCancelSchedule_Adapter.class.getName();
    public ArrayList<SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList> subOfficeCancelScheduleList;

    public SubOfficeCancelClickListener adapterClickListener;

    /**
     * The listener may be null; the book-appointment tap then does nothing.
     */
    public SubOfficeCancelSchedule_Adapter(Context context, ArrayList<SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList> subOfficeCancelScheduleList, SubOfficeCancelClickListener adapterClickListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.subOfficeCancelScheduleList = subOfficeCancelScheduleList;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.subofficecancelscheduleactivity_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;

        // A failure in this try skips every later field of the row, except the cancel date, which
        // has its own try. The distributor line reads [number] name; the number goes through "" +
        // so a null prints as "null" and is blanked to give [], and a number printing as 12345.0
        // shows as [12345].
        try {

            //Distributor Name
            myHolder.txt_distName.setText(("[" + (((("" + subOfficeCancelScheduleList.get(position).getDistNo()) != null && !("" + subOfficeCancelScheduleList.get(position).getDistNo()).isEmpty() && !("" + subOfficeCancelScheduleList.get(position).getDistNo()).equalsIgnoreCase("null"))
                    ? ("" + subOfficeCancelScheduleList.get(position).getDistNo()).replace(".0", "") : "") + "]"
            ) + " " + ((subOfficeCancelScheduleList.get(position).getDistName() != null && !subOfficeCancelScheduleList.get(position).getDistName().isEmpty() && !subOfficeCancelScheduleList.get(position).getDistName().equalsIgnoreCase("null"))
                    ? subOfficeCancelScheduleList.get(position).getDistName().replace(".0", "") : "")));

            // Activity, coach and cancel-by test the String itself, with the null check first so
            // isEmpty and equalsIgnoreCase are never called on null.
            myHolder.txt_activityName.setText((subOfficeCancelScheduleList.get(position).getActivityName() != null && !subOfficeCancelScheduleList.get(position).getActivityName().isEmpty() && !subOfficeCancelScheduleList.get(position).getActivityName().equalsIgnoreCase("null"))
                    ? subOfficeCancelScheduleList.get(position).getActivityName().replace(".0", "") : "");
            myHolder.txt_coachName.setText((subOfficeCancelScheduleList.get(position).getCoachName() != null && !subOfficeCancelScheduleList.get(position).getCoachName().isEmpty() && !subOfficeCancelScheduleList.get(position).getCoachName().equalsIgnoreCase("null"))
                    ? subOfficeCancelScheduleList.get(position).getCoachName().replace(".0", "") : "");
            // The date must be in dd/MM/yyyy form. A null or badly formed date leaves the field
            // empty and the lines after it still run.
            try {
                // FULL style writes the parsed date out with weekday and month names in the
                // device's default locale.
                myHolder.txt_cancelDate.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new SimpleDateFormat("dd/MM/yyyy").parse(subOfficeCancelScheduleList.get(position).getCancelDate())));
            } catch (Exception e) {
                myHolder.txt_cancelDate.setText("");
                // The failure is still mailed even though the row goes on.
                AppUtills.sendExceptionMail(context, e, TAG);
            }
            myHolder.txt_cancelBy.setText((subOfficeCancelScheduleList.get(position).getCancelBy() != null && !subOfficeCancelScheduleList.get(position).getCancelBy().isEmpty() && !subOfficeCancelScheduleList.get(position).getCancelBy().equalsIgnoreCase("null"))
                    ? subOfficeCancelScheduleList.get(position).getCancelBy().replace(".0", "") : "");

            // The preference is read on every bind; for other user types the sub-office row keeps
            // the GONE state set when the holder was made and is left unfilled.
            if (AppController.getSp().getString("sp_user_Type", "").equals("1")){

                //Sub Office Id
                myHolder.txt_subOfficeId.setText(("" + subOfficeCancelScheduleList.get(position).getSubOfficeLeaderNo()) != null && !("" + subOfficeCancelScheduleList.get(position).getSubOfficeLeaderNo()).isEmpty() && !("" + subOfficeCancelScheduleList.get(position).getSubOfficeLeaderNo()).equalsIgnoreCase("null")
                        ? ("" + subOfficeCancelScheduleList.get(position).getSubOfficeLeaderNo()).replace(".0", "") : "");
                // A null leader number prints as "null" and is cleaned to empty, so its row is
                // hidden; the VISIBLE branch is needed because a recycled holder may have been
                // hidden for an earlier entry.
                if (myHolder.txt_subOfficeId.getText().toString().isEmpty()) {
                    myHolder.layout_subOfficeId.setVisibility(View.GONE);
                }else {
                    myHolder.layout_subOfficeId.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(context, e, TAG);
        }

    }

    @Override
    public int getItemCount() {
        return subOfficeCancelScheduleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_activityName, txt_distName, txt_coachName, txt_cancelDate, txt_cancelBy, txt_bookAppointment, txt_subOfficeId;
        public LinearLayout layout_subOfficeId;

        public MyViewHolder(View itemView) {
            super(itemView);

            try {

                txt_activityName = itemView.findViewById(R.id.txt_activityName);
                txt_distName = itemView.findViewById(R.id.txt_distName);
                txt_coachName = itemView.findViewById(R.id.txt_coachName);
                txt_cancelDate = itemView.findViewById(R.id.txt_cancelDate);
                txt_cancelBy = itemView.findViewById(R.id.txt_cancelBy);
                txt_bookAppointment = itemView.findViewById(R.id.txt_bookAppointment);
                txt_subOfficeId = itemView.findViewById(R.id.txt_subOfficeId);
                // Starting visibility follows the user type at holder creation; binding later
                // adjusts it only for type "1".
                layout_subOfficeId = itemView.findViewById(R.id.layout_subOfficeId);

                //Sub Office Id
                if (AppController.getSp().getString("sp_user_Type", "").equals("1")){
                    layout_subOfficeId.setVisibility(View.VISIBLE);
                }else {
                    layout_subOfficeId.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, DSProfileActivity.class);
                        // The extra is built with "" + and not cleaned, so it keeps any ".0" the
                        // row's text drops, and a null number is sent as "null".
                        intent.putExtra("DistNo", "" + subOfficeCancelScheduleList.get(getPosition()).getDistNo());
                        // The cast on the next line needs the adapter's context to be an Activity.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

                txt_bookAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (adapterClickListener != null) {
                            // The position is read at tap time, so the listener gets the entry the
                            // row shows now.
                            adapterClickListener.OnClickBookAppointmentBtn(subOfficeCancelScheduleList.get(getPosition()));
                        }

                    }
                });

            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }

        }
    }


}
