// Stand-in for Chartboost's logging levels; the stand-in Chartboost accepts a level and ignores it.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level {
        ALL
    }
}
