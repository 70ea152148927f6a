/*
 * Exercises the coach management screens end to end: it signs in by user type, taps real views,
 * and then checks both the screens and the records held by server.store(). Several flows go list,
 * then child screen, then a message dialog, then back to the list, and back() replays the
 * lifecycle so the list reloads from the server. Static state shared between screens matters here:
 * AppController.activityList holds the cached activities, and CoachListActivity.subOfficeList
 * carries the sub offices from one sign-in to the next within the same app. Validation tests check
 * which message appears first for each missing field. They then confirm that the stored coaches or
 * appointments did not change.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garridex.vision.activity.CoachActivityComplete_Activity;
import com.garridex.vision.activity.CoachAddActivity;
import com.garridex.vision.activity.CoachCountReportListActivity;
import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.activity.CoachEditActivity;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.CoachPerformanceReportActivity;
import com.garridex.vision.activity.CoachSchedulesActivity1;
import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.pojo.UserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import standin.Store;

/**
 * Coaches: the coach list by user type, add / edit / delete / move a coach from the sub office's
 * list, and a coach completing or cancelling a due activity, through the real screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachesTest {

    /**
     * The server is kept so tests can read server.store() after the screens have submitted
     * changes.
     */
    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void subOfficeListsCoachesWithStrengthsDialAndButtons() {
        // User type 1 is the sub office Sunita Devi Agarwal (1000003), who owns two of the four
        // coaches.
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        assertTrue(list.findViewById(R.id.btn_addCoach).isShown());
        assertEquals(2, list.adapter.getItemCount());
        List<String> texts = Screens.texts(list);
        assertTrue(texts.contains("(Full Time) [1000005] Anil Kumar Joshi"));
        assertTrue(texts.contains("(Part Time) [1000006] Pooja Kumari Jain"));
        View row = Screens.row(list, 0);
        assertEquals(app.getString(R.string.Active), Screens.text(row, R.id.txt_status));
        assertTrue(row.findViewById(R.id.btn_edit).isShown());
        // The coached-by block stays hidden for the sub office's own coaches. The office list
        // shows it, naming which office or sub office coaches each one.
        assertFalse(row.findViewById(R.id.layout_coachBy).isShown());

        row.findViewById(R.id.txt_viewStrengths).performClick();
        AlertDialog strengths = (AlertDialog) ShadowDialog.getLatestDialog();
        // The strengths dialog lists Anil's three activities, in stored id order 1, 2, 3.
        assertEquals(Arrays.asList("Product Demonstration", "Business Plan Presentation", "Product Training"),
                Screens.items());
        // The dialog is dismissed so that it does not stay on top while the row's other taps are
        // checked.
        strengths.dismiss();

        row.findViewById(R.id.txt_distMobNo).performClick();
        Intent dial = Screens.nextStarted(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the mobile number only prepares a dial Intent with a tel: URI; nothing is
        // actually called.
        assertEquals("tel:9810000005", dial.getDataString());

        row.performClick();
        Intent profile = Screens.nextStarted(list);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1000005", profile.getStringExtra("DistNo"));

        row.findViewById(R.id.txt_performanceReport).performClick();
        Intent performance = Screens.nextStarted(list);
        assertEquals(CoachPerformanceReportActivity.class.getName(), performance.getComponent().getClassName());
        // The performance screen gets the whole coach as a parcelable, while the schedules screen
        // below gets only the id as a string.
        assertEquals(21, ((UserResult.CoachDetails) performance.getParcelableExtra("CoachDetails")).getCoachId());

        row.findViewById(R.id.txt_viewSchedules).performClick();
        Intent schedules = Screens.nextStarted(list);
        assertEquals(CoachSchedulesActivity1.class.getName(), schedules.getComponent().getClassName());
        assertEquals("21", schedules.getStringExtra("coachid"));
    }

    @Test
    public void officeListsAllCoachesWithWhoCoachesThem() {
        CoachListActivity list = coachList(Screens.signIn(0, "1000001", "office123")).get();
        // For the office, the add button is absent from the layout entirely, so findViewById
        // returns null rather than a hidden view.
        assertNull(list.findViewById(R.id.btn_addCoach));
        assertEquals(4, list.adapter.getItemCount());
        View first = Screens.row(list, 0);
        assertEquals("(Full Time) [1000005] Anil Kumar Joshi", Screens.text(first, R.id.txt_distName));
        assertEquals("SubOffice", Screens.text(first, R.id.txt_byCoach));
        assertEquals("[1000003] Sunita Devi Agarwal", Screens.text(first, R.id.txt_coachBy));
        assertFalse(first.findViewById(R.id.btn_edit).isShown());
        assertFalse(first.findViewById(R.id.btn_delete).isShown());
        assertFalse(first.findViewById(R.id.txt_allotToOtherOffice).isShown());
        // Scrolling first makes row 3 get laid out before it is read.
        list.listView_list.scrollToPosition(3);
        View own = Screens.row(list, 3);
        assertEquals("(Part Time) [1000009] Deepak Choudhary", Screens.text(own, R.id.txt_distName));
        assertEquals("Office", Screens.text(own, R.id.txt_byCoach));
        assertEquals("[1000002] Ramesh Kumar Sharma", Screens.text(own, R.id.txt_coachBy));
    }

    @Test
    public void subOfficeAddsCoachWhoShowsInListAndCounts() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        ActivityController<CoachListActivity> list = coachList(home);
        list.get().findViewById(R.id.btn_addCoach).performClick();
        CoachAddActivity add = Screens.open(Screens.nextStarted(list.get()));
        // The add form is ready once the registration layout shows and all six activity chips
        // exist.
        Screens.waitFor(() -> add.regLayout.isShown() && add.flowLayout.getChildCount() == 6);

        add.et_distriNo.setText("1000007");
        // Looking up the number fills in the seller's name, Mohan Lal Soni, before the coach is
        // added.
        add.btn_dsDetail.performClick();
        Screens.waitFor(() -> add.txt_distriName.isShown());
        assertEquals("Mohan Lal Soni", add.txt_distriName.getText().toString());
        add.findViewById(R.id.radio_partTime).performClick();
        add.flowLayout.getChildAt(2).performClick();
        // Chips at indexes 2 and 3 are stored as activity ids "3" and "4", since chip index plus
        // one gives the id in these data.
        add.flowLayout.getChildAt(3).performClick();
        add.btn_addCoach.performClick();

        AlertDialog done = dialogSaying(add, "Coach Registered Successfully.");
        Screens.ok(done);
        assertTrue(add.isFinishing());
        Store.Coach coach = coachWithDistno(1000007);
        // Office id 2 is the signed-in sub office, which the move picker later lists as "(2)
        // Sunita Devi Agarwal".
        assertEquals(2, coach.officeid);
        // The part-time radio button is stored as work time "P", and a new coach starts with
        // status 1.
        assertEquals("P", coach.worktime);
        assertEquals(1, coach.status);
        assertEquals(Arrays.asList("3", "4"), coach.activityids);

        // Returning to the kept list controller makes it reload, so the new coach appears as a
        // third row.
        back(list);
        Screens.waitFor(() -> list.get().adapter.getItemCount() == 3);
        list.get().listView_list.scrollToPosition(2);
        assertEquals("(Part Time) [1000007] Mohan Lal Soni", Screens.text(Screens.row(list.get(), 2), R.id.txt_distName));

        CoachCountReportListActivity counts = Screens.fromDrawer(home, app.getString(R.string.menu_reports));
        Screens.waitFor(() -> counts.adapter != null);
        assertEquals(3, counts.adapter.getItemCount());
        // The count report for the sub office also gains the new coach, as its last entry.
        assertEquals(1000007, counts.reportList.get(2).getDistNo());
    }

    @Test
    public void addCoachChecksNumberWorkTimeStrengthIdAndNetwork() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        CoachAddActivity add = Screens.fromDrawer(home, app.getString(R.string.menu_add_coach));
        Screens.waitFor(() -> add.regLayout.isShown() && add.flowLayout.getChildCount() == 6);
        String required = app.getString(R.string.error_field_required);

        // An empty number is reported on the field itself when looking up details, but as a
        // snackbar when adding.
        add.btn_dsDetail.performClick();
        assertEquals(required, add.et_distriNo.getError().toString());
        add.btn_addCoach.performClick();
        assertEquals(required, Screens.snackbar(add));

        add.et_distriNo.setText("1000099");
        add.btn_dsDetail.performClick();
        // Number 1000099 is unknown to the server, so the lookup shows an error and the name stays
        // hidden.
        Screens.waitFor(() -> app.getString(R.string.txt_error_dsid_incorrect).equals(Screens.snackbar(add)));
        assertFalse(add.txt_distriName.isShown());

        // The checks run in a fixed order: number, then work time, then strength, then network.
        // Each click here fixes one field and exposes the next message.
        add.btn_addCoach.performClick();
        assertEquals(app.getString(R.string.txt_error_coach_working), Screens.snackbar(add));
        add.findViewById(R.id.radio_fullTime).performClick();
        add.btn_addCoach.performClick();
        assertEquals(app.getString(R.string.txt_error_coach_strength), Screens.snackbar(add));
        add.flowLayout.getChildAt(0).performClick();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen's connectivity check fail before any
        // request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        add.btn_addCoach.performClick();
        assertEquals(app.getString(R.string.txt_networkAlert), Screens.snackbar(add));
        // Four is the total of coaches in the store across all offices, unchanged by the failed
        // attempts.
        assertEquals(4, server.store().coaches.size());
    }

    @Test
    public void addCoachWithUnknownIdShowsServerMessageAndAddsNothing() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        CoachAddActivity add = Screens.fromDrawer(home, app.getString(R.string.menu_add_coach));
        Screens.waitFor(() -> add.regLayout.isShown() && add.flowLayout.getChildCount() == 6);
        // The lookup is skipped here, so the unknown number reaches the server, which rejects it
        // with its own message.
        add.et_distriNo.setText("1000099");
        add.findViewById(R.id.radio_fullTime).performClick();
        add.flowLayout.getChildAt(0).performClick();
        add.btn_addCoach.performClick();

        AlertDialog message = dialogSaying(add, "Distributor 1000099 Is Not In Your Downline.");
        Screens.ok(message);
        // Confirming the server's message closes the add screen even though nothing was added.
        assertTrue(add.isFinishing());
        assertEquals(4, server.store().coaches.size());
    }

    @Test
    public void subOfficeEditsCoachStatusAndStrengths() {
        ActivityController<CoachListActivity> list = coachList(Screens.signIn(1, "1000003", "sub123"));
        Screens.row(list.get(), 0).findViewById(R.id.btn_edit).performClick();
        CoachEditActivity edit = Screens.open(Screens.nextStarted(list.get()));
        assertEquals("1000005", edit.et_distriNo.getText().toString());
        assertEquals("Anil Kumar Joshi", edit.txt_distriName.getText().toString());
        assertEquals(app.getString(R.string.Active), edit.et_status.getText().toString());
        // Anil's stored ids 1, 2 and 3 show as the first three chips checked.
        assertEquals(Arrays.asList(true, true, true, false, false, false), checkedChips(edit));

        edit.et_status.performClick();
        // Index 1 of the status choices is the inactive value.
        assertTrue(Screens.choose(1));
        assertEquals(app.getString(R.string.InActive), edit.et_status.getText().toString());
        edit.flowLayout.getChildAt(0).performClick();
        // Unchecking chip 0 and checking chip 3 turns ids 1, 2, 3 into 2, 3, 4.
        edit.flowLayout.getChildAt(3).performClick();
        edit.btn_editCoach.performClick();

        AlertDialog done = dialogSaying(edit, "Coach Updated Successfully.");
        Screens.ok(done);
        assertTrue(edit.isFinishing());
        Store.Coach coach = server.store().coach(21);
        // Status 0 is the value stored for inactive, against 1 for active in the add test.
        assertEquals(0, coach.status);
        assertEquals(Arrays.asList("2", "3", "4"), coach.activityids);

        back(list);
        // After returning to the list, the test waits for the reloaded first row to show the
        // inactive status.
        Screens.waitFor(() -> app.getString(R.string.InActive).equals(Screens.text(Screens.row(list.get(), 0), R.id.txt_status)));
    }

    @Test
    public void editCoachChecksStrengthAndNetwork() {
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        Screens.row(list, 0).findViewById(R.id.btn_edit).performClick();
        CoachEditActivity edit = Screens.open(Screens.nextStarted(list));
        // Tapping the three checked chips unchecks all of them, leaving no strength selected.
        for (int i = 0; i < 3; i++) {
            edit.flowLayout.getChildAt(i).performClick();
        }
        edit.btn_editCoach.performClick();
        assertEquals(app.getString(R.string.txt_error_coach_strength), Screens.snackbar(edit));

        // Checking chip 5 passes the strength check, so the next click reaches the network check.
        edit.flowLayout.getChildAt(5).performClick();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.btn_editCoach.performClick();
        assertEquals(app.getString(R.string.txt_networkAlert), Screens.snackbar(edit));
        // The stored ids stay 1, 2 and 3 because neither failed submit reached the server.
        assertEquals(Arrays.asList("1", "2", "3"), server.store().coach(21).activityids);
    }

    @Test
    public void editCoachFetchesActivitiesWhenNoneAreCached() {
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        // Emptying the shared activity cache forces the edit screen to fetch the activities itself
        // before it can build the chips.
        AppController.activityList.clear();
        Screens.row(list, 0).findViewById(R.id.btn_edit).performClick();
        CoachEditActivity edit = Screens.open(Screens.nextStarted(list));
        Screens.waitFor(() -> edit.flowLayout.getChildCount() == 6);
        assertEquals(Arrays.asList(true, true, true, false, false, false), checkedChips(edit));
    }

    @Test
    public void subOfficeDeletesCoachAndRemainingListRedraws() {
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        Screens.row(list, 0).findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_sure_delete_coach), Screens.message(confirm));
        // Confirming sends the delete, and the list drops the row in place without being reopened.
        Screens.ok(confirm);

        dialogSaying(list, "Coach deleted successfully.");
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("(Part Time) [1000006] Pooja Kumari Jain", Screens.text(Screens.row(list, 0), R.id.txt_distName));
        // Coach 21 is removed from the store, so the lookup returns null.
        assertNull(server.store().coach(21));
    }

    @Test
    public void moveCoachNeedsOfficeSubOfficeListThenMovesWithConfirm() {
        // A fresh app process: no screen has loaded the office's sub offices yet.
        CoachListActivity.subOfficeList = new ArrayList<>();
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        Screens.row(list, 1).findViewById(R.id.txt_allotToOtherOffice).performClick();
        assertEquals(app.getString(R.string.txt_No_Sub_Office_Found), ShadowToast.getTextOfLatestToast());

        // The office's coach list (where the allot button stays hidden) loads the sub offices; the
        // sub office user who signs in afterwards in the same app can then allot a coach.
        CoachListActivity office = coachList(Screens.signIn(0, "1000001", "office123")).get();
        // The office list fills the shared sub office list as it loads, but hides the allot link
        // on its own rows.
        assertFalse(Screens.row(office, 1).findViewById(R.id.txt_allotToOtherOffice).isShown());
        CoachListActivity sub = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        View allot = Screens.row(sub, 1).findViewById(R.id.txt_allotToOtherOffice);
        assertTrue(allot.isShown());
        allot.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker labels each sub office with its office id, so choosing index 1 picks office
        // 3.
        assertEquals(Arrays.asList("(2) Sunita Devi Agarwal", "(3) Vikram Singh Rathore"), Screens.items());
        assertTrue(Screens.choose(1));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_sure_allot_coach) + " Vikram Singh Rathore", Screens.message(confirm));
        Screens.ok(confirm);

        dialogSaying(sub, "Coach allotted to Vikram Singh Rathore successfully.");
        // Coach 22, on row 1, is Pooja, and her office id moves from 2 to 3.
        assertEquals(3, server.store().coach(22).officeid);
    }

    @Test
    public void coachCompletesDueActivityWithNextActivity() {
        ActivityController<CoachDueScheduleActivity> due = dueSchedule(Screens.signIn(2, "1000005", "coach123"));
        CoachActivityComplete_Activity complete = openCompleteScreen(due.get());
        assertEquals("Product Demonstration", complete.txt_activity.getText().toString());
        // Tapping the detail view expands the seller's details, including the mobile number.
        complete.view_detail.performClick();
        assertTrue(complete.layout_detail.isShown());
        assertEquals("9810000010", complete.txt_mobileNo.getText().toString());

        complete.et_nextActivity.performClick();
        AlertDialog next = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the next-activity list is "Business Plan Presentation", which is stored as
        // activity id "2".
        assertEquals("Business Plan Presentation", next.getListView().getAdapter().getItem(1));
        assertTrue(Screens.choose(1));
        LocalDate day = LocalDate.now().plusDays(2);
        Screens.date(complete.et_nextActivityDate, day);
        Screens.time(complete.et_nextActivityTime, 16, 30);
        // A time of 16:30 entered on the picker is shown in 12-hour form as "04:30 PM" and stored
        // as "16:30:00".
        assertEquals("04:30 PM", complete.et_nextActivityTime.getText().toString());
        complete.btn_submit.performClick();

        AlertDialog done = dialogSaying(complete, "Activity Completed Successfully.");
        Screens.ok(done);
        assertTrue(complete.isFinishing());
        // Appointment 101 is today's entry; completing it marks it DONE with today's date.
        Store.Appointment was = Screens.appointment(101);
        assertEquals("DONE", was.status);
        assertEquals(LocalDate.now().toString(), was.activity_date_done);
        // The planned next activity is appended to the store, so it is the last appointment.
        Store.Appointment planned = server.store().appointments.get(server.store().appointments.size() - 1);
        assertEquals(1000010, planned.distno);
        assertEquals("2", planned.activityid);
        assertEquals("TO_BE_SCHEDULED", planned.status);
        assertEquals(day.toString(), planned.meeting_date);
        assertEquals("16:30:00", planned.meeting_time);

        back(due);
        // With today's only entry done, the reloaded due schedule shows its no-data layout.
        Screens.waitFor(() -> due.get().layout_noData.isShown());
    }

    @Test
    public void completeScreenOpensForSellerWithoutJoinDate() {
        // A seller with no join date still opens the completion screen, and the join date is shown
        // as empty text.
        server.store().distributor(1000010).joindate = null;
        CoachActivityComplete_Activity complete = openCompleteScreen(dueSchedule(Screens.signIn(2, "1000005", "coach123")).get());
        assertEquals("", complete.txt_joinDate.getText().toString());
    }

    @Test
    public void coachCancelsDueActivityWithRemark() {
        CoachActivityComplete_Activity complete = openCompleteScreen(dueSchedule(Screens.signIn(2, "1000005", "coach123")).get());
        complete.btn_cancel.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_sure_cancel_activity), Screens.message(ask));
        EditText remark = Screens.input(ask);
        Screens.ok(ask);
        // With the remark empty, the OK button sets an error on the remark field and leaves the
        // dialog open.
        assertEquals(app.getString(R.string.txt_error_require_field), remark.getError().toString());
        assertTrue(ask.isShowing());

        remark.setText("Seller out of town");
        Screens.ok(ask);
        AlertDialog done = dialogSaying(complete, "Activity Cancelled Successfully.");
        Screens.ok(done);
        assertTrue(complete.isFinishing());
        Store.Appointment a = Screens.appointment(101);
        assertEquals("CANCELLED", a.status);
        assertEquals("Seller out of town", a.remark);
        // The stored cancel_by is 21, the coach's id.
        assertEquals(21, a.cancel_by);
    }

    @Test
    public void completeActivityChecksNextActivityDateTimeAndNetwork() {
        CoachActivityComplete_Activity complete = openCompleteScreen(dueSchedule(Screens.signIn(2, "1000005", "coach123")).get());
        complete.btn_submit.performClick();
        // Submitting with nothing chosen shows the required-field snackbar.
        assertEquals(app.getString(R.string.error_field_required), Screens.snackbar(complete));
        complete.et_nextActivityDate.performClick();
        // Opening the date picker before choosing an activity only shows a toast. Opening the time
        // picker before a date is chosen does the same.
        assertEquals(app.getString(R.string.txt_error_select_nextactivity), ShadowToast.getTextOfLatestToast());
        complete.et_nextActivity.performClick();
        assertTrue(Screens.choose(0));
        complete.et_nextActivityTime.performClick();
        assertEquals(app.getString(R.string.txt_error_select_nextactivitydate), ShadowToast.getTextOfLatestToast());
        complete.btn_submit.performClick();
        assertEquals(app.getString(R.string.error_field_required), Screens.snackbar(complete));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        complete.btn_cancel.performClick();
        assertEquals(app.getString(R.string.txt_networkAlert), Screens.snackbar(complete));
        // With no network, cancelling stops at the network message, and appointment 101 stays
        // SCHEDULED.
        assertEquals("SCHEDULED", Screens.appointment(101).status);
    }

    // ---------------------------------------------------------------------------------------------

    /** The drawer's coach list, kept with its controller so the user can come back to it. */
    private ActivityController<CoachListActivity> coachList(Activity home) {
        Screens.drawer(home, app.getString(R.string.menu_coach_list));
        ActivityController<CoachListActivity> list = Screens.start(Screens.nextStarted(home));
        // The list counts as loaded once its adapter is set.
        Screens.waitFor(() -> list.get().adapter != null);
        return list;
    }

    /** The coach's due schedule from the drawer. */
    private ActivityController<CoachDueScheduleActivity> dueSchedule(Activity home) {
        Screens.drawer(home, app.getString(R.string.menu_coach_due));
        ActivityController<CoachDueScheduleActivity> due = Screens.start(Screens.nextStarted(home));
        Screens.waitFor(() -> due.get().adapter != null);
        return due;
    }

    /** Taps today's entry (1000010, Product Demonstration) and waits for the seller card. */
    private static CoachActivityComplete_Activity openCompleteScreen(CoachDueScheduleActivity due) {
        // Row 0 is today's date header, so today's entry is row 1.
        View child = Screens.row(due.listView_list, 1);
        assertEquals("1000010", Screens.text(child, R.id.txt_distNo));
        child.performClick();
        Intent intent = Screens.nextStarted(due);
        assertEquals(CoachActivityComplete_Activity.class.getName(), intent.getComponent().getClassName());
        CoachActivityComplete_Activity complete = Screens.open(intent);
        // The seller card is visible only after the seller's details have loaded.
        Screens.waitFor(() -> complete.regLayout.isShown());
        assertEquals("[1000010] Rekha Meena", complete.txt_distNoName.getText().toString());
        return complete;
    }

    /** The user returns to the screen from the one it opened. */
    private static void back(ActivityController<?> screen) {
        // Replaying pause through resume, with restart, matches how Android brings back an
        // activity that was stopped, and this is what makes the list screens reload.
        screen.pause().stop().restart().start().resume();
    }

    /** Waits for the message dialog with that text on top of the screen. */
    private static AlertDialog dialogSaying(Activity screen, String text) {
        try {
            Screens.waitFor(() -> text.equals(Screens.message()));
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("expected dialog <" + text + "> but the last one says <"
                    + (d instanceof AlertDialog ? Screens.message(d) : d) + ">, snackbar <" + Screens.snackbar(screen) + ">");
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<Boolean> checkedChips(CoachEditActivity edit) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < edit.flowLayout.getChildCount(); i++) {
            // Each chip is read through Checkable; a child that is not Checkable would throw
            // ClassCastException.
            out.add(((android.widget.Checkable) edit.flowLayout.getChildAt(i)).isChecked());
        }
        return out;
    }

    private Store.Coach coachWithDistno(long distno) {
        for (Store.Coach c : server.store().coaches) {
            if (c.distno == distno) {
                return c;
            }
        }
        // A missing coach fails the test here rather than returning null to the caller.
        throw new AssertionError("no coach " + distno);
    }
}
