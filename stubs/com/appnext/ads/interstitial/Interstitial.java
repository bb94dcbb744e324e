// Stand-in for AppNext's interstitial: no ad server; posts loaded on load, opened+closed on show.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private static final String TAG = "Interstitial";

    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    // No ad ever fails or is clicked here, so these callbacks are not kept.
    public void setOnAdErrorCallback(OnAdError callback) {}
    public void setOnAdClickedCallback(OnAdClicked callback) {}

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + placementId);
        // AppNext requests an ad from its server; here loaded is posted at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId);
                }
            }
        });
    }

    public void showAd() {
        Log.i(TAG, "showAd " + placementId);
        // Closed comes right after opened here, not when a user dismisses the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdOpened != null) {
                    onAdOpened.adOpened();
                }
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        });
    }
}
