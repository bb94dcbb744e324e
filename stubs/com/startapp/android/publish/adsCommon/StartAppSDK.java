// Stand-in for StartApp's SDK entry point: there is no ad server to set up, so init does nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {}
}
