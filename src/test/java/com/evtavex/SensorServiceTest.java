package com.evtavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the service against a server at serverVersion, with the watched app installed at installed,
     * and gives back the notifications posted once the first check is answered
     */
    private List<Notification> check(String serverVersion, String installed) throws Exception {
        HomeTest.install(installed);
        VersionServer server = new VersionServer(200,
                "[" + VersionServer.entry(Appconstants.pkgName, serverVersion, "http://127.0.0.1/a.apk") + "]");
        ServiceController<SensorService> service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        VersionServer.runUntil(() -> server.hits.get() > 0);
        VersionServer.runFor(500);
        service.destroy();
        server.stop();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * A newer version on the server posts the notification, which opens Home
     */
    @Test
    public void newerVersionNotifies() throws Exception {
        List<Notification> posted = check("9.0", "8.0");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Appconstants.appName + " new version available", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.f_ltr, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertEquals(Home.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * The installed version equals the server's: no notification
     */
    @Test
    public void sameVersionIsQuiet() throws Exception {
        assertTrue(check("9.0", "9.0").isEmpty());
    }

    /**
     * A destroyed SensorService is started again through the RestartSensor broadcast
     */
    @Test
    public void destroyedServiceStartsAgain() {
        HomeTest.noNetwork();
        Robolectric.buildService(SensorService.class).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(SensorService.class.getName(), again.getComponent().getClassName());
    }
}
