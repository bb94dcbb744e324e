/*
 * Hosts the game screen: it shows a splash fragment on a fresh start and swaps in the main
 * fragment a second later. It forwards lifecycle events to Chartboost, the ad network manager and
 * Flurry. When a Flurry session starts, launch and version checks log events from values kept in
 * default SharedPreferences. Each resume re-initializes Pollfish with listeners that report survey
 * events to TrackingManager.
 */
package com.dorvinor.app2048.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.dorvinor.app2048.android.ui.MainFragment;
import com.dorvinor.app2048.android.ui.SplashScreenFragment;
import com.dorvinor.app2048.android.utils.AdNetworkManager;
import com.dorvinor.app2048.android.utils.TrackingManager;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to false only when a double back press lets the activity finish.
     */
    private boolean save = true;
    private Handler handler;
    public static final int CLOSE_DELAY = 500;
    /**
     * Starts at zero, so the first back press is always far outside the window and only shows the
     * hint.
     */
    long lastBackPressTimestamp = 0l;
    public AdNetworkManager adNetworkManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The checks run from this listener when a session starts, and also directly below when
        // isSessionActive is already true after onStartSession.
        FlurryAgent.setFlurryAgentListener(new FlurryAgentListener() {
            @Override
            public void onSessionStarted() {
                checkLaunchApp();
                checkAppVersion();
            }
        });
        FlurryAgent.onStartSession(this);
        if(FlurryAgent.isSessionActive()){
            checkLaunchApp();
            checkAppVersion();
        }
        adNetworkManager = new AdNetworkManager(this);
        handler = new Handler(Looper.getMainLooper());
        // Only on a fresh start: after recreation the fragment manager restores its fragments
        // itself, and adding the splash again would stack a second one.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().add(R.id.holder_block, SplashScreenFragment
                    .newInstance()).commit();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isDestroyed exists only from API 17, so older devices replace the fragment
                    // without checking whether the activity is gone.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        if(!isDestroyed()){
                            addMainFragment();
                        }
                    } else {
                        addMainFragment();
                    }
                }
            }, 1000);
        }
    }

    private void addMainFragment(){
        // Allows state loss because the delayed callback can run after onSaveInstanceState, where
        // a plain commit throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.holder_block, MainFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // exit only when back is pressed twice within CLOSE_DELAY ms
        long currentTimestamp  = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and records 10000; one at 10300 gives 300 <
        // 500 and exits; one at 10600 gives 600, shows the toast again and records 10600.
        if(currentTimestamp - lastBackPressTimestamp < CLOSE_DELAY){
            save = false;
            super.onBackPressed();
        } else {
            Toast.makeText(this,R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTimestamp = currentTimestamp;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        FlurryAgent.onEndSession(this);
        // Clears MainFragment's static flag so it does not stay true after this activity is
        // destroyed.
        MainFragment.isAnalyticSessionStarted = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        adNetworkManager.onResume();
        // Runs on every resume, so Pollfish is re-initialized each time the activity returns to
        // the foreground; each listener only forwards its event to TrackingManager.
        PollFish.initWith(this,new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                .customMode(true)
                .pollfishSurveyReceivedListener(new PollfishSurveyReceivedListener() {
                    @Override
                    public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
                        TrackingManager.inst().trackSurveyReceived();
                    }
                })
                .pollfishUserRejectedSurveyListener(new PollfishUserRejectedSurveyListener() {
                    @Override
                    public void onUserRejectedSurvey() {
                        TrackingManager.inst().trackUserRejectedSurvey();
                    }
                })
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                    @Override
                    public void onPollfishSurveyNotAvailable() {
                        TrackingManager.inst().trackSurveyNotAvailable();
                    }
                })
                .pollfishSurveyCompletedListener(new PollfishSurveyCompletedListener() {
                    @Override
                    public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice) {
                        TrackingManager.inst().trackSurveyCompleted();
                    }
                })
                .pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
                    @Override
                    public void onUserNotEligible() {
                        TrackingManager.inst().trackUserNotEligible();
                    }
                })
                .build());
        PollFish.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
        adNetworkManager.onPause();
    }
    private void checkLaunchApp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is absent on first run, so the default true picks the first-launch branch; it is
        // then stored as false so later launches log Next_App_Launch.
        boolean launchedFirstTime = prefs.getBoolean("First_App_Launch", true);
        if(launchedFirstTime){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("First_App_Launch", false);
            editor.apply();
            FlurryAgent.logEvent("First_App_Launch");
        } else {
            FlurryAgent.logEvent("Next_App_Launch");
        }
    }

    private void checkAppVersion() {
        try {
            String currentVersion = getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String lastVersion = prefs.getString("app_version", "");
            // The current version is written before the comparison, so the next run compares
            // against this one.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("app_version", currentVersion);
            editor.apply();

            // An empty last version means nothing was stored, so a first install logs no update;
            // stored 1.0 with current 1.1 logs app_update.
            if (!lastVersion.isEmpty()) {
                if (!lastVersion.equals(currentVersion)) {
                    FlurryAgent.logEvent("app_update");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package failed; the error is only printed and no version
            // is stored.
            e.printStackTrace();
        }
    }
}
