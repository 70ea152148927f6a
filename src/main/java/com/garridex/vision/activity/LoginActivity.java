/*
 * Runs the sign-in screen for three kinds of user, picked by which button in the radio group is
 * checked: child 0 sends user type 1, child 1 sends type 2 and child 2 sends type 3. A click
 * checks the two text fields and the network. It then starts a chain of web service calls whose
 * callbacks show a pick list of offices or sub offices, fetch a password for the picked entry, or
 * fall back to the plain authenticate call. Each successful path writes the session into the
 * preferences from AppController.getSp(), clears AppController.activityList and puts the server's
 * list there when one came back, then ends in moveToHome. Most failure paths show a snackbar, and
 * many also set sp_isLogin to false. Every request is built as JSONObject fields and turned into a
 * map by AppUtills.getEncryptRequest before it goes to the matching WebService method.
 */
package com.garridex.vision.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.pojo.UserResult;
import com.garridex.vision.utill.AppUtills;
import com.garridex.vision.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no login state beyond the bound views. The session lives in the AppController preferences
 * and in the static activity list, and both are written only after a server response has been
 * accepted.
 */
public class LoginActivity extends AppCompatActivity
{
    /**
     * Variables
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * The response callbacks read these fields again, so the session stores whatever the fields
     * hold when a response arrives, not what they held when the button was clicked.
     */
    public EditText et_userId, et_password;
    public Button btn_loginNow;
    /**
     * The order of the children fixes the login type. Child 0 maps to type 1, child 1 to type 2
     * and child 2 to type 3. This holds in the click handler, in createLoginAuthenticateRequest
     * and when the authenticate response is handled, so reordering the buttons in the layout
     * changes which flow each one starts.
     */
    public RadioGroup radioGroup;

    //onCreate method is called when activity is created or screen is opened.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added, so this call has to stay
        // above setContentView; Android throws if it runs after content exists.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // The action bar is asked for only to be hidden at once, so the layout shows with no title
        // bar.
        getSupportActionBar().hide();
        setContentView(R.layout.login_activity);
        // Logs a screen event tagged with the simple class name, which here is LoginActivity.
        AppUtills.sendFirebaseEvent(LoginActivity.this, LoginActivity.class.getSimpleName());

