/*
 * On a tap, closes the list, shows a progress dialog and requests, through
 * getWebServiceMethodWithoutLogin, the password for the picked office's leader number with the
 * flag "1". An anonymous listener handles the reply. It passes a non-empty password to
 * saveOfficeLogin with the parsed result and the picked office, but only when the reply's office
 * id equals the picked one. The outer catch covers failures while sending and the inner one
 * failures while handling the reply; both dismiss the progress dialog, mail the error and show the
 * snackbar.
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
 * Office picked in the change-user list: fetches its password and logs in as that office.
 */
public class OfficeSelectClickListener implements DialogInterface.OnClickListener {
    private final HomeDashBoardActivity activity;
    private final ArrayList<UserResult.OfficeDetails> officeList;

    public OfficeSelectClickListener(HomeDashBoardActivity activity, String[] items, ArrayList<UserResult.OfficeDetails> officeList) {
        this.activity = activity;
        this.officeList = officeList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This is final because the anonymous listener reads it when the reply arrives, after
        // onClick has returned. which must be a valid index into officeList.
        final UserResult.OfficeDetails officeDetails = officeList.get(which);
        try {
            AppUtills.showProgressDialog(activity);
            // The leader number becomes a String through concatenation with "".
            // SubOfficeSelectClickListener sends "2" in place of "1".
            WebService.executeAPI(activity, WebService.getWebServiceMethodWithoutLogin().executeToGetPasswordRequest(activity.createToGetPasswordRequest("" + officeDetails.getLeaderNo(), "1")), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response) {
                    try {
                        AppUtills.dismissProgressDialog();
                        UserResult result = new Gson().fromJson(response, UserResult.class);
                        // The password must belong to the office that was picked.
                        if (result.getData() != null && result.getData().getPassword() != null && !result.getData().getPassword().isEmpty() && officeDetails.getOfficeId() == result.getData().getOfficeId())
                            activity.saveOfficeLogin(result, officeDetails, result.getData().getPassword());
                        else
                            AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                                    activity.getResources().getString(R.string.txt_exception));
                    } catch (Exception e) {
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
