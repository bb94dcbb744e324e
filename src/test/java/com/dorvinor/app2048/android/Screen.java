package com.dorvinor.app2048.android;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.dorvinor.app2048.android.game.MainGame;
import com.dorvinor.app2048.android.game.MainView;
import com.dorvinor.app2048.android.game.Tile;
import com.dorvinor.app2048.android.ui.MainFragment;
import com.dorvinor.app2048.android.utils.RemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and does what a user does on its screen; shared by the tests and
 * the start command.
 */
final class Screen {
    private Screen() {
    }

    /** Creates, starts and resumes MainActivity, then waits out the splash. */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1100);
        return controller;
    }

    /** Runs the main looper's work due within the next ms milliseconds. */
    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to ten seconds for work on other threads, running the main looper meanwhile. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    static MainFragment mainFragment(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.holder_block);
        return fragment instanceof MainFragment ? (MainFragment) fragment : null;
    }

    static MainGame game(MainActivity activity) {
        return ((MainView) mainFragment(activity).gameArea.getChildAt(0)).game;
    }

    /** Swipes over the game view by dx, dy pixels with touch events. */
    static void swipe(MainActivity activity, float dx, float dy) {
        View view = mainFragment(activity).gameArea.getChildAt(0);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(300);
    }

    /** The dialog on screen, if any. */
    static DialogFragment openDialog(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** Clicks the view with this id in the open dialog, else on the screen, if a user can. */
    static void click(MainActivity activity, int id) {
        DialogFragment dialog = openDialog(activity);
        View view = dialog != null ? dialog.getDialog().findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view.isShown() && view.isEnabled()) {
            view.performClick();
        }
        idle(300);
    }

    /** Rows of the board, top first: "2,2,0,0/0,0,0,0/...", 0 for an empty cell. */
    static String board(MainGame game) {
        StringBuilder rows = new StringBuilder();
        for (int yy = 0; yy < game.grid.field[0].length; yy++) {
            for (int xx = 0; xx < game.grid.field.length; xx++) {
                Tile tile = game.grid.field[xx][yy];
                rows.append(tile == null ? 0 : tile.getValue()).append(xx < game.grid.field.length - 1 ? "," : "/");
            }
        }
        return rows.substring(0, rows.length() - 1);
    }

    static void setBoard(MainGame game, String rows) {
        String[] values = rows.split("[,/]");
        for (int i = 0; i < values.length; i++) {
            int value = Integer.parseInt(values[i].trim());
            game.grid.field[i % 4][i / 4] = value == 0 ? null : new Tile(i % 4, i / 4, value);
        }
    }

    static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    /** The board equals expected but for one new tile, a 2 or a 4, on a cell expected empty. */
    static void assertMoved(String expected, MainGame game) {
        String[] want = expected.split("[,/]");
        String[] got = board(game).split("[,/]");
        int added = 0;
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals(got[i])) {
                assertTrue(board(game), want[i].equals("0") && (got[i].equals("2") || got[i].equals("4")));
                added++;
            }
        }
        assertEquals(board(game), 1, added);
    }

    /** Drops the remote config held in memory, so the next request fetches again. */
    static void resetRemoteConfig() throws Exception {
        Field instance = RemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
