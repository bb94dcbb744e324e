// Stand-in for Chartboost's delegate: no-op callbacks; requests and displays allowed by default.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    public void didCacheInterstitial(String location) {}
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    public void didDisplayInterstitial(String location) {}
    public void didClickInterstitial(String location) {}
    public void didCloseInterstitial(String location) {}
    public void didDismissInterstitial(String location) {}
}
