/*
 * Decides where the app goes after launch. At start, or later when a connectivity broadcast
 * reports a Wi-Fi or mobile link, it looks up the device's market name and saves it to
 * AppController.deviceInfo and sp_deviceInfo when it differs from the stored one. It then stores
 * the current Firebase instance token in shared preferences, at once or after a 2000 ms wait. A
 * logged-in user then goes through a server version check, whose VersionCheckListener reply picks
 * the next screen; a logged-out user gets LoginActivity directly or also goes through that check.
 * Each step catches its own exceptions, mails them and shows an error dialog instead of letting
 * them escape.
 */
package com.garridex.vision.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jaredrummler.android.device.DeviceName;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

/**
 * State shared across steps sits in AppController: deviceInfo, the missing-WebView flag and the
 * preferences read through getSp(). The activity itself holds only the connectivity receiver.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Registered in onCreate only when no network was found at start. Each matching broadcast
     * while a Wi-Fi or mobile network is active repeats the start-up onCreate would have run, so
     * every such change starts the device lookup again.
     */
    public BroadcastReceiver networkreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                // getAction() is called on the intent first, so an intent with no action throws
                // here and ends in the outer catch.
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // Checks the network connection.
                    if ((activeNetwork != null) && ((activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)))
                    {
                        // Besides the network type, AppUtills.isNetworkAvailable must also agree
                        // before the lookup starts.
                        if (AppUtills.isNetworkAvailable(SplashActivity.this)) {
                            try {
                                AppUtills.sendFirebaseEvent(SplashActivity.this, "SplashActivity");
                                getDeviceCompleteInfo(SplashActivity.this); //getting devices complete information
                            } catch (Exception exe) {
                                AppUtills.showExceptionDialog(SplashActivity.this);
                                AppUtills.sendExceptionMail(SplashActivity.this, exe, "SplashActivity");
                            }
                        }
                    }
                }
            }catch (Exception e){
                AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
                AppUtills.showExceptionDialog(SplashActivity.this);
            }
        }
    };

    // Asks the server for the app version; the result is handled by VersionCheckListener.
    private void checkAppVersion() {
        try {
            // Without a network the user only sees the alert; this method schedules no retry and
            // registers no receiver, so the splash stays open.
            if (AppUtills.isNetworkAvailable(SplashActivity.this)) {
                // The listener keeps this activity so that, once the reply arrives, it can leave
                // the splash through startNextActivity.
                WebService.executeAPI(SplashActivity.this, WebService.getWebServiceMethod().executeToCheckAppVersion(AppUtills.getAppSecurityRequest()), new VersionCheckListener(SplashActivity.this));
            } else {
                AppUtills.alertDialog(SplashActivity.this, getResources().getString(R.string.txt_networkAlert));
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
            AppUtills.showExceptionDialog(SplashActivity.this);
        }
    }

    /**
     * Package-private so VersionCheckListener, in the same package, can call it. The navigation
     * menu is added before the target starts, and the splash is finished so back does not return
     * to it.
     */
    void startNextActivity(Intent intent) {
        try {
            AppUtills.addNavigationMenu(SplashActivity.this);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
            AppUtills.showExceptionDialog(SplashActivity.this);
        }
    }

    /**
     * Result handling runs inside the DeviceName callback. Code after request() returns runs
     * before any of it. The error argument is not read; a failed lookup gives no info and so no name.
     */
    public void getDeviceCompleteInfo(final Context connn) {
        try {
            // The lookup is built on the application context; the callback below still refers to
            // SplashActivity.this for dialogs and intents.
            DeviceName.Request request = DeviceName.with(connn.getApplicationContext());
            request.request(new DeviceName.Callback() {
                @Override public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                    // A null info gives a null name; in the else branch concatenation turns it
                    // into the text "null", so name null gives deviceInfo "null".
                    String name = info != null ? info.marketName : null;
                    Log.i("AppController.deviceInfo", "" + AppController.deviceInfo);
                    try {
                        // The stored name counts only when present, not empty, not the text "null"
                        // and equal to the new market name, so a stored "null" sends each run down
                        // the else branch again. Both branches then run the same token and
                        // navigation steps; they differ only in whether the name is saved.
                        if (AppController.deviceInfo != null && (!AppController.deviceInfo.isEmpty()) && !AppController.deviceInfo.equalsIgnoreCase("null") && AppController.deviceInfo.equals(name)){
                            // A stored token that is empty or the text "null" counts as missing.
                            // When one is present it is overwritten at once with the current
                            // instance token, with no wait.
                            if (AppController.getSp().getString("sp_fireBaseToken", "") != null && !AppController.getSp().getString("sp_fireBaseToken", "").isEmpty() && !AppController.getSp().getString("sp_fireBaseToken", "").equalsIgnoreCase("null")) {
                                AppController.getSp().edit().putString("sp_fireBaseToken", FirebaseInstanceId.getInstance().getToken()).commit();
                                // Logged-in users always go through the version check, which then
                                // chooses between dashboard and login.
                                if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                                    checkAppVersion();
                                } else {
                                    // The flag is cleared here, so the Crashlytics note with the
                                    // WebView package and device name is added once per setting of
                                    // the flag, and the version check is skipped for that run.
                                    if (AppController.isExceptionFromMissingWebview) {
                                        AppUtills.dismissProgressDialog();
                                        AppController.isExceptionFromMissingWebview = false;
                                        AppUtills.addCrashlytics("System WebView Package Name - " + AppUtills.getWebViewPackageName(SplashActivity.this) + ", Device - " + AppController.deviceInfo);
                                        startNextActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                    } else {
                                        // A logged-out user without the flag also reaches the
                                        // version check; VersionCheckListener then sees sp_isLogin
                                        // false, writes false again and opens LoginActivity.
                                        checkAppVersion();
                                    }
                                }
                            } else {
                                // With no usable stored token, this waits 2000 ms, without holding
                                // the UI thread, before reading the instance token and storing it.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override public void run() {
                                        try {
                                            // Unlike the stored-token path, a logged-out user here
                                            // goes straight to LoginActivity, with no WebView flag
                                            // check and no version check.
                                            AppUtills.dismissProgressDialog();
                                            // SharedPreferences treats a null value as a removal,
                                            // so if the token is still null the next launch again
                                            // finds no usable token and waits again.
                                            AppController.getSp().edit().putString("sp_fireBaseToken", FirebaseInstanceId.getInstance().getToken()).commit();
                                            if (AppController.getSp().getBoolean("sp_isLogin", false))
                                                checkAppVersion();
                                            else {
                                                startNextActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                            }
                                        } catch (Exception e) {
                                            AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
                                            AppUtills.showExceptionDialog(SplashActivity.this);
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            // Concatenation turns a null name into "null" before it is cached, so
                            // deviceInfo is never null after this line.
                            AppController.deviceInfo = "" + name;
                            // commit() writes synchronously, so sp_deviceInfo is saved before the
                            // token steps below run.
                            AppController.getSp().edit().putString("sp_deviceInfo", AppController.deviceInfo).commit();
                            // From here the steps repeat the matching branch above unchanged:
                            // token refresh, then the version check or LoginActivity.
                            if (AppController.getSp().getString("sp_fireBaseToken", "") != null && !AppController.getSp().getString("sp_fireBaseToken", "").isEmpty() && !AppController.getSp().getString("sp_fireBaseToken", "").equalsIgnoreCase("null")) {
                                AppController.getSp().edit().putString("sp_fireBaseToken", FirebaseInstanceId.getInstance().getToken()).commit();
                                if (AppController.getSp().getBoolean("sp_isLogin", false)) {
                                    checkAppVersion();
                                } else {
                                    if (AppController.isExceptionFromMissingWebview) {
                                        AppUtills.dismissProgressDialog();
                                        AppController.isExceptionFromMissingWebview = false;
                                        AppUtills.addCrashlytics("System WebView Package Name - " + AppUtills.getWebViewPackageName(SplashActivity.this) + ", Device - " + AppController.deviceInfo);
                                        startNextActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                    } else {
                                        checkAppVersion();
                                    }
                                }
                            } else {
                                // Same 2000 ms wait and token read as in the matching-name branch.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override public void run() {
                                        try {
                                            AppUtills.dismissProgressDialog();
                                            AppController.getSp().edit().putString("sp_fireBaseToken", FirebaseInstanceId.getInstance().getToken()).commit();
                                            if (AppController.getSp().getBoolean("sp_isLogin", false))
                                                checkAppVersion();
                                            else {
                                                startNextActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                            }
                                        } catch (Exception e) {
                                            AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
                                            AppUtills.showExceptionDialog(SplashActivity.this);
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown inside the callback stop here; no screen is started,
                        // so the splash stays open under the error dialog.
                        AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
                        AppUtills.showExceptionDialog(SplashActivity.this);
                    }
                }
            });
        }catch (Exception e){
            // Only failures while building or sending the lookup are caught here; everything after
            // that runs in the callback.
            AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
            AppUtills.showExceptionDialog(SplashActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No content view is set; the activity only routes. With a network the device lookup
        // starts at once; otherwise the alert is shown and networkreceiver waits for a
        // connectivity change.
        super.onCreate(savedInstanceState);
        try {
            if (AppUtills.isNetworkAvailable(SplashActivity.this)) {
                try {
                    AppUtills.sendFirebaseEvent(SplashActivity.this, "SplashActivity");
                    getDeviceCompleteInfo(SplashActivity.this); //getting devices complete information
                } catch (Exception exe) {
                    AppUtills.showExceptionDialog(SplashActivity.this);
                    AppUtills.sendExceptionMail(SplashActivity.this, exe, "SplashActivity");
                }
            } else {
                AppUtills.alertDialog(SplashActivity.this, getResources().getString(R.string.txt_networkAlert));
                // This is the only place the receiver is registered.
                registerReceiver(networkreceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        } catch (Exception e) {
            AppUtills.showExceptionDialog(SplashActivity.this);
            AppUtills.sendExceptionMail(SplashActivity.this, e, "SplashActivity");
        }
    }

    /**
     * startNextActivity already sets the fade before calling finish(); this override sets it again
     * there and for any other finish() call.
     */
    @Override
    public void finish() {
        super.finish();
        // Sets the fade transition when the splash closes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
