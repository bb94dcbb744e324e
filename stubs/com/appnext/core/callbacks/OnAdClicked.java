// Stand-in for an AppNext ad callback; the stand-in Interstitial never calls it (nothing to click).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
