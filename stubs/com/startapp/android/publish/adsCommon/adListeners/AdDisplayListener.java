// Stand-in for StartApp's display listener; the stand-in StartAppAd reports displayed then hidden.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);
    void adDisplayed(Ad ad);
    void adClicked(Ad ad);
    void adNotDisplayed(Ad ad);
}
