// Stand-in for Chartboost: no ad server; posts cache and display/close/dismiss to the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

public final class Chartboost {
    private static final String TAG = "Chartboost";

    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {}
    public static void setActivityCallbacks(boolean enabled) {}
    public static void setLoggingLevel(CBLogging.Level level) {}

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    // The delegate is asked at once; its should... answers gate the posted callbacks.
    public static void cacheInterstitial(final String location) {
        Log.i(TAG, "cacheInterstitial " + location);
        final ChartboostDelegate d = delegate;
        if (d == null || !d.shouldRequestInterstitial(location)) {
            return;
        }
        // No ad is fetched; cached is reported on the next main-looper turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d.didCacheInterstitial(location);
            }
        });
    }

    public static void showInterstitial(final String location) {
        Log.i(TAG, "showInterstitial " + location);
        final ChartboostDelegate d = delegate;
        if (d == null || !d.shouldDisplayInterstitial(location)) {
            return;
        }
        // Chartboost reports close and dismiss after the user closes the ad; this stub posts all
        // three at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d.didDisplayInterstitial(location);
                d.didCloseInterstitial(location);
                d.didDismissInterstitial(location);
            }
        });
    }

    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}
}
