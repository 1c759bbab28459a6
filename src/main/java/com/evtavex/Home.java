/*
 * Activity that compares the installed version of the package named in Appconstants with the
 * version reported by the web service, and offers ways to get the newer one. onCreate binds the
 * views, starts the asynchronous request, then checks the local install. The Retrofit callback
 * passes the parsed array to parseRes, which fills the status texts, stores the download link and
 * toggles the download row. A click on the download row opens that link, while the play store row,
 * or the install label when the package is missing, opens the store page. A banner ad follows the
 * activity's pause, resume and destroy.
 */
package com.evtavex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Home extends AppCompatActivity implements View.OnClickListener {


    /**
     * Set in loadSmallAdd and null until then, which the lifecycle methods check.
     */
    private AdView mAdView;
    String installVersn;
    /**
     * Filled by parseRes from the matching entry's DownloadLink and opened by the download row's
     * click.
     */
    private String downLoadLink;
    boolean isAppInstalled;
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.lldwload)
    LinearLayout lldwload;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvinstal)
    TextView tvinstal;
    @BindView(R.id.llplaystore)
    LinearLayout llplaystore;
    @BindView(R.id.tvUpdateFrmPlay)
    TextView tvUpdateFrmPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run after setContentView and before any use of the annotated views, which
        // serviceCall and the texts below rely on.
        ButterKnife.bind(this);
        serviceCall();
        isAppInstalled = appInstalledOrNot(Appconstants.pkgName);
        Log.e("prblm", "latest isAppInstalled--->" + isAppInstalled);
        if (isAppInstalled) {
            installVersn = getInstalledVer();
            tvinstal.setText("Installed Version : " + installVersn);
        } else {
            tvinstal.setText("It seems to be " + Appconstants.appName + " not installed in your mobile");
            // Only an uninstalled package gets this click handler, which sends the user to the
            // store listing.
            tvinstal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToPlayStore();
                }
            });
        }
        llplaystore.setOnClickListener(this);
        lldwload.setOnClickListener(this);
        loadSmallAdd();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Load small add into app
     */
    private void loadSmallAdd() {

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * move to playstore
     */
    private void moveToPlayStore() {
        String appPackageName = Appconstants.pkgName;
        try {
            // Tries the store app's market scheme first; if no activity handles it, the same
            // details page is opened as a web address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + appPackageName)));
        }
    }

    /**
     * get installed app version
     */
    private String getInstalledVer() {
        // Stays null when the package lookup fails; parseRes then shows the old-version message.
        String version = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(Appconstants.pkgName, 0);
            version = pInfo.versionName;
            Log.e("prblm", "latest version@@--->" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * check app is installed or not
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // The lookup throws NameNotFoundException for an unknown package, which is the only
            // path to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * making api call
     */
    private void serviceCall() {
        // When offline, no request is sent and the status label says so; the other labels keep
        // their layout text.
        if (!AppUtils.checkConnectivity(this)) {
            tvStatus.setText("check your internet connection");
        } else {
            RestAdapter rAdapter = new RestAdapter.Builder().setEndpoint(Appconstants.baseUrl)
                    .setLogLevel(RestAdapter.LogLevel.FULL).build();
            RetrofitInterface restInt = rAdapter.create(RetrofitInterface.class);
            rAdapter.getLogLevel();
            restInt.getData(new retrofit.Callback<Response>() {

                @Override
                public void success(Response result, Response response) {

                    // The body is read from the second argument, the raw Response, not from the
                    // first.
                    Log.v(TAG, "code--->" + response.getStatus());
                    try {
                        parseRes(AppUtils.ConvertResponseToJSONArr(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the download row is hidden and the status explains that no
                    // updated version can be shown.
                    lldwload.setVisibility(View.GONE);
                    tvStatus.setText("sorry...unable to show updated version");
                    Log.v(TAG, error.toString() + "--getCause--" + error.getCause() + "---getMessage--" + error.getMessage());

                }
            });

        }
    }

    /**
     * parse the result
     */
    private void parseRes(JSONArray resArr) {
        // A null array from an unreadable or non-array body leaves the screen unchanged. Every
        // entry is visited with no break, so when several entries match, the last one's link and
        // texts win.
        if (resArr != null) {
            try {
                for (int i = 0; i < resArr.length(); i++) {
                    JSONObject objt = resArr.optJSONObject(i);
                    // Package names are compared ignoring case; optString gives an empty string
                    // for a missing key, so entries without AppPackageName never match.
                    if (objt != null && objt.optString("AppPackageName").equalsIgnoreCase(Appconstants.pkgName)) {
                        Log.v(TAG, "version----" + objt.optString("Version"));
                        downLoadLink = objt.optString("DownloadLink");
                        tvUpdate.setText("Updated version : " + objt.optString("Version"));
                        if (isAppInstalled) {
                            // Versions are compared as text ignoring case, so 1.2 and 1.2.0 count
                            // as different and produce the old-version message.
                            if (installVersn != null && installVersn.equalsIgnoreCase(objt.optString("Version"))) {
                                tvStatus.setText("Good, you are using latest version");
                            } else {
                                tvStatus.setText("You are using OLD version");
                            }
                        }
                    }
                    // A separate entry named apk1.1 decides the download row: a Version of 0 hides
                    // it and relabels the play store row as UPDATE, and any other value shows it.
                    if (objt != null && objt.optString("AppPackageName").equalsIgnoreCase("apk1.1")) {
                        if (objt.optString("Version").equalsIgnoreCase("0")) {
                            lldwload.setVisibility(View.GONE);
                            tvUpdateFrmPlay.setText("UPDATE");
                        } else {
                            lldwload.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lldwload:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downLoadLink)));
                break;

            case R.id.llplaystore:
                moveToPlayStore();
                break;
        }

    }
}
