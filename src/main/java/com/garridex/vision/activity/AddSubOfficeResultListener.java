/*
 * Handles the reply of the add-sub-office call. It parses the JSON into a UserResult and shows the
 * server's message in an alert that cannot be cancelled. The alert's OK button, through
 * DialogOkListener, closes the activity. Any exception while parsing or building the dialog is
 * mailed and shown as a snackbar instead.
 */
package com.garridex.vision.activity;

import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

public class AddSubOfficeResultListener implements WebService.APIResponseListner {
    /**
     * Public so DialogOkListener can reach the activity it has to finish.
     */
    public final SubOfficeAddActivity activity;

    public AddSubOfficeResultListener(SubOfficeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSuccessAPIResponse(String response) {
        try {
            AppUtills.dismissProgressDialog();
            UserResult result = new Gson().fromJson(response, UserResult.class);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog);
            builder.setTitle(activity.getResources().getString(R.string.app_name));
            builder.setMessage(Html.fromHtml(AppUtills.toPropoerCase(result.getMessage())));
            // Because the dialog cannot be cancelled, OK is the only way out, and OK always ends
            // the activity.
            builder.setCancelable(false);
            builder.setPositiveButton(activity.getResources().getString(R.string.txt_ok), new DialogOkListener(AddSubOfficeResultListener.this));
            AlertDialog alert = builder.create();
            alert.show();
            // This must run after show(), because the dialog creates its buttons only then and
            // getButton returns null before that.
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(activity, e, "SubOfficeAddActivity");
            AppUtills.showAlertSnakeMessage(activity, activity.coordinatorLayout,
                    activity.getResources().getString(R.string.txt_exception));
        }
    }
}
