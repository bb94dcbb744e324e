/*
 * Loads a Config from Firebase Remote Config and hands it to callers through a listener. The
 * Config holds six boolean flags and a free-replay count. getConfig creates the singleton lazily,
 * and its constructor installs defaults from an XML resource. The first request fetches, activates
 * values on success, reads them, caches the Config and marks the singleton ready. Later calls get
 * the cached Config at once. Until then, the listener runs from the fetch task's completion
 * callback.
 */
package com.dorvinor.app2048.android.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorvinor.app2048.android.R;
import com.dorvinor.app2048.android.models.Config;

public class RemoteConfig {

    private static final String TAG = "RemoteConfig";
    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile RemoteConfig instance;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set only after config is assigned, so when true getConfig can hand back config without
     * fetching.
     */
    private boolean isReady = false;
    private Config config;

    public interface ConfigSettingListener {
        void onDone(Config config);
    }

    private RemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

    }

    /**
     * Each call made before the first response arrives starts its own fetch. A null listener still
     * fetches and caches the result.
     */
    public static void getConfig(ConfigSettingListener listener){
        if(getInstance().isReady()){
            if (listener != null) listener.onDone(getInstance().config);
        }else {
            getInstance().fetchValue(listener);
        }
    }

    private static RemoteConfig getInstance() {
        // Reads the volatile field once on the fast path; the second read inside the lock catches
        // an instance created by a competing thread.
        RemoteConfig localInstance = instance;
        if (localInstance == null) {
            synchronized (RemoteConfig.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new RemoteConfig();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    private boolean isReady() {
        return isReady;
    }


    private void fetchValue(final ConfigSettingListener listener) {
        Log.d(TAG, "remote control request");
        // The fetch may serve values cached within the last five seconds instead of contacting the
        // server.
        long cacheExpiration = 5; // in seconds.

        mFirebaseRemoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    Log.d(TAG, "remote control response");
                    if (task.isSuccessful()) {
                        // Activation happens only on success. After a failed fetch, the getters
                        // below return previously activated values or the XML defaults.
                        mFirebaseRemoteConfig.activateFetched();
                    }
                    boolean video = mFirebaseRemoteConfig.getBoolean("video");
                    boolean appnext = mFirebaseRemoteConfig.getBoolean("appnext");
                    boolean ironsource = mFirebaseRemoteConfig.getBoolean("ironsource");
                    boolean startapp = mFirebaseRemoteConfig.getBoolean("startapp");
                    boolean chartboost = mFirebaseRemoteConfig.getBoolean("chartboost");
                    boolean applovin = mFirebaseRemoteConfig.getBoolean("applovin");
                    // The count is stored as a string and parsed, so a value of "3" yields 3.
                    int countFreeReplay = Integer.parseInt(mFirebaseRemoteConfig.getString("count_free_replay"));
                    config = new Config(video, appnext, ironsource, startapp, chartboost, applovin, countFreeReplay);
                    isReady = true;
                    if (listener != null) listener.onDone(config);
                }
            });
    }


}
