// Stand-in for the Flurry SDK's session listener: called when the local stand-in session starts.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
