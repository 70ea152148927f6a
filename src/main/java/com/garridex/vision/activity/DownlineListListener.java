/*
 * Handles the downline list fetched after the leader lookup. A non-empty list replaces the
 * activity's downlineList and triggers inflateLayout, which draws it as radio buttons. An empty or
 * missing list leaves the previous list and radio group in place. A reply without a data node
 * shows the enter-downline-ID snackbar.
 */
package com.garridex.vision.activity;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

public class DownlineListListener implements WebService.APIResponseListner {
    private final SubOfficeAddActivity activity;

    public DownlineListListener(SubOfficeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSuccessAPIResponse(String response) {
        try {
            AppUtills.dismissProgressDialog();
            UserResult result = new Gson().fromJson(response, UserResult.class);
            UserResult.Data dataNode = result.getData();
            if (dataNode != null) {
                if (dataNode.getDownlineList() != null && dataNode.getDownlineList().size() > 0) {
                    // Clears the old list object before the reference is swapped, so anything
                    // still holding that object sees it empty.
                    if (activity.downlineList != null)
                        activity.downlineList.clear();
                    activity.downlineList = dataNode.getDownlineList();
                    // Only a non-empty list is drawn, because inflateLayout also reveals the
                    // downline ID section.
                    if (activity.downlineList != null && activity.downlineList.size() > 0) {
                        activity.inflateLayout();
                    }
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
