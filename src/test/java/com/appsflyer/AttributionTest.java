/*
 * Expects, under Robolectric, that the SDK callback built with an attribution map, once given a
 * reply map, leaves the keys of both maps as JSON under deeplinkAttribution in appsflyer_prefs and
 * hands the attribution to the listener set in ͺ, and that a failure text reaches that listener
 * too.
 */
package com.appsflyer;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The bundled attribution SDK's reply callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @After
    public void tearDown() {
        // ͺ is static, so it is set back to null to keep this test's listener out of later tests.
        AppsFlyerLib.ͺ = null;
    }

    @Test
    public void replyIsMergedStoredAndHandedOnAndAFailureReported() throws Exception {
        final List<Object> heard = new ArrayList<>();
        AppsFlyerLib.ͺ = new AttributionListener() {
            @Override
            public void onAttribution(Map<String, String> attribution) {
                // Copied, so later changes to the map the listener receives cannot alter what was
                // recorded.
                heard.add(new HashMap<>(attribution));
            }

            @Override
            public void onAttributionFailure(String error) {
                heard.add(error);
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> attribution = new HashMap<>();
        attribution.put("install", "organic");
        AppsFlyerLib$1 callback = new AppsFlyerLib$1(AppsFlyerLib.getInstance(), attribution, new WeakReference<>(context));

        callback.ˎ(Collections.singletonMap("campaign", "spring"));
        JSONObject stored = new JSONObject(context.getSharedPreferences("appsflyer_prefs", Context.MODE_PRIVATE)
                .getString("deeplinkAttribution", ""));
        assertEquals("organic", stored.getString("install"));
        assertEquals("spring", stored.getString("campaign"));
        // heard keeps calls in order, so index 0 is the success and index 1 below is the failure.
        assertEquals(attribution, heard.get(0));

        callback.ˋ("timeout");
        assertEquals("timeout", heard.get(1));
    }
}
