/*
 * Keeps, in a single process-wide instance, the time at which an AppNext interstitial click
 * started a redirect. startRedirect stores the current time and redirectDone resets it to zero.
 * The AppNext click callback in AdNetworkManager calls startRedirect.
 */
package com.dorvinor.app2048.android.utils;

public class AppNextInterstitialRedirectEvent {

    /**
     * Not read anywhere in the app.
     */
    private static final long TIME_OF_REDIRECT = 30;

    private volatile static AppNextInterstitialRedirectEvent instance;

    private long startTime = 0;

    public static AppNextInterstitialRedirectEvent getInstance(){
        // This uses the same double-checked locking as AdTimeSpent, with a local copy so the
        // volatile field is read once on the fast path.
        AppNextInterstitialRedirectEvent instance = AppNextInterstitialRedirectEvent.instance;
        if (instance == null) {
            synchronized (AppNextInterstitialRedirectEvent.class) {
                instance = AppNextInterstitialRedirectEvent.instance;
                if (instance == null) {
                    AppNextInterstitialRedirectEvent.instance = instance = new AppNextInterstitialRedirectEvent();
                }
            }
        }
        return instance;
    }

    private AppNextInterstitialRedirectEvent(){}

    public void startRedirect(){
        startTime = System.currentTimeMillis();
    }

    public void redirectDone(){
        refresh();
    }

    private void refresh(){
        // Zero marks "no redirect in progress".
        startTime = 0;
    }

}
