// Stand-in for AppsFlyer: no attribution service; events go to Logcat, attribution to ͺ and to
// own SharedPreferences. The attribution callback, AppsFlyerLib$1, lives in src/main.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AttributionListener ͺ;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyerLib", "trackEvent " + context.getPackageName() + " " + eventName
                + (eventValues == null ? "" : " " + eventValues));
    }

    static void access$8600(Map<String, String> attribution) {
        if (ͺ != null) {
            ͺ.onAttribution(attribution);
        }
    }

    static void access$7100(Context context, String key, String value) {
        context.getSharedPreferences("appsflyer_prefs", Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }
}
