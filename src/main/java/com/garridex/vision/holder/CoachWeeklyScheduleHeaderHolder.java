/*
 * Holds the date label of one schedule section header row, looked up by id once at creation so
 * binding only sets its text.
 */
package com.garridex.vision.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.R;

public class CoachWeeklyScheduleHeaderHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView txt_date;

    public CoachWeeklyScheduleHeaderHolder(View view) {
        super(view);

        txt_date = view.findViewById(R.id.txt_date);
    }
}
