/*
 * Checks the AppUtils helpers under Robolectric: connectivity read from the shadowed network
 * state, turning a Retrofit Response body into a JSONArray, and the loading dialog and toast
 * helpers.
 */
package com.evtavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedString;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Only the body varies between calls; the URL, the 200 status and the empty header list are
     * fixed.
     */
    private static Response response(String body) {
        return new Response("http://127.0.0.1/alldata", 200, "OK", Collections.<Header>emptyList(),
                new TypedString(body));
    }

    /**
     * Connectivity follows the device's network
     */
    @Test
    public void connectivityFollowsNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so connectivity is reported before any
        // change.
        assertTrue(AppUtils.checkConnectivity(app));
        // Clearing the active network info is what makes the check report no connectivity.
        HomeTest.noNetwork();
        assertFalse(AppUtils.checkConnectivity(app));
    }

    /**
     * A body becomes a JSONArray, and one that is no JSON array gives null
     */
    @Test
    public void responseToJsonArray() throws Exception {
        // The line break inside the body shows that whitespace within the JSON is accepted.
        JSONArray arr = AppUtils.ConvertResponseToJSONArr(response("[{\"Version\":\n\"2.0\"}]"));
        assertEquals("2.0", arr.getJSONObject(0).getString("Version"));
        // A top-level object rather than an array gives null instead of an exception.
        assertNull(AppUtils.ConvertResponseToJSONArr(response("{\"Version\":\"2.0\"}")));
    }

    /**
     * The loading dialog shows and is dismissed, and the toast shows its message
     */
    @Test
    public void dialogAndToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showDialog(activity);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading....", shadowOf(dialog).getMessage().toString());
        // dismissDialog takes no dialog, so it must close the one opened by showDialog, the same
        // instance checked here.
        AppUtils.dismissDialog();
        assertFalse(dialog.isShowing());

        AppUtils.showToast(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
