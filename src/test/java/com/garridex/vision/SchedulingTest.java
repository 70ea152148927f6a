/*
 * Robolectric tests that drive the app's seller and scheduling screens from sign-in to saved
 * appointment. Each test signs in as an office, sub office or coach user (radio positions 0, 1,
 * 2), reaches a list screen through a drawer menu id or a dashboard tile, and then works its rows,
 * filter dialog and booking dialog. Replies come over HTTP from a local server whose store setUp
 * reseeds, so every test starts from the same rows and tile counts. After a booking, tests check
 * the alert, the list, the store's appointment fields and the refreshed dashboard counts. Tests
 * that edit the store do so before signing in, so the list's first fetch already sees the change.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.activity.CoachNewDSListActivity;
import com.garridex.vision.activity.CoachPlanningNextActivity;
import com.garridex.vision.activity.SubOfficeNewDSListActivity;
import com.garridex.vision.activity.SubOfficePlanningNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;
import standin.Store;

/**
 * Sellers without an activity and scheduling: the new-seller lists with their first
 * schedule, the to-be-scheduled lists booked with a coach, their filters and the dialogs' checks.
 * A tall screen keeps every list row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SchedulingTest {

    /**
     * Dialog date fields are compared with this pattern: two-digit day, three-letter month,
     * four-digit year. The locale is fixed so the month abbreviation does not follow the JVM
     * default.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    /**
     * Replaced in every setUp; tests read its store to check saved appointments and edit it to
     * seed odd cases.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Screens.server starts the server only once. On every call it lets earlier calls finish,
        // clears the snackbar manager and resets the store, so the counts asserted below hold in
        // each test.
        server = Screens.server();
    }

    /** An office user picks a sub office, dials a proposer and plans a seller's first activity. */
    @Test
    public void officePlansFirstActivityOfNewSeller() {
        // User type 0 signs in as an office user.
        Activity home = Screens.signIn(0, "1000001", "office123");
        // Seed count is 2; after the booking it must become 3 (see refreshHome at the end).
        assertEquals("2", Screens.count(home, "To Be Schedule"));
        // An office user must pick a sub office before any rows load, so the selector layout shows
        // first.
        SubOfficeNewDSListActivity list = Screens.fromDrawer(home, "4");
        assertTrue(list.findViewById(R.id.layout_selectSubOffice).isShown());

        // The sub office picker is built from this list; tapping before the reply arrives would
        // show no entries.
        Screens.waitFor(() -> !list.subOfficeList.isEmpty());
        list.findViewById(R.id.et_selectSubOffice).performClick();
        // The entry at position 1 is the sub office whose officeid is checked below as 3.
        assertEquals("(1000004) Vikram Singh Rathore", Screens.items().get(1));
        Screens.choose(1);
        Screens.waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("(New) [1000011] Suresh Kumar Yadav | 9810000011 | Rajasthan | Jaipur | Jaipur | Kavita Sharma | 9810000008"));

        // getChildAt works by position only because the tall screen lays out every row.
        View row = Screens.list(list).getChildAt(0);
        row.findViewById(R.id.txt_propMobNo).performClick();
        // The proposer's mobile (the row's last column) starts a dial intent with a tel: URI, not
        // a direct call.
        Intent dial = Screens.nextStarted(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9810000008", dial.getDataString());

        row.findViewById(R.id.txt_bookAppointment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView activity = dialog.findViewById(R.id.et_selectActivity);
        assertEquals("Product Demonstration", activity.getText().toString());
        activity.performClick();
        // Position 3 is stored as activityid "4" below, just as position 1 is stored as "2" in the
        // coach test.
        Screens.choose(3);
        assertEquals("Home Meeting", activity.getText().toString());
        // Tomorrow, so the chosen day is in the future.
        LocalDate day = LocalDate.now().plusDays(1);
        pickDate(dialog, day);
        // The picker gets 24-hour input; the field shows 12-hour text with AM/PM.
        Screens.time(dialog.findViewById(R.id.et_selectActivityTime), 10, 30);
        assertEquals("10:30 AM", ((TextView) dialog.findViewById(R.id.et_selectActivityTime)).getText().toString());
        dialog.findViewById(R.id.txt_submit).performClick();

        // alert() waits for the server reply that opens this dialog.
        assertEquals("Activity added for planning successfully.", Screens.message(Screens.alert()));
        // The only row of that sub office is gone, so the no-data layout replaces the list.
        assertTrue(list.findViewById(R.id.layout_noData).isShown());
        // An office booking plans without a coach: status TO_BE_SCHEDULED and coachid 0, with the
        // chosen sub office's officeid. Time is stored as HH:mm:ss, so 10:30 AM becomes
        // "10:30:00".
        Store.Appointment a = appointmentOf(1000011);
        assertEquals("TO_BE_SCHEDULED", a.status);
        assertEquals("4", a.activityid);
        assertEquals(0, a.coachid);
        assertEquals(3, a.officeid);
        assertEquals(day.toString() + " 10:30:00", a.meeting_date + " " + a.meeting_time);

        // Menu id "5" is the to-be-scheduled list: two seeded rows plus the one just planned.
        SubOfficePlanningNextActivity next = Screens.fromDrawer(home, "5");
        Screens.waitFor(() -> rows(next).size() == 3);
        assertTrue(String.join("\n", rows(next)).contains("[1000011] Suresh Kumar Yadav | Home Meeting"));
        // The tile goes from 2 to 3 only after the dashboard reloads.
        refreshHome(home, "To Be Schedule", "3");
    }

    /** Filter: no data before a sub office is picked, then id/name, proposer and picker filters. */
    @Test
    public void newSellerFilter() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficeNewDSListActivity list = Screens.fromDrawer(home, "4");
        Dialog filter = Screens.filter(list);
        // With no sub office picked there are no statuses to offer, so a toast shows instead of a
        // picker.
        filter.findViewById(R.id.et_selectStatus).performClick();
        assertEquals("No status found", ShadowToast.getTextOfLatestToast());
        ((TextView) filter.findViewById(R.id.et_selectDsId)).setText("anil");
        // Typed text alone is not enough when the list has no rows.
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals("There is no data to filter", ShadowToast.getTextOfLatestToast());

        Screens.waitFor(() -> !list.subOfficeList.isEmpty());
        list.findViewById(R.id.et_selectSubOffice).performClick();
        // Sub office at position 0 has three new sellers.
        Screens.choose(0);
        Screens.waitFor(() -> rows(list).size() == 3);

        filter = Screens.filter(list);
        // Submitting with nothing set is refused and the dialog stays open.
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please select at least one filter", ShadowToast.getTextOfLatestToast());
        // District needs a state first; no picker opens.
        filter.findViewById(R.id.et_selectDistrict).performClick();
        assertEquals("Please select the state first", ShadowToast.getTextOfLatestToast());
        ((TextView) filter.findViewById(R.id.et_selectDsId)).setText("ANIL");
        // The lower-case "anil" earlier and this upper-case "ANIL" should match the same seller by
        // name, so matching ignores case.
        filter.findViewById(R.id.txt_submit).performClick();
        assertFalse(filter.isShowing());
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("(New) [1000005] Anil Kumar Joshi"));

        filter = Screens.filter(list);
        ((TextView) filter.findViewById(R.id.et_selectDsId)).setText("1000002");
        // Two rows match this number, the second being seller 1000006, so the field is compared
        // with more than the seller's own id.
        filter.findViewById(R.id.txt_submit).performClick();
        // The count rises from 1 to 2, so each filter runs on the full list, not on the previous
        // result.
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(1).startsWith("(New) [1000006] Pooja Kumari Jain"));

        filter = Screens.filter(list);
        filter.findViewById(R.id.et_selectStatus).performClick();
        Screens.choose(0);
        filter.findViewById(R.id.et_selectState).performClick();
        Screens.choose(0);
        filter.findViewById(R.id.et_selectDistrict).performClick();
        Screens.choose(0);
        // Every picker takes its first entry; the district list depends on the state just chosen.
        assertEquals("New Rajasthan Ajmer", text(filter, R.id.et_selectStatus) + " " + text(filter, R.id.et_selectState)
                + " " + text(filter, R.id.et_selectDistrict));
        filter.findViewById(R.id.txt_submit).performClick();
        // All three rows match, the full list again.
        assertEquals(3, rows(list).size());
    }

    /** Dialog checks: a sub office user (dashboard tile) must give the date and the time. */
    @Test
    public void firstScheduleDialogNeedsDateAndTime() {
        // User type 1 signs in as a sub office user; its list needs no sub office choice.
        Activity home = Screens.signIn(1, "1000003", "sub123");
        assertEquals("3", Screens.count(home, "A.B. Without Activity"));
        SubOfficeNewDSListActivity list = Screens.fromTile(home, "A.B. Without Activity");
        Screens.waitFor(() -> rows(list).size() == 3);
        Screens.list(list).getChildAt(0).findViewById(R.id.txt_bookAppointment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // With nothing filled in, the date is checked first.
        dialog.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please select the activity date", ShadowToast.getTextOfLatestToast());
        // The time picker stays shut until a date is set.
        dialog.findViewById(R.id.et_selectActivityTime).performClick();
        assertEquals("Please select the activity date", ShadowToast.getTextOfLatestToast());
        pickDate(dialog, LocalDate.now());
        assertEquals(LocalDate.now().format(SHOWN), text(dialog, R.id.et_selectActivityDate));
        // With a date set, the next check is the time.
        dialog.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please select the activity time", ShadowToast.getTextOfLatestToast());
        // Cancel writes nothing: both the list and the store's newDs(2) still hold three sellers.
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, rows(list).size());
        assertEquals(3, server.store().newDs(2).size());
    }

    /** A coach books a new seller for himself today; it leaves the list and counts as due. */
    @Test
    public void coachSchedulesNewSeller() {
        // User type 2 signs in as a coach; one activity is due from the seed.
        Activity home = Screens.signIn(2, "1000005", "coach123");
        assertEquals("1", Screens.count(home, "Due Activity"));
        CoachNewDSListActivity list = Screens.fromTile(home, "A.B. Without Activity");
        Screens.waitFor(() -> rows(list).size() == 3);
        // Unlike the office list, a coach's row ends with its status text.
        assertTrue(rows(list).get(2).startsWith("(New) [1000006] Pooja Kumari Jain | 9810000006 | Rajasthan | Ajmer | Beawar | Ramesh Kumar Sharma | 9810000002 | PRODUCT DEMONSTRATION SCHEDULE"));

        Screens.list(list).getChildAt(2).findViewById(R.id.txt_bookAppointment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.et_selectActivity).performClick();
        // A coach is offered three activities.
        assertEquals(3, Screens.items().size());
        Screens.choose(1);
        assertEquals("Business Plan Presentation", text(dialog, R.id.et_selectActivity));
        pickDate(dialog, LocalDate.now());
        // 18:05 is stored as "18:05:00".
        Screens.time(dialog.findViewById(R.id.et_selectActivityTime), 18, 5);
        dialog.findViewById(R.id.txt_submit).performClick();

        // A coach books for himself: status goes straight to SCHEDULED with his own coachid 21,
        // not TO_BE_SCHEDULED with 0.
        assertEquals("Activity scheduled successfully.", Screens.message(Screens.alert()));
        assertEquals(2, rows(list).size());
        Store.Appointment a = appointmentOf(1000006);
        assertEquals("SCHEDULED", a.status);
        assertEquals(21, a.coachid);
        assertEquals("2", a.activityid);
        assertEquals(LocalDate.now().toString() + " 18:05:00", a.meeting_date + " " + a.meeting_time);
        // Booked for today, so the due count goes from 1 to 2 and the without-activity count from
        // 3 to 2.
        refreshHome(home, "Due Activity", "2");
        assertEquals("2", Screens.count(home, "A.B. Without Activity"));
        // Menu id "6" opens the due list; wait for the seller's id to show before checking the
        // activity name.
        Activity due = Screens.fromDrawer(home, "6");
        Screens.waitFor(() -> Screens.texts(due).contains("1000006"));
        assertTrue(Screens.texts(due).contains("Business Plan Presentation"));
    }

    /** An office user books a to-be-scheduled row with a coach (after seeing his calendar). */
    @Test
    public void officeBooksToBeScheduledWithCoach() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        // Seed count 3; it must become 4 after the booking.
        assertEquals("3", Screens.count(home, "Scheduled Activity"));
        SubOfficePlanningNextActivity list = Screens.fromTile(home, "To Be Schedule");
        Screens.waitFor(() -> rows(list).size() == 2);
        LocalDate planned = LocalDate.now().plusDays(1);
        // The row shows its date in the default locale's FULL format, so the expected text is
        // built the same way.
        assertTrue(rows(list).get(0).startsWith("[1000012] Neha Gupta | Home Meeting | 9810000012 | Jaipur | "
                + java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).format(java.sql.Date.valueOf(planned))
                + " 05:00 PM"));
        // The row also carries the sub office id.
        assertTrue(rows(list).get(0).contains("1000004"));

        Screens.list(list).getChildAt(0).findViewById(R.id.txt_bookAppointment).performClick();
        // The latest dialog is only the booking dialog once it holds the coach field; an earlier
        // dialog would pass a plain null check.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_selectActivityCoach) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Home Meeting", text(dialog, R.id.et_selectActivity));
        // A planned row keeps its activity; only coach, date and time can change.
        assertFalse(dialog.findViewById(R.id.et_selectActivity).isEnabled());
        assertEquals(planned.format(SHOWN), text(dialog, R.id.et_selectActivityDate));
        assertEquals("05:00 PM", text(dialog, R.id.et_selectActivityTime));

        // Without a coach, both submit and the date field are refused.
        dialog.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please select a coach for the activity", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.et_selectActivityDate).performClick();
        assertEquals("Please select a coach for the activity", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.et_selectActivityCoach).performClick();
        List<String> coaches = Screens.items();
        // Picker entries show employment type, id, name and a trailing number.
        assertEquals("[Part Time] (1000006) Pooja Kumari Jain   0", coaches.get(0));
        assertEquals("[Full Time] (1000011) Suresh Kumar Yadav   1", coaches.get(1));
        Screens.choose(1);
        // Choosing a coach opens a second picker with his days; wait until its entries arrive.
        Screens.waitFor(() -> !Screens.items().isEmpty() && Screens.items().get(0).contains("On"));
        assertEquals(Store.dmy(LocalDate.now().toString()) + "     On     (1)", Screens.items().get(0));
        // OK on that day list closes it and puts the coach's name in the field.
        Screens.ok(ShadowDialog.getLatestDialog());
        assertEquals("Suresh Kumar Yadav", text(dialog, R.id.et_selectActivityCoach));

        LocalDate day = LocalDate.now().plusDays(4);
        pickDate(dialog, day);
        Screens.time(dialog.findViewById(R.id.et_selectActivityTime), 11, 15);
        dialog.findViewById(R.id.txt_submit).performClick();

        // The booked row leaves the list, leaving the other seeded row.
        assertEquals("Appointment scheduled successfully.", Screens.message(Screens.alert()));
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("[1000013] Rajesh Kumar Saini"));
        Store.Appointment a = appointmentOf(1000012);
        assertEquals("SCHEDULED", a.status);
        // coachid 23 belongs to the coach at position 1.
        assertEquals(23, a.coachid);
        assertEquals("4", a.activityid);
        assertEquals(day.toString() + " 11:15:00", a.meeting_date + " " + a.meeting_time);
        // Scheduled goes from 3 to 4 and to-be-scheduled from 2 to 1.
        refreshHome(home, "Scheduled Activity", "4");
        assertEquals("1", Screens.count(home, "To Be Schedule"));
        Activity scheduled = Screens.fromTile(home, "Scheduled Activity");
        // The scheduled screen's texts are joined so the row's label/value pairs read as one line.
        Screens.waitFor(() -> String.join(" | ", Screens.texts(scheduled)).contains(
                "[1000012] Neha Gupta | Activity | Home Meeting | Coach | Suresh Kumar Yadav"));
    }

    /** A 24-hour meeting time in the 12 o'clock hour stays PM in the row and the booking dialog. */
    @Test
    public void noonMeetingTimeShowsAsPm() {
        // "12:30:00" must show as 12:30 PM, not AM and not 00:30, in the row and in the dialog.
        appointmentOf(1000012).meeting_time = "12:30:00";
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficePlanningNextActivity list = Screens.fromTile(home, "To Be Schedule");
        Screens.waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).contains(" 12:30 PM"));
        Screens.list(list).getChildAt(0).findViewById(R.id.txt_bookAppointment).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_selectActivityCoach) != null);
        assertEquals("12:30 PM", text(ShadowDialog.getLatestDialog(), R.id.et_selectActivityTime));
    }

    /** A row without a meeting time still shows its sub office. */
    @Test
    public void rowWithoutMeetingTimeKeepsItsSubOffice() {
        // An empty time must not drop the row's later columns.
        appointmentOf(1000012).meeting_time = "";
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficePlanningNextActivity list = Screens.fromTile(home, "To Be Schedule");
        Screens.waitFor(() -> rows(list).size() == 2);
        // Row order is not assumed; pick the row holding seller 1000012.
        String row = rows(list).get(rows(list).get(0).contains("1000012") ? 0 : 1);
        assertTrue(row, row.contains("1000004"));
    }

    /** Filter: state first, select one, state + district, activity and DS id. */
    @Test
    public void toBeScheduledFilter() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        SubOfficePlanningNextActivity list = Screens.fromDrawer(home, "5");
        Screens.waitFor(() -> rows(list).size() == 2);

        Dialog filter = Screens.filter(list);
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please select at least one filter", ShadowToast.getTextOfLatestToast());
        // As on the new-seller filter, district needs a state first.
        filter.findViewById(R.id.et_filterDistrict).performClick();
        assertEquals("Please select the state first", ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.et_filterState).performClick();
        Screens.choose(0);
        filter.findViewById(R.id.et_filterDistrict).performClick();
        // Districts are those of the state at position 0.
        assertEquals(List.of("Jaipur", "Ajmer"), Screens.items());
        // Position 1 (Ajmer) leaves only seller 1000013.
        Screens.choose(1);
        filter.findViewById(R.id.txt_submit).performClick();
        assertFalse(filter.isShowing());
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("[1000013] Rajesh Kumar Saini"));

        filter = Screens.filter(list);
        filter.findViewById(R.id.et_filterActivity).performClick();
        // Position 0 matches both rows, so this filter starts again from the full list.
        Screens.choose(0);
        filter.findViewById(R.id.txt_submit).performClick();
        // Two rows means the earlier district filter no longer applies.
        assertEquals(2, rows(list).size());

        filter = Screens.filter(list);
        ((TextView) filter.findViewById(R.id.et_filterDsId)).setText("1000012");
        filter.findViewById(R.id.txt_submit).performClick();
        // Only seller 1000012 has that id.
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("[1000012] Neha Gupta"));
    }

    /** Filters (the coach screens' own filter code): select one, name and activity. */
    @Test
    public void coachListFilters() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        CoachNewDSListActivity sellers = Screens.fromDrawer(home, "4");
        Screens.waitFor(() -> rows(sellers).size() == 3);
        Dialog filter = Screens.filter(sellers);
        filter.findViewById(R.id.txt_submit).performClick();
        // An empty filter is refused here as well.
        assertEquals("Please select at least one filter", ShadowToast.getTextOfLatestToast());
        ((TextView) filter.findViewById(R.id.et_selectDsId)).setText("pooja");
        // Lower-case name text matches here too.
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals(1, rows(sellers).size());
        assertTrue(rows(sellers).get(0).startsWith("(New) [1000006] Pooja Kumari Jain"));
        filter = Screens.filter(sellers);
        // Cancel on the filter dialog brings back the full list of three.
        filter.findViewById(R.id.txt_cancel).performClick();
        assertEquals(3, rows(sellers).size());

        CoachPlanningNextActivity next = Screens.fromDrawer(home, "5");
        Screens.waitFor(() -> rows(next).size() == 1);
        filter = Screens.filter(next);
        filter.findViewById(R.id.et_filterDistrict).performClick();
        assertEquals("Please select the state first", ShadowToast.getTextOfLatestToast());
        ((TextView) filter.findViewById(R.id.et_filterDsId)).setText("neha");
        filter.findViewById(R.id.txt_submit).performClick();
        // That name is not in the coach's to-be-scheduled list, so no rows show.
        assertEquals(0, rows(next).size());
        filter = Screens.filter(next);
        filter.findViewById(R.id.et_filterActivity).performClick();
        Screens.choose(0);
        assertEquals("Home Meeting", text(filter, R.id.et_filterActivity));
        filter.findViewById(R.id.txt_submit).performClick();
        // Filtering by activity alone gives back the one row, so the name filter was dropped.
        assertEquals(1, rows(next).size());
    }

    /** A coach books a to-be-scheduled row for himself, keeping its date (read MM/dd/yyyy). */
    @Test
    public void coachBooksToBeScheduledForHimself() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        // One row to schedule from the seed; it must become 0 after the booking.
        assertEquals("1", Screens.count(home, "To Be Schedule Activity"));
        CoachPlanningNextActivity list = Screens.fromDrawer(home, "5");
        Screens.waitFor(() -> rows(list).size() == 1);
        LocalDate planned = LocalDate.now().plusDays(2);
        assertTrue(rows(list).get(0).startsWith("[1000013] Rajesh Kumar Saini | Home Meeting | 9810000013 | Ajmer | "
                + java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).format(java.sql.Date.valueOf(planned))
                + " 10:00 AM"));

        Screens.list(list).getChildAt(0).findViewById(R.id.txt_bookAppointment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Home Meeting", text(dialog, R.id.et_selectActivity));
        assertEquals(planned.format(SHOWN), text(dialog, R.id.et_selectActivityDate));
        assertEquals("10:00 AM", text(dialog, R.id.et_selectActivityTime));
        // Only the time changes; the planned date and activity stay as loaded.
        Screens.time(dialog.findViewById(R.id.et_selectActivityTime), 15, 45);
        dialog.findViewById(R.id.txt_submit).performClick();

        assertEquals("Appointment scheduled successfully.", Screens.message(Screens.alert()));
        // The only row is gone, so the no-data layout shows.
        assertTrue(list.findViewById(R.id.layout_noData).isShown());
        // The booking is read by appointment id and checked to belong to seller 1000013.
        Store.Appointment a = Screens.appointment(109);
        assertEquals(1000013, a.distno);
        assertEquals("SCHEDULED", a.status);
        assertEquals(21, a.coachid);
        assertEquals(planned.toString() + " 15:45:00", a.meeting_date + " " + a.meeting_time);
        refreshHome(home, "To Be Schedule Activity", "0");
    }

    // ------------------------------------------------------------------ helpers

    /** "Home" in the drawer reloads the dashboard; waits until the tile shows the count. */
    private static void refreshHome(Activity home, String title, String expected) {
        // Menu id "1" reloads the dashboard; counts fetched before the change would still show the
        // old value.
        Screens.drawer(home, "1");
        // The wait ends once the tile shows the expected count; a count that never changes fails
        // the wait.
        Screens.waitFor(() -> expected.equals(Screens.count(home, title)));
    }

    private static String text(Dialog dialog, int id) {
        // A missing id makes findViewById return null, so this throws a NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The shown rows of the list, each as its visible texts joined by " | " (labels left out). */
    private static List<String> rows(Activity list) {
        // Idling first lets pending adapter updates bind before the rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView recycler = Screens.list(list);
        List<String> out = new ArrayList<>();
        // A hidden list (no-data layout shown) gives no rows rather than stale children.
        if (!recycler.isShown()) {
            return out;
        }
        // Only laid-out children are read; the tall screen in @Config keeps all of them laid out.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Each row becomes its visible texts joined in layout order.
            collectIds(recycler.getChildAt(i), texts);
            out.add(String.join(" | ", texts));
        }
        return out;
    }

    private static void collectIds(View view, List<String> out) {
        // Hidden subtrees are skipped, so empty hidden fields add nothing to the row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with an id are read, so static labels without one are left out.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIds(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void pickDate(Dialog dialog, LocalDate day) {
        // Screens.date opens the field's picker, sets the day and taps OK.
        Screens.date(dialog.findViewById(R.id.et_selectActivityDate), day);
        // The field must show the day in the SHOWN pattern.
        assertEquals(day.format(SHOWN), text(dialog, R.id.et_selectActivityDate));
    }

    /** The seller's only open (to be scheduled / scheduled) appointment in the stand-in store. */
    private Store.Appointment appointmentOf(long distno) {
        // Only TO_BE_SCHEDULED and SCHEDULED count as open; other statuses are passed over.
        Store.Appointment hit = null;
        for (Store.Appointment a : server.store().appointments) {
            if (a.distno == distno && ("TO_BE_SCHEDULED".equals(a.status) || "SCHEDULED".equals(a.status))) {
                // A second open appointment for the seller fails here.
                assertEquals(null, hit);
                hit = a;
            }
        }
        // No open appointment for the seller fails here.
        assertTrue(hit != null);
        return hit;
    }
}
