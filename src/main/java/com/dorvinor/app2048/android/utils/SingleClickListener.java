/*
 * Debounces view clicks: onClick forwards to onSingleClick only when at least 600 ms of
 * elapsedRealtime have passed since the last accepted click.
 */
package com.dorvinor.app2048.android.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private static final int CLICKS_DELAY = 600;
    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.elapsedRealtime();
        if (currentClickTime - mLastClickTime < CLICKS_DELAY) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        onSingleClick();
    }

    public abstract void onSingleClick();
}
