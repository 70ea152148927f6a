/*
 * Shows a coach performance report as RecyclerView rows, one per record: dist number and name, the
 * activity date in the locale's full date style, activity name, status and who cancelled it.
 * onCreateViewHolder inflates a row and MyViewHolder finds its views; onBindViewHolder fills them
 * for a position. Whether the cancel-by section shows depends on both the user type stored in
 * AppController's shared preferences and the row's status.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.CoachPerfromanceListResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CoachPerformanceReport_Adapter extends RecyclerView.Adapter
{
    public LayoutInflater inflater=null;  // Used to show xml Layout each row in list
    public Context context;

    public ArrayList<CoachPerfromanceListResult.CoachPerformance> performanceReportList; // from upper file
    public String TAG = CoachPerformanceReport_Adapter.class.getName();

    /**
     * The list must not be null, because getItemCount reads its size; it is stored as given.
     */
    public CoachPerformanceReport_Adapter(Context context, ArrayList<CoachPerfromanceListResult.CoachPerformance> performanceReportList) {
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.performanceReportList = performanceReportList;
    }

    @Override
    public int getItemCount() {
        return performanceReportList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        try {

            // Same cleaning as for names elsewhere: a null or "null" value shows as empty and
            // every ".0" is stripped, so number 1234.0 and name "ABC" give "[1234] ABC".
            mHolder.txt_distName.setText("["+((""+performanceReportList.get(position).getDistno())!=null && !(""+performanceReportList.get(position).getDistno()).isEmpty() &&
                    !(""+performanceReportList.get(position).getDistno()).equalsIgnoreCase("null")?(""+performanceReportList.get(position).getDistno()).replace(".0",""):"")+ "] " +
                    ((performanceReportList.get(position).getDistName())!=null && !performanceReportList.get(position).getDistName().isEmpty() &&
                    !performanceReportList.get(position).getDistName().equalsIgnoreCase("null")?performanceReportList.get(position).getDistName().replace(".0",""):""));

            // FULL style uses the device's default locale and includes the weekday; both
            // formatters are built again on every bind.
            java.text.DateFormat date = DateFormat.getDateInstance(DateFormat.FULL);
            java.text.SimpleDateFormat fmt1 = new SimpleDateFormat("dd/MM/yyyy");
            // The source must be dd/MM/yyyy, for example "05/03/2021" shown as the full weekday
            // form. A parse failure or null date leaves the date blank and the other fields are
            // still bound.
            try {
                mHolder.txt_date.setText(date.format(fmt1.parse(performanceReportList.get(position).getActivityDateDone())));
            } catch (final Exception e) {
                mHolder.txt_date.setText("");
                AppUtills.sendExceptionMail(context,e,TAG);
            }

            // Unlike the name, these use plain concatenation, so a null value is shown as the text
            // "null".
            mHolder.txt_activityName.setText(""+performanceReportList.get(position).getActivityName());
            mHolder.txt_status.setText(""+performanceReportList.get(position).getStatus());
            mHolder.txt_cancelBy.setText(""+performanceReportList.get(position).getCancelBy());


            // A missing preference defaults to "", which is handled like any type other than "3";
            // type "3" never sees the cancel-by section.
            if (AppController.getSp().getString("sp_user_Type","").equals("3"))
            {
                mHolder.layout_cancelBy.setVisibility(View.GONE);
            }else
            {
                // The match ignores case, so "CANCEL" also shows it; visibility is set on both
                // branches because a reused holder may still show it from an earlier row.
                if (performanceReportList.get(position).getStatus()!=null && !performanceReportList.get(position).getStatus().isEmpty()
                        && performanceReportList.get(position).getStatus().equalsIgnoreCase("Cancel"))
                    mHolder.layout_cancelBy.setVisibility(View.VISIBLE);
                else
                    mHolder.layout_cancelBy.setVisibility(View.GONE);
            }
        }catch (final Exception e)
        {
            // Reported, not thrown; fields after the failing one keep the reused holder's earlier
            // values.
            AppUtills.sendExceptionMail(context,e,TAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.coachperformancereport_adapter,parent,false));
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder
    {
        public AppCompatTextView txt_date,txt_distName,txt_activityName,txt_status,txt_cancelBy;
        public LinearLayout layout_cancelBy;
        /**
         * Views are looked up once per holder and reused for every item it is later bound to.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            try
            {
                txt_date = itemView.findViewById(R.id.txt_date);
                AppCompatTextView txt_distNo = itemView.findViewById(R.id.txt_distNo);
                txt_distName = itemView.findViewById(R.id.txt_distName);
                txt_activityName = itemView.findViewById(R.id.txt_activityName);
                txt_status = itemView.findViewById(R.id.txt_status);
                txt_cancelBy = itemView.findViewById(R.id.txt_cancelBy);
                layout_cancelBy = itemView.findViewById(R.id.layout_cancelBy);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }catch (Exception e)
            {
                // A failed lookup is reported and the lookups after it are skipped, leaving those
                // fields null for binding.
                AppUtills.sendExceptionMail(context,e,TAG);
            }
        }
    }
}
