/*
 * Started service that periodically asks the web service for the latest version of the configured
 * package and posts a notification when it differs from the installed one. onStartCommand starts a
 * Timer whose task calls apiCall. The asynchronous Retrofit callback hands the parsed array to
 * parseAPIResponse, which compares the versions and calls pushMsg. onDestroy sends a broadcast and
 * cancels the timer.
 */
package com.evtavex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SensorService extends Service {
    /**
     * Incremented once per timer run and only logged.
     */
    public int counter = 0;
    private Timer timer;
    private TimerTask timerTask;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Defaults to 0, the same value getInstalledVer returns when the package is absent.
     */
    private String installVersn = "0";
    long oldTime = 0;
    private String updatedVersn;

    /**
     * Splash builds an instance this way only to take its class for the start intent; the context
     * argument is not stored.
     */
    public SensorService(Context applicationContext) {
        super();
        Log.i("HERE", "here I am!");
    }

    public SensorService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startTimer();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand and so startTimer again.
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent arg0) {
        // Returning null makes the service start-only, so it cannot be bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        Intent broadcastIntent = new Intent("uk.ac.shef.oak.ActivityRecognition.RestartSensor");
        // The broadcast uses a fixed action string, and the timer is cancelled after it so that no
        // further checks run.
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }

    // schedules the periodic update check
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // The first run comes after 1000 ms, then fixed-delay repeats every 39,600,000 ms
        // (39,600,000 / 3,600,000 = 11).
        timer.schedule(timerTask, 1000, 39600000); //11 hours
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            // Runs on the Timer's own background thread; apiCall only starts an asynchronous
            // request, so the thread is not held for the network round trip.
            public void run() {
                Log.i("in timer", "in timer ++++  " + (counter++));
                apiCall();
            }
        };
    }

    /**
     * making api call
     */
    private void apiCall() {
        // When offline, this run is skipped silently and the next chance comes at the following
        // timer run.
        if (AppUtils.checkConnectivity(this)) {
            RestAdapter rAdapter = new RestAdapter.Builder().setEndpoint(Appconstants.baseUrl)
                    .setLogLevel(RestAdapter.LogLevel.FULL).build();
            RetrofitInterface restInt = rAdapter.create(RetrofitInterface.class);
            rAdapter.getLogLevel();
            restInt.getData(new Callback<Response>() {

                @Override
                public void success(Response result, Response response) {

                    Log.v(TAG, "code--->" + response.getStatus());
                    try {
                        parseAPIResponse(AppUtils.ConvertResponseToJSONArr(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.v(TAG, error.toString() + "--getCause--" + error.getCause() + "---getMessage--" + error.getMessage());

                }
            });

        }
    }

    /**
     * parse the result
     */
    private void parseAPIResponse(JSONArray resArr) {
        if (resArr != null) {
            try {
                for (int i = 0; i < resArr.length(); i++) {
                    JSONObject objt = resArr.optJSONObject(i);
                    // Only the entry matching the configured package counts; each match re-reads
                    // the installed version, so an update installed since the last run is seen.
                    if (objt != null && objt.optString("AppPackageName").equalsIgnoreCase(Appconstants.pkgName)) {
                        Log.v(TAG, "version----" + objt.optString("Version"));
                        installVersn = getInstalledVer();
                        updatedVersn = objt.optString("Version");
                        // Text comparison ignoring case: with the package absent, installVersn is
                        // 0, so any server version other than 0 triggers a notification.
                        if (!installVersn.equalsIgnoreCase(updatedVersn)) {
                            Logger.info(TAG, "PUSH MSG");
                            pushMsg();
                        } else {
                            Logger.info(TAG, "GOING ELSE");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * if new version available, posting message to notification bar
     */
    private void pushMsg() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        // Creates an Intent for the Activity
        Intent resultIntent = new Intent(this, Home.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // The task stack built from Home means that tapping the notification opens Home, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with request code
        // 0.
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.facebook);
        Notification noti = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.f_ltr)
                .setAutoCancel(true)
                .setLargeIcon(icon)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(Appconstants.appName + " new version available")
                .setStyle(notiStyle)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        // default lights and sound, alert only once
        noti.defaults |= Notification.DEFAULT_LIGHTS;
        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The fixed id 0 makes each new notice replace the previous one, and FLAG_ONLY_ALERT_ONCE
        // keeps the replacement from sounding or flashing again while it is still shown.
        mNotificationManager.notify(0, noti);

    }

    /**
     * get installed app version
     */
    private String getInstalledVer() {
        String version = "0";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(Appconstants.pkgName, 0);
            version = pInfo.versionName;
            Log.e("prblm", "latest version@@--->" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            // Nulling the field makes a second call a no-op.
            timer = null;
        }
    }

}
