/*
 * Callback that passes the tapped PlanningNextActivityList record itself, not its list position.
 */
package com.garridex.vision.interfaces;

import com.garridex.vision.pojo.SubOfficePlanningNextActivityResult;

public interface SubOfficePNAClickListener {
    void onAdapterClick(SubOfficePlanningNextActivityResult.PlanningNextActivityList PlanningNextActivityList);
}
