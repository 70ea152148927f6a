package com.garridex.vision.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Submit of the change-user dialog: closes it and logs in again as the user type chosen in its
 * radio group, with the saved main leader credentials.
 */
public class ChangeUserSubmitClickListener implements View.OnClickListener {
    private final HomeDashBoardActivity activity;
    private final Dialog dialog;

    public ChangeUserSubmitClickListener(HomeDashBoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.callApiToLoginAuthenticate();
    }
}
