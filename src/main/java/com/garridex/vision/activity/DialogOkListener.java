/*
 * Closes the result dialog when OK is pressed, then hides the keyboard and finishes the sub office
 * screen with a fade. It reaches that screen through the result listener that created it.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;

import com.garridex.vision.R;
import com.garridex.vision.utill.AppUtills;

public class DialogOkListener implements DialogInterface.OnClickListener {
    private final AddSubOfficeResultListener listener;

    public DialogOkListener(AddSubOfficeResultListener addSubOfficeResultListener) {
        this.listener = addSubOfficeResultListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This is only a null guard: the activity still finishes whether or not a dialog is passed
        // in.
        if (dialogInterface != null) {
            dialogInterface.cancel();
            dialogInterface.dismiss();
        }
        AppUtills.hideKeyboardOnDestroy(listener.activity);
        listener.activity.finish();
        listener.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
