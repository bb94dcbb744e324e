// Stand-in for the AppLovin SDK: there is no ad server to set up; one shared instance.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static void initializeSdk(Context context) {}

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }
}
