// Stand-in for Chartboost's errors: the stand-in Chartboost never fails, so none is created.
package com.chartboost.sdk.Model;

public final class CBError {
    public static class CBImpressionError {
    }
}
