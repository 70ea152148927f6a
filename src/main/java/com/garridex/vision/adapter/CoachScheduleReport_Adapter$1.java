/*
 * Handles a tap on a weekly coach schedule row and opens a different screen depending on the user
 * type. When the stored "sp_user_Type" preference is "3", it opens CoachActivityComplete_Activity
 * with the distributor number, activity id, activity name and office id. Otherwise it opens
 * DSProfileActivity with the distributor number. Both paths read the adapter's context through
 * this$0 and the row's child captured when the listener was built.
 */
package com.garridex.vision.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.CoachActivityComplete_Activity;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.pojo.CoachWeeklyReportResult;

public class CoachScheduleReport_Adapter$1 implements View.OnClickListener {
    public final CoachWeeklyReportResult.CoachWeeklyScheduleChild val$child;
    public final CoachScheduleReport_Adapter this$0;

    /**
     * Stores the adapter, whose context starts the screens, and the child row whose data fills the
     * extras.
     */
    public CoachScheduleReport_Adapter$1(CoachScheduleReport_Adapter adapter, int sectionPosition, int childPosition, CoachWeeklyReportResult.CoachWeeklyScheduleChild child) {
        this.this$0 = adapter;
        this.val$child = child;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // When the preference is missing, the default "" leads to the profile branch.
        if (AppController.getSp().getString("sp_user_Type", "").equals("3")) {
            intent = new Intent(this.this$0.context, CoachActivityComplete_Activity.class);
            // The distributor number becomes a string with ".0" removed, so 1234.0 is sent as
            // "1234"; the text "null" is sent as "".
            intent.putExtra("distno", new StringBuilder().append("").append(this.val$child.getDistno()).toString() != null && !new StringBuilder().append("").append(this.val$child.getDistno()).toString().isEmpty() && !new StringBuilder().append("").append(this.val$child.getDistno()).toString().equalsIgnoreCase("null") ? new StringBuilder().append("").append(this.val$child.getDistno()).toString().replace(".0", "") : "");
            // The activity id is cleaned the same way, so 57.0 is sent as "57".
            intent.putExtra("activityid", "" + this.val$child.getActivityId() != null && !new StringBuilder().append("").append(this.val$child.getActivityId()).toString().isEmpty() && !new StringBuilder().append("").append(this.val$child.getActivityId()).toString().equalsIgnoreCase("null") ? new StringBuilder().append("").append(this.val$child.getActivityId()).toString().replace(".0", "") : "");
            intent.putExtra("activity_name", this.val$child.activity_name);
            intent.putExtra("officeid", this.val$child.officeid);
            ((Activity)this.this$0.context).startActivity(intent);
            ((Activity)this.this$0.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            intent = new Intent(this.this$0.context, DSProfileActivity.class);
            // Uses the same distributor-number cleaning as the coach branch, so DSProfileActivity
            // gets "1234" for 1234.0.
            intent.putExtra("DistNo", new StringBuilder().append("").append(this.val$child.getDistno()).toString() != null && !new StringBuilder().append("").append(this.val$child.getDistno()).toString().isEmpty() && !new StringBuilder().append("").append(this.val$child.getDistno()).toString().equalsIgnoreCase("null") ? new StringBuilder().append("").append(this.val$child.getDistno()).toString().replace(".0", "") : "");
            this.this$0.context.startActivity(intent);
            ((Activity)this.this$0.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
