/*
 * Drives the app's sub-office screens and distributor profile under Robolectric, signed in as
 * login type 0, and checks both what each screen shows and what the server's store holds
 * afterwards. Each test signs in through Screens, reaches a screen from the drawer, a dashboard
 * count or a list row, and then acts on its views. It waits with Screens.waitFor wherever rows or
 * texts arrive later. The store is read to confirm that saves happened, or that failed ones did
 * not, and some tests change it before opening a screen so that a lookup fails. The tests rely on
 * the starting data: three offices, of which the list shows two sub offices with office ids 2 and
 * 3.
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
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garridex.vision.activity.CoachCountReportListActivity;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.activity.SubOfficeAddActivity;
import com.garridex.vision.activity.SubOfficeCountReportListActivity;
import com.garridex.vision.activity.SubOfficeEditActivity;
import com.garridex.vision.activity.SubOfficeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;
import standin.Store;

/** Sub offices (add, list, edit, delete, count report) and the distributor profile, as an office user. */
@RunWith(RobolectricTestRunner.class)
public class SubOfficesTest {

    /**
     * Set in setUp before every test; its store() is both checked after saves and changed by hand
     * before a screen loads.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Called before each test, so every test starts from the data this returns rather than
        // from another test's changes.
        server = Screens.server();
    }

    @Test
    public void addSubOfficeShowsInListDashboardAndSubOfficeLogin() {
        // Type 0 is the office login. The same credentials appear in most tests, and the
        // dashboard's "Total Sub Office" count is "2" with the starting data.
        Activity home = Screens.signIn(0, "1000001", "office123");
        Screens.waitFor(() -> "2".equals(Screens.count(home, "Total Sub Office")));
        // Drawer item "2" opens the sub-office list, which is why the result can be typed as
        // SubOfficeListActivity.
        SubOfficeListActivity list = Screens.fromDrawer(home, "2");
        Screens.waitFor(() -> Screens.rows(list) == 2);
        list.findViewById(R.id.btn_addSubOffice).performClick();
        // The add screen is opened from the intent the list started, not through the drawer.
        SubOfficeAddActivity add = Screens.open(Screens.nextStarted(list));

        add.et_LeaderNo.setText("1000005");
        // Looks up the leader number just typed; the downline choices appear only after the reply,
        // hence the wait on layout_downlineID.
        add.btn_dsDetail.performClick();
        Screens.waitFor(() -> add.layout_downlineID.isShown());
        assertEquals("Anil Kumar Joshi", add.txt_LeaderName.getText().toString());
        RadioGroup group = add.layout_downline.findViewById(R.id.radioGroup);
        assertEquals("[1000010] Rekha Meena", ((TextView) group.getChildAt(0)).getText().toString());
        // Checking the first radio button also fills et_downlineIdNo, and the save then takes its
        // downline number from that field.
        group.check(group.getChildAt(0).getId());
        assertEquals("1000010", add.et_downlineIdNo.getText().toString());
        add.btn_addSubOffice.performClick();
        AlertDialog result = Screens.alert();
        assertTrue(Screens.message(result).contains("Anil Kumar Joshi"));
        Screens.ok(result);
        assertTrue(add.isFinishing());

        // The new office is taken as the last one in the store. Its parentid of 1 shows that it
        // was filed under the signed-in office.
        Store.Office added = server.store().offices.get(server.store().offices.size() - 1);
        assertEquals(1000005L, added.leader_no);
        assertEquals(1000010L, added.distno);
        assertEquals(1L, added.parentid);
        // The restart stands for coming back from the add screen, and the wait that follows
        // expects it to reload the list from 2 rows to 3.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        Screens.waitFor(() -> Screens.rows(list) == 3);
        assertEquals("[1000010] Rekha Meena", rowText(list, 2, R.id.txt_downlineId));

        Activity again = Screens.signIn(0, "1000001", "office123");
        Screens.waitFor(() -> "3".equals(Screens.count(again, "Total Sub Office")));
        // Type 1 signs in as the new sub office, with its leader number used as both user and
        // password. It lands on the same dashboard class but is stored with user type "2" and the
        // new office's id.
        Activity subHome = Screens.signIn(1, "1000005", "1000005");
        assertTrue(subHome instanceof HomeDashBoardActivity);
        assertEquals("" + added.officeid, AppController.getSp().getString("sp_user_Id", ""));
        assertEquals("2", AppController.getSp().getString("sp_user_Type", ""));
    }

    @Test
    public void addSubOfficeChecks() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        // Drawer item "9" opens the add screen directly.
        SubOfficeAddActivity add = Screens.fromDrawer(home, "9");

        add.btn_dsDetail.performClick();
        // With an empty leader number, the lookup button marks the field with an error, while the
        // save button shows a snackbar instead.
        assertEquals(add.getString(R.string.error_field_required), String.valueOf(add.et_LeaderNo.getError()));
        add.btn_addSubOffice.performClick();
        assertEquals(add.getString(R.string.error_field_required), Screens.snackbar(add));

        add.et_LeaderNo.setText("1000099");
        add.btn_dsDetail.performClick();
        // An unknown leader number answers with the txt_enter_downloadId snackbar and leaves the
        // leader name hidden.
        Screens.waitFor(() -> add.getString(R.string.txt_enter_downloadId).equals(Screens.snackbar(add)));
        assertFalse(add.txt_LeaderName.isShown());
        // The snackbar is cleared before each further click because the next check expects the
        // same message; a stale one would satisfy the wait at once.
        clearSnackbar(add);
        add.btn_addSubOffice.performClick();
        Screens.waitFor(() -> add.getString(R.string.txt_enter_downloadId).equals(Screens.snackbar(add)));

        add.et_LeaderNo.setText("1000004");
        add.btn_dsDetail.performClick();
        Screens.waitFor(() -> add.layout_downlineID.isShown());
        clearSnackbar(add);
        add.btn_addSubOffice.performClick();
        // A known leader with no downline picked still refuses to save, showing the same snackbar
        // as an unknown leader.
        assertEquals(add.getString(R.string.txt_enter_downloadId), Screens.snackbar(add));

        add.et_downlineIdNo.setText("1000009");
        ConnectivityManager cm = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes both buttons stop at the network alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        add.btn_addSubOffice.performClick();
        assertEquals(add.getString(R.string.txt_networkAlert), Screens.snackbar(add));
        clearSnackbar(add);
        add.btn_dsDetail.performClick();
        assertEquals(add.getString(R.string.txt_networkAlert), Screens.snackbar(add));
        // The store still has its three starting offices, so none of the refused saves wrote
        // anything.
        assertEquals(3, server.store().offices.size());
    }

    @Test
    public void subOfficeListRowsOpenProfileAndCoaches() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficeListActivity list = Screens.fromDrawer(home, "2");
        Screens.waitFor(() -> Screens.rows(list) == 2);
        // Row text joins the status in parentheses, the bracketed number and the name. Row 0 is
        // office 2 and row 1 is office 3, as the intent extras below show.
        assertEquals("(Active) [1000003] Sunita Devi Agarwal", rowText(list, 0, R.id.txt_LeaderName));
        assertEquals("[1000008] Kavita Sharma", rowText(list, 1, R.id.txt_downlineId));
        assertEquals("9810000004", rowText(list, 1, R.id.txt_mobileNo));

        Screens.row(list, 0).performClick();
        Intent profile = Screens.nextStarted(list);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        // A plain row click passes the distributor number as a String extra "DistNo".
        assertEquals("1000003", profile.getStringExtra("DistNo"));

        Screens.row(list, 1).findViewById(R.id.txt_viewCoachList).performClick();
        Intent coaches = Screens.nextStarted(list);
        assertEquals(CoachListActivity.class.getName(), coaches.getComponent().getClassName());
        // The coach-list link passes the office id as a long "subofficeid", here 3 for row 1.
        assertEquals(3L, coaches.getLongExtra("subofficeid", 0));
        Activity coachList = Screens.open(coaches);
        Screens.waitFor(() -> Screens.rows(coachList) == 1);
        assertEquals("(Full Time) [1000011] Suresh Kumar Yadav", rowText(coachList, 0, R.id.txt_distName));
    }

    @Test
    public void editSubOfficeChangesItInStoreAndList() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficeListActivity list = Screens.fromDrawer(home, "2");
        Screens.waitFor(() -> Screens.rows(list) == 2);
        Screens.row(list, 1).findViewById(R.id.btn_edit).performClick();
        // Row 1's edit button opens the edit screen, which is prefilled from office 3.
        SubOfficeEditActivity edit = Screens.open(Screens.nextStarted(list));
        assertEquals("1000004", text(edit, R.id.et_LeaderNo));
        assertEquals("Vikram Singh Rathore", text(edit, R.id.txt_LeaderName));
        assertEquals("Active", text(edit, R.id.et_status));
        Screens.waitFor(() -> edit.findViewById(R.id.radioGroup) != null);
        RadioGroup group = edit.findViewById(R.id.radioGroup);
        assertEquals("[1000008] Kavita Sharma", ((TextView) group.getChildAt(0)).getText().toString());
        // The downline stored for the office, 1000008, starts out checked; the test then checks
        // the second one, 1000009.
        assertEquals(group.getChildAt(0).getId(), group.getCheckedRadioButtonId());
        assertEquals("[1000009] Deepak Choudhary", ((TextView) group.getChildAt(1)).getText().toString());
        group.check(group.getChildAt(1).getId());
        edit.findViewById(R.id.et_status).performClick();
        // Choice index 1 in the status chooser gives "InActive", which is saved as status 0 in the
        // store.
        assertTrue(Screens.choose(1));
        assertEquals("InActive", text(edit, R.id.et_status));
        edit.findViewById(R.id.btn_editSubOffice).performClick();
        AlertDialog result = Screens.alert();
        assertEquals("Sub Office Updated Successfully.", Screens.message(result));
        Screens.ok(result);
        assertTrue(edit.isFinishing());

        Store.Office o = server.store().office(3);
        assertEquals(1000009L, o.distno);
        assertEquals(0, o.status);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        // After the restart, the wait holds until the reloaded row shows the new status.
        Screens.waitFor(() -> "(InActive) [1000004] Vikram Singh Rathore".equals(rowText(list, 1, R.id.txt_LeaderName)));
        assertEquals("[1000009] Deepak Choudhary", rowText(list, 1, R.id.txt_downlineId));
    }

    @Test
    public void editSubOfficeChecks() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficeListActivity list = Screens.fromDrawer(home, "2");
        Screens.waitFor(() -> Screens.rows(list) == 2);
        // Deleting the leader from the distributors before the edit screen opens makes its lookup
        // fail. The screen then shows txt_error_dsid_incorrect and builds no radio group.
        server.store().distributors.remove(server.store().distributor(1000004));
        Screens.row(list, 1).findViewById(R.id.btn_edit).performClick();
        SubOfficeEditActivity edit = Screens.open(Screens.nextStarted(list));
        Screens.waitFor(() -> edit.getString(R.string.txt_error_dsid_incorrect).equals(Screens.snackbar(edit)));
        assertNull(edit.findViewById(R.id.radioGroup));

        clearSnackbar(edit);
        ((EditText) edit.findViewById(R.id.et_LeaderNo)).setText("");
        edit.findViewById(R.id.btn_editSubOffice).performClick();
        assertEquals(edit.getString(R.string.error_field_required), Screens.snackbar(edit));

        ((EditText) edit.findViewById(R.id.et_LeaderNo)).setText("1000004");
        ConnectivityManager cm = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.findViewById(R.id.btn_editSubOffice).performClick();
        assertEquals(edit.getString(R.string.txt_networkAlert), Screens.snackbar(edit));
        // Neither refused save changed office 3, so its downline is still the starting 1000008.
        assertEquals(1000008L, server.store().office(3).distno);
    }

    @Test
    public void deleteSubOfficeRedrawsRemainingList() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficeListActivity list = Screens.fromDrawer(home, "2");
        Screens.waitFor(() -> Screens.rows(list) == 2);
        Screens.row(list, 1).findViewById(R.id.btn_delete).performClick();
        // Delete first asks for confirmation; only OK removes the office and brings up the success
        // alert.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.txt_sure_delete_suboffice), Screens.message(confirm));
        Screens.ok(confirm);
        AlertDialog done = Screens.alert();
        assertEquals("Sub office deleted successfully.", Screens.message(done));
        assertNull(server.store().office(3));
        // The list is redrawn in place, without a restart, with the one remaining row.
        assertEquals(1, Screens.rows(list));
        assertEquals("(Active) [1000003] Sunita Devi Agarwal", rowText(list, 0, R.id.txt_LeaderName));

        Screens.ok(done);
        Screens.row(list, 0).findViewById(R.id.btn_delete).performClick();
        Screens.ok(ShadowDialog.getLatestDialog());
        Screens.alert();
        // Deleting the last sub office leaves no rows, so the no-data layout is shown.
        assertNull(server.store().office(2));
        assertTrue(list.findViewById(R.id.layout_noData).isShown());
    }

    @Test
    public void subOfficeCountReportRowOpensCoachCounts() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        Screens.waitFor(() -> "2".equals(Screens.count(home, "Total Sub Office")));
        // The first dashboard count opens the sub-office count report.
        home.findViewById(R.id.layout_count1).performClick();
        SubOfficeCountReportListActivity report = Screens.open(Screens.nextStarted(home));
        Screens.waitFor(() -> Screens.rows(report) == 2);
        assertEquals("(Active) [1000004] Vikram Singh Rathore", rowText(report, 1, R.id.txt_LeaderName));
        Screens.row(report, 0).performClick();
        Intent next = Screens.nextStarted(report);
        assertEquals(CoachCountReportListActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the coach list, the coach count report receives "subofficeid" as a String, here
        // "2" for row 0.
        assertEquals("2", next.getStringExtra("subofficeid"));
        Activity coachCounts = Screens.open(next);
        Screens.waitFor(() -> Screens.rows(coachCounts) == 2);
        assertEquals("[1000005] Anil Kumar Joshi", rowText(coachCounts, 0, R.id.txt_coachName));
    }

    @Test
    public void distributorProfileFromDrawerHeader() {
        HomeDashBoardActivity home = (HomeDashBoardActivity) Screens.signIn(0, "1000001", "office123");
        home.findViewById(R.id.layout_drawerProfile).performClick();
        // Lets delayed main-thread work, up to 500 ms of it, run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DSProfileActivity profile = Screens.open(Screens.nextStarted(home));
        // The profile opened from the drawer header is the signed-in distributor's own, and it
        // hides the history list.
        Screens.waitFor(() -> "[1000002] Ramesh Kumar Sharma".equals(text(profile, R.id.txt_distNoName)));
        assertEquals("9810000002", text(profile, R.id.txt_mobileNo));
        assertEquals("[1000001] Mahesh Prasad Verma", text(profile, R.id.txt_sponsor));
        assertEquals("370", text(profile, R.id.txt_row1_selfRePur));
        assertEquals("84", text(profile, R.id.txt_row6_harit));
        assertFalse(profile.layout_listView.isShown());
    }

    @Test
    public void distributorProfileFromScheduleListShowsActivityHistory() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        Screens.waitFor(() -> Screens.count(home, "Total Sub Office") != null);
        // The fifth dashboard count opens a list whose first row leads to a profile with no "From"
        // extra.
        home.findViewById(R.id.layout_count5).performClick();
        Activity done = Screens.open(Screens.nextStarted(home));
        Screens.waitFor(() -> Screens.rows(done) > 0);
        Screens.row(done, 0).performClick();
        Intent next = Screens.nextStarted(done);
        assertNull(next.getStringExtra("From"));
        DSProfileActivity profile = Screens.open(next);
        Screens.waitFor(() -> profile.layout_listView.isShown());
        long distno = Long.parseLong(next.getStringExtra("DistNo"));
        // The profile's history list must have exactly as many items as the store has appointments
        // for this distributor.
        long history = server.store().appointments.stream().filter(a -> a.distno == distno).count();
        assertTrue(history > 0);
        assertEquals(history, profile.listView_list.getAdapter().getItemCount());
        assertEquals("[" + distno + "] " + server.store().distributor(distno).distname, text(profile, R.id.txt_distNoName));
    }

    @Test
    public void distributorProfileUnknownNumber() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficeListActivity list = Screens.fromDrawer(home, "2");
        Screens.waitFor(() -> Screens.rows(list) == 2);
        // Removing the distributor before the row is clicked makes the profile lookup fail, so the
        // profile shows the error snackbar and an empty name.
        server.store().distributors.remove(server.store().distributor(1000003));
        Screens.row(list, 0).performClick();
        DSProfileActivity profile = Screens.open(Screens.nextStarted(list));
        Screens.waitFor(() -> profile.getString(R.string.txt_error_dsid_incorrect).equals(Screens.snackbar(profile)));
        assertEquals("", text(profile, R.id.txt_distNoName));
    }

    // --- helpers ---

    private static String rowText(Activity activity, int i, int id) {
        // Reads a view in the i-th row of the activity's list through Screens.
        return Screens.text(Screens.row(activity, i), id);
    }

    private static String text(Activity activity, int id) {
        // Returns null when the view is missing or is not a TextView, so callers can compare
        // against missing views as well.
        View v = activity.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void clearSnackbar(Activity activity) {
        // Only the most recent snackbar text is blanked; if none has been shown, nothing changes.
        TextView last = Screens.snackbarView(activity.findViewById(R.id.coordinatorLayout));
        if (last != null) {
            last.setText("");
        }
    }
}
