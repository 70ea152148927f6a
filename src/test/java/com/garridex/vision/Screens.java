package com.garridex.vision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.pojo.ExpandList;
import com.garridex.vision.webservice.WebService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

/**
 * Test helpers: the stand-in server (started once on this machine, its store reloaded from the seed
 * for each test), main-looper idling while real HTTP replies arrive, and walking from one started
 * screen to the next the way the app hands them on.
 */
public final class Screens {

    private static StandInServer server;

    private Screens() {
    }

    /** Starts the stand-in server once and gives every caller a freshly seeded store. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(Paths.get("").toAbsolutePath());
        }
        // replies to calls an earlier test left in flight land now, not in the middle of this test
        settle();
        // a snackbar an earlier test left showing would hold back this test's snackbars
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        server.reset();
        return server;
    }

    /** Idles the main looper until the condition holds (replies come back on OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause(20);
        }
        throw new AssertionError("condition not reached in time");
    }

    /**
     * Waits until no call of the app's web services is queued or running and the main looper has run
     * what their replies posted, so that the app has answered whatever was asked of it.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (callsInFlight() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (callsInFlight() == 0) {
                    return;
                }
            }
            pause(10);
        }
        throw new AssertionError("web service calls still running");
    }

    /** Calls queued or running on the OkHttp clients behind WebService's Retrofit services. */
    private static int callsInFlight() {
        int calls = 0;
        for (String name : new String[] {"apiMethods", "rcmBusinessMethods"}) {
            try {
                java.lang.reflect.Field field = WebService.class.getDeclaredField(name);
                field.setAccessible(true);
                Object service = field.get(null);
                if (service != null) {
                    Object handler = java.lang.reflect.Proxy.getInvocationHandler(service);
                    java.lang.reflect.Field retrofit = handler.getClass().getDeclaredField("this$0");
                    retrofit.setAccessible(true);
                    okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
                    calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return calls;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The intent the activity started last and that nobody has taken yet, waiting for it if needed. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the splash hands on to, once its wait for the push token has run on the main looper's clock. */
    public static Intent afterSplash(Activity splash) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** Starts the screen that the intent names, as the system would, and lets it load. */
    public static <T extends Activity> T open(Intent intent) {
        T activity = Screens.<T>start(intent).get();
        settle();
        return activity;
    }

    /** Starts the screen that the intent names and keeps its controller (to bring the user back to it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher intent that the manifest declares. */
    public static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Logs in through LoginActivity as a user would: user id, password, the user-type radio (0 office,
     * 1 sub office, 2 coach), the login button, and the first entry of each picker the app shows.
     * Returns the screen the app opens next (the home screen on success).
     */
    public static Activity signIn(int userType, String userId, String password) {
        Activity login = login(userType, userId, password);
        login.findViewById(R.id.btn_loginNow).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(login).getNextStartedActivity();
            if (next[0] == null) {
                choose(0);
            }
            return next[0] != null;
        });
        return open(next[0]);
    }

    /** Opens LoginActivity with user id, password and user-type radio filled in, not yet submitted. */
    public static LoginActivity login(int userType, String userId, String password) {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_userId)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        RadioGroup group = login.findViewById(R.id.radioGroup);
        group.check(group.getChildAt(userType).getId());
        return login;
    }

    /** Picks an entry of the picker dialog that shows now, if one does; true when it did. */
    public static boolean choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ListView list = ((AlertDialog) dialog).getListView();
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > position) {
                list.performItemClick(null, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** The entries of the picker dialog that shows now (none when no picker shows). */
    public static List<String> items() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
            android.widget.ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.add(String.valueOf(adapter.getItem(i)));
            }
        }
        return out;
    }

    /** The message of the app's alert dialog that shows now, or null. */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? message(dialog) : null;
    }

    /** The message of that dialog, or null when it has none. */
    public static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The app's alert dialog once one shows with a message (waiting for the server reply that opens it). */
    public static AlertDialog alert() {
        waitFor(() -> message() != null && !message().isEmpty());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's positive button as a user would (its handler runs on the main looper). */
    public static void ok(Dialog dialog) {
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog's text field (its first EditText), or null. */
    public static EditText input(Dialog dialog) {
        return edit(dialog.getWindow().getDecorView());
    }

    /** Taps the date field and sets that day in the date picker it opens. */
    public static void date(View field, LocalDate day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ok(picker);
    }

    /** Taps the time field and sets that time in the time picker it opens. */
    public static void time(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        ok(picker);
    }

    /** Opens the filter dialog from the screen's menu. */
    public static Dialog filter(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.menu_filter);
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every visible text under the view (a list row, say), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The text of the TextView with that id under the view (a list row, a tile). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The screen's list (R.id.listView_list). */
    public static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.listView_list);
    }

    /** How many rows the screen's list holds (0 while it is hidden or has no adapter). */
    public static int rows(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list(screen);
        return list.isShown() && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /** Row i of the screen's list, see {@link #row(RecyclerView, int)}. */
    public static View row(Activity screen, int i) {
        return row(list(screen), i);
    }

    /** Row i of the list once the server's reply has put it there, the list laid out tall enough for every row. */
    public static View row(RecyclerView list, int i) {
        View[] row = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** The menu ids of the drawer's entries, in order. */
    public static List<String> menuIds() {
        List<String> ids = new ArrayList<>();
        for (ExpandList item : AppController.navigationDrawerList) {
            ids.add(item.getMenuId());
        }
        return ids;
    }

    /** The stand-in store's appointment with that id. */
    public static Store.Appointment appointment(long id) {
        for (Store.Appointment a : server.store().appointments) {
            if (a.id == id) {
                return a;
            }
        }
        throw new AssertionError("no appointment " + id);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            } else if (((TextView) view).getHint() != null) {
                out.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the drawer entry with that text or that menu id on the home screen (HomeDashBoardActivity's drawer
     * list) and lets its handler run.
     */
    public static void drawer(Activity home, String entry) {
        ExpandableListView list = home.findViewById(R.id.navdrawer);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            ExpandList item = (ExpandList) list.getExpandableListAdapter().getGroup(g);
            if (entry.equals(item.name) || entry.equals(item.getMenuId())) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + entry);
    }

    /** Taps the drawer entry (text or menu id) and opens the screen it starts. */
    public static <T extends Activity> T fromDrawer(Activity home, String entry) {
        drawer(home, entry);
        return open(nextStarted(home));
    }

    /** Taps the dashboard tile whose title is that text, once it shows. */
    public static void tile(Activity home, String title) {
        tileView(home, title).performClick();
    }

    /** Taps the dashboard tile whose title is that text and opens the screen it starts. */
    public static <T extends Activity> T fromTile(Activity home, String title) {
        tile(home, title);
        return open(nextStarted(home));
    }

    /** The count on the dashboard tile whose title is that text, once it shows. */
    public static String count(Activity home, String title) {
        return text(tileView(home, title), R.id.txt_count);
    }

    /** The dashboard tile whose title is that text (the nearest clickable parent of the title), once it shows. */
    private static View tileView(Activity home, String title) {
        View[] tile = new View[1];
        waitFor(() -> {
            View view = find(home.getWindow().getDecorView(), title);
            while (view != null && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return (tile[0] = view) != null;
        });
        return tile[0];
    }

    /** The text of the snackbar showing last on the screen, or null. */
    public static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    /** The text of the snackbar showing last under the view (a fragment's coordinatorLayout), or null. */
    public static String snackbar(View root) {
        settle();
        // long enough for a previous snackbar to slide away, well short of the new one's duration
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TextView last = snackbarView(root);
        return last == null ? null : last.getText().toString();
    }

    /** The snackbar's text view showing last under the view, or null. */
    public static TextView snackbarView(View root) {
        List<View> found = new ArrayList<>();
        if (root != null) {
            collectById(root, com.google.android.material.R.id.snackbar_text, found);
        }
        return found.isEmpty() ? null : (TextView) found.get(found.size() - 1);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText hit = edit(((ViewGroup) view).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void collectById(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectById(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
