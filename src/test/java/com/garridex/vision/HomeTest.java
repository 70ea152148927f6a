package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.activity.DummyActivity;
import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.activity.SubOfficeAddActivity;
import com.garridex.vision.activity.SubOfficeListActivity;
import com.garridex.vision.pojo.ExpandList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Store;

/** The home screen shell: drawer routes and header, change user, sign out, rate, share, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndOtherIdsTheDummyScreen() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000001", "office123");
        drawer(home, "Sub Office List");
        assertEquals(SubOfficeListActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        drawer(home, "Add Sub Office");
        assertEquals(SubOfficeAddActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());

        home.moveToMainGroup(-1, "99");
        Intent dummy = Screens.nextStarted(home);
        assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());
        assertTrue(Screens.open(dummy).findViewById(R.id.coordinatorLayout).isShown());

        HomeDashBoardActivity coachHome = (HomeDashBoardActivity) Screens.signIn(2, "1000005", "coach123");
        drawer(coachHome, "Due Schedules");
        assertEquals(CoachDueScheduleActivity.class.getName(), Screens.nextStarted(coachHome).getComponent().getClassName());
    }

    @Test
    public void drawerHeaderOpensOwnProfile() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(2, "1000005", "coach123");
        home.findViewById(R.id.layout_drawerProfile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent profile = Screens.nextStarted(home);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1000005", profile.getStringExtra("DistNo"));
        assertEquals("Home", profile.getStringExtra("From"));
    }

    @Test
    public void changeUserSwitchesToAPickedSubOfficeDownlineAndBackToTheOffice() {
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
        Screens.waitFor(() -> Screens.choose(0));
        Screens.waitFor(() -> pickerShows("[1000006] Pooja Kumari Jain"));
        Screens.choose(1);
        home = Screens.open(Screens.nextStarted(home));
        assertEquals("2", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("4", AppController.getSp().getString("sp_user_Id", ""));
        assertTrue(Screens.texts(home).contains("Downline ID : Pooja Kumari Jain (1000006)"));
        assertFalse(menuIds().contains("9"));

        changeUser(home, 0);
        Screens.waitFor(() -> Screens.choose(0));
        home = Screens.open(Screens.nextStarted(home));
        assertEquals("1", AppController.getSp().getString("sp_user_Type", ""));
        assertEquals("1", AppController.getSp().getString("sp_user_Id", ""));
        assertTrue(Screens.texts(home).contains("User Type : Office User (Technical)"));
        assertTrue(menuIds().contains("9"));
    }

    @Test
    public void signOutAfterConfirmOpensLoginWithSessionCleared() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(1, "1000003", "sub123");
        drawer(home, "Sign Out");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to sign out?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(AppController.getSp().getBoolean("sp_isLogin", true));
        assertEquals("", AppController.getSp().getString("sp_user_Type", ""));
        assertTrue(AppController.navigationDrawerList.isEmpty());
    }

    @Test
    public void rateAsksFirstAndShareSendsThePlayStoreLink() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(2, "1000005", "coach123");
        drawer(home, "Rate App");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like the app? Please rate it on the Play Store.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.garridex.vision", Screens.nextStarted(home).getDataString());

        drawer(home, "Share App");
        Intent chooser = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.garridex.vision", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backTwiceExits() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000002", "office123");
        home.onBackPressed();
        assertEquals("Press back again to exit Vision", LoginTest.snackbar(home));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Taps the drawer row with that title. */
    private static void drawer(Activity home, String title) {
        ExpandableListView list = home.findViewById(R.id.navdrawer);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (title.equals(((ExpandList) list.getExpandableListAdapter().getGroup(g)).name)) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Opens the toolbar's change-user dialog, picks the user type (0 office, 1 sub office, 2 coach) and submits. */
    private static void changeUser(Activity home, int userType) {
        home.findViewById(R.id.toolbar_txtChangeUser).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radioGroup);
        group.check(group.getChildAt(userType).getId());
        dialog.findViewById(R.id.txt_submit).performClick();
    }

    private static boolean pickerShows(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null
                && item.equals(((AlertDialog) dialog).getListView().getAdapter().getItem(1));
    }

    private static List<String> menuIds() {
        List<String> ids = new ArrayList<>();
        for (ExpandList item : AppController.navigationDrawerList) {
            ids.add(item.getMenuId());
        }
        return ids;
    }
}
