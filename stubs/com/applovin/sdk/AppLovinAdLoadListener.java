// Stand-in for AppLovin's load listener; the stand-in dialog only reports received.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
    void failedToReceiveAd(int errorCode);
}
