// Stand-in for StartApp's ad type: the ad handed to the listeners (the stand-in StartAppAd itself).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
