// Stand-in for IronSource: no ad server; posts ready on load, opened/succeeded/closed on show.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * All three show callbacks run back to back in one posted runnable, whereas IronSource calls
 * closed only when the user dismisses the ad; init, onResume and onPause do nothing.
 */
public final class IronSource {
    private static final String TAG = "IronSource";

    private static InterstitialListener listener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {}

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        Log.i(TAG, "loadInterstitial");
        final InterstitialListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdReady();
            }
        });
    }

    public static void showInterstitial(String placementName) {
        Log.i(TAG, "showInterstitial " + placementName);
        final InterstitialListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdOpened();
                l.onInterstitialAdShowSucceeded();
                l.onInterstitialAdClosed();
            }
        });
    }

    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
}
