/*
 * Holds the views of one coach schedule row, looked up by id once in the constructor, so that a
 * RecyclerView adapter can bind each entry's number, time and activity name without looking them
 * up again.
 */
package com.garridex.vision.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;

public class CoachWeeklyScheduleChildHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is left null if the inflated row has no view with the matching id.
     */
    public LinearLayout layout_child;
    public AppCompatTextView txt_distNo, txt_time, txt_activityName;

    public CoachWeeklyScheduleChildHolder(View view) {
        super(view);

        layout_child = view.findViewById(R.id.layout_child);
        txt_distNo = view.findViewById(R.id.txt_distNo);
        txt_time = view.findViewById(R.id.txt_time);
        txt_activityName = view.findViewById(R.id.txt_activityName);
        AppCompatTextView txt_view = view.findViewById(R.id.txt_view);
    }
}
