// Stand-in for AppsFlyer's attribution request: declares the callback AppsFlyerLib$1 implements.
package com.appsflyer;

import java.util.Map;

public final class p {
    public interface a_2 {
        void ˎ(Map<String, String> map);
        void ˋ(String error);
    }
}
