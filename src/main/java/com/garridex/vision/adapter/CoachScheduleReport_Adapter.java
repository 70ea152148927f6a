/*
 * Shows a weekly schedule split into sections: each header shows a date, and each child under it
 * shows the distributor number, time and activity name. The section list goes to the
 * SectionRecyclerViewAdapter base class, which calls the create and bind methods below for headers
 * and children. Each child row gets a CoachScheduleReport_Adapter$1 listener that captures that
 * child, and this adapter's context serves both for inflating and for starting screens from that
 * listener.
 */
package com.garridex.vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.garridex.vision.R;
import com.garridex.vision.holder.CoachWeeklyScheduleChildHolder;
import com.garridex.vision.holder.CoachWeeklyScheduleHeaderHolder;
import com.garridex.vision.pojo.CoachWeeklyReportResult;

import java.util.ArrayList;

public class CoachScheduleReport_Adapter extends SectionRecyclerViewAdapter<CoachWeeklyReportResult.CoachWeeklyScheduleHeader, CoachWeeklyReportResult.CoachWeeklyScheduleChild, CoachWeeklyScheduleHeaderHolder, CoachWeeklyScheduleChildHolder> {
    public Context context;
    public String TAG = CoachScheduleReport_Adapter.class.getName();

    public CoachScheduleReport_Adapter(Context context, ArrayList<CoachWeeklyReportResult.CoachWeeklyScheduleHeader> sectionItemList) {
        // The base class receives the section list; the context is also kept because the click
        // listener reads it through this$0.context.
        super(context, sectionItemList);
        this.context = context;
    }

    @Override
    public CoachWeeklyScheduleHeaderHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        return new CoachWeeklyScheduleHeaderHolder(LayoutInflater.from(context).inflate(R.layout.coachweeklyschedule_header, sectionViewGroup, false));
    }

    @Override
    public CoachWeeklyScheduleChildHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return new CoachWeeklyScheduleChildHolder(LayoutInflater.from(context).inflate(R.layout.coachweeklyschedule_child, childViewGroup, false));
    }

    @Override
    public void onBindSectionViewHolder(CoachWeeklyScheduleHeaderHolder holder, int sectionPosition, CoachWeeklyReportResult.CoachWeeklyScheduleHeader section) {
        holder.txt_date.setText(section.getDate());
    }

    @Override
    public void onBindChildViewHolder(CoachWeeklyScheduleChildHolder holder, int sectionPosition, int childPosition, CoachWeeklyReportResult.CoachWeeklyScheduleChild child) {
        // Appending to "" gives a string for any type of distno, and a null one shows as "null".
        holder.txt_distNo.setText("" + child.getDistno());
        holder.txt_time.setText(child.getTime());
        holder.txt_activityName.setText(child.getActivityName());
        // A new listener is set on every bind and replaces the old one, so a recycled holder opens
        // the child it currently shows.
        holder.layout_child.setOnClickListener(new CoachScheduleReport_Adapter$1(this, sectionPosition, childPosition, child));
    }
}
