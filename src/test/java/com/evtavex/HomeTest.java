/*
 * Drives the Home activity under Robolectric, with the watched app's install state and the version
 * service's answer set for each test. noNetwork and install shape the shadowed ConnectivityManager
 * and PackageManager before Home is built, because Home reads them during setup. homeWithServer
 * points Appconstants.baseUrl at a fresh VersionServer and pumps the main looper until Home writes
 * a status or update line. Assertions read Home's views directly and check the intents that its
 * click handlers start.
 */
package com.evtavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Store address of the watched package, expected from both the install line and the Play Store
     * panel.
     */
    private static final String MARKET = "market://details?id=" + Appconstants.pkgName;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared with AppUtilsTest; a null active network is how the tests cut connectivity.
     */
    static void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Registering the package again with another versionName replaces the earlier one, which
     * serverVersionAgainstInstalled relies on.
     */
    static void install(String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = Appconstants.pkgName;
        info.versionName = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The watched app is not installed, and tapping that line opens the store
     */
    @Test
    public void notInstalledLineOpensStore() {
        // With no network Home makes no server call, so only the install and status lines are
        // tested.
        noNetwork();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("It seems to be " + Appconstants.appName + " not installed in your mobile",
                home.tvinstal.getText().toString());
        assertEquals("check your internet connection", home.tvStatus.getText().toString());

        home.tvinstal.performClick();
        // Robolectric records a started activity instead of launching it, so the intent is read
        // back here.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
    }

    /**
     * The installed version is shown
     */
    @Test
    public void installedVersionShown() {
        noNetwork();
        install("7.1");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("Installed Version : 7.1", home.tvinstal.getText().toString());
    }

    /**
     * The Play Store panel opens market:, or the https page where nothing handles market:
     */
    @Test
    public void playStorePanelFallsBackToWebPage() {
        noNetwork();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // checkActivities is still off, so startActivity accepts the market: intent even though
        // nothing resolves it.
        home.llplaystore.performClick();
        assertEquals(MARKET, shadowOf(home).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + Appconstants.pkgName;
        // From here on, an intent with no resolver makes startActivity throw; only the https page
        // gets one, so the market: attempt fails and Home opens the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        home.llplaystore.performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Opens Home against a server that answers status and body, and waits for its answer
     */
    private Home homeWithServer(int status, String body) throws Exception {
        // The server must exist before Home is built, because its constructor sets the baseUrl
        // that Home calls.
        VersionServer server = new VersionServer(status, body);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // runUntil alternates short sleeps with idling the main looper, so an answer posted back
        // to the main thread gets delivered; it gives up after 1000 rounds, about 10 s.
        VersionServer.runUntil(() -> home.tvStatus.length() > 0 || home.tvUpdate.length() > 0);
        // Each server binds a fresh port, so it is stopped once Home has its answer.
        server.stop();
        return home;
    }

    /**
     * The server's version against the installed one
     */
    @Test
    public void serverVersionAgainstInstalled() throws Exception {
        // The entry has an empty DownloadLink; only its Version matters to this test.
        String list = "[" + VersionServer.entry(Appconstants.pkgName, "2.0", "") + "]";
        install("2.0");
        Home home = homeWithServer(200, list);
        assertEquals("Updated version : 2.0", home.tvUpdate.getText().toString());
        assertEquals("Good, you are using latest version", home.tvStatus.getText().toString());

        // A second Home with 1.0 installed reads the same list, whose 2.0 differs, giving the OLD
        // message.
        install("1.0");
        assertEquals("You are using OLD version", homeWithServer(200, list).tvStatus.getText().toString());
    }

    /**
     * "apk1.1" at Version 0 hides the download panel and sets UPDATE; otherwise the panel
     * shows and a tap opens the DownloadLink
     */
    @Test
    public void downloadPanelFollowsApkEntry() throws Exception {
        String link = "http://127.0.0.1/app.apk";
        String app = VersionServer.entry(Appconstants.pkgName, "2.0", link);
        // The apk1.1 entry at Version "0" selects the hidden-panel case; at "3" below, the panel
        // stays.
        Home home = homeWithServer(200, "[" + app + "," + VersionServer.entry("apk1.1", "0", "") + "]");
        assertEquals(View.GONE, home.lldwload.getVisibility());
        assertEquals("UPDATE", home.tvUpdateFrmPlay.getText().toString());

        home = homeWithServer(200, "[" + app + "," + VersionServer.entry("apk1.1", "3", "") + "]");
        assertEquals(View.VISIBLE, home.lldwload.getVisibility());
        home.lldwload.performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(link, download.getDataString());
    }

    /**
     * A server error hides the download panel and says so
     */
    @Test
    public void serverErrorSaysSorry() throws Exception {
        // Status 500 with an empty body takes Home's failure path instead of parsing.
        Home home = homeWithServer(500, "");
        assertEquals(View.GONE, home.lldwload.getVisibility());
        assertEquals("sorry...unable to show updated version", home.tvStatus.getText().toString());
    }
}
