/*
 * Holds the downline list, the activity list and the password given at construction. On a tap it
 * closes the dialog and hands the tapped downline with these values to saveSubOfficeLogin.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;

import com.garridex.vision.pojo.UserResult;

import java.util.ArrayList;

/**
 * Downline picked in the change-user list: logs in as the sub office for that downline.
 */
public class DownLineSelectClickListener implements DialogInterface.OnClickListener {
    private final HomeDashBoardActivity activity;
    private final ArrayList<UserResult.SubOfficeDetails> downLineList;
    private final ArrayList<UserResult.ActivityList> activityList;
    private final String password;

    public DownLineSelectClickListener(HomeDashBoardActivity activity, String[] items, ArrayList<UserResult.SubOfficeDetails> downLineList,
                                       ArrayList<UserResult.ActivityList> activityList, String password) {
        this.activity = activity;
        this.downLineList = downLineList;
        this.activityList = activityList;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog's which indexes downLineList directly, so the labels shown must be in the
        // same order as that list.
        activity.saveSubOfficeLogin(downLineList.get(which), activityList, password);
    }
}
