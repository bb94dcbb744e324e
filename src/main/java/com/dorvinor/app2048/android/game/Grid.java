package com.dorvinor.app2048.android.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The board as field[x][y], null for an empty cell. A board kept in the history also holds the
 * score and game state it had, so a step back restores all three; it is saved with Gson.
 */
public class Grid {
    public Tile[][] field;
    public long score;
    public int gameState;

    public Grid(int sizeX, int sizeY) {
        field = new Tile[sizeX][sizeY];
    }

    /**
     * Tiles are immutable, so copying the columns is enough for a snapshot.
     */
    public Grid copy(long score, int gameState) {
        Grid grid = new Grid(field.length, field[0].length);
        for (int xx = 0; xx < field.length; xx++) {
            grid.field[xx] = field[xx].clone();
        }
        grid.score = score;
        grid.gameState = gameState;
        return grid;
    }

    public List<int[]> getAvailableCells() {
        List<int[]> cells = new ArrayList<>();
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                if (field[xx][yy] == null) {
                    cells.add(new int[]{xx, yy});
                }
            }
        }
        return cells;
    }

    /**
     * True while a cell is empty or two neighbours hold the same value.
     */
    public boolean movesAvailable() {
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                if (field[xx][yy] == null
                        || xx + 1 < field.length && sameValue(field[xx][yy], field[xx + 1][yy])
                        || yy + 1 < field[0].length && sameValue(field[xx][yy], field[xx][yy + 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameValue(Tile a, Tile b) {
        return b != null && a.getValue() == b.getValue();
    }
}
