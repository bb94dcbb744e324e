/*
 * Measures how long the user spends on one ad and logs it to Flurry as "Time_spent_in_ad", with
 * the creative type and the time in whole seconds as parameters. A single process-wide instance
 * holds the type and start time set by startAd, and doneAd reads them, so startAd must be called
 * before doneAd.
 */
package com.dorvinor.app2048.android.utils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class AdTimeSpent {

    public enum AdType{
        INTERSTITIAL, OFFERWALL, VIDEO, REW_VIDEO
    }

    private AdType adType;
    private long startTime = 0;

    private volatile static AdTimeSpent instance;

    public static AdTimeSpent getInstance(){
        // Reading the volatile field once into a local means the common path costs a single
        // volatile read. The lock is taken only while the instance is still null.
        AdTimeSpent instance = AdTimeSpent.instance;
        if (instance == null) {
            synchronized (AdTimeSpent.class) {
                instance = AdTimeSpent.instance;
                if (instance == null) {
                    AdTimeSpent.instance = instance = new AdTimeSpent();
                }
            }
        }
        return instance;
    }

    private AdTimeSpent(){}

    public void startAd(AdType _adType){
        adType = _adType;
        startTime = System.currentTimeMillis();
    }

    public void doneAd(){

        // Integer division drops the fraction, so 12,500 ms becomes 12. If startAd was never
        // called, adType is null and adType.name() below throws.
        long timeSpent = (System.currentTimeMillis() - startTime) / 1000;

        Map<String, String> params = new HashMap<>();

        params.put("creative", adType.name());
        params.put("time_spent", String.valueOf(timeSpent));

        FlurryAgent.logEvent("Time_spent_in_ad", params);
    }
}
