/*
 * Walks the schedule screens of office and sub-office users under Robolectric against the server
 * from Screens.server(). Each test signs in and opens a list from the home drawer or a dashboard
 * tile. It then waits with replied() until the app's progress dialog is gone, and checks the row
 * count and the visible texts. Filter, cancel, reschedule and re-book dialogs are driven through
 * their view IDs. Results are checked both on screen and in the server's Store.Appointment
 * records. A later step depends on an earlier one, as when a cancelled or rescheduled meeting must
 * show in another list opened from the same home screen.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garridex.vision.activity.DSProfileActivity;
import com.garridex.vision.activity.SubOfficeCancelScheduleActivity;
import com.garridex.vision.activity.SubOfficeDoneActivity;
import com.garridex.vision.activity.SubOfficeDueScheduleListActivity;
import com.garridex.vision.activity.SubOfficeOverDueScheduleListActivity;
import com.garridex.vision.activity.SubOfficePlannedActivity;
import com.garridex.vision.utill.AppUtills;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import standin.Store;
import standin.StandInServer;

/**
 * Schedule lists of office and sub-office users (due, overdue, planned, done, cancelled) with cancel,
 * reschedule and re-book, reached from the home screen's drawer and dashboard tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListsTest {

    /**
     * Used to compare dates written to appointments against the store's today() value and its
     * records.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
    }

    /** An office's due list holds today's meetings of its sub offices, filters, and a row opens the profile with its history. */
    @Test
    public void officeDueListFiltersAndOpensProfile() {
        // The two rows belong to different sub offices, whose numbers are both checked among the
        // texts.
        Activity due = drawer(Screens.signIn(0, "1000001", "office123"), R.string.menu_suboffice_due);
        assertTrue(due instanceof SubOfficeDueScheduleListActivity);
        // The texts are read only after the list call has answered; before that the list has no
        // rows.
        replied();
        List<String> texts = Screens.texts(due);
        assertEquals(2, Screens.rows(due));
        assertTrue(texts.contains("[1000010] Rekha Meena"));
        assertTrue(texts.contains("[1000008] Kavita Sharma"));
        assertTrue(texts.contains("Anil Kumar Joshi"));
        assertTrue(texts.contains("1000003"));
        assertTrue(texts.contains("1000004"));

        // Submitting the filter with nothing chosen is refused with a toast.
        Dialog filter = Screens.filter(due);
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals(due.getString(R.string.txt_error_select_one), ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.et_filterActivity).performClick();
        // Position 1 among the offered activities is the one shown in the field below.
        assertTrue(Screens.choose(1));
        assertEquals("Leadership Seminar", ((TextView) filter.findViewById(R.id.et_filterActivity)).getText().toString());
        filter.findViewById(R.id.txt_submit).performClick();
        assertFalse(filter.isShowing());
        // Filtering acts on the rows already loaded: one of the two remains and the other is gone.
        assertEquals(1, Screens.rows(due));
        assertTrue(Screens.texts(due).contains("[1000008] Kavita Sharma"));
        assertFalse(Screens.texts(due).contains("[1000010] Rekha Meena"));

        // After filtering, row 0 is the remaining seller, so the profile opened belongs to that
        // seller.
        Activity profile = openRow(due, 0);
        assertTrue(profile instanceof DSProfileActivity);
        replied();
        List<String> profileTexts = Screens.texts(profile);
        assertTrue(profileTexts.contains("[1000008] Kavita Sharma"));
        assertTrue(profileTexts.contains("Leadership Seminar"));
        // The history holds both a scheduled and a done entry for this seller.
        assertTrue(profileTexts.contains("Scheduled"));
        assertTrue(profileTexts.contains("Done"));
    }

    /** Cancelling an overdue meeting with a remark takes the row off the list; it then shows in the cancelled list. */
    @Test
    public void subOfficeCancelsOverdueMeetingWhichMovesToCancelledList() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Activity overdue = Screens.fromTile(home, "Over Due Activity");
        assertTrue(overdue instanceof SubOfficeOverDueScheduleListActivity);
        replied();
        assertEquals(1, Screens.rows(overdue));
        assertTrue(Screens.texts(overdue).contains("[1000013] Rajesh Kumar Saini"));
        assertTrue(Screens.texts(overdue).contains("Product Training"));

        // Cancel asks for a remark in an AlertDialog with an input field, and OK sends it.
        Screens.row(overdue, 0).findViewById(R.id.txt_cancelAppointment).performClick();
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.input(remark).setText("Seller is travelling");
        Screens.ok(remark);
        replied();
        // With its only row gone, the list shows its no-data layout.
        assertEquals(0, Screens.rows(overdue));
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.layout_noData).getVisibility());
        assertEquals("Activity cancelled successfully.", Screens.message());
        // Appointment 102 records the remark, cancel_by 2 and the store's today as its done date.
        Store.Appointment a = Screens.appointment(102);
        assertEquals("CANCELLED", a.status);
        assertEquals("Seller is travelling", a.remark);
        assertEquals(2, a.cancel_by);
        assertEquals(server.store().today(), a.activity_date_done);

        // Opened from the same home screen, the cancelled list now includes the meeting cancelled
        // above.
        Activity cancelled = drawer(home, R.string.menu_cancel_schedule);
        replied();
        assertEquals(2, Screens.rows(cancelled));
        List<String> texts = Screens.texts(cancelled);
        assertTrue(texts.contains("[1000013] Rajesh Kumar Saini"));
        assertTrue(texts.contains("Product Training"));
        assertTrue(texts.contains("Sunita Devi Agarwal"));
    }

    /** The cancel remark is required; a blank one marks the field and sends nothing. */
    @Test
    public void dueRowWithoutMeetingTimeKeepsItsSubOffice() {
        // Appointment 101 loses its meeting time before the list loads, and both sub office
        // numbers must still show.
        Screens.appointment(101).meeting_time = "";
        Activity due = drawer(Screens.signIn(0, "1000001", "office123"), R.string.menu_suboffice_due);
        replied();
        assertTrue(Screens.texts(due).contains("1000003"));
        assertTrue(Screens.texts(due).contains("1000004"));
    }

    @Test
    public void cancelWithBlankRemarkShowsFieldError() {
        Activity due = drawer(Screens.signIn(0, "1000001", "office123"), R.string.menu_suboffice_due);
        replied();
        Screens.row(due, 0).findViewById(R.id.txt_cancelAppointment).performClick();
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        // A remark made only of spaces counts as blank.
        Screens.input(remark).setText("   ");
        Screens.ok(remark);
        // The dialog stays open with the field error, both rows remain and appointment 101 stays
        // SCHEDULED.
        assertTrue(remark.isShowing());
        assertEquals(due.getString(R.string.txt_error_require_field), String.valueOf(Screens.input(remark).getError()));
        assertEquals(2, Screens.rows(due));
        assertEquals("SCHEDULED", Screens.appointment(101).status);
    }

    /**
     * Rescheduling an overdue meeting (new activity, a coach for it with his calendar, today's date, a time)
     * replaces the overdue list with the server's refreshed one without it; the due list then shows it.
     */
    @Test
    public void rescheduleMovesOverdueMeetingToDueList() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        Activity overdue = drawer(home, R.string.menu_suboffice_overdue);
        replied();
        // Row 1 is the meeting rescheduled below, and its dialog opens filled with the current
        // activity and coach once its data loads.
        assertEquals(2, Screens.rows(overdue));
        assertTrue(Screens.texts(Screens.row(overdue, 1)).contains("[1000014] Manju Devi Kumawat"));

        Screens.row(overdue, 1).findViewById(R.id.txt_editAppointment).performClick();
        replied();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText activity = edit.findViewById(R.id.et_selectActivity);
        EditText coach = edit.findViewById(R.id.et_selectActivityCoach);
        assertEquals("Follow Up Visit", activity.getText().toString());
        assertEquals("Deepak Choudhary", coach.getText().toString());

        // Choosing another activity empties the coach field, so a submit at this point is refused
        // with a toast.
        activity.performClick();
        List<String> offered = Screens.items();
        assertFalse(offered.contains("Business Plan Presentation"));  // done already by this seller
        assertTrue(Screens.choose(offered.indexOf("Leadership Seminar")));
        replied();
        assertEquals("Leadership Seminar", activity.getText().toString());
        assertEquals("", coach.getText().toString());
        edit.findViewById(R.id.txt_submit).performClick();
        assertEquals(home.getString(R.string.txt_select_activity_coach), ShadowToast.getTextOfLatestToast());

        coach.performClick();
        // Two coaches are offered, and the search goes by substring because a label may hold more
        // than the name.
        List<String> coaches = Screens.items();
        assertEquals(2, coaches.size());
        int suresh = indexContaining(coaches, "Suresh Kumar Yadav");
        assertTrue(Screens.choose(suresh));
        replied();
        assertEquals("Suresh Kumar Yadav", coach.getText().toString());
        // Picking a coach opens his calendar, which has one entry ending in "(1)"; OK closes it.
        AlertDialog calendar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, Screens.items().size());
        assertTrue(Screens.items().get(0).endsWith("(1)"));
        Screens.ok(calendar);

        // The time field shows the 12-hour form 03:45 PM, while the store is expected to hold
        // 15:45:00.
        LocalDate today = LocalDate.now();
        Screens.date(edit.findViewById(R.id.et_selectActivityDate), today);
        Screens.time(edit.findViewById(R.id.et_selectActivityTime), 15, 45);
        assertEquals("03:45 PM", ((EditText) edit.findViewById(R.id.et_selectActivityTime)).getText().toString());

        edit.findViewById(R.id.txt_submit).performClick();
        replied();
        assertEquals("Appointment updated successfully.", Screens.message());
        // The overdue list is replaced by the server's list, now one row without the rescheduled
        // seller.
        assertEquals(1, Screens.rows(overdue));
        assertFalse(Screens.texts(overdue).contains("[1000014] Manju Devi Kumawat"));
        Store.Appointment a = Screens.appointment(110);
        // Appointment 110 now holds activity 6, coach 23 and the store's today as its meeting
        // date.
        assertEquals("6", a.activityid);
        assertEquals(23, a.coachid);
        assertEquals(server.store().today(), a.meeting_date);
        assertEquals("15:45:00", a.meeting_time);

        Activity due = drawer(home, R.string.menu_suboffice_due);
        replied();
        // Three rows: the two due before, plus the rescheduled meeting.
        assertEquals(3, Screens.rows(due));
        assertTrue(Screens.texts(due).contains("[1000014] Manju Devi Kumawat"));
    }

    /** The sub office's scheduled (planned) list from its tile, filtered by coach; a row opens the profile. */
    @Test
    public void plannedListFiltersAndOpensProfile() {
        Activity planned = Screens.fromTile(Screens.signIn(1, "1000003", "sub123"), "Scheduled Activity");
        assertTrue(planned instanceof SubOfficePlannedActivity);
        replied();
        assertEquals(2, Screens.rows(planned));
        List<String> texts = Screens.texts(planned);
        assertTrue(texts.contains("[1000010] Rekha Meena"));
        assertTrue(texts.contains("[1000007] Mohan Lal Soni"));
        assertTrue(texts.contains("Business Plan Presentation"));

        Dialog filter = Screens.filter(planned);
        ((EditText) filter.findViewById(R.id.et_filterDsId)).setText("1000007");
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals(1, Screens.rows(planned));
        assertTrue(Screens.texts(planned).contains("[1000007] Mohan Lal Soni"));

        // The row's intent is checked before it is opened: DistNo carries the seller number.
        Intent started = startedByRow(planned, 0);
        assertEquals("1000007", started.getStringExtra("DistNo"));
        Activity profile = Screens.open(started);
        replied();
        assertTrue(Screens.texts(profile).contains("[1000007] Mohan Lal Soni"));
    }

    /** An office's done list from its tile, filtered by activity; a row opens the profile with its history. */
    @Test
    public void doneListFiltersAndOpensProfile() {
        Activity done = Screens.fromTile(Screens.signIn(0, "1000001", "office123"), "Done Activity");
        assertTrue(done instanceof SubOfficeDoneActivity);
        replied();
        // Row 0 is checked by its seller, so the order of the list is part of the test.
        assertEquals(3, Screens.rows(done));
        assertTrue(Screens.texts(Screens.row(done, 0)).contains("[1000007] Mohan Lal Soni"));
        assertTrue(Screens.texts(done).contains("[1000014] Manju Devi Kumawat"));
        assertTrue(Screens.texts(done).contains("[1000008] Kavita Sharma"));

        Dialog filter = Screens.filter(done);
        filter.findViewById(R.id.et_filterActivity).performClick();
        // The activity is found by its label rather than by position.
        assertTrue(Screens.choose(Screens.items().indexOf("Business Plan Presentation")));
        filter.findViewById(R.id.txt_submit).performClick();
        assertEquals(1, Screens.rows(done));
        assertTrue(Screens.texts(done).contains("[1000014] Manju Devi Kumawat"));

        Activity profile = openRow(done, 0);
        replied();
        List<String> texts = Screens.texts(profile);
        assertTrue(texts.contains("[1000014] Manju Devi Kumawat"));
        assertTrue(texts.contains("Business Plan Presentation"));
        assertTrue(texts.contains("Done"));
    }

    /** An office's cancelled list; the book button re-books the meeting for a new date and time and closes the screen. */
    @Test
    public void cancelledMeetingIsRebooked() {
        Activity cancelled = drawer(Screens.signIn(0, "1000001", "office123"), R.string.menu_cancel_schedule);
        assertTrue(cancelled instanceof SubOfficeCancelScheduleActivity);
        replied();
        assertEquals(2, Screens.rows(cancelled));
        List<String> first = Screens.texts(Screens.row(cancelled, 0));
        assertTrue(first.contains("[1000012] Neha Gupta"));
        assertTrue(first.contains("Suresh Kumar Yadav"));
        assertTrue(first.contains("1000004"));
        List<String> second = Screens.texts(Screens.row(cancelled, 1));
        assertTrue(second.contains("[1000013] Rajesh Kumar Saini"));
        assertTrue(second.contains("Sunita Devi Agarwal"));
        assertTrue(second.contains("1000003"));

        // Row 1's book button opens a dialog filled with the cancelled meeting's activity and
        // coach.
        Screens.row(cancelled, 1).findViewById(R.id.txt_bookAppointment).performClick();
        replied();
        Dialog book = ShadowDialog.getLatestDialog();
        assertEquals("Product Demonstration", ((EditText) book.findViewById(R.id.et_selectActivity)).getText().toString());
        assertEquals("Pooja Kumari Jain", ((EditText) book.findViewById(R.id.et_selectActivityCoach)).getText().toString());
        // With no date set, submit is refused with the date error toast.
        book.findViewById(R.id.txt_submit).performClick();
        assertEquals(cancelled.getString(R.string.txt_error_select_activitydate), ShadowToast.getTextOfLatestToast());

        // Tomorrow's date and 11:15 are entered, and the store is expected to hold the ISO date
        // and 11:15:00.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        Screens.date(book.findViewById(R.id.et_selectActivityDate), tomorrow);
        Screens.time(book.findViewById(R.id.et_selectActivityTime), 11, 15);
        book.findViewById(R.id.txt_submit).performClick();
        replied();

        assertEquals("Appointment scheduled successfully.", Screens.message());
        // OK on the success message finishes the cancelled-list screen.
        Screens.ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(cancelled.isFinishing());
        // Appointment 105 is SCHEDULED again with coach 22 and activity 1.
        Store.Appointment a = Screens.appointment(105);
        assertEquals("SCHEDULED", a.status);
        assertEquals(22, a.coachid);
        assertEquals("1", a.activityid);
        assertEquals(tomorrow.toString(), a.meeting_date);
        assertEquals("11:15:00", a.meeting_time);
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until the screen's server call has answered (the app's progress dialog is gone). */
    private static void replied() {
        // Relies on AppUtills.progressDialog being set while a call is under way and null once it
        // has answered.
        Screens.waitFor(() -> AppUtills.progressDialog == null);
    }

    /** Opens the drawer entry with that title on the home screen and returns the screen it starts. */
    private static Activity drawer(Activity home, int title) {
        // Turns the string resource into the label text that fromDrawer looks for.
        return Screens.fromDrawer(home, home.getString(title));
    }

    /**
     * Returns the started intent without opening it, so a test can check its extras first.
     */
    private static Intent startedByRow(Activity screen, int i) {
        Screens.row(screen, i).performClick();
        return Screens.nextStarted(screen);
    }

    private static Activity openRow(Activity screen, int i) {
        return Screens.open(startedByRow(screen, i));
    }

    /**
     * Returns the first index whose label contains part; if none matches, the test fails with the
     * whole list in the message.
     */
    private static int indexContaining(List<String> items, String part) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError(part + " not in " + items);
    }
}
