// Stand-in for an AppNext ad callback; the stand-in Interstitial never calls it (no errors).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
