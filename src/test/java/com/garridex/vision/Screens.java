package com.garridex.vision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.pojo.ExpandList;
import com.garridex.vision.webservice.WebService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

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

    /** Starts the screen that the intent names, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            T activity = controller.setup().get();
            settle();
            return activity;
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
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_userId)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        RadioGroup group = login.findViewById(R.id.radioGroup);
        group.check(group.getChildAt(userType).getId());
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

    /** Every visible text of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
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

    /** Taps the drawer entry with that text on the home screen (HomeDashBoardActivity's drawer list). */
    public static void drawer(Activity home, String text) {
        ExpandableListView list = home.findViewById(R.id.navdrawer);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (text.equals(((ExpandList) list.getExpandableListAdapter().getGroup(g)).name)) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
                return;
            }
        }
        throw new AssertionError("no drawer entry " + text);
    }

    /** Taps the dashboard tile whose title is that text (the nearest clickable parent of the title). */
    public static void tile(Activity home, String title) {
        View view = find(home.getWindow().getDecorView(), title);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no tile " + title);
        }
        view.performClick();
    }

    /** The text of the snackbar showing last on the screen, or null. */
    public static String snackbar(Activity activity) {
        settle();
        // long enough for a previous snackbar to slide away, well short of the new one's duration
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        List<View> found = new ArrayList<>();
        collectById(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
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
