package com.evtavex;

import android.util.Log;

/*****************************************************************************
 * This class will write the application's log lines
 ******************************************************************************/
public class Logger {
    static String TAG = "Logger";

    /**
     * Logs an information message under the given tag
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs an exception with its stack trace
     */
    public static void logStackTrace(Exception e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
