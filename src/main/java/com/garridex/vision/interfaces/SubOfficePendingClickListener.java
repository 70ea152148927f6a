/*
 * Callback that passes the tapped pending schedule record together with a separate date string.
 */
package com.garridex.vision.interfaces;

import com.garridex.vision.pojo.SubOfficePendingScheduleListResult;

public interface SubOfficePendingClickListener {
    void onAdapterClick(SubOfficePendingScheduleListResult.SubOfficeScheduleResult PNAResult, String date);
}
