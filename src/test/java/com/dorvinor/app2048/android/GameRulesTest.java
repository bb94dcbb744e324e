/*
 * Drives MainGame inside a launched MainActivity: each case sets the board from rows, top first,
 * makes a move, and checks tiles, score, state, dialogs or history. The move helper lets the one
 * random tile added by a changing move land on any cell expected empty.
 */
package com.dorvinor.app2048.android;

import com.dorvinor.app2048.android.game.MainGame;
import com.dorvinor.app2048.android.ui.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * 2048's rules as the running game applies them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private MainActivity activity;
    private MainGame game;

    @Before
    public void start() {
        activity = Screen.start().get();
        game = Screen.game(activity);
    }

    private void move(String board, int direction, String expected) {
        Screen.setBoard(game, board);
        game.move(direction);
        Screen.assertMoved(expected, game);
    }

    @Test
    public void tilesSlideAndEqualTilesMergeOncePerMove() {
        // In the row 2,2,2,2 the first pair merges and the resulting 4 is flagged, so the third 2
        // starts a new tile and merges with the fourth.
        move("2,2,2,2/0,0,0,0/0,0,0,0/0,0,0,0", MainGame.LEFT, "4,4,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        move("2,2,4,0/0,0,0,0/0,0,0,0/0,0,0,0", MainGame.LEFT, "4,4,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        move("4,0,0,4/0,0,0,0/0,0,0,0/0,0,0,0", MainGame.LEFT, "8,0,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        // Cells are scanned from the edge moved toward, so of three 2s the two nearest the right
        // edge merge.
        move("0,0,0,0/2,2,2,0/0,0,0,0/0,0,0,0", MainGame.RIGHT, "0,0,0,0/0,0,2,4/0,0,0,0/0,0,0,0");
        move("0,2,0,0/0,2,0,0/0,4,0,0/0,4,0,0", MainGame.UP, "0,4,0,0/0,8,0,0/0,0,0,0/0,0,0,0");
        move("0,0,0,2/0,0,0,0/0,0,0,4/0,0,0,4", MainGame.DOWN, "0,0,0,0/0,0,0,0/0,0,0,2/0,0,0,8");
    }

    @Test
    public void mergesScoreAndRaiseTheBestOnlyWhenPassed() {
        game.score = 0;
        game.highScore = 100;
        // The merges 2+2 and 4+4 add 4 and 8, 12 in all, which is below the best of 100, so the
        // best stays.
        move("2,2,4,4/0,0,0,0/0,0,0,0/0,0,0,0", MainGame.LEFT, "4,8,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        assertEquals(12, game.score);
        assertEquals(100, game.highScore);
        move("4,4,2,2/0,0,0,0/0,0,0,0/0,0,0,0", MainGame.LEFT, "8,4,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        assertEquals(24, game.score);
        game.score = 95;
        move("4,8,0,0/0,0,0,0/0,0,0,0/2,0,0,2", MainGame.LEFT, "4,8,0,0/0,0,0,0/0,0,0,0/4,0,0,0");
        assertEquals(99, game.score);
        assertEquals(100, game.highScore);
        // 95 + 4 reached 99; the 8+8 merge adds 16 to make 115, passing 100, and refreshViews
        // shows the new best.
        move("4,8,0,0/0,0,0,0/0,0,0,0/8,0,0,8", MainGame.LEFT, "4,8,0,0/0,0,0,0/0,0,0,0/16,0,0,0");
        assertEquals(115, game.highScore);
        assertEquals("115", Screen.mainFragment(activity).bestScore.getText().toString());
    }

    @Test
    public void moveThatChangesNothingIsNotAMove() {
        Screen.setBoard(game, "2,4,0,0/8,0,0,0/0,0,0,0/0,0,0,0");
        int history = game.gridList.size();
        game.move(MainGame.LEFT);
        assertEquals("2,4,0,0/8,0,0,0/0,0,0,0/0,0,0,0", Screen.board(game));
        assertEquals(history, game.gridList.size());
    }

    @Test
    public void fullBoardWithAMergeLeftIsNotOver() {
        Screen.setBoard(game, "2,4,2,4/4,2,8,4/8,4,2,8/16,32,64,0");
        // The bottom row slides to 16,32,64 and the new tile fills the last gap; the two 4s
        // stacked in the right column can still merge, so the game is not lost.
        game.move(MainGame.RIGHT);
        assertEquals(MainGame.STATE_PLAYING, game.gameState);
        Screen.idle(300);
        assertNull(Screen.openDialog(activity));
    }

    @Test
    public void winDialogOpensOncePerGame() {
        Screen.setBoard(game, "1024,1024,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        game.move(MainGame.LEFT);
        Screen.idle(300);
        assertEquals(MainFragment.WIN_DIALOG_TAG, Screen.openDialog(activity).getTag());
        Screen.click(activity, R.id.btn_continue);
        Screen.setBoard(game, "2048,0,0,0/1024,1024,0,0/0,0,0,0/0,0,0,0");
        // The second 2048 is made while the state is already STATE_WON, so move sees no change
        // from STATE_PLAYING and opens no dialog.
        game.move(MainGame.LEFT);
        Screen.idle(300);
        assertNull(Screen.openDialog(activity));
        assertEquals(MainGame.STATE_WON, game.gameState);
    }

    @Test
    public void stepBackRestoresScoreAndStateAndNeedsHistory() {
        game.undoCount = 2;
        // The history is empty after the start, so stepBack fails and no free step is spent.
        game.replyStep();
        assertEquals(2, game.undoCount);
        Screen.setBoard(game, "2,4,2,4/4,2,4,2/8,4,2,4/8,16,16,64");
        game.score = 40;
        // The bottom row becomes 0,8,32,64 (16+16 adds 32, so 40 becomes 72); with the new tile in
        // the corner no equal neighbours are left, so the game is lost.
        game.move(MainGame.RIGHT);
        assertEquals(MainGame.STATE_LOST, game.gameState);
        assertEquals(72, game.score);
        game.replyStep();
        assertEquals("2,4,2,4/4,2,4,2/8,4,2,4/8,16,16,64", Screen.board(game));
        assertEquals(MainGame.STATE_PLAYING, game.gameState);
        assertEquals(40, game.score);
        assertEquals(1, game.undoCount);
        // The only history entry has been used, so refreshViews hides the reply button.
        assertFalse(activity.findViewById(R.id.btn_reply_game).isShown());
    }
}
