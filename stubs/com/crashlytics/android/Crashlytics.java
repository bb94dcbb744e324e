// Stand-in for Crashlytics: no crash service; log lines and exceptions go to Logcat.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
