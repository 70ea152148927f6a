package com.garridex.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start from the manifest's launcher: a user who is not logged in lands on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void launcherOpensLoginForLoggedOutUser() {
        Intent launch = Screens.launcher();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Screens.open(launch);
        // on a first start the token is waited for without holding the screen
        Screens.waitFor(() -> !AppController.getSp().getString("sp_deviceInfo", "").isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = Screens.afterSplash(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Screens.open(next);
        assertTrue(login.findViewById(R.id.btn_loginNow).isShown());
    }
}
