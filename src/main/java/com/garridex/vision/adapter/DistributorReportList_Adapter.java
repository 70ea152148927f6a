/*
 * Lists report entries with the activity name, coach name, meeting date, done date, status and who
 * cancelled. onBindViewHolder reads each entry from the list given to the constructor. Dates
 * arrive as "dd/MM/yyyy" and are shown in the device's full date style; an empty date or
 * "01/01/1900" counts as no date. The cancel line appears only when cancelBy has text, and binding
 * errors go to AppUtills.sendExceptionMail.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DistributorReportList_Adapter extends RecyclerView.Adapter {
    public ArrayList<UserResult.ReportList> reportList;
    public LayoutInflater inflater = null;
    public Context context;

    public String TAG = DistributorReportList_Adapter.class.getName();

    public DistributorReportList_Adapter(Context context, ArrayList<UserResult.ReportList> reportList) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.reportList = reportList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.distributor_reportlist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Text fields are shown blank when null, empty or the text "null", and ".0" is removed;
        // the coach name is also blank when it is "0" or "0.0".
        try {
            //| activity name |//
            viewHolder.txt_activityName.setText("" + reportList.get(position).getActivityName() != null && !("" + reportList.get(position).getActivityName()).isEmpty() && !("" + reportList.get(position).getActivityName()).equalsIgnoreCase("null")
                    ? ("" + reportList.get(position).getActivityName()).replace(".0", "") : "");
            //| coach Name |/
            viewHolder.txt_coachName.setText("" + reportList.get(position).getCoachName() != null &&
                    !("" + reportList.get(position).getCoachName()).isEmpty() &&
                    !("" + reportList.get(position).getCoachName()).equalsIgnoreCase("null") &&
                    !("" + reportList.get(position).getCoachName()).equalsIgnoreCase("0") &&
                    !("" + reportList.get(position).getCoachName()).equalsIgnoreCase("0.0")
                    ? "" + reportList.get(position).getCoachName().replace(".0",
                    "") : "");

            //| Meeting Date |//
            viewHolder.txt_meetingDate.setText("");
            // An empty date or the "01/01/1900" placeholder leaves the field blank; a null date
            // throws on isEmpty and jumps to the catch.
            if (!reportList.get(position).getMeetingDate().isEmpty() && !reportList.get(position).getMeetingDate().equals("01/01/1900")) {
                // The pattern reads the day first, unlike the month-first pattern in the planning
                // adapter.
                SimpleDateFormat dateFormatSimple = new SimpleDateFormat("dd/MM/yyyy");
                Date date = dateFormatSimple.parse(reportList.get(position).getMeetingDate());
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
                viewHolder.txt_meetingDate.setText(dateFormat.format(date));
            }
            //| Activity Done Date |//
            viewHolder.txt_activityDate.setText("");
            // The done date follows the same rules as the meeting date: it is cleared first,
            // placeholders are skipped, and the format is day first.
            if (!reportList.get(position).getActivityDateDone().isEmpty() && !reportList.get(position).getActivityDateDone().equals("01/01/1900")) {
                SimpleDateFormat dateFormatSimple = new SimpleDateFormat("dd/MM/yyyy");
                Date date = dateFormatSimple.parse(reportList.get(position).getActivityDateDone());
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
                viewHolder.txt_activityDate.setText(dateFormat.format(date));
            }
            //| Status |//
            viewHolder.txt_status.setText("" + reportList.get(position).getStatus());

            // A null cancelBy shows "null" here, but the cancel line is then hidden below.
            viewHolder.txt_cancelBy.setText("" + reportList.get(position).getCancelBy());

            // The cancel line is shown only for a non-null, non-empty cancelBy; otherwise GONE
            // hides it without leaving space.
            if (reportList.get(position).getCancelBy() != null && !reportList.get(position).getCancelBy().isEmpty()) {
                viewHolder.layout_cancelBy.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_cancelBy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Fields after the failing step keep whatever text the recycled holder last showed.
            AppUtills.sendExceptionMail(context, e, TAG);
        }
    }

    @Override
    public int getItemCount() {
        // A null report list throws here, because size() is called directly.
        return reportList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_activityName, txt_coachName, txt_meetingDate, txt_activityDate, txt_status;
        public LinearLayout layout_cancelBy;
        public AppCompatTextView txt_cancelBy;

        public MyViewHolder(View Item) {
            super(Item);
            try {
                txt_activityName = Item.findViewById(R.id.txt_activityName);
                txt_coachName = Item.findViewById(R.id.txt_coachName);
                txt_meetingDate = Item.findViewById(R.id.txt_meetingDate);
                txt_activityDate = Item.findViewById(R.id.txt_activityDate);
                txt_status = Item.findViewById(R.id.txt_status);
                // This layout wraps the cancel line so that the whole line can be hidden together
                // during binding.
                layout_cancelBy = Item.findViewById(R.id.layout_cancelBy);
                txt_cancelBy = Item.findViewById(R.id.txt_cancelBy);
            } catch (Exception e) {
                AppUtills.sendExceptionMail(context, e, TAG);
            }
        }
    }
}
