package com.garridex.vision;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here (README): Robolectric creates AppController, the manifest's launcher
 * opens, and each screen the app reaches is printed with its visible texts, against the stand-in server.
 * With -Dlogin.type=0|1|2 (office, sub office, coach), -Dlogin.user and -Dlogin.password the login
 * screen is filled in and the walk goes on to the home screen. Not part of the test suite (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.server();
        Activity screen = Screens.open(Screens.launcher());
        print(screen);
        Intent next = Screens.afterSplash(screen);
        screen = Screens.open(next);
        print(screen);
        String type = System.getProperty("login.type", "");
        if (!type.isEmpty()) {
            screen = Screens.signIn(Integer.parseInt(type), System.getProperty("login.user", ""),
                    System.getProperty("login.password", ""));
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : Screens.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