        // An exception while binding views or setting the listener is mailed through
        // sendExceptionMail and shown with the generic exception text, so the screen stays open.
        try {

            //to receive activity parameters
            if (getIntent() != null && getIntent().getExtras() != null && "true".equals(getIntent().getExtras().getString("AppUpdate")))
            {
                // The update dialog opens only when the launching intent carries a string extra
                // AppUpdate equal to "true". A missing extra, a missing bundle or any other value
                // skips it. Calling equals on the "true" literal means a null extra never throws.
                AppUtills.showDialogToUpdateAppOnPlayStore(LoginActivity.this);
            }
            // Every snackbar in this class is anchored on this layout, including those shown from
            // response callbacks.
            coordinatorLayout = findViewById(R.id.coordinatorLayout);


            //to ID mapping
            et_userId = findViewById(R.id.et_userId);
            et_password = findViewById(R.id.et_password);
            // Every login flow starts from this button; the other views are only read.
            btn_loginNow = findViewById(R.id.btn_loginNow);
            radioGroup = findViewById(R.id.radioGroup);



            //on Button_clickListner
            btn_loginNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the soft keyboard before any field error or snackbar appears.
                    AppUtills.hideKeyboardOnClick(LoginActivity.this,view);// to hide soft keyboard on button click

                    //user id empty validation
                    if (et_userId.getText().toString().isEmpty())
                    {
                        // The checks run in order and stop at the first failure: empty user id,
                        // then empty password, then no network, then the login type. An empty id
                        // sets the error and focus on that field alone, and no request is sent.
                        et_userId.setError(getResources().getString(R.string.error_field_required));
                        et_userId.requestFocus();
                    }else if (et_password.getText().toString().isEmpty())//password empty validation
                    {
                        // Reached only when the user id has text, so at most one field shows an
                        // error per click.
                        et_password.setError(getResources().getString(R.string.error_field_required));
                        et_password.requestFocus();

                    }
                    //internet connection availability check
                    else if (!AppUtills.isNetworkAvailable(LoginActivity.this))
                    {
                            // No request is sent while AppUtills.isNetworkAvailable reports false;
                            // the user gets the network alert text instead.
                            AppUtills.showAlertSnakeMessage(LoginActivity.this,coordinatorLayout,getResources().getString(R.string.txt_networkAlert));

                    }
                    //to get leaderNo and password for MR Login
                    else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId())
                    {
                        // Child 0 first asks for the office list under the typed main leader
                        // number. The authenticate call runs only if that list comes back null or
                        // empty.
                        executeToGetOfficeListMainLeaderWiseRequest();
                    }
                    //to get sub office list for main office leader login
                    else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId())
                    {
                        // Child 1 first asks for sub offices under the typed main leader. An empty
                        // answer falls back to the downline list for the typed id and password.
                        executeToGetSubOfficeListMainLeaderWiseRequest();
                    }
                    //Coach login execution
                    else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(2).getId())
                    {
                        // Child 2 goes straight to the authenticate call, whose handler reads the
                        // coach list.
                        executeToCheckLoginAuthenticate();

                    }else //selection of login type is not mentioned
                    {
                        // getCheckedRadioButtonId returns -1 when nothing is checked. That matches
                        // no child id, so this branch covers a group with no selection.
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, "Please select user type.");
                    }
                }
            });

        } catch (Exception e) {
            // Mails the exception tagged with the class name, then shows the generic exception
            // text on the snackbar.
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }



    //this method is called when Activity is destroying
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try {
            // Closes a progress dialog that is still open if the screen is destroyed while a
            // request is pending.
            AppUtills.dismissProgressDialog(); // dissmiss  progress dialog

        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade pair on every finish, including the one moveToHome triggers after the
        // dashboard starts.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out); // page change animation
    }


    /**
     * Sends the typed main leader number and password with usertype 1. A non-empty office list
     * opens the office picker. A null result, null data, null list or empty list falls back to
     * executeToCheckLoginAuthenticate, which opens its own progress dialog.
     */
    private void executeToGetOfficeListMainLeaderWiseRequest()
    {
        try
        {
            AppUtills.showProgressDialog(LoginActivity.this);
            // Only a success listener is passed here. The progress dialog opened above is closed
            // inside the callback, or in the catch if parsing fails.
            WebService.executeAPI(LoginActivity.this,WebService.getWebServiceMethod().executeToGetOfficeListMainLeaderWiseRequest(createToGetOfficeListRequest()),new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response)
                {

                    try{
                        // The dialog is closed before parsing, so it is already gone on the picker
                        // branch, on the fallback branch and when Gson throws.
                        AppUtills.dismissProgressDialog();
                        UserResult officeListResult = new Gson().fromJson(response, UserResult.class);
                        if (officeListResult != null && officeListResult.getData() != null && officeListResult.getData().getOfficeList() != null && officeListResult.getData().getOfficeList().size() > 0) {
                            ArrayList<UserResult.OfficeDetails> officeList = officeListResult.getData().getOfficeList();
                            // The picker waits for a tap; the session is not written until
                            // executeToGetPasswordRequest succeeds for the chosen office.
                            showListOfffice(officeList);
                        }else //if user is not mr
                        {
                            executeToCheckLoginAuthenticate(); //to call login authenticate api
                        }
                    }catch (Exception e)
                    {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        // Sets sp_isLogin to false, so a failed attempt never leaves the login
                        // flag set.
                        AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }
    }



    /**
     * Sends the same fields as the office list request: the typed main leader number, the password
     * and usertype 1. A non-empty sub office list opens the sub office picker. A null result, null
     * data, null list or empty list moves on to the downline request.
     */
    private void executeToGetSubOfficeListMainLeaderWiseRequest()
    {
        try
        {
            AppUtills.showProgressDialog(LoginActivity.this);

            WebService.executeAPI(LoginActivity.this,WebService.getWebServiceMethod().executeToGetSubOfficeListMainLeaderWiseRequest(createToGetSubOfficeListMainLeaderWiseRequest()),new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response)
                {

                    try
                    {
                        AppUtills.dismissProgressDialog();
                        UserResult subOfficeListResult = new Gson().fromJson(response, UserResult.class);
                        if (subOfficeListResult != null && subOfficeListResult.getData() != null && subOfficeListResult.getData().getSubOfficeList() != null && subOfficeListResult.getData().getSubOfficeList().size() > 0) {
                            ArrayList<UserResult.SubOfficeDetails>  subOfficeList = subOfficeListResult.getData().getSubOfficeList();
                            showListSupOffice(subOfficeList);

                        } else //to get sub office list of the office leader
                        {
                            // Falls back with the typed id as the downline number and the typed
                            // password, both trimmed. executeToGetSubOfficeListRequest sends them
                            // as leader_no and password with usertype 2.
                            executeToGetSubOfficeListRequest(et_userId.getText().toString().trim(), et_password.getText().toString().trim());
                        }
                    }catch (Exception e)
                    {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }
    }



    /**
     * Looks up sub offices by leader number alone, with no password in the request. A non-empty
     * list opens the sub office picker; otherwise the downline request runs with the same number
     * and the given password.
     */
    private void executeToGetSubOfficeListOfficeLeaderWiseRequest(final String downLineNumber, final String downLinePass) {
        try {
            AppUtills.showProgressDialog(LoginActivity.this);//to show progress dialog


            WebService.executeAPI(LoginActivity.this, WebService.getWebServiceMethod().GetSubOfficeListOfficeLeaderWiseWithoutLogin(createToGetSubOfficeListOfficeLeaderWiseRequest(downLineNumber)), new WebService.APIResponseListner() {

                @Override
                public void getSuccessAPIResponse(String response)
                {
                    try {
                        AppUtills.dismissProgressDialog();

                        //response for get sub office list for downLine login
                        UserResult.Data subOfficeListData = new Gson().fromJson(response, UserResult.class).getData();

                        // A null result or data object throws here and is handled by the catch
                        // below. That catch does not touch sp_isLogin.
                        if (subOfficeListData.getSubOfficeList() != null && subOfficeListData.getSubOfficeList().size() > 0) {
                            ArrayList<UserResult.SubOfficeDetails> subOfficeList = subOfficeListData.getSubOfficeList();

                            // to show List of Sub Office in alert
                            showListSupOffice(subOfficeList);
                        } else //to get sub office list for downLine login
                        {
                            executeToGetSubOfficeListRequest(downLineNumber, downLinePass);
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            // A failure while sending shows the exception dialog instead of a snackbar.
            AppUtills.showExceptionDialog(LoginActivity.this);
        }

    }



    /**
     * Last step for downline logins. The request carries the leader number, the password and
     * usertype 2. One sub office logs in at once, several open a picker, and none counts as
     * invalid. downLinePass becomes sp_user_Password, while the typed fields are kept separately
     * as sp_main_MainLeaderNo and sp_MainLeaderPassword.
     */
    private void executeToGetSubOfficeListRequest(final String downLineNumber, String downLinePass)
    {
        try {
            AppUtills.showProgressDialog(LoginActivity.this);//to show progress dialog

            WebService.executeAPI(LoginActivity.this, WebService.getWebServiceMethod().executeToGetSubOfficeListDownLineWiseRequest(createToGetSubOfficeListRequest(downLineNumber, downLinePass)), new WebService.APIResponseListner() {

                @Override
                public void getSuccessAPIResponse(String response)
                {
                    try {
                        // Closed before the branches below, so the single-entry login and the
                        // picker both start with no progress dialog showing.
                        AppUtills.dismissProgressDialog();

                        //response for get sub office list for downLine login
                        UserResult subOfficeListResult = new Gson().fromJson(response, UserResult.class);
                        if (subOfficeListResult != null && subOfficeListResult.getData() != null && subOfficeListResult.getData().getSubOfficeList() != null && subOfficeListResult.getData().getSubOfficeList().size() > 0) {
                            ArrayList<UserResult.SubOfficeDetails> subOfficeList = subOfficeListResult.getData().getSubOfficeList();
                            // The activity list comes from the same response and may be null; it
                            // is only put into AppController when it is non-null and non-empty.
                            ArrayList<UserResult.ActivityList> activityList = subOfficeListResult.getData().getActivityList();

                            // The outer check already needs a non-empty list, so the else branch
                            // always has two or more entries to pick from.
                            if (subOfficeList != null && subOfficeList.size() == 1)
                            {
                                // With a single entry the user is logged in with it without being
                                // asked.
                                UserResult.SubOfficeDetails officeDetails = subOfficeList.get(0);
                                try {

                                    // Writes the type 2 session in one commit. Each number is
                                    // turned into text and passed through replace(".0", ""), so a
                                    // value printed as 1205.0 is stored as 1205. A name that is
                                    // null, empty or the text null is stored as an empty string.
                                    // sp_leaderno and sp_user_Distno both take the leader number.
                                    AppController.getSp().edit().putBoolean("sp_isLogin", true)
                                            .putString("sp_user_Id", "" +officeDetails.getSubofficeId() != null && !(""+officeDetails.getSubofficeId()).isEmpty() && !(""+officeDetails.getSubofficeId()).equalsIgnoreCase("null") ? (""+ officeDetails.getSubofficeId()).replace(".0", "") : "")
                                            .putString("sp_user_Password", ""+downLinePass)
                                            .putString("sp_user_Type","2")  //user type is static
                                            .putString("sp_main_leaderno",""+officeDetails.getMainLeaderNo() != null && !(""+officeDetails.getMainLeaderNo()).isEmpty() && !(""+officeDetails.getMainLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getMainLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_leaderno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_user_Distno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_user_Name",officeDetails.getLeaderName()!= null && !officeDetails.getLeaderName().isEmpty() && !officeDetails.getLeaderName().equalsIgnoreCase("null") ? officeDetails.getLeaderName().replace(".0", ""):"")
                                            .putString("sp_main_MainLeaderNo", et_userId.getText().toString().trim())
                                            .putString("sp_MainLeaderPassword", et_password.getText().toString().trim())
                                            .commit();


                                    try
                                    {
                                        // The downline number and name are saved in a second
                                        // commit inside their own try. A failure here is only
                                        // printed, and the login goes on to moveToHome with the
                                        // first commit already saved.
                                        AppController.getSp().edit()
                                                .putString("sp_SubOffice_DownNo",""+officeDetails.getDistNo() != null && !(""+officeDetails.getDistNo()).isEmpty() && !(""+officeDetails.getDistNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getDistNo()).replace(".0", "") : "")
                                                .putString("sp_SubOffice_DownName",officeDetails.getDistName() != null && !officeDetails.getDistName().isEmpty() && !officeDetails.getDistName().equalsIgnoreCase("null") ? officeDetails.getDistName().replace(".0", "") : "")
                                                .commit();
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // The static list is cleared before the replacement is
                                    // checked. When the response has no activities, the old list
                                    // is left empty and holds no entries from an earlier login.
                                    if (AppController.activityList != null)
                                        AppController.activityList.clear();
                                    //to get Activity list and save in AppController class
                                    if (activityList != null && activityList.size() > 0 && AppController.activityList != null) {
                                        AppController.activityList = activityList;
                                    }
                                    // moveToHome reads sp_user_Type back from preferences; the
                                    // commit above has just written it as 2.
                                    moveToHome();
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }else
                            {
                                try {
                                    //to create array list of string for show dialog
                                    String[] items = new String[subOfficeList.size()];
                                    for (int i = 0; i < subOfficeList.size(); i++) {
                                        // Each label reads [distNo] distName. The array keeps list
                                        // order, so the tapped index picks the same entry from
                                        // subOfficeList.
                                        items[i] = "[" + subOfficeList.get(i).getDistNo() + "] " + subOfficeList.get(i).getDistName();
                                    }
                                    if (items.length > 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                        builder.setTitle(getResources().getString(R.string.txt_select_downline));
                                        // Not cancelable, so Back and taps outside leave the
                                        // picker open until a row is chosen.
                                        builder.setCancelable(false);
                                        // -1 means no row starts checked, and the first tap counts
                                        // as the choice.
                                        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                dialog.dismiss();

                                                // which is the tapped row index, taken straight from
                                                // subOfficeList because the labels were built in the
                                                // same order.
                                                UserResult.SubOfficeDetails officeDetails = subOfficeList.get(which);
                                                try {

                                                    // Same session fields and cleanup as the
                                                    // single-entry case, taken from the tapped row.
                                                    AppController.getSp().edit().putBoolean("sp_isLogin", true)
                                                            .putString("sp_user_Id", "" +officeDetails.getSubofficeId() != null && !(""+officeDetails.getSubofficeId()).isEmpty() && !(""+officeDetails.getSubofficeId()).equalsIgnoreCase("null") ? (""+ officeDetails.getSubofficeId()).replace(".0", "") : "")
                                                            .putString("sp_user_Password", ""+downLinePass)
                                                            .putString("sp_user_Type","2")  //user type is static
                                                            .putString("sp_main_leaderno",""+officeDetails.getMainLeaderNo() != null && !(""+officeDetails.getMainLeaderNo()).isEmpty() && !(""+officeDetails.getMainLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getMainLeaderNo()).replace(".0", "") : "")
                                                            .putString("sp_leaderno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                                            .putString("sp_user_Distno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                                            .putString("sp_user_Name",officeDetails.getLeaderName()!= null && !officeDetails.getLeaderName().isEmpty() && !officeDetails.getLeaderName().equalsIgnoreCase("null") ? officeDetails.getLeaderName().replace(".0", ""):"")
                                                            .putString("sp_main_MainLeaderNo", et_userId.getText().toString().trim())
                                                            .putString("sp_MainLeaderPassword", et_password.getText().toString().trim())
                                                            .commit();


                                                    try
                                                    {
                                                        AppController.getSp().edit()
                                                                .putString("sp_SubOffice_DownNo",""+officeDetails.getDistNo() != null && !(""+officeDetails.getDistNo()).isEmpty() && !(""+officeDetails.getDistNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getDistNo()).replace(".0", "") : "")
                                                                .putString("sp_SubOffice_DownName",officeDetails.getDistName() != null && !officeDetails.getDistName().isEmpty() && !officeDetails.getDistName().equalsIgnoreCase("null") ? officeDetails.getDistName().replace(".0", "") : "")
                                                                .commit();
                                                    }catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    if (AppController.activityList != null)
                                                        AppController.activityList.clear();
                                                    //to get Activity list and save in AppController class
                                                    if (activityList != null && activityList.size() > 0 && AppController.activityList != null) {
                                                        AppController.activityList = activityList;
                                                    }
                                                    // Reached only after the tap; until then the
                                                    // activity stays on screen with the picker open.
                                                    moveToHome();
                                                } catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        builder.show();
                                    }
                                } catch (Exception e) {
                                    AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
                                    AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                    // A failure while building or showing the picker is mailed,
                                    // shown and leaves sp_isLogin false.
                                    AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                                }
                            }
                        } else //if user is invalid
                        {
                            // Reached when the result, data or sub office list is null or the list
                            // is empty, which this flow treats as an invalid login.
                            AppUtills.dismissProgressDialog();
                            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }
    }


    /**
     * executeToGetPasswordRequest for the selected MR office
     */
    private void executeToGetPasswordRequest(final UserResult.OfficeDetails officeDetails)
    {

        // Fetches the password of the picked office's leader with usertype 1. If the answer is
        // accepted, the type 1 session is written from the picked office and the login finishes
        // here, with no further request.
        try
        {
            AppUtills.showProgressDialog(LoginActivity.this);

            // The leader number is turned into text by concatenation, so a null leader number
            // would be sent as the word null.
            WebService.executeAPI(LoginActivity.this,WebService.getWebServiceMethod().executeToGetPasswordRequest(createToGetPasswordRequest(""+officeDetails.getLeaderNo(), "1")),new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response)
                {

                    try
                    {
                        AppUtills.dismissProgressDialog();
                        UserResult getPasswordResult = new Gson().fromJson(response, UserResult.class);
                        // Accepts the answer only with a non-empty password and an office id that
                        // equals the picked office's id under ==. Any other answer is treated as
                        // invalid.
                        if (getPasswordResult != null && getPasswordResult.getData() != null && getPasswordResult.getData().getPassword() != null && !getPasswordResult.getData().getPassword().isEmpty() && officeDetails.getOfficeId() == getPasswordResult.getData().getOfficeId()) {
                            //to Store detail in Session
                            try {

                                // sp_user_Password holds the password fetched from the server,
                                // while the typed password is kept under sp_MainLeaderPassword.
                                AppController.getSp().edit().putBoolean("sp_isLogin", true)
                                        .putString("sp_user_Id", "" +officeDetails.getOfficeId() != null && !(""+officeDetails.getOfficeId()).isEmpty() && !(""+officeDetails.getOfficeId()).equalsIgnoreCase("null") ? (""+ officeDetails.getOfficeId()).replace(".0", "") : "")
                                        .putString("sp_user_Password", getPasswordResult.getData().getPassword())
                                        .putString("sp_user_Type","1")  //user type is static
                                        .putString("sp_main_leaderno",""+officeDetails.getMainLeaderNo() != null && !(""+officeDetails.getMainLeaderNo()).isEmpty() && !(""+officeDetails.getMainLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getMainLeaderNo()).replace(".0", "") : "")
                                        .putString("sp_leaderno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                        .putString("sp_user_Distno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                        .putString("sp_user_Name",officeDetails.getLeaderName()!= null && !officeDetails.getLeaderName().isEmpty() && !officeDetails.getLeaderName().equalsIgnoreCase("null") ? officeDetails.getLeaderName().replace(".0", ""):"")
                                        .putString("sp_main_MainLeaderNo", et_userId.getText().toString().trim())
                                        .putString("sp_MainLeaderPassword", et_password.getText().toString().trim())
                                        .commit();

                                // Clears the shared activity list before the new one is put in, as
                                // in the other login paths.
                                if (AppController.activityList != null)
                                    AppController.activityList.clear();
                                //to get Activity list and save in AppController class
                                if (getPasswordResult.getData().getActivityList() != null && getPasswordResult.getData().getActivityList().size() > 0 && AppController.activityList != null) {
                                    AppController.activityList = getPasswordResult.getData().getActivityList();
                                }
                                moveToHome();
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        } else //if user is invalid
                        {
                            // Closes the dialog again, resets the login flag and shows the generic
                            // text for a rejected or empty answer.
                            AppUtills.dismissProgressDialog();
                            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                        }
                    }catch (Exception e)
                    {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }
    }

    /**
     * executeToGetPasswordRequest for the selected sub office
     */
    private void executeToGetPasswordRequest(final UserResult.SubOfficeDetails subOfficeDetails)
    {

        // Sub office variant. It fetches the leader's password with usertype 2 and, on success,
        // does not log in yet but goes on to ask for that leader's downlines.
        try
        {
            AppUtills.showProgressDialog(LoginActivity.this);

            WebService.executeAPI(LoginActivity.this,WebService.getWebServiceMethod().executeToGetPasswordRequest(createToGetPasswordRequest(""+subOfficeDetails.getLeaderNo(), "2")),new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String response)
                {

                    try
                    {
                        AppUtills.dismissProgressDialog();
                        UserResult getPasswordResult = new Gson().fromJson(response, UserResult.class);
                        // No office id is compared here; a non-empty password is enough to go on.
                        if (getPasswordResult != null && getPasswordResult.getData() != null && getPasswordResult.getData().getPassword() != null && !getPasswordResult.getData().getPassword().isEmpty()) {
                            //to get down line list of the selected sub office
                            executeToGetSubOfficeListRequest(""+subOfficeDetails.getLeaderNo(), getPasswordResult.getData().getPassword());

                        } else //if user is invalid
                        {
                            AppUtills.dismissProgressDialog();
                            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                        }
                    }catch (Exception e)
                    {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }
    }


    /**
     * to move on main Activity
     */
    public final void moveToHome()
    {
        try {

            // Every login path passes through this gate. The type read back from preferences must
            // be 1, 2 or 3; any other value, including a missing one, which defaults to an empty
            // string, is reported and sp_isLogin is reset.
            if (AppController.getSp().getString("sp_user_Type", "").equals("1") || AppController.getSp().getString("sp_user_Type", "").equals("2") || AppController.getSp().getString("sp_user_Type", "").equals("3"))
            {
                //to add navigation menu list
                AppUtills.addNavigationMenu(LoginActivity.this);

                //move to home activity
                Intent intent = new Intent(LoginActivity.this, HomeDashBoardActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task before the dashboard starts,
                // so Back from the dashboard does not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // finish() is overridden above to apply the fade pair, and the call below sets the
                // same pair once more.
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

            } else {
                AppUtills.dismissProgressDialog();
                AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
            }

        } catch (Exception e)
        {
            // A failure here is only printed; no snackbar is shown and the login flag is left as
            // written.
            e.printStackTrace();
        }
    }




    /**
     * API Call to check login credentials
     */

    private void executeToCheckLoginAuthenticate() {
        // One authenticate call for all three types, carrying userid, password, type and device
        // fields. The handler branches on the radio button checked when the response arrives and
        // takes element 0 of the matching list: offices for child 0, sub offices for child 1 and
        // coaches for child 2.
        try
        {
            AppUtills.showProgressDialog(LoginActivity.this);//to show progress dialog


            WebService.executeAPI(LoginActivity.this, WebService.getWebServiceMethod().executeToCheckLoginAuthenticate(createLoginAuthenticateRequest()), new WebService.APIResponseListner() {

                @Override
                public void getSuccessAPIResponse(String response)
                {
                    try {
                        AppUtills.dismissProgressDialog();

                        UserResult loginResult = new Gson().fromJson(response, UserResult.class);
                        // If Gson returns null, for example for an empty body, this call throws
                        // and the catch below reports it and resets the login flag.
                        if (loginResult.getData() != null) {
                            UserResult.Data userDataResult = loginResult.getData();

                            //to get selected Office Login credentials if mr login is enabled
                            if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId() && userDataResult.getOfficeList() != null && userDataResult.getOfficeList().size() > 0) {
                                UserResult.OfficeDetails officeDetails = userDataResult.getOfficeList().get(0);
                                try {

                                    // Type 1 session built from the first office. sp_user_Password
                                    // is the typed password here, whereas the picker path stores
                                    // the fetched one.
                                    AppController.getSp().edit().putBoolean("sp_isLogin", true)
                                            .putString("sp_user_Id", "" +officeDetails.getOfficeId() != null && !(""+officeDetails.getOfficeId()).isEmpty() && !(""+officeDetails.getOfficeId()).equalsIgnoreCase("null") ? (""+ officeDetails.getOfficeId()).replace(".0", "") : "")
                                            .putString("sp_user_Password", et_password.getText().toString().trim())
                                            .putString("sp_user_Type","1")  //user type is static
                                            .putString("sp_main_leaderno",""+officeDetails.getMainLeaderNo() != null && !(""+officeDetails.getMainLeaderNo()).isEmpty() && !(""+officeDetails.getMainLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getMainLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_leaderno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_user_Distno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_user_Name",officeDetails.getLeaderName()!= null && !officeDetails.getLeaderName().isEmpty() && !officeDetails.getLeaderName().equalsIgnoreCase("null") ? officeDetails.getLeaderName().replace(".0", ""):"")
                                            .putString("sp_main_MainLeaderNo", et_userId.getText().toString().trim())
                                            .putString("sp_MainLeaderPassword", et_password.getText().toString().trim())
                                            .commit();

                                    if (AppController.activityList != null)
                                        AppController.activityList.clear();
                                    //to get Activity list and save in AppController class MRLogin module i.e radioGroup value=0
                                    if (loginResult.getData().getActivityList() != null && loginResult.getData().getActivityList().size() > 0 && AppController.activityList != null) {
                                        AppController.activityList = loginResult.getData().getActivityList();
                                    }
                                    moveToHome();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //if downLine login is click
                            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId() && userDataResult.getSubOfficeList() != null && userDataResult.getSubOfficeList().size() > 0) {
                                // Child 1 takes the first sub office; several entries in this
                                // response do not open a picker.
                                UserResult.SubOfficeDetails officeDetails = userDataResult.getSubOfficeList().get(0);
                                ArrayList<UserResult.ActivityList> activityList = userDataResult.getActivityList();

                                try {

                                    // Same type 2 fields as the downline flow, except that
                                    // sp_user_Password comes from the password field.
                                    AppController.getSp().edit().putBoolean("sp_isLogin", true)
                                            .putString("sp_user_Id", "" +officeDetails.getSubofficeId() != null && !(""+officeDetails.getSubofficeId()).isEmpty() && !(""+officeDetails.getSubofficeId()).equalsIgnoreCase("null") ? (""+ officeDetails.getSubofficeId()).replace(".0", "") : "")
                                            .putString("sp_user_Password", ""+et_password.getText().toString().trim())
                                            .putString("sp_user_Type","2")  //user type is static
                                            .putString("sp_main_leaderno",""+officeDetails.getMainLeaderNo() != null && !(""+officeDetails.getMainLeaderNo()).isEmpty() && !(""+officeDetails.getMainLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getMainLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_leaderno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_user_Distno",""+officeDetails.getLeaderNo() != null && !(""+officeDetails.getLeaderNo()).isEmpty() && !(""+officeDetails.getLeaderNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getLeaderNo()).replace(".0", "") : "")
                                            .putString("sp_user_Name",officeDetails.getLeaderName()!= null && !officeDetails.getLeaderName().isEmpty() && !officeDetails.getLeaderName().equalsIgnoreCase("null") ? officeDetails.getLeaderName().replace(".0", ""):"")
                                            .putString("sp_main_MainLeaderNo", et_userId.getText().toString().trim())
                                            .putString("sp_MainLeaderPassword", et_password.getText().toString().trim())
                                            .commit();


                                    try
                                    {
                                        // As in the downline flow, the second commit for the
                                        // downline number and name can fail on its own without
                                        // stopping the login.
                                        AppController.getSp().edit()
                                                .putString("sp_SubOffice_DownNo",""+officeDetails.getDistNo() != null && !(""+officeDetails.getDistNo()).isEmpty() && !(""+officeDetails.getDistNo()).equalsIgnoreCase("null") ? (""+ officeDetails.getDistNo()).replace(".0", "") : "")
                                                .putString("sp_SubOffice_DownName",officeDetails.getDistName() != null && !officeDetails.getDistName().isEmpty() && !officeDetails.getDistName().equalsIgnoreCase("null") ? officeDetails.getDistName().replace(".0", "") : "")
                                                .commit();
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    if (AppController.activityList != null)
                                        AppController.activityList.clear();
                                    //to get Activity list and save in AppController class
                                    if (activityList != null && activityList.size() > 0 && AppController.activityList != null) {
                                        AppController.activityList = activityList;
                                    }
                                    moveToHome();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //coach login execution
                            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(2).getId() && userDataResult.getCoachList() != null && userDataResult.getCoachList().size() > 0) {
                                // Coach sessions store type 3 and an office id under
                                // sp_user_OfficeId, and take sp_user_Distno and sp_user_Name from
                                // the coach's dist number and name. No leader numbers are written.
                                UserResult.CoachDetails coachDetails = userDataResult.getCoachList().get(0);
                                ArrayList<UserResult.ActivityList> activityList = userDataResult.getActivityList();

                                try {

                                    AppController.getSp().edit().putBoolean("sp_isLogin", true)
                                            .putString("sp_user_Id", "" +coachDetails.getCoachId() != null && !(""+coachDetails.getCoachId()).isEmpty() && !(""+coachDetails.getCoachId()).equalsIgnoreCase("null") ? (""+ coachDetails.getCoachId()).replace(".0", "") : "")
                                            .putString("sp_user_Password", ""+et_password.getText().toString().trim())
                                            .putString("sp_user_Type","3")  //user type is static
                                            .putString("sp_user_OfficeId",""+coachDetails.getOfficeId() != null && !(""+coachDetails.getOfficeId()).isEmpty() && !(""+coachDetails.getOfficeId()).equalsIgnoreCase("null") ? (""+ coachDetails.getOfficeId()).replace(".0", "") : "")
                                            .putString("sp_user_Distno",""+coachDetails.getDistNo() != null && !(""+coachDetails.getDistNo()).isEmpty() && !(""+coachDetails.getDistNo()).equalsIgnoreCase("null") ? (""+ coachDetails.getDistNo()).replace(".0", "") : "")
                                            .putString("sp_user_Name",coachDetails.getDistName()!= null && !coachDetails.getDistName().isEmpty() && !coachDetails.getDistName().equalsIgnoreCase("null") ? coachDetails.getDistName().replace(".0", ""):"")
                                            .putString("sp_main_MainLeaderNo", et_userId.getText().toString().trim())
                                            .putString("sp_MainLeaderPassword", et_password.getText().toString().trim())
                                            .commit();



                                    if (AppController.activityList != null)
                                        AppController.activityList.clear();
                                    //to get Activity list and save in AppController class
                                    if (activityList != null && activityList.size() > 0 && AppController.activityList != null) {
                                        AppController.activityList = activityList;
                                    }
                                    moveToHome();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else //no details for the selected user type
                            {
                                // The data object exists but has no entry for the checked type,
                                // for example a coach login whose coach list is empty. The
                                // progress dialog was already closed at the top of the callback.
                                AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                                AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                            }
                        } else //if user is invalid
                        {
                            // A null data object is treated as an invalid login.
                            AppUtills.dismissProgressDialog();
                            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
                        AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                        AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }

    }

    /**
     * Check webservice Authentication for get MR office data
     */

    public final HashMap<String, String> createToGetOfficeListRequest() {

        // Builds main_leader_no, password and usertype 1 from the trimmed fields. If a put throws,
        // the exception is reported and the partly filled object is still passed to
        // getEncryptRequest and returned.
        JSONObject requestArry = new JSONObject();
        try
        {
            requestArry.put("main_leader_no", "" + et_userId.getText().toString().trim());
            requestArry.put("password", ""+et_password.getText().toString().trim());
            requestArry.put("usertype", "1");

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(requestArry);
    }

    /**
     * get sub office list for main office list
     */
    public final HashMap<String, String> createToGetSubOfficeListMainLeaderWiseRequest()
    {

        // Same three fields and values as the office list request; only the WebService method it
        // is sent to differs.
        JSONObject requestArry = new JSONObject();
        try {

            requestArry.put("main_leader_no", "" + et_userId.getText().toString().trim());
            requestArry.put("password", ""+et_password.getText().toString().trim());
            requestArry.put("usertype", "1");

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(requestArry);
    }


    /**
     * get sub office list for Down line office list
     */
    public final HashMap<String, String> createToGetSubOfficeListRequest(String downLineNo, String password)
    {

        // Uses leader_no instead of main_leader_no and fixes usertype to 2. The callers decide
        // whether the number and password are the typed ones or the ones fetched from the server.
        JSONObject requestArry = new JSONObject();
        try {

            requestArry.put("leader_no", downLineNo);
            requestArry.put("password", password);
            requestArry.put("usertype", "2");

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(requestArry);
    }



    /**
     * get sub office list for Down line office list without username and password
     */
    public final HashMap<String, String> createToGetSubOfficeListOfficeLeaderWiseRequest(String downLineNo)
    {
        // Carries only leader_no; no password or type field is added.
        JSONObject requestArry = new JSONObject();
        try {

            requestArry.put("leader_no", "" + downLineNo);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(requestArry);
    }



    /**
     * to get the password of the selected leader
     */

    public final HashMap<String, String> createToGetPasswordRequest(String leaderNo, String userType) {

        // The leader number goes out under the key distno. The two callers pass usertype 1 for an
        // office and 2 for a sub office.
        JSONObject requestArry = new JSONObject();
        try {
            requestArry.put("distno", leaderNo);
            requestArry.put("usertype", userType);

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(requestArry);
    }


    /**
     * to create the login authentication request
     */

    public final HashMap<String, String> createLoginAuthenticateRequest()
    {

        JSONObject requestArry = new JSONObject();
        try {

            // userid is the same typed value the other requests send as main_leader_no.
            requestArry.put("userid", ""+et_userId.getText().toString().trim());
            requestArry.put("password", ""+et_password.getText().toString().trim());
            //to pass login type 1-MR office, 2- supOffice, 3-Coach
            if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId())
                requestArry.put("usertype", "1");
            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId())
                requestArry.put("usertype", "2");
            else if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(2).getId())
                requestArry.put("usertype", "3");


            // The device details come from the default preferences through getSpDefault, not from
            // the session store. Each one falls back to an empty string when it is absent.
            requestArry.put("deviceGcmId", AppController.getSpDefault().getString("sp_gcmdevice_id",""));
            requestArry.put("deviceId",AppController.getSpDefault().getString("sp_isInstall_DeviceSerial",""));
            requestArry.put("deviceAndroidId",AppController.getSpDefault().getString("sp_isInstall_DeviceAndroidId",""));
            requestArry.put("deviceAppVersion",AppController.getSpDefault().getString("sp_isInstall_DeviceAppVersion",""));

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());// Send Log to Email
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // The map returned here is what executeToCheckLoginAuthenticate hands to WebService.
        return AppUtills.getEncryptRequest(requestArry);
    }

    /**
     * to show alert list of Office Leader
     * @param officeList
     */
    private void showListOfffice(final ArrayList<UserResult.OfficeDetails> officeList)
    {
        // Builds one label per office as [leaderNo] leaderName, for example [1042] followed by the
        // name. An empty list shows nothing, and a tap fetches the password for the office at the
        // tapped row.
        try {
            //to create array list of string for show dialog
            String[] items = new String[officeList.size()];
            for (int i = 0; i < officeList.size(); i++) {
                items[i] = "[" + officeList.get(i).getLeaderNo() + "] " + officeList.get(i).getLeaderName();
            }
            if (items.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(getResources().getString(R.string.txt_select_office));
                // Not cancelable, so the user must pick an office before the flow can go on.
                builder.setCancelable(false);
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which indexes officeList directly, because the labels were built in list
                        // order; the password request starts before the dialog closes.
                        executeToGetPasswordRequest(officeList.get(which));

                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            // A failure while building the picker resets the login flag, like the request
            // failures.
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }

    }

    /**
     * show supOffice list
     * @param subOfficeList
     */
    private void showListSupOffice(final ArrayList<UserResult.SubOfficeDetails> subOfficeList)
    {
        // The labels add the dist number in parentheses: [leaderNo] leaderName (distNo). Tapping a
        // row starts the sub office password request for that row, which then leads on to the
        // downline list.
        try {

            //to create array list of string for show dialog
            String[] items = new String[subOfficeList.size()];
            for (int i = 0; i < subOfficeList.size(); i++) {
                items[i] = "[" + subOfficeList.get(i).getLeaderNo() + "] " + subOfficeList.get(i).getLeaderName() + " (" + subOfficeList.get(i).getDistNo() + ")";
            }
            if (items.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(getResources().getString(R.string.txt_select_suboffice));
                builder.setCancelable(false);
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row's sub office supplies the leader number for the password
                        // request.
                        executeToGetPasswordRequest(subOfficeList.get(which));

                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(LoginActivity.this, e, LoginActivity.class.getSimpleName());
            AppUtills.showAlertSnakeMessage(LoginActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
            // As with the office picker, a failure here resets sp_isLogin and shows the generic
            // exception text.
            AppController.getSp().edit().putBoolean("sp_isLogin", false).commit();
        }
    }

}
