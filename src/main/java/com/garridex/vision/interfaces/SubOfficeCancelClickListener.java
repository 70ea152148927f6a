package com.garridex.vision.interfaces;

import com.garridex.vision.pojo.SubOfficeCancelScheduleResult;

/**
 * Receives the cancelled schedule entry whose book appointment button was tapped.
 */
public interface SubOfficeCancelClickListener {
    void OnClickBookAppointmentBtn(SubOfficeCancelScheduleResult.SubOfficeCancelScheduleList item);
}
