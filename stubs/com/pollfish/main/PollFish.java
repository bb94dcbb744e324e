// Stand-in for Pollfish: no survey server; initWith posts "not available", show() shows nothing.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

/**
 * The API key and custom mode are ignored, and the not-available callback is posted without any
 * request, where Pollfish calls it only after asking its server.
 */
public final class PollFish {
    private static final String TAG = "PollFish";

    public static void initWith(Activity activity, ParamsBuilder params) {
        Log.i(TAG, "initWith: no survey server");
        final PollfishSurveyNotAvailableListener listener = params.notAvailableListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onPollfishSurveyNotAvailable();
                }
            });
        }
    }

    public static void show() {
        Log.i(TAG, "show: no survey to show");
    }

    // build() returns the builder as the params; only the not-available listener is ever called.
    public static class ParamsBuilder {
        private PollfishSurveyNotAvailableListener notAvailableListener;

        public ParamsBuilder(String apiKey) {}

        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener l) {
            return this;
        }

        public ParamsBuilder pollfishUserRejectedSurveyListener(
                PollfishUserRejectedSurveyListener l) {
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(
                PollfishSurveyNotAvailableListener l) {
            notAvailableListener = l;
            return this;
        }

        public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener l) {
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener l) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
