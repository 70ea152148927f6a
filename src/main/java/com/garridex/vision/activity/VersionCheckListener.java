/*
 * Handles the server's reply to the version check started by SplashActivity and picks the screen
 * that follows. For a logged-in user it parses the reply as a UserResult and rewrites the user's
 * type and identifiers in shared preferences from the first entry of each non-empty office,
 * sub-office and coach list. It then replaces AppController.activityList with the reply's
 * activities. A resolved type opens HomeDashBoardActivity; otherwise, or when no user is logged
 * in, sp_isLogin is set false and LoginActivity opens, both through the splash's
 * startNextActivity.
 */
package com.garridex.vision.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

public class VersionCheckListener implements WebService.APIResponseListner{

    /**
     * The splash that started the request, used as the context for intents, error mail and
     * dialogs, and to leave through startNextActivity.
     */
    private final SplashActivity splashActivity;

    public VersionCheckListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void getSuccessAPIResponse(String responceData) {
        // The progress dialog is closed first, before parsing, so it is gone whichever screen
        // follows or if parsing fails.
        try
        {
            AppUtills.dismissProgressDialog();
            if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                // An empty reply, or one without a data object, throws here or at the list checks
                // below; the catch then shows the error dialog and no screen is opened.
                UserResult.Data data = new Gson().fromJson(responceData, UserResult.class).getData();
                // Re-writing true here keeps the user logged in. The stored type is dropped so that it
                // comes from this reply alone: the user is logged out below if none can be resolved.
                AppController.getSp().edit().putBoolean("sp_isLogin", true).remove("sp_user_Type").commit();
                // The three lists are checked in order and each non-empty one overwrites
                // sp_user_Type, so the last wins: a reply with both office and coach entries ends
                // as type 3. Keys written by an earlier list and not by a later one stay, for
                // example sp_leaderno from an office entry under type 3.
                if (data.getOfficeList() != null && data.getOfficeList().size() > 0) {
                    // Each value is turned to text by concatenation, so a null becomes "null" and
                    // is stored as an empty string; otherwise every ".0" is removed, so a value
                    // that prints as 1234.0 is stored as 1234. sp_user_Distno takes the leader
                    // number, the same value as sp_leaderno.
                    AppController.getSp().edit()
                            .putString("sp_user_Type", "1")
                            .putString("sp_main_leaderno", (""+data.getOfficeList().get(0).getMainLeaderNo() != null && !(""+data.getOfficeList().get(0).getMainLeaderNo()).isEmpty() && !(""+data.getOfficeList().get(0).getMainLeaderNo()).equalsIgnoreCase("null") ? (""+data.getOfficeList().get(0).getMainLeaderNo()).replace(".0", "") : ""))
                            .putString("sp_leaderno", (""+data.getOfficeList().get(0).getLeaderNo() != null && !(""+data.getOfficeList().get(0).getLeaderNo()).isEmpty() && !(""+data.getOfficeList().get(0).getLeaderNo()).equalsIgnoreCase("null") ? (""+data.getOfficeList().get(0).getLeaderNo()).replace(".0", "") : ""))
                            .putString("sp_user_Distno", (""+data.getOfficeList().get(0).getLeaderNo() != null && !(""+data.getOfficeList().get(0).getLeaderNo()).isEmpty() && !(""+data.getOfficeList().get(0).getLeaderNo()).equalsIgnoreCase("null") ? (""+data.getOfficeList().get(0).getLeaderNo()).replace(".0", "") : ""))
                            .putString("sp_user_Name", (data.getOfficeList().get(0).getLeaderName() != null && !data.getOfficeList().get(0).getLeaderName().isEmpty() && !data.getOfficeList().get(0).getLeaderName().equalsIgnoreCase("null") ? data.getOfficeList().get(0).getLeaderName().replace(".0", "") : ""))
                            .commit();
                }
                if (data.getSubOfficeList() != null && data.getSubOfficeList().size() > 0) {
                    // Sub-office entries fill the same keys the same way as office entries, with
                    // type 2.
                    AppController.getSp().edit()
                            .putString("sp_user_Type", "2")
                            .putString("sp_main_leaderno", (""+data.getSubOfficeList().get(0).getMainLeaderNo() != null && !(""+data.getSubOfficeList().get(0).getMainLeaderNo()).isEmpty() && !(""+data.getSubOfficeList().get(0).getMainLeaderNo()).equalsIgnoreCase("null") ? (""+data.getSubOfficeList().get(0).getMainLeaderNo()).replace(".0", "") : ""))
                            .putString("sp_leaderno", (""+data.getSubOfficeList().get(0).getLeaderNo() != null && !(""+data.getSubOfficeList().get(0).getLeaderNo()).isEmpty() && !(""+data.getSubOfficeList().get(0).getLeaderNo()).equalsIgnoreCase("null") ? (""+data.getSubOfficeList().get(0).getLeaderNo()).replace(".0", "") : ""))
                            .putString("sp_user_Distno", (""+data.getSubOfficeList().get(0).getLeaderNo() != null && !(""+data.getSubOfficeList().get(0).getLeaderNo()).isEmpty() && !(""+data.getSubOfficeList().get(0).getLeaderNo()).equalsIgnoreCase("null") ? (""+data.getSubOfficeList().get(0).getLeaderNo()).replace(".0", "") : ""))
                            .putString("sp_user_Name", (data.getSubOfficeList().get(0).getLeaderName() != null && !data.getSubOfficeList().get(0).getLeaderName().isEmpty() && !data.getSubOfficeList().get(0).getLeaderName().equalsIgnoreCase("null") ? data.getSubOfficeList().get(0).getLeaderName().replace(".0", "") : ""))
                            .commit();
                }
                if (data.getCoachList() != null && data.getCoachList().size() > 0) {
                    // Coach entries write sp_user_OfficeId and take sp_user_Distno and
                    // sp_user_Name from the dist fields instead of the leader fields.
                    AppController.getSp().edit()
                            .putString("sp_user_Type", "3")
                            .putString("sp_user_OfficeId", (""+data.getCoachList().get(0).getOfficeId() != null && !(""+data.getCoachList().get(0).getOfficeId()).isEmpty() && !(""+data.getCoachList().get(0).getOfficeId()).equalsIgnoreCase("null") ? (""+data.getCoachList().get(0).getOfficeId()).replace(".0", "") : ""))
                            .putString("sp_user_Distno", (""+data.getCoachList().get(0).getDistNo() != null && !(""+data.getCoachList().get(0).getDistNo()).isEmpty() && !(""+data.getCoachList().get(0).getDistNo()).equalsIgnoreCase("null") ? (""+data.getCoachList().get(0).getDistNo()).replace(".0", "") : ""))
                            .putString("sp_user_Name", (data.getCoachList().get(0).getDistName() != null && !data.getCoachList().get(0).getDistName().isEmpty() && !data.getCoachList().get(0).getDistName().equalsIgnoreCase("null") ? data.getCoachList().get(0).getDistName().replace(".0", "") : ""))
                            .commit();
                }
                // The shared list is cleared whatever the reply holds, so a reply with no
                // activities leaves it empty.
                if (AppController.activityList != null)
                    AppController.activityList.clear();

                if (data.getActivityList() != null && data.getActivityList().size() > 0) {
                    // The list object is replaced only when it already exists; a null
                    // AppController.activityList stays null even when the reply has activities.
                    if (AppController.activityList != null)
                        AppController.activityList = data.getActivityList();
                }

                // Any of the three types opens the dashboard.
                if (AppController.getSp().getString("sp_user_Type", "").equals("1") || AppController.getSp().getString("sp_user_Type", "").equals("2") || AppController.getSp().getString("sp_user_Type", "").equals("3")) {
                    splashActivity.startNextActivity(new Intent(splashActivity, HomeDashBoardActivity.class));
                } else {
                    // Reaching here means no list was non-empty, since sp_user_Type was removed
                    // above; the user is logged out before the login screen opens.
                    AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    splashActivity.startNextActivity(new Intent(splashActivity, LoginActivity.class));
                }
            } else {
                // With no logged-in user the reply is not parsed at all; the flag is written false
                // again and login opens.
                AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                splashActivity.startNextActivity(new Intent(splashActivity, LoginActivity.class));
            }
        }catch (Exception e){
            // On any failure the splash stays open with the error dialog; neither screen is
            // started.
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(splashActivity, e, "SplashActivity");
            AppUtills.showExceptionDialog(splashActivity);
        }
    }
}
