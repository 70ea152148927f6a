/*
 * On a tap, closes the list, shows a progress dialog and requests the password for the picked sub
 * office's leader number with the flag "2". The anonymous reply handler passes that leader number
 * and the returned password to callApiToGetSubOfficeList. A null data block or an empty password
 * shows the generic exception snackbar. The outer catch covers failures while building or sending
 * the request and the inner one failures while handling the reply; both dismiss the progress
 * dialog, mail the exception with the activity's TAG and show the snackbar.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;

/**
 * Sub office picked in the change-user list: fetches its password, then its downline list.
 */
public class SubOfficeSelectClickListener implements DialogInterface.OnClickListener {
    private final HomeDashBoardActivity activity;
    private final ArrayList<UserResult.SubOfficeDetails> subOfficeList;

    public SubOfficeSelectClickListener(HomeDashBoardActivity activity, String[] items, ArrayList<UserResult.SubOfficeDetails> subOfficeList) {
        this.activity = activity;
        this.subOfficeList = subOfficeList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This is final because the anonymous listener still needs the leader number when the
        // reply arrives, after onClick has returned. which must be a valid index into
        // subOfficeList.
        final UserResult.SubOfficeDetails subOfficeDetails = subOfficeList.get(which);
        try {
            AppUtills.showProgressDialog(activity);
            WebService.executeAPI(activity, WebService.getWebServiceMethodWithoutLogin().executeToGetPasswordRequest(activity.createToGetPasswordRequest("" + subOfficeDetails.getLeaderNo(), "2")), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult result = new Gson().fromJson(response, UserResult.class);
                        // Only a non-null, non-empty password moves on to the next request. The
                        // password is passed along rather than stored here.
                        if (result.getData() != null && result.getData().getPassword() != null && !result.getData().getPassword().isEmpty())
                            activity.callApiToGetSubOfficeList("" + subOfficeDetails.getLeaderNo(), result.getData().getPassword());
                        else
                            AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                                    activity.getResources().getString(R.string.txt_exception));
                    } catch (Exception e) {
                        // The progress dialog may already be dismissed at this point; a second
                        // dismiss follows the same error path as the other callbacks.
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(activity, e, activity.TAG);
                        AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                                activity.getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(activity, e, activity.TAG);
            AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                    activity.getResources().getString(R.string.txt_exception));
        }
    }
}
