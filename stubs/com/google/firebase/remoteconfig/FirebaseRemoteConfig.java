// Stand-in for Firebase Remote Config: no server; fetch fails, values come from the defaults XML.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * activateFetched always returns false because fetch here never succeeds, so getString and
 * getBoolean only ever read values loaded by setDefaults.
 */
public final class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<String, String>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {}

    public void setDefaults(int xmlResId) {
        XmlResourceParser parser =
                FirebaseApp.getApplicationContext().getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText());
                    key = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "could not read defaults", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.i(TAG, "fetch: no server, using defaults");
        return new Task<Void>(false);
    }

    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * Only "true", in any letter case, counts as true here, while Firebase also accepts values
     * such as 1, yes or on.
     */
    public boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(defaults.get(key));
    }
}
