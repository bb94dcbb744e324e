package com.dorvinor.app2048.android;

import android.app.Application;

import com.dorvinor.app2048.android.utils.CrashlyticsTree;
import com.dorvinor.app2048.android.utils.TrackingManager;
import com.google.firebase.FirebaseApp;

import timber.log.Timber;

/**
 * The application named in the manifest; inst() hands it to the SDKs that need a context outside
 * an activity.
 */
public class Dorvinor2048App extends Application {

    private static Dorvinor2048App instance;

    public static Dorvinor2048App inst() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Timber.plant(new CrashlyticsTree());
        TrackingManager.inst().trackLaunch();
    }
}
