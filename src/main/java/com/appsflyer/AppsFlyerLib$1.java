/*
 * Merges incoming key-value pairs into a shared map and saves that map as JSON under
 * "deeplinkAttribution" while the weakly held Context is alive, then passes the map to
 * AppsFlyerLib; on error it saves the map unchanged and forwards the message to
 * onAttributionFailure.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements p.a_2 {
    private AppsFlyerLib ˏ;
    private Map ॱ;
    private WeakReference ˊ;

    AppsFlyerLib$1(AppsFlyerLib lib, Map map, WeakReference reference) {
        this.ˏ = lib;
        this.ॱ = map;
        this.ˊ = reference;
    }

    @Override
    public final void ˎ(Map<String, String> map) {
        for (String key : map.keySet()) {
            this.ॱ.put(key, map.get(key));
        }
        this.ˋ(this.ॱ);
        AppsFlyerLib.access$8600(this.ॱ);
    }

    @Override
    public final void ˋ(String error) {
        if (AppsFlyerLib.ͺ != null) {
            this.ˋ(this.ॱ);
            AppsFlyerLib.ͺ.onAttributionFailure(error);
        }
    }

    private void ˋ(Map<String, String> map) {
        // The Context is held weakly, so once it has been collected nothing is saved.
        if (this.ˊ.get() != null) {
            String json = new JSONObject(map).toString();
            AppsFlyerLib.access$7100((Context) this.ˊ.get(), "deeplinkAttribution", json);
        }
    }
}
