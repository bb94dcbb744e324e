// Stand-in for Flurry: no analytics service; the session is a local flag, events go to Logcat.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static FlurryAgentListener listener;
    private static boolean active;

    public static void setFlurryAgentListener(FlurryAgentListener flurryAgentListener) {
        listener = flurryAgentListener;
    }

    // Active only once the posted runnable runs; a start while one is active does nothing.
    public static void onStartSession(Context context) {
        if (active) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    return;
                }
                active = true;
                Log.i(TAG, "session started");
                if (listener != null) {
                    listener.onSessionStarted();
                }
            }
        });
    }

    public static void onEndSession(Context context) {
        active = false;
        Log.i(TAG, "session ended");
    }

    public static boolean isSessionActive() {
        return active;
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + parameters);
    }
}
