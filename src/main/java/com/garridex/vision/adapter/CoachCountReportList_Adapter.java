/*
 * Shows a per-coach activity report, one row for each entry in the supplied list. Each row gives
 * the coach's district number and name, followed by five counts: planned, to be scheduled, done,
 * due and overdue. onCreateViewHolder inflates the row layout and builds a holder that finds the
 * six text views, and onBindViewHolder fills them from the entry at the same position. Rows have a
 * tap handler that performs no action.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.interfaces.AdapterClickListener;
import com.garridex.vision.pojo.ReportCountListResult;
import com.garridex.vision.utill.AppUtills;

import java.util.ArrayList;

public class CoachCountReportList_Adapter extends RecyclerView.Adapter {

    public LayoutInflater inflater = null;
    public ArrayList<ReportCountListResult.ReportList> reportList;
    public Context context;
    public String TAG = CoachCountReportList_Adapter.class.getName();

    /**
     * Only the context and the list are stored; the inflater comes from the context's layout
     * inflater service and is reused for every row.
     */
    public CoachCountReportList_Adapter(Context context, ArrayList<ReportCountListResult.ReportList> reportList, AdapterClickListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.reportList = reportList;
    }

    //inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public AppCompatTextView txt_coachName;
        public AppCompatTextView txt_plannedActivity;
        public AppCompatTextView txt_toBeScheduleActivity;
        public AppCompatTextView txt_doneActivity;
        public AppCompatTextView txt_dueActivity;
        public AppCompatTextView txt_overDueActivity;

        /**
         * All six views are looked up once per holder, so binding only has to set text.
         */
        public MyViewHolder(View itemView) {

            super(itemView);
            try {
                txt_coachName=itemView.findViewById(R.id.txt_coachName);
                txt_plannedActivity=itemView.findViewById(R.id.txt_plannedActivity);
                txt_toBeScheduleActivity=itemView.findViewById(R.id.txt_toBeScheduleActivity);
                txt_doneActivity=itemView.findViewById(R.id.txt_doneActivity);
                txt_dueActivity=itemView.findViewById(R.id.txt_dueActivity);
                txt_overDueActivity=itemView.findViewById(R.id.txt_overDueActivity);

                // The handler is empty, so a tap on a row starts nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }catch (Exception ex){
                // Lookup failures are reported with the class-name tag rather than crashing row
                // creation.
                AppUtills.sendExceptionMail(context,ex,TAG);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so the list must not be null.
        return reportList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.coachcountreportlist_adapter,parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder holderViews = (MyViewHolder) holder;

        try {

            // The district number is blank when it is null, the text "null", empty, "0" or "0.0",
            // which gives "[] " plus the name. Otherwise ".0" is removed, so number text "14.0"
            // and name "A" show "[14] A".
            holderViews.txt_coachName.setText("[" + (("" + reportList.get(position).getDistNo() != null ? ("" + reportList.get(position).getDistNo()).isEmpty() ? "" : ("" + reportList.get(position).getDistNo()).equalsIgnoreCase("null") ? "" : ("" + reportList.get(position).getDistNo()).equalsIgnoreCase("0") ? "" : ("" + reportList.get(position).getDistNo()).equalsIgnoreCase("0.0") ? "" : ("" + reportList.get(position).getDistNo()).replace(".0", "") : "")) + "] " + (reportList.get(position).getCoachName() != null ? (reportList.get(position).getCoachName().isEmpty() ? "" : reportList.get(position).getCoachName().equalsIgnoreCase("null") ? "" : reportList.get(position).getCoachName().replace(".0", "")) : ""));
            // Each count is shown in its default string form, without the null and ".0" cleanup
            // applied to the name line.
            holderViews.txt_plannedActivity.setText(""+reportList.get(position).getPlannedActivity());
            holderViews.txt_toBeScheduleActivity.setText(""+reportList.get(position).getToBeScheduleActivity());
            holderViews.txt_doneActivity.setText(""+reportList.get(position).getDoneActivity());
            holderViews.txt_dueActivity.setText(""+reportList.get(position).getDueActivity());
            holderViews.txt_overDueActivity.setText(""+reportList.get(position).getOverDueActivity());

        }catch (Exception e){
            // A failure while binding one row is reported with the tag, and any views not yet set
            // keep their previous text.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }


}
