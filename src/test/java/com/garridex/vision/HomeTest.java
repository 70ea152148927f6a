/*
 * Checks the home activity's shell: drawer routes, the drawer header, the change-user dialog, sign
 * out, rate, share and the double back press to exit. Each test signs in through Screens, acts
 * through the drawer, the toolbar or back presses, then checks the next started intent, the dialog
 * or snackbar text, or the preferences held by AppController.getSp(). The changeUser helper drives
 * the dialog through its radio group and submit view, and the test then answers the follow-up
 * pickers with Screens.choose.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.activity.DummyActivity;
import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.activity.SubOfficeAddActivity;
import com.garridex.vision.activity.SubOfficeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;
import standin.Store;

/** The home screen shell: drawer routes and header, change user, sign out, rate, share, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server must exist before signing in, because every sign-in and screen load talks to
        // it.
        server = Screens.server();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndOtherIdsTheDummyScreen() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000001", "office123");
        Screens.drawer(home, "Sub Office List");
        assertEquals(SubOfficeListActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        Screens.drawer(home, "Add Sub Office");
        assertEquals(SubOfficeAddActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());

        // An id without its own screen ("99" here) is routed to DummyActivity.
        home.moveToMainGroup(-1, "99");
        Intent dummy = Screens.nextStarted(home);
        assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());
        // The dummy screen must actually open and show its layout.
        assertTrue(Screens.open(dummy).findViewById(R.id.coordinatorLayout).isShown());

        HomeDashBoardActivity coachHome = (HomeDashBoardActivity) Screens.signIn(2, "1000005", "coach123");
        Screens.drawer(coachHome, "Due Schedules");
        assertEquals(CoachDueScheduleActivity.class.getName(), Screens.nextStarted(coachHome).getComponent().getClassName());
    }

    @Test
    public void drawerHeaderOpensOwnProfile() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(2, "1000005", "coach123");
        // The header click is followed by advancing the main looper clock 600 ms, so work the
        // click posts with a delay of up to that long has run before the intent is read.
        home.findViewById(R.id.layout_drawerProfile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent profile = Screens.nextStarted(home);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened is the signed-in coach's own, 1000005.
        assertEquals("1000005", profile.getStringExtra("DistNo"));
        assertEquals("Home", profile.getStringExtra("From"));
    }

    @Test
    public void changeUserSwitchesToAPickedSubOfficeDownlineAndBackToTheOffice() {
        // A second sub office under office 1 is added before sign-in, with distno 1000006. This
        // gives the change-user picker a second entry to pick.
        Store.Office second = new Store.Office();
        second.officeid = 4;
        second.parentid = 1;
        second.main_leader_no = 1000002;
        second.leader_no = 1000003;
        second.leader_name = "Sunita Devi Agarwal";
        second.distno = 1000006;
        second.password = "sub123";
        second.status = 1;
        server.store().offices.add(second);

        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000001", "office123");
        changeUser(home, 1);
        // Screens.choose(0) is retried until it succeeds, that is, until the first picker is
        // shown, and it picks that picker's first entry.
        Screens.waitFor(() -> Screens.choose(0));
        // The second list loads after the first choice. It must include the added sub office's
        // distributor 1000006 at index 1 before it is picked.
        Screens.waitFor(() -> Screens.items().size() > 1 && "[1000006] Pooja Kumari Jain".equals(Screens.items().get(1)));
        Screens.choose(1);
        home = Screens.open(Screens.nextStarted(home));
        // Switching stores user type "2" and the added office's id, 4, in the preferences.
        assertEquals("2", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("4", AppController.getSp().getString("sp_user_Id", ""));
        assertTrue(Screens.texts(home).contains("Downline ID : Pooja Kumari Jain (1000006)"));
        // Menu id "9" is absent from the sub office drawer. It comes back once the user switches
        // to the office again.
        assertFalse(Screens.menuIds().contains("9"));

        changeUser(home, 0);
        // Choosing the office type needs only one pick before the new home opens.
        Screens.waitFor(() -> Screens.choose(0));
        home = Screens.open(Screens.nextStarted(home));
        assertEquals("1", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("1", AppController.getSp().getString("sp_user_Id", ""));
        assertTrue(Screens.texts(home).contains("User Type : Office User (Technical)"));
        assertTrue(Screens.menuIds().contains("9"));
    }

    @Test
    public void signOutAfterConfirmOpensLoginWithSessionCleared() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(1, "1000003", "sub123");
        Screens.drawer(home, "Sign Out");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to sign out?", Screens.message(dialog));
        // The app acts only after the user confirms. Confirming opens login, finishes home, clears
        // the login flag and user type, and empties the drawer list.
        Screens.ok(dialog);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(AppController.getSp().getBoolean("sp_isLogin", true));
        assertEquals("", AppController.getSp().getString("sp_user_Type", ""));
        assertTrue(AppController.navigationDrawerList.isEmpty());
    }

    @Test
    public void rateAsksFirstAndShareSendsThePlayStoreLink() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(2, "1000005", "coach123");
        Screens.drawer(home, "Rate App");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like the app? Please rate it on the Play Store.", Screens.message(dialog));
        Screens.ok(dialog);
        assertEquals("market://details?id=com.garridex.vision", Screens.nextStarted(home).getDataString());

        Screens.drawer(home, "Share App");
        Intent chooser = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND intent in a chooser, and the link is in EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.garridex.vision", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backTwiceExits() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000002", "office123");
        home.onBackPressed();
        // The first back press only shows the snackbar. Only the second one finishes the activity.
        assertEquals("Press back again to exit Vision", Screens.snackbar(home));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Opens the toolbar's change-user dialog, picks the user type (0 office, 1 sub office, 2 coach) and submits. */
    private static void changeUser(Activity home, int userType) {
        // The radio button's position in the group sets the user type, so the group's child order
        // must stay office, sub office, coach.
        home.findViewById(R.id.toolbar_txtChangeUser).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radioGroup);
        group.check(group.getChildAt(userType).getId());
        dialog.findViewById(R.id.txt_submit).performClick();
    }
}
