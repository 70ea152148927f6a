/*
 * Drives the login screen and the launcher's version check under Robolectric against the server
 * returned by Screens.server(). Sign-in tests call Screens.signIn with a user-type position, an ID
 * and a password. They then check the session values in AppController's shared preferences and the
 * drawer menu IDs that user gets. Failure tests build the screen with Screens.login, click the
 * login button, wait for the snackbar, and assert that nothing was started and sp_isLogin stayed
 * false. Launcher tests sign in first and then change the server's store, so the splash screen's
 * version check sees the changed record.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Log in (each user type and the login screen's own checks) and the version check at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept so a test can edit the server's store after signing in, before the splash screen calls
     * the server again.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the IDs, passwords and names asserted below come from the records
        // this server's store holds.
        server = Screens.server();
    }

    @Test
    public void officeLogsInThroughMainLeaderAndOfficePicker() {
        // Position 0 gives stored user type "1"; in the tests below position 1 gives "2" and
        // position 2 gives "3".
        Activity home = Screens.signIn(0, "1000001", "office123");
        assertTrue(home instanceof HomeDashBoardActivity);
        assertEquals("1", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("1", AppController.getSp().getString("sp_user_Id", ""));
        // Compared as an ordered list, so a change in the order of drawer entries fails the test
        // just as a missing entry would.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "7", "13", "8", "9", "12", "21", "18", "19", "20"), Screens.menuIds());
        List<String> texts = Screens.texts(home);
        assertTrue(texts.contains("Welcome Ramesh Kumar Sharma"));
        assertTrue(texts.contains("User Type : Office User (Technical)"));
    }

    @Test
    public void subOfficeLogsInWithOwnLeaderNumber() {
        // A sub office signs in with its own leader number, and the user ID stored is "3" rather
        // than the office's "1".
        Activity home = Screens.signIn(1, "1000004", "sub456");
        assertTrue(home instanceof HomeDashBoardActivity);
        assertEquals("2", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("3", AppController.getSp().getString("sp_user_Id", ""));
        assertEquals(Arrays.asList("1", "3", "10", "4", "5", "7", "13", "8", "12", "21", "18", "19", "20"), Screens.menuIds());
        assertTrue(Screens.texts(home).contains("Downline ID : Kavita Sharma (1000008)"));
    }

    @Test
    public void coachLogsIn() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        assertTrue(home instanceof HomeDashBoardActivity);
        assertEquals("3", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("21", AppController.getSp().getString("sp_user_Id", ""));
        // Only the coach test checks sp_user_OfficeId, which here holds the office the coach
        // belongs to.
        assertEquals("2", AppController.getSp().getString("sp_user_OfficeId", ""));
        assertEquals(Arrays.asList("1", "4", "5", "6", "14", "11", "12", "21", "18", "19", "20"), Screens.menuIds());
        assertTrue(Screens.texts(home).contains("User Type : Coach User"));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithExceptionMessage() {
        LoginActivity login = Screens.login(2, "1000005", "wrong");
        login.btn_loginNow.performClick();
        // The reply arrives asynchronously, so waitFor polls until the generic error shows;
        // without it the negative checks below could pass before any reply came.
        Screens.waitFor(() -> "Something went wrong. Please try again.".equals(Screens.snackbar(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppController.getSp().getBoolean("sp_isLogin", false));
    }

    @Test
    public void officeLeaderNumberWithWrongPasswordOpensNoSubOffice() {
        // This number signs in under position 0 in a later test; here it is tried at position 1
        // with a wrong password, and no session may result.
        LoginActivity login = Screens.login(1, "1000002", "wrong");
        login.btn_loginNow.performClick();
        Screens.waitFor(() -> "Something went wrong. Please try again.".equals(Screens.snackbar(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppController.getSp().getBoolean("sp_isLogin", false));
    }

    @Test
    public void loginScreenChecksItsFieldsUserTypeAndNetwork() {
        // Each click fixes the previous failure so the next check is reached, in the order user
        // ID, password, user type, network.
        LoginActivity login = Screens.login(0, "", "office123");
        login.btn_loginNow.performClick();
        assertEquals("This field is required", login.et_userId.getError().toString());

        login.et_userId.setText("1000001");
        login.et_password.setText("");
        login.btn_loginNow.performClick();
        assertEquals("This field is required", login.et_password.getError().toString());

        login.et_password.setText("office123");
        login.radioGroup.clearCheck();
        login.btn_loginNow.performClick();
        assertEquals("Please select user type.", Screens.snackbar(login));

        login.radioGroup.check(login.radioGroup.getChildAt(0).getId());
        // With no active network the screen refuses to log in before any server call, and no
        // activity is started.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.btn_loginNow.performClick();
        assertEquals("No internet connection. Please check your network and try again.", Screens.snackbar(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signedInUserStartsOnHomeWithDetailsRefreshedByVersionCheck() {
        // The leader name is changed only after sign-in, so the new name can reach the preferences
        // only through the splash screen's check.
        Screens.signIn(1, "1000003", "sub123");
        server.store().office(2).leader_name = "Sunita Agarwal";
        Activity splash = Screens.open(Screens.launcher());
        Intent next = Screens.afterSplash(splash);
        assertEquals(HomeDashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sunita Agarwal", AppController.getSp().getString("sp_user_Name", ""));
        assertTrue(Screens.texts(Screens.open(next)).contains("Welcome Sunita Agarwal"));
    }

    @Test
    public void userTheServerNoLongerKnowsStartsOnLogin() {
        Screens.signIn(2, "1000005", "coach123");
        // Status 0 on this coach makes the check reject the session; the splash starts login and
        // sp_isLogin is cleared.
        server.store().coach(21).status = 0;
        Activity splash = Screens.open(Screens.launcher());
        Intent next = Screens.afterSplash(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppController.getSp().getBoolean("sp_isLogin", true));
    }

    @Test
    public void stoppedAppVersionKeepsUserOnTheUpdateDialog() {
        Screens.signIn(0, "1000002", "office123");
        // With minimum version 2 the splash starts login with the AppUpdate extra set to "true".
        server.store().minAppVersion = 2;
        Activity splash = Screens.open(Screens.launcher());
        Intent next = Screens.afterSplash(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("AppUpdate"));
        // The splash started only the login intent already read by afterSplash, so nothing else is
        // queued.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A fresh login while the version is stopped still starts a screen carrying AppUpdate
        // "true".
        LoginActivity again = Screens.login(0, "1000002", "office123");
        again.findViewById(R.id.btn_loginNow).performClick();
        assertEquals("true", Screens.nextStarted(again).getStringExtra("AppUpdate"));

        Activity login = Screens.open(next);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A new version of the app is available. Please update it to continue.", Screens.message(dialog));
        // Neither a back press nor idling the main looper closes the dialog.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // OK opens the store listing for the app's package and finishes the login screen.
        Screens.ok(dialog);
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals("market://details?id=com.garridex.vision", store.getDataString());
        assertTrue(login.isFinishing());
    }
}
