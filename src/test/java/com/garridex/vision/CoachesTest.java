package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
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
 * Coaches (issue 7): the coach list by user type, add / edit / delete / move a coach from the sub office's
 * list, and a coach completing or cancelling a due activity, through the real screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachesTest {

    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void subOfficeListsCoachesWithStrengthsDialAndButtons() {
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        assertTrue(list.findViewById(R.id.btn_addCoach).isShown());
        assertEquals(2, list.adapter.getItemCount());
        List<String> texts = Screens.texts(list);
        assertTrue(texts.contains("(Full Time) [1000005] Anil Kumar Joshi"));
        assertTrue(texts.contains("(Part Time) [1000006] Pooja Kumari Jain"));
        View row = row(list, 0);
        assertEquals(app.getString(R.string.Active), text(row, R.id.txt_status));
        assertTrue(row.findViewById(R.id.btn_edit).isShown());
        assertFalse(row.findViewById(R.id.layout_coachBy).isShown());

        row.findViewById(R.id.txt_viewStrengths).performClick();
        AlertDialog strengths = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Product Demonstration", "Business Plan Presentation", "Product Training"),
                items(strengths.getListView().getAdapter()));
        strengths.dismiss();

        row.findViewById(R.id.txt_distMobNo).performClick();
        Intent dial = Screens.nextStarted(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9810000005", dial.getDataString());

        row.performClick();
        Intent profile = Screens.nextStarted(list);
        assertEquals(DSProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1000005", profile.getStringExtra("DistNo"));

        row.findViewById(R.id.txt_performanceReport).performClick();
        Intent performance = Screens.nextStarted(list);
        assertEquals(CoachPerformanceReportActivity.class.getName(), performance.getComponent().getClassName());
        assertEquals(21, ((UserResult.CoachDetails) performance.getParcelableExtra("CoachDetails")).getCoachId());

        row.findViewById(R.id.txt_viewSchedules).performClick();
        Intent schedules = Screens.nextStarted(list);
        assertEquals(CoachSchedulesActivity1.class.getName(), schedules.getComponent().getClassName());
        assertEquals("21", schedules.getStringExtra("coachid"));
    }

    @Test
    public void officeListsAllCoachesWithWhoCoachesThem() {
        CoachListActivity list = coachList(Screens.signIn(0, "1000001", "office123")).get();
        assertNull(list.findViewById(R.id.btn_addCoach));
        assertEquals(4, list.adapter.getItemCount());
        View first = row(list, 0);
        assertEquals("(Full Time) [1000005] Anil Kumar Joshi", text(first, R.id.txt_distName));
        assertEquals("SubOffice", text(first, R.id.txt_byCoach));
        assertEquals("[1000003] Sunita Devi Agarwal", text(first, R.id.txt_coachBy));
        assertFalse(first.findViewById(R.id.btn_edit).isShown());
        assertFalse(first.findViewById(R.id.btn_delete).isShown());
        assertFalse(first.findViewById(R.id.txt_allotToOtherOffice).isShown());
        list.listView_list.scrollToPosition(3);
        View own = row(list, 3);
        assertEquals("(Part Time) [1000009] Deepak Choudhary", text(own, R.id.txt_distName));
        assertEquals("Office", text(own, R.id.txt_byCoach));
        assertEquals("[1000002] Ramesh Kumar Sharma", text(own, R.id.txt_coachBy));
    }

    @Test
    public void subOfficeAddsCoachWhoShowsInListAndCounts() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        ActivityController<CoachListActivity> list = coachList(home);
        list.get().findViewById(R.id.btn_addCoach).performClick();
        CoachAddActivity add = Screens.open(Screens.nextStarted(list.get()));
        Screens.waitFor(() -> add.regLayout.isShown() && add.flowLayout.getChildCount() == 6);

        add.et_distriNo.setText("1000007");
        add.btn_dsDetail.performClick();
        Screens.waitFor(() -> add.txt_distriName.isShown());
        assertEquals("Mohan Lal Soni", add.txt_distriName.getText().toString());
        add.findViewById(R.id.radio_partTime).performClick();
        add.flowLayout.getChildAt(2).performClick();
        add.flowLayout.getChildAt(3).performClick();
        add.btn_addCoach.performClick();

        AlertDialog done = dialogSaying(add, "Coach Registered Successfully.");
        press(done);
        assertTrue(add.isFinishing());
        Store.Coach coach = coachWithDistno(1000007);
        assertEquals(2, coach.officeid);
        assertEquals("P", coach.worktime);
        assertEquals(1, coach.status);
        assertEquals(Arrays.asList("3", "4"), coach.activityids);

        back(list);
        Screens.waitFor(() -> list.get().adapter.getItemCount() == 3);
        list.get().listView_list.scrollToPosition(2);
        assertEquals("(Part Time) [1000007] Mohan Lal Soni", text(row(list.get(), 2), R.id.txt_distName));

        Screens.drawer(home, app.getString(R.string.menu_reports));
        CoachCountReportListActivity counts = Screens.open(Screens.nextStarted(home));
        Screens.waitFor(() -> counts.adapter != null);
        assertEquals(3, counts.adapter.getItemCount());
        assertEquals(1000007, counts.reportList.get(2).getDistNo());
    }

    @Test
    public void addCoachChecksNumberWorkTimeStrengthIdAndNetwork() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Screens.drawer(home, app.getString(R.string.menu_add_coach));
        CoachAddActivity add = Screens.open(Screens.nextStarted(home));
        Screens.waitFor(() -> add.regLayout.isShown() && add.flowLayout.getChildCount() == 6);
        String required = app.getString(R.string.error_field_required);

        add.btn_dsDetail.performClick();
        assertEquals(required, add.et_distriNo.getError().toString());
        add.btn_addCoach.performClick();
        assertEquals(required, Screens.snackbar(add));

        add.et_distriNo.setText("1000099");
        add.btn_dsDetail.performClick();
        Screens.waitFor(() -> app.getString(R.string.txt_error_dsid_incorrect).equals(Screens.snackbar(add)));
        assertFalse(add.txt_distriName.isShown());

        add.btn_addCoach.performClick();
        assertEquals(app.getString(R.string.txt_error_coach_working), Screens.snackbar(add));
        add.findViewById(R.id.radio_fullTime).performClick();
        add.btn_addCoach.performClick();
        assertEquals(app.getString(R.string.txt_error_coach_strength), Screens.snackbar(add));
        add.flowLayout.getChildAt(0).performClick();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        add.btn_addCoach.performClick();
        assertEquals(app.getString(R.string.txt_networkAlert), Screens.snackbar(add));
        assertEquals(4, server.store().coaches.size());
    }

    @Test
    public void addCoachWithUnknownIdShowsServerMessageAndAddsNothing() {
        Activity home = Screens.signIn(1, "1000003", "sub123");
        Screens.drawer(home, app.getString(R.string.menu_add_coach));
        CoachAddActivity add = Screens.open(Screens.nextStarted(home));
        Screens.waitFor(() -> add.regLayout.isShown() && add.flowLayout.getChildCount() == 6);
        add.et_distriNo.setText("1000099");
        add.findViewById(R.id.radio_fullTime).performClick();
        add.flowLayout.getChildAt(0).performClick();
        add.btn_addCoach.performClick();

        AlertDialog message = dialogSaying(add, "Distributor 1000099 Is Not In Your Downline.");
        press(message);
        assertTrue(add.isFinishing());
        assertEquals(4, server.store().coaches.size());
    }

    @Test
    public void subOfficeEditsCoachStatusAndStrengths() {
        ActivityController<CoachListActivity> list = coachList(Screens.signIn(1, "1000003", "sub123"));
        row(list.get(), 0).findViewById(R.id.btn_edit).performClick();
        CoachEditActivity edit = Screens.open(Screens.nextStarted(list.get()));
        assertEquals("1000005", edit.et_distriNo.getText().toString());
        assertEquals("Anil Kumar Joshi", edit.txt_distriName.getText().toString());
        assertEquals(app.getString(R.string.Active), edit.et_status.getText().toString());
        assertEquals(Arrays.asList(true, true, true, false, false, false), checkedChips(edit));

        edit.et_status.performClick();
        assertTrue(Screens.choose(1));
        assertEquals(app.getString(R.string.InActive), edit.et_status.getText().toString());
        edit.flowLayout.getChildAt(0).performClick();
        edit.flowLayout.getChildAt(3).performClick();
        edit.btn_editCoach.performClick();

        AlertDialog done = dialogSaying(edit, "Coach Updated Successfully.");
        press(done);
        assertTrue(edit.isFinishing());
        Store.Coach coach = server.store().coach(21);
        assertEquals(0, coach.status);
        assertEquals(Arrays.asList("2", "3", "4"), coach.activityids);

        back(list);
        Screens.waitFor(() -> app.getString(R.string.InActive).equals(text(row(list.get(), 0), R.id.txt_status)));
    }

    @Test
    public void editCoachChecksStrengthAndNetwork() {
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        row(list, 0).findViewById(R.id.btn_edit).performClick();
        CoachEditActivity edit = Screens.open(Screens.nextStarted(list));
        for (int i = 0; i < 3; i++) {
            edit.flowLayout.getChildAt(i).performClick();
        }
        edit.btn_editCoach.performClick();
        assertEquals(app.getString(R.string.txt_error_coach_strength), Screens.snackbar(edit));

        edit.flowLayout.getChildAt(5).performClick();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.btn_editCoach.performClick();
        assertEquals(app.getString(R.string.txt_networkAlert), Screens.snackbar(edit));
        assertEquals(Arrays.asList("1", "2", "3"), server.store().coach(21).activityids);
    }

    @Test
    public void subOfficeDeletesCoachAndRemainingListRedraws() {
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_sure_delete_coach), message(confirm));
        press(confirm);

        dialogSaying(list, "Coach deleted successfully.");
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("(Part Time) [1000006] Pooja Kumari Jain", text(row(list, 0), R.id.txt_distName));
        assertNull(server.store().coach(21));
    }

    @Test
    public void moveCoachNeedsOfficeSubOfficeListThenMovesWithConfirm() {
        // A fresh app process: no screen has loaded the office's sub offices yet.
        CoachListActivity.subOfficeList = new ArrayList<>();
        CoachListActivity list = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        row(list, 1).findViewById(R.id.txt_allotToOtherOffice).performClick();
        assertEquals(app.getString(R.string.txt_No_Sub_Office_Found), ShadowToast.getTextOfLatestToast());

        // The office's coach list (where the allot button stays hidden) loads the sub offices; the
        // sub office user who signs in afterwards in the same app can then allot a coach.
        CoachListActivity office = coachList(Screens.signIn(0, "1000001", "office123")).get();
        assertFalse(row(office, 1).findViewById(R.id.txt_allotToOtherOffice).isShown());
        CoachListActivity sub = coachList(Screens.signIn(1, "1000003", "sub123")).get();
        View allot = row(sub, 1).findViewById(R.id.txt_allotToOtherOffice);
        assertTrue(allot.isShown());
        allot.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("(2) Sunita Devi Agarwal", "(3) Vikram Singh Rathore"), items(picker.getListView().getAdapter()));
        assertTrue(Screens.choose(1));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_sure_allot_coach) + " Vikram Singh Rathore", message(confirm));
        press(confirm);

        dialogSaying(sub, "Coach allotted to Vikram Singh Rathore successfully.");
        assertEquals(3, server.store().coach(22).officeid);
    }

    @Test
    public void coachCompletesDueActivityWithNextActivity() {
        ActivityController<CoachDueScheduleActivity> due = dueSchedule(Screens.signIn(2, "1000005", "coach123"));
        CoachActivityComplete_Activity complete = openCompleteScreen(due.get());
        assertEquals("Product Demonstration", complete.txt_activity.getText().toString());
        complete.view_detail.performClick();
        assertTrue(complete.layout_detail.isShown());
        assertEquals("9810000010", complete.txt_mobileNo.getText().toString());

        complete.et_nextActivity.performClick();
        AlertDialog next = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Business Plan Presentation", next.getListView().getAdapter().getItem(1));
        assertTrue(Screens.choose(1));
        LocalDate day = LocalDate.now().plusDays(2);
        complete.et_nextActivityDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        press(date);
        complete.et_nextActivityTime.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(16, 30);
        press(time);
        assertEquals("04:30 PM", complete.et_nextActivityTime.getText().toString());
        complete.btn_submit.performClick();

        AlertDialog done = dialogSaying(complete, "Activity Completed Successfully.");
        press(done);
        assertTrue(complete.isFinishing());
        Store.Appointment was = appointment(101);
        assertEquals("DONE", was.status);
        assertEquals(LocalDate.now().toString(), was.activity_date_done);
        Store.Appointment planned = server.store().appointments.get(server.store().appointments.size() - 1);
        assertEquals(1000010, planned.distno);
        assertEquals("2", planned.activityid);
        assertEquals("TO_BE_SCHEDULED", planned.status);
        assertEquals(day.toString(), planned.meeting_date);
        assertEquals("16:30:00", planned.meeting_time);

        back(due);
        Screens.waitFor(() -> due.get().layout_noData.isShown());
    }

    @Test
    public void coachCancelsDueActivityWithRemark() {
        CoachActivityComplete_Activity complete = openCompleteScreen(dueSchedule(Screens.signIn(2, "1000005", "coach123")).get());
        complete.btn_cancel.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_sure_cancel_activity), message(ask));
        EditText remark = editText(ask.getWindow().getDecorView());
        press(ask);
        assertEquals(app.getString(R.string.txt_error_require_field), remark.getError().toString());
        assertTrue(ask.isShowing());

        remark.setText("Seller out of town");
        press(ask);
        AlertDialog done = dialogSaying(complete, "Activity Cancelled Successfully.");
        press(done);
        assertTrue(complete.isFinishing());
        Store.Appointment a = appointment(101);
        assertEquals("CANCELLED", a.status);
        assertEquals("Seller out of town", a.remark);
        assertEquals(21, a.cancel_by);
    }

    @Test
    public void completeActivityChecksNextActivityDateTimeAndNetwork() {
        CoachActivityComplete_Activity complete = openCompleteScreen(dueSchedule(Screens.signIn(2, "1000005", "coach123")).get());
        complete.btn_submit.performClick();
        assertEquals(app.getString(R.string.error_field_required), Screens.snackbar(complete));
        complete.et_nextActivityDate.performClick();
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
        assertEquals("SCHEDULED", appointment(101).status);
    }

    // ---------------------------------------------------------------------------------------------

    /** The drawer's coach list, kept with its controller so the user can come back to it. */
    private ActivityController<CoachListActivity> coachList(Activity home) {
        Screens.drawer(home, app.getString(R.string.menu_coach_list));
        ActivityController<CoachListActivity> list = start(Screens.nextStarted(home));
        Screens.waitFor(() -> list.get().adapter != null);
        return list;
    }

    /** The coach's due schedule from the drawer. */
    private ActivityController<CoachDueScheduleActivity> dueSchedule(Activity home) {
        Screens.drawer(home, app.getString(R.string.menu_coach_due));
        ActivityController<CoachDueScheduleActivity> due = start(Screens.nextStarted(home));
        Screens.waitFor(() -> due.get().adapter != null);
        return due;
    }

    /** Taps today's entry (1000010, Product Demonstration) and waits for the seller card. */
    private static CoachActivityComplete_Activity openCompleteScreen(CoachDueScheduleActivity due) {
        final View[] child = new View[1];
        Screens.waitFor(() -> (child[0] = due.listView_list.getLayoutManager().findViewByPosition(1)) != null);
        assertEquals("1000010", text(child[0], R.id.txt_distNo));
        child[0].performClick();
        Intent intent = Screens.nextStarted(due);
        assertEquals(CoachActivityComplete_Activity.class.getName(), intent.getComponent().getClassName());
        CoachActivityComplete_Activity complete = Screens.open(intent);
        Screens.waitFor(() -> complete.regLayout.isShown());
        assertEquals("[1000010] Rekha Meena", complete.txt_distNoName.getText().toString());
        return complete;
    }

    private static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user returns to the screen from the one it opened. */
    private static void back(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
    }

    private static View row(CoachListActivity list, int position) {
        final View[] row = new View[1];
        Screens.waitFor(() -> (row[0] = list.listView_list.getLayoutManager().findViewByPosition(position)) != null);
        return row[0];
    }

    /** Waits for the message dialog with that text on top of the screen. */
    private static AlertDialog dialogSaying(Activity screen, String text) {
        try {
            Screens.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing() && text.equals(message((AlertDialog) d));
            });
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("expected dialog <" + text + "> but the last one says <"
                    + (d instanceof AlertDialog ? message((AlertDialog) d) : d) + ">, snackbar <" + Screens.snackbar(screen) + ">");
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's positive button; the dialog hands the click on through the main looper. */
    private static void press(Dialog dialog) {
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<Object> items(ListAdapter adapter) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i));
        }
        return out;
    }

    private static List<Boolean> checkedChips(CoachEditActivity edit) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < edit.flowLayout.getChildCount(); i++) {
            out.add(((android.widget.Checkable) edit.flowLayout.getChildAt(i)).isChecked());
        }
        return out;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText hit = editText(((ViewGroup) view).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private Store.Coach coachWithDistno(long distno) {
        for (Store.Coach c : server.store().coaches) {
            if (c.distno == distno) {
                return c;
            }
        }
        throw new AssertionError("no coach " + distno);
    }

    private Store.Appointment appointment(long id) {
        for (Store.Appointment a : server.store().appointments) {
            if (a.id == id) {
                assertNotNull(a);
                return a;
            }
        }
        throw new AssertionError("no appointment " + id);
    }
}
