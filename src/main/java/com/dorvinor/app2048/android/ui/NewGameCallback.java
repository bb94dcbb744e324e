/*
 * Callback MainFragment hands to MainView, with one hook for a new game.
 */
package com.dorvinor.app2048.android.ui;

public interface NewGameCallback {
    void onNewGame();
}
