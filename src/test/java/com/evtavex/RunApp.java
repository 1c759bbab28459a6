/*
 * Runs the whole app and prints what it shows instead of asserting. Splash is set up and its
 * delayed main-thread tasks are run. Robolectric only records the service and activity that Splash
 * starts, so they are built here from those intents. The main looper is then pumped so the web
 * answer can arrive before the views and notifications are read.
 */
package com.evtavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start, not a test: launches Splash under Robolectric with the web service at -Dendpoint,
 * does the host's part (opens Home and starts SensorService when the app asks), and prints what they show
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Without -Dendpoint the built-in baseUrl stays in use.
        Appconstants.baseUrl = System.getProperty("endpoint", Appconstants.baseUrl);
        Application app = RuntimeEnvironment.getApplication();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        Intent service = shadowOf(app).getNextStartedService();
        // Null when Splash started no service, for instance because SensorService was already
        // running.
        if (service != null) {
            // startCommand(0, 1) passes flags 0 and startId 1, as the system would for a first
            // start.
            Robolectric.buildService(SensorService.class, service).create().startCommand(0, 1);
        }
        // Built from the intent Splash started, so Home gets the same extras.
        Home home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Gives the version request five seconds of looper time to be answered and shown.
        VersionServer.runFor(5000);

        System.out.println("Home: " + home.tvinstal.getText() + " | " + home.tvUpdate.getText() + " | "
                + home.tvStatus.getText() + " | download panel "
                + (home.lldwload.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " | "
                    + n.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
