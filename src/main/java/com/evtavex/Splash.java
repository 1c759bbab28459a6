/*
 * Launch activity that starts the background version-check service if it is not already running,
 * and shows a full-screen interstitial ad before opening Home. Navigation depends on the ad
 * listener: Home opens when the ad is closed or fails to load, and a successful load shows the ad
 * first.
 */
package com.evtavex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {
    /**
     * Duration of wait
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;

    public Context getCtx() {
        return ctx;
    }

    Context ctx;

    private SensorService mSensorService;
    AdRequest adRequestfull;
    InterstitialAd mInterstitialAd;
    Intent mServiceIntent;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_splash_activity);
        ctx = this;
        showFullAdd();
        //start the service
        mSensorService = new SensorService(getCtx());
        // The instance exists only to supply its class; the system creates the running service
        // itself from this intent.
        mServiceIntent = new Intent(getCtx(), mSensorService.getClass());
        if (!isMyServiceRunning(mSensorService.getClass())) {
            startService(mServiceIntent);
        }
    }

    /**
     * To check background service is running or not
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and each one's class name is compared
        // with the requested class's full name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }


    /**
     * show the full screen add
     */
    private void showFullAdd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequestfull = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequestfull);
        // The listener is set after loadAd; moveToHomeScreen is reached only from onAdClosed or
        // onAdFailedToLoad, so if neither event fires the splash stays open.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                moveToHomeScreen();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                moveToHomeScreen();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

        });

    }

    /**
     * move to next screen, unless the user has left the splash
     */
    private void moveToHomeScreen() {
        // After the first call, finish() has run, so later callbacks, or ones arriving after the
        // user left, return here without starting Home twice.
        if (isFinishing()) {
            return;
        }
        final Intent mainIntent = new Intent(Splash.this, Home.class);
        Splash.this.startActivity(mainIntent);
        Splash.this.finish();
    }

    /**
     * Shows the interstitial if it has loaded and the splash is still open
     */
    private void showInterstitial() {
        // If the ad is not loaded or the activity is finishing, nothing is shown and no navigation
        // follows from this path.
        if (mInterstitialAd.isLoaded() && !isFinishing()) {
            mInterstitialAd.show();
        }
    }
}
