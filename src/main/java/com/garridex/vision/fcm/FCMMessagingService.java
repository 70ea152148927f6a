/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onNewToken stores the
 * device token in the default preferences. onMessageReceived turns the data payload into a
 * JSONObject and hands it to sendPushNotification, which either performs a logout when the title
 * is Logout or shows a notification through FCMNotificationManager. getCurrentPackage reports
 * whether the app's own task is on top, and that decides which intent a notification opens and
 * whether a logout restarts the splash screen.
 */
package com.garridex.vision.fcm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.SplashActivity;
import com.garridex.vision.utill.AppUtills;

import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {
    /**
     * Reassigned on each non-logout message, then passed to FCMNotificationManager.
     */
    public Intent moveIntent;

    /*Checking activity in forground*/
    public final String getCurrentPackage() {
        String package_current_activity = "";
        try {
            // get the info from the currently running task
            ActivityManager.RunningTaskInfo taskInfo = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
            package_current_activity = taskInfo.topActivity.getPackageName();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this,e,"FCMMessagingService");
        }
        // Returns an empty string when the lookup throws; that never equals the app's package
        // name, so callers then treat the app as being in the background.
        return package_current_activity;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                // The data map's toString text is parsed here; a parse failure is printed and the
                // message is dropped.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(jsonObject);
            }

            remoteMessage.getNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewToken(@NonNull String s) {
        try {
            if (s == null) {
                s = "";
            }
            // commit writes synchronously, so the token is stored before this method returns; a
            // null token is saved as an empty string.
            AppController.getSpDefault().edit().putString("sp_gcmdevice_id", s).commit();// For FCM
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    public final void sendPushNotification(JSONObject jsonObject) {
        try {
            // getJSONObject and getString throw when data, title, message or image is missing, so
            // such a payload ends in the catch and shows nothing.
            JSONObject json = jsonObject.getJSONObject("data");

            String title = json.getString("title");
            String message = json.getString("message");
            String img_url = json.getString("image");
           // The match on Logout is case-sensitive. Login state is cleared either way, but
           // SplashActivity is started only when the app is in front; in the background no
           // notification is shown.
           if(title!=null && !title.equalsIgnoreCase("null") && title.equals("Logout")){
                    AppController.getSp().edit().clear().commit();
                    AppController.getSp().edit().putBoolean( "sp_isLogin",false).commit();
                    AppController.navigationDrawerList.clear();
                    if (getCurrentPackage().equals(getPackageName().toString())) {
                        // NEW_TASK is needed to start an activity from a non-activity context, and
                        // CLEAR_TASK removes the existing back stack, so no screen from the
                        // logged-in session stays reachable.
                        getApplicationContext().startActivity(new Intent(getApplicationContext(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
                }
            }else {
               FCMNotificationManager firebaseNotificationManager = new FCMNotificationManager(getApplicationContext());

               //Checking if the app is in background or foreground.
               if (getCurrentPackage().equals(getPackageName().toString())) {
                   moveIntent = new Intent();
               } else {
                   moveIntent = new Intent(getApplicationContext(), SplashActivity.class);
                   moveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
               }
               // An image value equal to the text null picks the plain notification; any other
               // value is fetched as a picture URL.
               if (img_url.equals("null")) {
                   firebaseNotificationManager.showSmallNotification(title, message, moveIntent);
               } else {
                   firebaseNotificationManager.showBigNotification(title, message, img_url, moveIntent);
               }
           }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this,e,"FCMMessagingService");
        }
    }
}
