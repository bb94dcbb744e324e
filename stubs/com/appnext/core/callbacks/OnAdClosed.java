// Stand-in for an AppNext ad callback; called by the stand-in Interstitial.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
