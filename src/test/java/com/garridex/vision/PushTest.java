/*
 * Exercises the push-message service and the notifications screen under Robolectric. The service
 * is built with Robolectric.buildService and given RemoteMessage objects from the message helper.
 * Each message holds one "data" entry carrying a JSON object with title, message and image. A
 * "Logout" title clears the session and starts the splash screen, while the token passed to
 * onNewToken stays in the default preferences. Any other title posts a notification that opens the
 * splash screen, and adds a picture when the image URL can be fetched.
 */
package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.garridex.vision.activity.HomeDashBoardActivity;
import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.activity.NotificationsActivity;
import com.garridex.vision.activity.SplashActivity;
import com.garridex.vision.fcm.FCMMessagingService;
import com.garridex.vision.fcm.FCMNotificationManager;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Push messages through FCMMessagingService (a new token, a "Logout" message, any other message) and the
 * notifications screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Used for system services and for activities started from the service, which has no activity
     * of its own.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void logoutMessageClearsSessionAndReturnsToStart() {
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        // The token is registered before sign-in so the logout test can show it survives in the
        // default preferences while the session preferences are cleared.
        service.onNewToken("token-1");
        Activity home = Screens.signIn(0, "1000001", "office123");
        assertTrue(AppController.getSp().getBoolean("sp_isLogin", false));
        // the app is in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A running task whose top activity is the home screen, given to the shadow
        // ActivityManager, makes the app look foregrounded.
        task.topActivity = new ComponentName(app, HomeDashBoardActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // The "Logout" title selects the sign-out path; the image is the text "null", as in the
        // plain-message case.
        service.onMessageReceived(message("Logout", "You are signed out", "null"));

        assertFalse(AppController.getSp().getBoolean("sp_isLogin", true));
        assertEquals("", AppController.getSp().getString("sp_user_Id", ""));
        assertTrue(AppController.navigationDrawerList.isEmpty());
        assertEquals("token-1", AppController.getSpDefault().getString("sp_gcmdevice_id", ""));
        // Read from the application, since the service starts the splash screen rather than an
        // activity.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        Intent next = Screens.afterSplash(Screens.open(start));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherMessagePostsNotificationThatOpensTheApp() throws Exception {
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The HTML tags are expected in EXTRA_TEXT unchanged.
        service.onMessageReceived(message("Training camp", "Camp on <b>Sunday</b>", "null"));
        // The text-only notification is posted under ID 235 and the picture one under 234, as the
        // two lookups in this test show.
        Notification plain = shadowOf(manager).getNotification(235);
        assertNotNull(plain);
        assertEquals(FCMNotificationManager.CHANNEL_ID, plain.getChannelId());
        assertNotNull(manager.getNotificationChannel(plain.getChannelId()));
        assertEquals("Training camp", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Camp on <b>Sunday</b>", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());

        // Port 0 lets the system choose a free port, which is read back from getAddress() for the
        // image URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        images.createContext("/camp.png", ex -> {
            // The length is sent first, so the body written must be exactly png.length bytes.
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        });
        images.start();
        try {
            // The server is stopped right after this call, so the image has to be fetched while
            // onMessageReceived runs.
            service.onMessageReceived(message("Camp photos", "See you there",
                    "http://127.0.0.1:" + images.getAddress().getPort() + "/camp.png"));
        } finally {
            images.stop(0);
        }
        Notification picture = shadowOf(manager).getNotification(234);
        assertNotNull(picture);
        // A non-null EXTRA_PICTURE shows that the fetched image was attached to the notification.
        assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Camp photos", picture.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(picture.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationsScreenOpensFromMenuWithItsLayout() {
        Activity home = Screens.signIn(0, "1000001", "office123");
        // The item is hidden in the menu, yet clickMenuItem still triggers it.
        assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.menu_Notification).isVisible());
        shadowOf(home).clickMenuItem(R.id.menu_Notification);
        NotificationsActivity screen = Screens.open(Screens.nextStarted(home));
        // no notification is loaded, so the empty-state message shows in place of the list
        assertTrue(screen.notificationsList.isEmpty());
        assertFalse(screen.listView_notifications.isShown());
        assertTrue(screen.layout_noData.isShown());
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.lbl_no_notifications)));

        // With no active network the clear button shows the network alert in a dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.btn_clearNotifications.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.txt_networkAlert), Screens.message(alert));
    }

    /** A data message as the service parses it: one "data" entry holding the JSON title/message/image. */
    private static RemoteMessage message(String title, String text, String image) {
        // A JSONException becomes an AssertionError, so the helper needs no throws clause.
        try {
            org.json.JSONObject data = new org.json.JSONObject();
            data.put("title", title);
            data.put("message", text);
            data.put("image", image);
            // The builder argument "x" is the message destination, and no test reads it.
            return new RemoteMessage.Builder("x").addData("data", data.toString()).build();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
