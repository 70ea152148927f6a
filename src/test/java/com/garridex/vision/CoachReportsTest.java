/*
 * Drives the coach schedule and coach report screens through sign-in, the navigation drawer or
 * home tiles, and compares what the lists show against the data served by Screens.server(). Each
 * test signs in as user type 0, 1 or 2, which the test names treat as office, sub office and
 * coach. It opens a screen, reads rows with Screens.row and Screens.text, and taps entries to
 * inspect the Intent that would be started. Schedule lists put a date header row before its
 * entries, so entries are read at index 1 and later. Expected dates are computed from
 * LocalDate.now(), so the served schedules must sit at fixed offsets from today.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.activity.CoachActivityComplete_Activity;
import com.garridex.vision.activity.CoachAvailableReportActivity;
import com.garridex.vision.activity.CoachCountReportListActivity;
import com.garridex.vision.activity.CoachDueScheduleActivity;
import com.garridex.vision.activity.CoachListActivity;
import com.garridex.vision.activity.CoachOverDueScheduleActivity;
import com.garridex.vision.activity.CoachPerformanceReportActivity;
import com.garridex.vision.activity.CoachReportListActivity;
import com.garridex.vision.activity.CoachSchedulesActivity1;
import com.garridex.vision.activity.DSProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Coach schedules (due, overdue, all: date sections whose entries open the completion screen for a
 * coach and the seller's profile for others) and the coach reports (performance, counts per coach,
 * a coach's own counts, availability), through the real screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachReportsTest {

    /**
     * Dates on schedule headers are compared as day/month/year text; for example, 5 March 2024
     * must show as "05/03/2024".
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The server is started before every test, because each test's sign-in and screens talk to
        // it.
        Screens.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void coachDueScheduleShowsTodaysEntriesAndOpensCompletion() {
        // User type 2 with these credentials is the coach Anil Kumar Joshi (1000005), whose coach
        // id is 21 elsewhere in these tests.
        Activity home = Screens.signIn(2, "1000005", "coach123");
        CoachDueScheduleActivity due = Screens.fromDrawer(home, app.getString(R.string.menu_coach_due));
        RecyclerView list = due.listView_list;
        // Row 0 is the date header for today. Row 1 is today's single entry, so the item count of
        // 2 means one header plus one entry.
        assertEquals(LocalDate.now().format(DAY), Screens.text(Screens.row(list, 0), R.id.txt_date));
        View entry = Screens.row(list, 1);
        assertEquals("1000010", Screens.text(entry, R.id.txt_distNo));
        assertEquals("10:30 AM", Screens.text(entry, R.id.txt_time));
        assertEquals("Product Demonstration", Screens.text(entry, R.id.txt_activityName));
        assertEquals(2, list.getAdapter().getItemCount());

        // For the coach who owns the schedule, tapping an entry opens the completion screen. In
        // the office test at the end of this class, the same tap opens the seller's profile
        // instead.
        entry.performClick();
        Intent complete = Screens.nextStarted(due);
        assertEquals(CoachActivityComplete_Activity.class.getName(), complete.getComponent().getClassName());
        assertEquals("1000010", complete.getStringExtra("distno"));
        // The activity id and office id travel as extras. The office id is read as an int and
        // defaults to 0, so a missing extra would fail against 2.
        assertEquals("1", complete.getStringExtra("activityid"));
        assertEquals(2, complete.getIntExtra("officeid", 0));
    }

    @Test
    public void coachOverDueScheduleShowsPastEntries() {
        Activity home = Screens.signIn(2, "1000006", "coach456");
        CoachOverDueScheduleActivity overdue = Screens.fromDrawer(home, app.getString(R.string.menu_coach_overdue));
        RecyclerView list = overdue.listView_list;
        // The overdue list's only section is dated two days before today, which shows that it
        // holds past appointments rather than today's.
        assertEquals(LocalDate.now().minusDays(2).format(DAY), Screens.text(Screens.row(list, 0), R.id.txt_date));
        View entry = Screens.row(list, 1);
        assertEquals("1000013", Screens.text(entry, R.id.txt_distNo));
        assertEquals("04:00 PM", Screens.text(entry, R.id.txt_time));
        assertEquals("Product Training", Screens.text(entry, R.id.txt_activityName));
        assertEquals(2, list.getAdapter().getItemCount());

        entry.performClick();
        Intent complete = Screens.nextStarted(overdue);
        assertEquals(CoachActivityComplete_Activity.class.getName(), complete.getComponent().getClassName());
        // Activity id "3" is the overdue appointment's activity, which differs from the "1" in the
        // due-schedule test.
        assertEquals("3", complete.getStringExtra("activityid"));
    }

    @Test
    public void subOfficeSeesAllSchedulesOfCoachAndOpensSellerProfile() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        CoachListActivity coaches = Screens.fromDrawer(home, app.getString(R.string.menu_coach_list));
        // The first coach row in the sub office's list belongs to Anil, so this opens his full
        // schedule.
        Screens.row(coaches.listView_list, 0).findViewById(R.id.txt_viewSchedules).performClick();
        CoachSchedulesActivity1 schedules = Screens.open(Screens.nextStarted(coaches));
        RecyclerView list = schedules.listView_list;
        // Four rows are two date sections with one entry each: today with 1000010, then three days
        // ahead with 1000007.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(LocalDate.now().format(DAY), Screens.text(Screens.row(list, 0), R.id.txt_date));
        assertEquals("1000010", Screens.text(Screens.row(list, 1), R.id.txt_distNo));
        assertEquals(LocalDate.now().plusDays(3).format(DAY), Screens.text(Screens.row(list, 2), R.id.txt_date));
        View later = Screens.row(list, 3);
        assertEquals("1000007", Screens.text(later, R.id.txt_distNo));
        assertEquals("11:00 AM", Screens.text(later, R.id.txt_time));
        assertEquals("Business Plan Presentation", Screens.text(later, R.id.txt_activityName));

        // A sub office user tapping an entry gets the seller's profile, keyed by the "DistNo"
        // extra, not the completion screen.
        later.performClick();
        Intent profile = Screens.nextStarted(schedules);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1000007", profile.getStringExtra("DistNo"));
    }

    @Test
    public void performanceReportFromCoachListShowsCancelledByForSubOffice() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        CoachListActivity coaches = Screens.fromDrawer(home, app.getString(R.string.menu_coach_list));
        // Row 1 is Pooja Kumari Jain (1000006), whose report header names her with her number in
        // brackets.
        Screens.row(coaches.listView_list, 1).findViewById(R.id.txt_performanceReport).performClick();
        CoachPerformanceReportActivity report = Screens.open(Screens.nextStarted(coaches));
        assertEquals("Pooja Kumari Jain (1000006)", report.txt_distName.getText().toString());
        assertEquals(1, count(report.listView_list));
        View row = Screens.row(report.listView_list, 0);
        assertEquals("[1000013] Rajesh Kumar Saini", Screens.text(row, R.id.txt_distName));
        assertEquals("Product Demonstration", Screens.text(row, R.id.txt_activityName));
        assertEquals("Cancel", Screens.text(row, R.id.txt_status));
        // The cancelled-by block is visible only on this cancelled row; the coach's "Done" row in
        // the next test keeps it hidden.
        assertTrue(row.findViewById(R.id.layout_cancelBy).isShown());
        assertEquals("Sunita Devi Agarwal", Screens.text(row, R.id.txt_cancelBy));
    }

    @Test
    public void coachSeesOwnPerformanceReport() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        CoachPerformanceReportActivity report = Screens.fromDrawer(home, app.getString(R.string.menu_performance));
        // When a coach opens their own report from the drawer, the coach name header stays hidden
        // because it names the viewer.
        assertFalse(report.txt_distName.isShown());
        assertEquals(1, count(report.listView_list));
        View row = Screens.row(report.listView_list, 0);
        assertEquals("[1000007] Mohan Lal Soni", Screens.text(row, R.id.txt_distName));
        assertEquals("Done", Screens.text(row, R.id.txt_status));
        assertFalse(row.findViewById(R.id.layout_cancelBy).isShown());
    }

    @Test
    public void subOfficeCoachCountReportListsCountsPerCoach() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        // The sub office reaches the count report from the "Total Coach" home tile. The coach
        // reaches their own counts from the drawer instead.
        CoachCountReportListActivity report = Screens.fromTile(home, "Total Coach");
        assertEquals(2, count(report.listView_list));
        View anil = Screens.row(report.listView_list, 0);
        assertEquals("[1000005] Anil Kumar Joshi", Screens.text(anil, R.id.txt_coachName));
        // For Anil, planned 2 covers 1 still to be scheduled and 1 done, and 1 is due with 0
        // overdue. Pooja carries the single overdue activity.
        assertEquals("2", Screens.text(anil, R.id.txt_plannedActivity));
        assertEquals("1", Screens.text(anil, R.id.txt_toBeScheduleActivity));
        assertEquals("1", Screens.text(anil, R.id.txt_doneActivity));
        assertEquals("1", Screens.text(anil, R.id.txt_dueActivity));
        assertEquals("0", Screens.text(anil, R.id.txt_overDueActivity));
        View pooja = Screens.row(report.listView_list, 1);
        assertEquals("[1000006] Pooja Kumari Jain", Screens.text(pooja, R.id.txt_coachName));
        assertEquals("1", Screens.text(pooja, R.id.txt_overDueActivity));
    }

    @Test
    public void coachSeesOwnCountReport() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        CoachReportListActivity report = Screens.fromDrawer(home, app.getString(R.string.menu_reports));
        // The coach's own report fills a single set of text views rather than a list. The test
        // waits until the data layout is visible before reading them.
        Screens.waitFor(() -> report.layout_Data.isShown());
        assertEquals("[1000005] Anil Kumar Joshi", report.txt_coachName.getText().toString());
        assertEquals("2", report.txt_plannedActivity.getText().toString());
        assertEquals("1", report.txt_toBeScheduleActivity.getText().toString());
        assertEquals("1", report.txt_doneActivity.getText().toString());
        assertEquals("1", report.txt_dueActivity.getText().toString());
        assertEquals("0", report.txt_overDueActivity.getText().toString());
    }

    @Test
    public void officeCoachAvailabilityOpensCoachDueSchedule() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        CoachAvailableReportActivity available = Screens.fromTile(home, "Coach Available");
        // The office sees all four coaches, which is more than the two that belong to the sub
        // office.
        assertEquals(4, count(available.listView_list));
        View anil = Screens.row(available.listView_list, 0);
        assertEquals("(Full Time) [1000005] Anil Kumar Joshi", Screens.text(anil, R.id.txt_coachName));
        // The total for Anil is 2, matching his planned count in the count report.
        assertEquals("2", Screens.text(anil, R.id.txt_total));

        anil.performClick();
        Intent intent = Screens.nextStarted(available);
        // The coach id passes as the string "21", and the due schedule opened from it shows Anil's
        // entry for 1000010.
        assertEquals("21", intent.getStringExtra("coachid"));
        CoachDueScheduleActivity due = Screens.open(intent);
        View entry = Screens.row(due.listView_list, 1);
        assertEquals("1000010", Screens.text(entry, R.id.txt_distNo));
        entry.performClick();
        // Viewed by the office, tapping a due entry opens the seller's profile rather than the
        // completion screen.
        assertEquals(DSProfileActivity.class.getName(), Screens.nextStarted(due).getComponent().getClassName());
    }

    // ---------------------------------------------------------------------------------------------

    private static int count(RecyclerView list) {
        // Screens.row is called first, so the count is read only after the first row has been
        // looked up.
        Screens.row(list, 0);
        return list.getAdapter().getItemCount();
    }
}
