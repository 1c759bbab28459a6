/*
 * Static helpers shared by the activity and the background service. One reads a Retrofit response
 * body into a JSONArray, one reports whether a connected active network exists, and the others
 * show a toast or a single progress dialog. The dialog lives in a static field, so showDialog and
 * dismissDialog act on whichever dialog was created last.
 */
package com.evtavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit.client.Response;

/*****************************************************************************
 * This class will provide utility methods
 ******************************************************************************/
public class AppUtils {
    static JSONArray response1 = null;
    static String TAG = "AppUtils";
    Context ctx;
    String res;
    protected static ProgressDialog progressDialog = null;

    /**
     * Convert Response to JSONArray
     */
    public static JSONArray ConvertResponseToJSONArr(Response result) {
        BufferedReader reader;
        JSONArray jsonArr = null;
        StringBuilder sb = new StringBuilder();

        // Convert input stream to string
        try {
            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Convert string to Json
        try {
            jsonArr = new JSONArray(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArr;
    }

    /**
     * Shows the progress dialog.
     */
    public static void showDialog(Context ctx) {
        // Overwrites any earlier reference, so a later dismissDialog closes only this newest
        // dialog.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // app network connectivity check
    public static boolean checkConnectivity(Context context) {
        // Stays false when no active network exists, when it is not connected, or when an
        // exception is logged, so false means either offline or unknown.
        boolean b_val = false;
        try {
            ConnectivityManager connService = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = connService.getActiveNetworkInfo();

            if (nInfo != null) {

                nInfo.getState();

                if (nInfo.isConnected()) {
                    b_val = true;
                } else
                    b_val = false;

            } else {
                b_val = false;
                Logger.info(TAG, "NO NETWORK AVAILABLE");
            }
        } catch (Exception e) {
            Logger.logStackTrace(e);
        }

        return b_val;
    }

    /**
     * show the toast from some activities through this method
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

}
