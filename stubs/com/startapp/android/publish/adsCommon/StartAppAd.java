// Stand-in for StartApp's interstitial: no ad server; posts received, then displayed and hidden.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Loading never fails and both display callbacks run in one posted runnable, whereas StartApp
 * calls adHidden only when the user closes the ad.
 */
public class StartAppAd extends Ad {
    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {}

    public static void disableSplash() {}

    public void loadAd(final AdEventListener listener) {
        Log.i(TAG, "loadAd");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public void showAd(final AdDisplayListener listener) {
        Log.i(TAG, "showAd");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adDisplayed(StartAppAd.this);
                    listener.adHidden(StartAppAd.this);
                }
            }
        });
    }
}
