// Stand-in for AppsFlyer's conversion listener: gets attribution map or error from AppsFlyerLib.
package com.appsflyer;

import java.util.Map;

public interface AttributionListener {
    void onAttribution(Map<String, String> attribution);
    void onAttributionFailure(String error);
}
