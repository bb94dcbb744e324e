package com.dorvinor.app2048.android.utils;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Sends Timber info lines to the Crashlytics log and errors as non-fatal exceptions; other levels
 * fall into the empty log and are dropped.
 */
public class CrashlyticsTree extends Timber.Tree {

    @Override
    public void i(String message, Object... args) {
        // Formats only when args are given, so a message with a literal % is logged as it is.
        Crashlytics.log(args.length == 0 ? message : String.format(message, args));
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        // The throwable is dropped; only the message is logged.
        i(message, args);
    }

    @Override
    public void e(String message, Object... args) {
        Crashlytics.logException(new Exception(args.length == 0 ? message : String.format(message, args)));
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        // Only the throwable is reported; the message is not.
        Crashlytics.logException(t);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

    }
}
