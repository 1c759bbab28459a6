/*
 * Tests Splash's launch flow. InterstitialAd.loadAd posts its loaded callback a second later on
 * the main looper, so the tests run delayed tasks to let the ad load, show and close. The Home
 * start and the SensorService start are read back from the intents Robolectric records.
 */
package com.evtavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The ad loads, shows and closes, then Home starts, Splash finishes and the checker runs
     */
    @Test
    public void adClosedStartsHomeAndService() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // This runs the one-second delayed onAdLoaded; show() then calls onAdOpened and onAdClosed
        // straight away.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SensorService.class.getName(), service.getComponent().getClassName());
    }

    /**
     * Back pressed before the ad has loaded: the late ad is not shown and Home is not started
     */
    @Test
    public void backBeforeAdLoadsShowsNothing() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Back is pressed while the load callback is still pending.
        splash.onBackPressed();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // isLoaded stays true only if show() was never called, since show() resets it to false.
        assertTrue(splash.mInterstitialAd.isLoaded());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * A running SensorService is not started again
     */
    @Test
    public void runningServiceIsNotStartedAgain() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, SensorService.class);
        // The ActivityManager now lists SensorService as running when Splash checks.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));

        Robolectric.buildActivity(Splash.class).setup();
        // No looper run is needed here; null means Splash asked for no service start during setup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
