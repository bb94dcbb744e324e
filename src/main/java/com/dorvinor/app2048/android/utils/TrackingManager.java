/*
 * Reports named analytics events to AppsFlyer. Each public method passes a fixed event name to
 * trackEvent. trackEvent calls AppsFlyerLib with whatever Dorvinor2048App.inst() returns and no
 * event values. inst() builds a single shared instance with double-checked locking on a volatile
 * field.
 */
package com.dorvinor.app2048.android.utils;

import com.appsflyer.AppsFlyerLib;
import com.dorvinor.app2048.android.Dorvinor2048App;

public class TrackingManager {

    private static volatile TrackingManager instance;

    private TrackingManager() {}

    public static TrackingManager inst() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    public void trackLaunch() {
        trackEvent("Launch");
    }

    public void trackReloadReloadPopup() {
        trackEvent("Reload_Game");
    }

    public void trackDoNotReloadReloadPopup() {
        trackEvent("Without_Reload_Game");
    }

    public void trackNextGameLostPopup() {
        trackEvent("Next_Game_LostPopup");
    }

    public void trackShareResultsLostPopup() {
        trackEvent("Share_Result_LostPopup");
    }

    public void trackShareResultsWinPopup() {
        trackEvent("Share_Result_WinPopup");
    }

    public void trackStartNextNewGameWinPopup() {
        trackEvent("Start_Next_New_Game_WinPopup");
    }

    public void trackScore(long score) {
        // The score becomes part of the event name, so a score of 2048 is sent as "Got_2048" and
        // each distinct score is a separate event.
        trackEvent("Got_" + score);
    }

    public void trackSurveyReceived() {
        trackEvent("SurveyReceived");
    }

    public void trackUserRejectedSurvey() {
        trackEvent("UserRejectedSurvey");
    }

    public void trackSurveyNotAvailable() {
        trackEvent("SurveyNotAvailable");
    }

    public void trackSurveyCompleted() {
        trackEvent("SurveyCompleted");
    }

    public void trackUserNotEligible() {
        trackEvent("UserNotEligible");
    }

    private void trackEvent(String name) {
        // Null is passed for the event value map, so only the name is recorded.
        AppsFlyerLib.getInstance().trackEvent(Dorvinor2048App.inst(), name, null);
    }
}
