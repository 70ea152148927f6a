/*
 * Static helpers shared by every screen: the one progress dialog, message dialogs and snackbars,
 * keyboard hiding, field and JSON checks, date formats, image loading, Firebase reporting, the
 * drawer menu, sign-out / rate / update dialogs, and the request cipher (AES/CBC/PKCS5Padding,
 * Base64) with the keys from the string resources request_key/request_iv and
 * rcm_request_key/rcm_request_iv.
 */
package com.garridex.vision.utill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.pojo.ExpandList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member is static. The shared state lives in progressDialog here and in AppController's
 * static fields, so calls from any screen see the same values.
 */
public class AppUtills {
    /**
     * The class's full name, passed as the tag to sendExceptionMail so reports show where they
     * came from.
     */
    private static final String TAG = AppUtills.class.getName();
    /**
     * The one progress dialog of the app; showing it again for the same screen keeps it, so calls
     * never stack dialogs.
     */
    public static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        try {
            // A context that is not an Activity never becomes the owner, so this match fails and
            // each such call replaces the dialog.
            if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == context) {
                return;
            }
            // A dialog still open for another screen is closed first.
            dismissProgressDialog();
            progressDialog = new ProgressDialog(context);
            if (context instanceof Activity) {
                progressDialog.setOwnerActivity((Activity) context);
            }
            // Back and outside taps cannot close it; only dismissProgressDialog does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe when no dialog is showing, and from any thread (Dialog.dismiss posts to its own thread).
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss threw, so the next show always builds a fresh dialog.
        progressDialog = null;
    }

    /**
     * The generic "something went wrong" message.
     */
    public static void showExceptionDialog(Context context) {
        try {
            // A null context throws here, and the catch below keeps the caller running.
            alertDialog(context, context.getResources().getString(R.string.txt_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void alertDialog(Context context, String message) {
        try {
            // Not cancelable, so only the OK button closes it. Any failure while building or
            // showing it is printed and dropped.
            new AlertDialog.Builder(context, R.style.AppThemeAlertDialog)
                    .setTitle(context.getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void alertDialogWithFinish(final Activity activity, String message) {
        try {
            new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The activity finishes only after the user presses OK, and the fade
                            // transition then replaces the default one.
                            activity.finish();
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fragment's activity is null once it is detached; then nothing is shown.
     */
    public static void showAlertSnakeMessage(Activity activity, CoordinatorLayout coordinatorLayout, String message) {
        try {
            if (activity != null && coordinatorLayout != null) {
                // The concatenation turns the message into a non-null string before it goes to
                // Snackbar.
                Snackbar.make(coordinatorLayout, "" + message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as showAlertSnakeMessage, under another name.
     */
    public static void showSnakeMessage(Activity activity, CoordinatorLayout coordinatorLayout, String message) {
        showAlertSnakeMessage(activity, coordinatorLayout, message);
    }

    /**
     * Same as showAlertSnakeMessage, but the message comes before the layout.
     */
    public static void showSnackBar(Activity activity, String message, CoordinatorLayout coordinatorLayout) {
        showAlertSnakeMessage(activity, coordinatorLayout, message);
    }

    public static void hideKeyboardOnClick(Activity activity, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the window that the view belongs to.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboardOnDestroy(Activity activity) {
        try {
            View view = activity.getCurrentFocus();
            if (view == null) {
                // When nothing has focus, a new View is made so that hideKeyboardOnClick still
                // gets a non-null view.
                view = new View(activity);
            }
            hideKeyboardOnClick(activity, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the up arrow (BaseActivity and the screens finish on android.R.id.home) and the title.
     */
    public static void setActionbarTitle(ActionBar actionBar, Activity activity, String title) {
        try {
            // An activity whose theme has no action bar passes null here; the exception is caught
            // and the screen keeps its default bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected. With no active
        // network this is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the dialer with the number; an empty number (callers map "0"/"null" to "") opens nothing.
     */
    public static void callNumber(Context context, String number) {
        try {
            // Null, empty and whitespace-only numbers return without any intent.
            if (number == null || number.trim().isEmpty()) {
                return;
            }
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
        } catch (Exception e) {
            // A failure such as a device with no dialer is reported rather than crashing the
            // screen.
            sendExceptionMail(context, e, TAG);
        }
    }

    public static boolean EdittextFieldCehck(EditText editText) {
        // Whitespace-only text counts as empty, so "   " gives true. The three methods below
        // perform the identical check.
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isEditTextIsEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isEmptyTextInputLayout(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Upper-cases the first letter of every word and leaves the rest as it is.
     */
    public static String toPropoerCase(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        // The first character always starts a word.
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            // Any whitespace marks the next character as a word start. For example, "ram  kumar"
            // becomes "Ram  Kumar" (the double space is kept), and "mcDONALD" becomes "McDONALD"
            // because the later letters are not changed.
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * A random opaque colour, kept dark enough for white tile text.
     */
    public static int getRandomColor() {
        Random random = new Random();
        // Each channel is drawn from 0 to 199, never 200 to 255, and alpha 255 makes it fully
        // opaque.
        return Color.argb(255, random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }

    public static boolean isJSONValid(String text) {
        try {
            // The text is tried first as an object and then as an array. For example, "[1,2]"
            // fails as an object but passes as an array and gives true, while "abc" fails both and
            // gives false.
            new JSONObject(text);
        } catch (Exception e) {
            try {
                new JSONArray(text);
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Server date "dd/MM/yyyy" to the request form "M/d/yyyy" the date pickers also store in the
     * tag. A date that does not parse is returned unchanged.
     */
    public static String getFormatDate(String date) {
        // Leading zeros are dropped: day 05 and month 03 in the input come out as 3/5, followed by
        // the same year.
        return formatDate(date, "dd/MM/yyyy", "M/d/yyyy");
    }

    /**
     * Picker date "d-M-yyyy" to the display text "dd-MMM-yyyy".
     */
    public static String getFormatDate1(String date) {
        return formatDate(date, "d-M-yyyy", "dd-MMM-yyyy");
    }

    /**
     * Server date "dd/MM/yyyy" to the display text "dd-MMM-yyyy".
     */
    public static String getFormatDate2(String date) {
        return formatDate(date, "dd/MM/yyyy", "dd-MMM-yyyy");
    }

    private static String formatDate(String date, String inputFormat, String outputFormat) {
        try {
            // Locale.ENGLISH keeps MMM month abbreviations in English on any device. The parser is
            // lenient by default, so an out-of-range day rolls into the next month rather than
            // failing.
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure returns the input as text. A null input comes back as "null".
            return "" + date;
        }
    }

    /**
     * Shows the unread count on the notification menu item; 0 leaves it plain. The item may be null.
     */
    public static void setBadgeCount(Context context, int count, MenuItem menuItem) {
        if (menuItem != null)
            menuItem.setTitle(context.getString(R.string.menu_notification) + (count > 0 ? " (" + count + ")" : ""));
    }

    /**
     * Reports the exception through the app's Crashlytics instance and keeps its text in
     * AppController.EXCEPTION. A missing system WebView is flagged for SplashActivity.
     */
    public static void sendExceptionMail(Context context, Exception exception, String tag) {
        try {
            exception.printStackTrace();
            // Overwritten on every call, so only the most recent exception's text is kept.
            AppController.EXCEPTION = tag + "\n" + Log.getStackTraceString(exception);
            // Tests the exception's string form, which holds its class name and message, for the
            // word WebView.
            if (("" + exception).contains("WebView")) {
                AppController.isExceptionFromMissingWebview = true;
            }
            if (AppController.mFirebaseCrashlytics != null) {
                // The tag is logged first so that it appears beside the recorded exception in the
                // report.
                AppController.mFirebaseCrashlytics.log(tag);
                AppController.mFirebaseCrashlytics.recordException(exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addCrashlytics(String message) {
        try {
            if (AppController.mFirebaseCrashlytics != null) {
                // The message is wrapped in a new Exception, so it is recorded as a non-fatal
                // report with this call's stack trace.
                AppController.mFirebaseCrashlytics.recordException(new Exception(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendFirebaseEvent(Activity activity, String screenName) {
        try {
            if (AppController.mFirebaseAnalytics != null) {
                // A null class override leaves the screen class as the activity's own class.
                AppController.mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getWebViewPackageName(Context context) {
        try {
            // getCurrentWebViewPackage exists only from Android O. Older devices, and devices with
            // no WebView package, get "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
                if (packageInfo != null) {
                    return packageInfo.packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An empty url leaves the view's own image; it also stays while loading and on failure.
     */
    public static void loadProfileImage(String url, ImageView imageView) {
        try {
            // Also skips the literal text "null", in any case.
            if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("null")) {
                return;
            }
            // The current drawable serves as both placeholder and error image. dontAnimate drops
            // Glide's fade-in, so the new image replaces the old at once.
            Glide.with(imageView).load(url).placeholder(imageView.getDrawable()).error(imageView.getDrawable()).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner image, cropped to the 2:1 view the slider gives it.
     */
    public static void loadTwoRatioImage(Context context, String url, ImageView imageView) {
        try {
            if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("null")) {
                return;
            }
            // centerCrop scales the image to fill the view and trims what overflows.
            Glide.with(context).load(url).centerCrop().placeholder(imageView.getDrawable()).error(imageView.getDrawable()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialogRateAppOnPlayStore(final Activity activity) {
        try {
            // Cancelable, unlike the update dialog, so the user can dismiss it and carry on.
            new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(activity.getResources().getString(R.string.txt_rate_app_message))
                    .setPositiveButton(activity.getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openPlayStore(activity);
                        }
                    })
                    .setNegativeButton(activity.getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            sendExceptionMail(activity, e, TAG);
        }
    }

    /**
     * Shown when the server stops this app version: the only way on is the store; the screen closes.
     */
    public static void showDialogToUpdateAppOnPlayStore(final Activity activity) {
        try {
            // Not cancelable and has no negative button, so OK is the only way out of it.
            new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(activity.getResources().getString(R.string.txt_update_app_message))
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openPlayStore(activity);
                            // The screen closes right after the store is launched.
                            activity.finish();
                        }
                    }).show();
        } catch (Exception e) {
            sendExceptionMail(activity, e, TAG);
        }
    }

    private static void openPlayStore(Activity activity) {
        try {
            // The market scheme opens the Play Store app. A device without that app throws
            // ActivityNotFoundException, and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            } catch (Exception e1) {
                sendExceptionMail(activity, e1, TAG);
            }
        }
    }

    /**
     * On confirmation the saved session (prefs sp_app) and the drawer list are cleared and the
     * login screen starts in a new task.
     */
    public static void showDialogSignOut(final Activity activity) {
        try {
            new AlertDialog.Builder(activity, R.style.AppThemeAlertDialog)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(activity.getResources().getString(R.string.txt_sure_sign_out))
                    .setPositiveButton(activity.getResources().getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // commit writes synchronously, so the session is gone before
                            // LoginActivity starts and reads the preferences.
                            AppController.getSp().edit().clear().commit();
                            // Written after the clear, because clearing second would remove this
                            // flag too.
                            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                            AppController.navigationDrawerList.clear();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity of the
                            // task, so Back cannot return to a signed-in screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .setNegativeButton(activity.getResources().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            sendExceptionMail(activity, e, TAG);
        }
    }

    /**
     * Rebuilds AppController.navigationDrawerList for the signed-in user type. Group 0 is Home;
     * the menu ids are the ones HomeDashBoardActivity.moveToMainGroup routes, and the Information
     * group's children (14-17) are routed by ExpandListParentAdapter.
     */
    public static void addNavigationMenu(Activity activity) {
        try {
            ArrayList<ExpandList> list = AppController.navigationDrawerList;
            // Cleared first, so calling this again rebuilds the menu instead of appending
            // duplicates.
            list.clear();
            // A missing or unknown user type matches no branch below. The menu then holds only
            // Home, Information, Rate, Share and Sign out.
            String userType = AppController.getSp().getString("sp_user_Type", "");
            addMenuItem(list, activity, R.string.menu_home, "1", "0");
            if (userType.equals("1")) {
                addMenuItem(list, activity, R.string.menu_suboffice_list, "2", "0");
                addMenuItem(list, activity, R.string.menu_coach_list, "3", "0");
                addMenuItem(list, activity, R.string.menu_new_ds, "4", "0");
                addMenuItem(list, activity, R.string.menu_planning_next, "5", "0");
                addMenuItem(list, activity, R.string.menu_suboffice_due, "7", "0");
                addMenuItem(list, activity, R.string.menu_suboffice_overdue, "13", "0");
                addMenuItem(list, activity, R.string.menu_cancel_schedule, "8", "0");
                addMenuItem(list, activity, R.string.menu_add_suboffice, "9", "0");
                addMenuItem(list, activity, R.string.menu_reports, "12", "0");
            } else if (userType.equals("2")) {
                addMenuItem(list, activity, R.string.menu_coach_list, "3", "0");
                addMenuItem(list, activity, R.string.menu_add_coach, "10", "0");
                addMenuItem(list, activity, R.string.menu_new_ds, "4", "0");
                addMenuItem(list, activity, R.string.menu_planning_next, "5", "0");
                addMenuItem(list, activity, R.string.menu_suboffice_due, "7", "0");
                addMenuItem(list, activity, R.string.menu_suboffice_overdue, "13", "0");
                addMenuItem(list, activity, R.string.menu_cancel_schedule, "8", "0");
                addMenuItem(list, activity, R.string.menu_reports, "12", "0");
            } else if (userType.equals("3")) {
                addMenuItem(list, activity, R.string.menu_new_ds, "4", "0");
                addMenuItem(list, activity, R.string.menu_planning_next, "5", "0");
                addMenuItem(list, activity, R.string.menu_coach_due, "6", "0");
                // Id "14" is also used by About us below; there the root id is "21" and here it is
                // "0", and the pair tells the two apart.
                addMenuItem(list, activity, R.string.menu_coach_overdue, "14", "0");
                addMenuItem(list, activity, R.string.menu_performance, "11", "0");
                addMenuItem(list, activity, R.string.menu_reports, "12", "0");
            }
            ArrayList<ExpandList> information = new ArrayList<>();
            addMenuItem(information, activity, R.string.menu_about_us, "14", "21");
            addMenuItem(information, activity, R.string.menu_contact_us, "15", "21");
            addMenuItem(information, activity, R.string.menu_faq, "16", "21");
            addMenuItem(information, activity, R.string.menu_terms, "17", "21");
            // The group's own id "21" is the root id that each of its children carries.
            list.add(new ExpandList(activity.getResources().getString(R.string.menu_information), R.drawable.ic_nav_item, "21", "0", information));
            addMenuItem(list, activity, R.string.menu_rate_app, "18", "0");
            addMenuItem(list, activity, R.string.menu_share_app, "19", "0");
            addMenuItem(list, activity, R.string.menu_sign_out, "20", "0");
        } catch (Exception e) {
            sendExceptionMail(activity, e, TAG);
        }
    }

    private static void addMenuItem(ArrayList<ExpandList> list, Activity activity, int name, String menuId, String rootId) {
        // Each item gets the same icon and an empty child list, never null, so it shows as a group
        // row with nothing to expand.
        list.add(new ExpandList(activity.getResources().getString(name), R.drawable.ic_nav_item, menuId, rootId, new ArrayList<ExpandList>()));
    }

    /**
     * The request body of every web service call: one field "request" holding the encrypted JSON,
     * which always carries the app's version code so that every reply can stop an old version.
     */
    public static HashMap<String, String> getEncryptRequest(JSONObject jsonObject) {
        HashMap<String, String> params = new HashMap<>();
        try {
            Context context = AppController.getInstance();
            // The key is added to the caller's own JSONObject before it is encrypted, so the
            // caller's object gains "appversion" as well.
            jsonObject.put("appversion", "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            // If reading the version or encrypting fails, the map comes back empty, with no
            // "request" entry.
            params.put("request", encrypt(jsonObject.toString(), R.string.request_key, R.string.request_iv));
        } catch (Exception e) {
            sendExceptionMail(AppController.getInstance(), e, TAG);
        }
        return params;
    }

    public static HashMap<String, String> getEncryptRcmBusinessRequest(JSONObject jsonObject) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Uses the RCM key pair and adds no app version, so the caller's JSON is sent as it
            // is.
            params.put("request", encrypt(jsonObject.toString(), R.string.rcm_request_key, R.string.rcm_request_iv));
        } catch (Exception e) {
            sendExceptionMail(AppController.getInstance(), e, TAG);
        }
        return params;
    }

    /**
     * The signed-in identity, for the version check at start.
     */
    public static HashMap<String, String> getAppSecurityRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value is read as a string from the saved session. A key that was never saved
            // gives "".
            jsonObject.put("userid", "" + AppController.getSp().getString("sp_user_Id", ""));
            jsonObject.put("usertype", "" + AppController.getSp().getString("sp_user_Type", ""));
            jsonObject.put("distno", "" + AppController.getSp().getString("sp_user_Distno", ""));
            jsonObject.put("leader_no", "" + AppController.getSp().getString("sp_leaderno", ""));
            jsonObject.put("password", "" + AppController.getSp().getString("sp_user_Password", ""));
        } catch (Exception e) {
            sendExceptionMail(AppController.getInstance(), e, TAG);
        }
        // Sent through getEncryptRequest, so this request also carries appversion and uses the
        // main key pair.
        return getEncryptRequest(jsonObject);
    }

    /**
     * Decrypts an RCM business reply; text that cannot be decrypted gives "".
     */
    public static String decryptRCMBusiness(String encrypted) {
        try {
            return decrypt(encrypted, R.string.rcm_request_key, R.string.rcm_request_iv);
        } catch (Exception e) {
            // The failure is reported to Crashlytics before "" is returned.
            sendExceptionMail(AppController.getInstance(), e, TAG);
            return "";
        }
    }

    private static String encrypt(String text, int keyId, int ivId) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, keyId, ivId);
        // The text is encoded as UTF-8 before encryption. NO_WRAP keeps the Base64 output on one
        // line, with no line breaks, for the form field.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Also used by WebService for the main service's replies (request_key/request_iv).
     */
    public static String decrypt(String text, int keyId, int ivId) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, keyId, ivId);
        // The plaintext bytes are read back as UTF-8, to match encrypt.
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    private static Cipher getCipher(int mode, int keyId, int ivId) throws Exception {
        Context context = AppController.getInstance();
        // A new Cipher is built on every call, so no cipher state is shared between requests.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The UTF-8 byte length of the key string must be 16, 24 or 32, and that of the IV string
        // 16, or init throws. Callers catch that exception.
        cipher.init(mode, new SecretKeySpec(context.getString(keyId).getBytes("UTF-8"), "AES"),
                new IvParameterSpec(context.getString(ivId).getBytes("UTF-8")));
        return cipher;
    }
}
