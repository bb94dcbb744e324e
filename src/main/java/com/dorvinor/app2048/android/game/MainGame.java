package com.dorvinor.app2048.android.game;

import android.os.SystemClock;

import com.dorvinor.app2048.android.ui.MainFragment;
import com.dorvinor.app2048.android.ui.NewGameCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 2048 rules on a 4x4 board: moves, merges, score, the history the reply button steps back
 * through, and the win and game-over dialogs.
 */
public class MainGame {
    public static final int STATE_PLAYING = 0;
    /** The 2048 tile was reached and play goes on; the win dialog is not shown again. */
    public static final int STATE_WON = 1;
    public static final int STATE_LOST = 2;

    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;

    private static final int SIZE = 4;
    private static final int WIN_VALUE = 2048;

    public Grid grid = new Grid(SIZE, SIZE);
    public final AnimationGrid aGrid = new AnimationGrid(SIZE, SIZE);
    public List<Grid> gridList = new ArrayList<>();
    public long score = 0;
    public long highScore = 0;
    public int gameState = STATE_PLAYING;
    public int attempts = 0;
    public int undoCount = 0;

    private final MainView view;
    private final MainFragment fragment;
    private final NewGameCallback newGameCallback;
    private final Random random = new Random();

    public MainGame(MainView view, MainFragment fragment, NewGameCallback newGameCallback) {
        this.view = view;
        this.fragment = fragment;
        this.newGameCallback = newGameCallback;
    }

    public void newGame() {
        aGrid.cancelAnimations();
        grid = new Grid(SIZE, SIZE);
        addRandomTile();
        addRandomTile();
        score = 0;
        gameState = STATE_PLAYING;
        gridList.clear();
        attempts++;
        refreshViews();
        fragment.newGameEvent();
        newGameCallback.onNewGame();
    }

    /**
     * Slides every tile toward the direction; equal tiles that meet merge once per move. Only a
     * move that changed the board is kept in the history and brings a new tile.
     */
    public void move(int direction) {
        Grid before = grid.copy(score, gameState);
        aGrid.cancelAnimations();
        boolean changed = false;
        for (int line = 0; line < SIZE; line++) {
            changed |= moveLine(direction, line);
        }
        if (!changed) {
            return;
        }
        gridList.add(before);
        addRandomTile();
        if (before.gameState == STATE_PLAYING && gameState == STATE_WON) {
            fragment.dialogYouWin();
        }
        if (!grid.movesAvailable()) {
            gameState = STATE_LOST;
            fragment.dialogGameOver(String.valueOf(score), String.valueOf(highScore));
        }
        refreshViews();
    }

    /**
     * Cell k of a line counts from the edge the tiles move toward.
     */
    private boolean moveLine(int direction, int line) {
        int[] values = new int[SIZE];
        boolean[] merged = new boolean[SIZE];
        int count = 0;
        for (int k = 0; k < SIZE; k++) {
            Tile tile = grid.field[cellX(direction, line, k)][cellY(direction, line, k)];
            if (tile == null) {
                continue;
            }
            if (count > 0 && !merged[count - 1] && values[count - 1] == tile.getValue()) {
                values[count - 1] *= 2;
                merged[count - 1] = true;
            } else {
                values[count++] = tile.getValue();
            }
        }
        boolean changed = false;
        for (int k = 0; k < SIZE; k++) {
            int x = cellX(direction, line, k);
            int y = cellY(direction, line, k);
            Tile old = grid.field[x][y];
            if (!merged[k] && (old == null ? 0 : old.getValue()) == values[k]) {
                continue;
            }
            changed = true;
            grid.field[x][y] = values[k] == 0 ? null : new Tile(x, y, values[k]);
            if (merged[k]) {
                merge(grid.field[x][y]);
            }
        }
        return changed;
    }

    private void merge(Tile tile) {
        aGrid.startAnimation(tile, SystemClock.uptimeMillis());
        score += tile.getValue();
        if (score > highScore) {
            highScore = score;
        }
        if (tile.getValue() == WIN_VALUE && gameState == STATE_PLAYING) {
            gameState = STATE_WON;
        }
        fragment.gotTileEvent(tile.getValue());
    }

    private static int cellX(int direction, int line, int k) {
        switch (direction) {
            case LEFT:
                return k;
            case RIGHT:
                return SIZE - 1 - k;
            default:
                return line;
        }
    }

    private static int cellY(int direction, int line, int k) {
        switch (direction) {
            case UP:
                return k;
            case DOWN:
                return SIZE - 1 - k;
            default:
                return line;
        }
    }

    private void addRandomTile() {
        List<int[]> cells = grid.getAvailableCells();
        if (cells.isEmpty()) {
            return;
        }
        int[] cell = cells.get(random.nextInt(cells.size()));
        Tile tile = new Tile(cell[0], cell[1], random.nextInt(10) == 0 ? 4 : 2);
        grid.field[cell[0]][cell[1]] = tile;
        aGrid.startAnimation(tile, SystemClock.uptimeMillis());
    }

    /**
     * Steps back one move while free steps are left; with none left it offers the reply dialog.
     */
    public void replyStep() {
        if (undoCount == 0) {
            fragment.dialogReplyGame();
        } else if (stepBack()) {
            undoCount--;
        }
    }

    /**
     * Restores the last board of the history with its score and state.
     */
    public boolean stepBack() {
        if (gridList.isEmpty()) {
            return false;
        }
        Grid last = gridList.remove(gridList.size() - 1);
        aGrid.cancelAnimations();
        grid = last;
        score = last.score;
        gameState = last.gameState;
        refreshViews();
        return true;
    }

    /**
     * Shows the score, the best score and the reply button as the game now stands.
     */
    public void refreshViews() {
        fragment.score.setText(String.valueOf(score));
        fragment.bestScore.setText(String.valueOf(highScore));
        if (gridList.isEmpty()) {
            fragment.hideReplyButton();
        } else {
            fragment.showReplyButton();
        }
        view.invalidate();
    }
}
