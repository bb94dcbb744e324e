/*
 * Launches MainActivity under Robolectric, optionally from a saved game built from the board and
 * score properties. It replays the comma-separated moves as swipes, clicks, back presses or
 * restarts, then prints the board, the score labels, the open dialog, the latest toast and whether
 * the activity is finishing.
 */
package com.dorvinor.app2048.android;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.dorvinor.app2048.android.ui.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs the app as a user would, with input from system properties (board,
 * score, moves; see the README), and prints what the screen then shows. Surefire's default run
 * leaves it out; start it with -Dtest=Play.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        // Log lines written before the stream is set are printed first; later ones go straight to
        // standard output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        String board = System.getProperty("board", "");
        String score = System.getProperty("score", "0");
        String moves = System.getProperty("moves", "");
        if (!board.isEmpty()) {
            // Written before the first start, so the activity finds it when it loads.
            saveGame(board, Long.parseLong(score));
        }
        ActivityController<MainActivity> controller = Screen.start();
        // An empty moves property splits into one empty string, which the isEmpty check below
        // skips.
        for (String move : moves.split(",")) {
            move = move.trim();
            MainActivity activity = controller.get();
            if (move.equals("restart")) {
                // Destroys the activity and starts a new one, so the next moves run on a fresh
                // activity.
                controller.pause().stop().destroy();
                controller = Screen.start();
            } else if (move.equals("back")) {
                activity.onBackPressed();
                Screen.idle(300);
            } else if (move.matches("left|right|up|down")) {
                // A 100-pixel swipe along one axis; left and up are negative.
                Screen.swipe(activity, move.equals("left") ? -100 : move.equals("right") ? 100 : 0,
                        move.equals("up") ? -100 : move.equals("down") ? 100 : 0);
            } else if (!move.isEmpty()) {
                // Any other word is taken as an R.id field name found by reflection; an unknown
                // name throws NoSuchFieldException and ends the run.
                Screen.click(activity, R.id.class.getField(move).getInt(null));
            }
        }
        MainActivity activity = controller.get();
        StringBuilder out = new StringBuilder("\n== board=" + board + " score=" + score + " moves=" + moves + "\n");
        MainFragment fragment = Screen.mainFragment(activity);
        // When another fragment, or none, holds R.id.holder_block, the board and scores are
        // skipped.
        if (fragment != null) {
            for (String row : Screen.board(Screen.game(activity)).split("/")) {
                for (String value : row.split(",")) {
                    // Each value is padded to six characters, with empty cells shown as a dot.
                    out.append(String.format("%6s", value.equals("0") ? "." : value));
                }
                out.append('\n');
            }
            out.append("score: ").append(fragment.score.getText()).append("  best: ").append(fragment.bestScore.getText()).append('\n');
        }
        DialogFragment dialog = Screen.openDialog(activity);
        out.append("dialog: ").append(dialog == null ? "none" : dialog.getTag()).append('\n');
        out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        out.append("finishing: ").append(activity.isFinishing()).append('\n');
        System.out.println(out);
    }

    /** Writes a saved game under the keys MainFragment.save() uses, for its load() to restore. */
    private void saveGame(String board, long score) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        String[] values = board.split("[,/]");
        for (int i = 0; i < values.length; i++) {
            // Index i maps to column i % 4 and row i / 4, the same order Screen.board prints, so
            // the sixth value gives the key "1 1".
            editor.putInt(i % 4 + " " + i / 4, Integer.parseInt(values[i].trim()));
        }
        editor.putLong("score", score).putLong("high score temp", score).putBoolean("save_state", true).commit();
    }
}
