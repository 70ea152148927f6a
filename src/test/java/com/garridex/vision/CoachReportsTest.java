package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private Context app;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void coachDueScheduleShowsTodaysEntriesAndOpensCompletion() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        Screens.drawer(home, app.getString(R.string.menu_coach_due));
        CoachDueScheduleActivity due = Screens.open(Screens.nextStarted(home));
        RecyclerView list = due.listView_list;
        assertEquals(LocalDate.now().format(DAY), text(item(list, 0), R.id.txt_date));
        View entry = item(list, 1);
        assertEquals("1000010", text(entry, R.id.txt_distNo));
        assertEquals("10:30 AM", text(entry, R.id.txt_time));
        assertEquals("Product Demonstration", text(entry, R.id.txt_activityName));
        assertEquals(2, list.getAdapter().getItemCount());

        entry.performClick();
        Intent complete = Screens.nextStarted(due);
        assertEquals(CoachActivityComplete_Activity.class.getName(), complete.getComponent().getClassName());
        assertEquals("1000010", complete.getStringExtra("distno"));
        assertEquals("1", complete.getStringExtra("activityid"));
        assertEquals(2, complete.getIntExtra("officeid", 0));
    }

    @Test
    public void coachOverDueScheduleShowsPastEntries() {
        Activity home = Screens.signIn(2, "1000006", "coach456");
        Screens.drawer(home, app.getString(R.string.menu_coach_overdue));
        CoachOverDueScheduleActivity overdue = Screens.open(Screens.nextStarted(home));
        RecyclerView list = overdue.listView_list;
        assertEquals(LocalDate.now().minusDays(2).format(DAY), text(item(list, 0), R.id.txt_date));
        View entry = item(list, 1);
        assertEquals("1000013", text(entry, R.id.txt_distNo));
        assertEquals("04:00 PM", text(entry, R.id.txt_time));
        assertEquals("Product Training", text(entry, R.id.txt_activityName));
        assertEquals(2, list.getAdapter().getItemCount());

        entry.performClick();
        Intent complete = Screens.nextStarted(overdue);
        assertEquals(CoachActivityComplete_Activity.class.getName(), complete.getComponent().getClassName());
        assertEquals("3", complete.getStringExtra("activityid"));
    }

    @Test
    public void subOfficeSeesAllSchedulesOfCoachAndOpensSellerProfile() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Screens.drawer(home, app.getString(R.string.menu_coach_list));
        CoachListActivity coaches = Screens.open(Screens.nextStarted(home));
        item(coaches.listView_list, 0).findViewById(R.id.txt_viewSchedules).performClick();
        CoachSchedulesActivity1 schedules = Screens.open(Screens.nextStarted(coaches));
        RecyclerView list = schedules.listView_list;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(LocalDate.now().format(DAY), text(item(list, 0), R.id.txt_date));
        assertEquals("1000010", text(item(list, 1), R.id.txt_distNo));
        assertEquals(LocalDate.now().plusDays(3).format(DAY), text(item(list, 2), R.id.txt_date));
        View later = item(list, 3);
        assertEquals("1000007", text(later, R.id.txt_distNo));
        assertEquals("11:00 AM", text(later, R.id.txt_time));
        assertEquals("Business Plan Presentation", text(later, R.id.txt_activityName));

        later.performClick();
        Intent profile = Screens.nextStarted(schedules);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1000007", profile.getStringExtra("DistNo"));
    }

    @Test
    public void performanceReportFromCoachListShowsCancelledByForSubOffice() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Screens.drawer(home, app.getString(R.string.menu_coach_list));
        CoachListActivity coaches = Screens.open(Screens.nextStarted(home));
        item(coaches.listView_list, 1).findViewById(R.id.txt_performanceReport).performClick();
        CoachPerformanceReportActivity report = Screens.open(Screens.nextStarted(coaches));
        assertEquals("Pooja Kumari Jain (1000006)", report.txt_distName.getText().toString());
        assertEquals(1, count(report.listView_list));
        View row = item(report.listView_list, 0);
        assertEquals("[1000013] Rajesh Kumar Saini", text(row, R.id.txt_distName));
        assertEquals("Product Demonstration", text(row, R.id.txt_activityName));
        assertEquals("Cancel", text(row, R.id.txt_status));
        assertTrue(row.findViewById(R.id.layout_cancelBy).isShown());
        assertEquals("Sunita Devi Agarwal", text(row, R.id.txt_cancelBy));
    }

    @Test
    public void coachSeesOwnPerformanceReport() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        Screens.drawer(home, app.getString(R.string.menu_performance));
        CoachPerformanceReportActivity report = Screens.open(Screens.nextStarted(home));
        assertFalse(report.txt_distName.isShown());
        assertEquals(1, count(report.listView_list));
        View row = item(report.listView_list, 0);
        assertEquals("[1000007] Mohan Lal Soni", text(row, R.id.txt_distName));
        assertEquals("Done", text(row, R.id.txt_status));
        assertFalse(row.findViewById(R.id.layout_cancelBy).isShown());
    }

    @Test
    public void subOfficeCoachCountReportListsCountsPerCoach() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Screens.tile(home, "Total Coach");
        CoachCountReportListActivity report = Screens.open(Screens.nextStarted(home));
        assertEquals(2, count(report.listView_list));
        View anil = item(report.listView_list, 0);
        assertEquals("[1000005] Anil Kumar Joshi", text(anil, R.id.txt_coachName));
        assertEquals("2", text(anil, R.id.txt_plannedActivity));
        assertEquals("1", text(anil, R.id.txt_toBeScheduleActivity));
        assertEquals("1", text(anil, R.id.txt_doneActivity));
        assertEquals("1", text(anil, R.id.txt_dueActivity));
        assertEquals("0", text(anil, R.id.txt_overDueActivity));
        View pooja = item(report.listView_list, 1);
        assertEquals("[1000006] Pooja Kumari Jain", text(pooja, R.id.txt_coachName));
        assertEquals("1", text(pooja, R.id.txt_overDueActivity));
    }

    @Test
    public void coachSeesOwnCountReport() {
        Activity home = Screens.signIn(2, "1000005", "coach123");
        Screens.drawer(home, app.getString(R.string.menu_reports));
        CoachReportListActivity report = Screens.open(Screens.nextStarted(home));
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
        Screens.tile(home, "Coach Available");
        CoachAvailableReportActivity available = Screens.open(Screens.nextStarted(home));
        assertEquals(4, count(available.listView_list));
        View anil = item(available.listView_list, 0);
        assertEquals("(Full Time) [1000005] Anil Kumar Joshi", text(anil, R.id.txt_coachName));
        assertEquals("2", text(anil, R.id.txt_total));

        anil.performClick();
        Intent intent = Screens.nextStarted(available);
        assertEquals("21", intent.getStringExtra("coachid"));
        CoachDueScheduleActivity due = Screens.open(intent);
        View entry = item(due.listView_list, 1);
        assertEquals("1000010", text(entry, R.id.txt_distNo));
        entry.performClick();
        assertEquals(DSProfileActivity.class.getName(), Screens.nextStarted(due).getComponent().getClassName());
    }

    // ---------------------------------------------------------------------------------------------

    /** The list row at that adapter position once the server's reply has been laid out. */
    private static View item(RecyclerView list, int position) {
        final View[] row = new View[1];
        Screens.waitFor(() -> list.getLayoutManager() != null
                && (row[0] = list.getLayoutManager().findViewByPosition(position)) != null);
        return row[0];
    }

    private static int count(RecyclerView list) {
        item(list, 0);
        return list.getAdapter().getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
