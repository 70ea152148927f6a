package com.garridex.vision.adapter;

import android.content.Context;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.garridex.vision.holder.CoachWeeklyScheduleChildHolder;
import com.garridex.vision.holder.CoachWeeklyScheduleHeaderHolder;
import com.garridex.vision.pojo.CoachWeeklyReportResult;

import java.util.ArrayList;

/**
 * Sectioned weekly schedule report: headers are schedule sections and children are scheduled
 * entries. The context is kept for the row click handlers.
 */
public class CoachScheduleReport_Adapter extends SectionRecyclerViewAdapter<CoachWeeklyReportResult.CoachWeeklyScheduleHeader, CoachWeeklyReportResult.CoachWeeklyScheduleChild, CoachWeeklyScheduleHeaderHolder, CoachWeeklyScheduleChildHolder> {
    public Context context;
    public String TAG = CoachScheduleReport_Adapter.class.getName();

    public CoachScheduleReport_Adapter(Context context, ArrayList<CoachWeeklyReportResult.CoachWeeklyScheduleHeader> sectionItemList) {
        super(sectionItemList);
        this.context = context;
    }
}
