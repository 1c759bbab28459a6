/*
 * Restarts SensorService whenever this receiver gets a broadcast, whatever the intent holds,
 * logging the restart first.
 */
package com.evtavex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/*****************************************************************************
 * This receiver starts the background service again when it is destroyed
 ******************************************************************************/
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(SensorRestarterBroadcastReceiver.class.getSimpleName(), "Service Stops! restarting it");
        // The start request goes through the receiving context to SensorService.
        context.startService(new Intent(context, SensorService.class));
    }
}
