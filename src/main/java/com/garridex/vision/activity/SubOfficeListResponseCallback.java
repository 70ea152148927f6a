/*
 * Receives the sub office list reply for the password captured at construction and branches on its
 * size. Exactly one entry is logged in through saveSubOfficeLogin, and several open
 * showDownLineListDialog with the same password and activity list. A null data block or a null or
 * empty list shows the generic exception snackbar.
 */
package com.garridex.vision.activity;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

/**
 * Handles the downline list of the chosen sub office: one entry logs in directly, several are
 * offered in a list.
 */
public class SubOfficeListResponseCallback implements WebService.APIResponseListner {
    private final HomeDashBoardActivity activity;
    private final String password;

    public SubOfficeListResponseCallback(HomeDashBoardActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void getSuccessAPIResponse(String response) {
        try {
            AppUtills.dismissProgressDialog();
            UserResult.Data data = new Gson().fromJson(response, UserResult.class).getData();
            // Size 1 is tested first, so a one-element list never reaches the dialog. For example,
            // 0 entries show the snackbar, 1 logs in directly and 3 open the dialog.
            if (data != null && data.getSubOfficeList() != null && data.getSubOfficeList().size() == 1)
                activity.saveSubOfficeLogin(data.getSubOfficeList().get(0), data.getActivityList(), password);
            else if (data != null && data.getSubOfficeList() != null && data.getSubOfficeList().size() > 1)
                activity.showDownLineListDialog(data.getSubOfficeList(), data.getActivityList(), password);
            else
                AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                        activity.getResources().getString(R.string.txt_exception));
        } catch (Exception e) {
            // Failures while parsing or saving dismiss the progress dialog again, mail the
            // exception with the activity's TAG and show the same snackbar.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(activity, e, activity.TAG);
            AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                    activity.getResources().getString(R.string.txt_exception));
        }
    }
}
