// Stand-in for AppLovin's display listener; the stand-in dialog reports displayed then hidden.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);
    void adHidden(AppLovinAd ad);
}
