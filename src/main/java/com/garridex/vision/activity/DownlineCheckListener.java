/*
 * Handles the profile check for the ID being added, and starts the add-sub-office call only when
 * the server returns at least one profile. A reply with data but an empty or missing profile list
 * just clears the progress dialog and shows nothing. A reply with no data node shows a snackbar
 * asking for a downline ID.
 */
package com.garridex.vision.activity;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

public class DownlineCheckListener implements WebService.APIResponseListner {
    private final SubOfficeAddActivity activity;

    public DownlineCheckListener(SubOfficeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSuccessAPIResponse(String response) {
        try {
            // Dismissed first because the call that started this request showed it, and the add
            // call shows its own dialog.
            AppUtills.dismissProgressDialog();
            UserResult result = new Gson().fromJson(response, UserResult.class);
            UserResult.Data dataNode = result.getData();
            if (dataNode != null) {
                // The sub office is only added once the chosen ID resolves to a profile
                if (dataNode.getProfileList() != null && dataNode.getProfileList().size() > 0)
                    activity.callAddSubOfficeAPI();
            } else
                AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                        activity.getResources().getString(R.string.txt_enter_downloadId));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(activity, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                    activity.getResources().getString(R.string.txt_exception));
        }
    }
}
