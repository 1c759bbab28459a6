package com.evtavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String MARKET = "market://details?id=" + Appconstants.pkgName;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void install(String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = Appconstants.pkgName;
        info.versionName = version;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Job 3: the watched app is not installed, and tapping that line opens the store
     */
    @Test
    public void notInstalledLineOpensStore() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("It seems to be " + Appconstants.appName + " not installed in your mobile",
                home.tvinstal.getText().toString());
        assertEquals("check your internet connection", home.tvStatus.getText().toString());

        home.tvinstal.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
    }

    /**
     * Job 3: the installed version is shown
     */
    @Test
    public void installedVersionShown() {
        install("7.1");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("Installed Version : 7.1", home.tvinstal.getText().toString());
    }

    /**
     * Job 6: the Play Store panel opens market:, or the https page where nothing handles market:
     */
    @Test
    public void playStorePanelFallsBackToWebPage() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.llplaystore.performClick();
        assertEquals(MARKET, shadowOf(home).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + Appconstants.pkgName;
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        home.llplaystore.performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }
}
