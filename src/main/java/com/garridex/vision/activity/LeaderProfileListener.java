/*
 * Handles the leader profile lookup started by the details button. It shows the first profile's
 * name, then chains to the downline list request for the same number. The number is kept from the
 * request, so the chained call uses exactly what was looked up and not whatever the field holds
 * now. With no profile nothing more happens, and with no data node a snackbar asks for the
 * downline ID.
 */
package com.garridex.vision.activity;

import android.view.View;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

public class LeaderProfileListener implements WebService.APIResponseListner {

    private final SubOfficeAddActivity activity;
    private final String distno;

    public LeaderProfileListener(SubOfficeAddActivity subOfficeAddActivity, String distno) {
        this.activity = subOfficeAddActivity;
        this.distno = distno;
    }

    @Override
    public void getSuccessAPIResponse(String response) {
        try {
            AppUtills.dismissProgressDialog();
            UserResult result = new Gson().fromJson(response, UserResult.class);
            UserResult.Data dataNode = result.getData();
            if (dataNode != null) {
                if (dataNode.getProfileList() != null && dataNode.getProfileList().size() > 0) {
                    activity.txt_LeaderName.setVisibility(View.VISIBLE);
                    // A null name, an empty name or the literal text "null" in any case is shown
                    // as a blank label. For example, "NULL" gives an empty label that is still
                    // visible.
                    activity.txt_LeaderName.setText(dataNode.getProfileList().get(0).getDistname() != null
                            && !dataNode.getProfileList().get(0).getDistname().isEmpty()
                            && !dataNode.getProfileList().get(0).getDistname().equalsIgnoreCase("null")
                            ? dataNode.getProfileList().get(0).getDistname() : "");
                    activity.callDownlineListAPI(distno);
                }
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
