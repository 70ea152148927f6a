/*
 * Parses the login-authenticate reply with Gson and branches on which of the first three buttons
 * of the activity's radio group is checked. The first opens the office list, the second the sub
 * office list, and the third logs in as the first coach with the activity list. A null data block,
 * or a chosen list that is null or empty, shows the generic exception snackbar. An exception also
 * mails the error using the activity's TAG.
 */
package com.garridex.vision.activity;

import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

/**
 * Handles the change-user login: offices and sub offices are picked from a list, a coach is
 * logged in directly.
 */
public class LoginAuthenticateResponseCallback implements WebService.APIResponseListner {
    private final HomeDashBoardActivity activity;

    public LoginAuthenticateResponseCallback(HomeDashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSuccessAPIResponse(String response) {
        try {
            // The progress dialog is dismissed before parsing, so it closes on every path; the
            // catch block dismisses it again when parsing throws.
            AppUtills.dismissProgressDialog();
            UserResult.Data data = new Gson().fromJson(response, UserResult.class).getData();
            RadioGroup radioGroup = activity.radioGroup;
            if (data == null)
                AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                        activity.getResources().getString(R.string.txt_exception));
            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId() && data.getOfficeList() != null && data.getOfficeList().size() > 0)
                activity.showOfficeListDialog(data.getOfficeList());
            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId() && data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0)
                activity.showSubOfficeListDialog(data.getSubOfficeList());
            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(2).getId() && data.getCoachList() != null && data.getCoachList().size() > 0)
                activity.saveCoachLogin(data.getCoachList().get(0), data.getActivityList());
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
}
