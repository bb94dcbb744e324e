/*
 * Dialog callbacks with empty defaults, so subclasses override only what they need.
 */
package com.dorvinor.app2048.android;

public abstract class DialogListener {
    public void onShare() {
    }
    public void onYes() {
    }
    public void onNo() {
    }
    public void onNewGame() {
    }
    public void onContinue() {
    }
}
