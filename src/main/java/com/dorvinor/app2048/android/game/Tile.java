package com.dorvinor.app2048.android.game;

/**
 * One numbered tile. Tiles never change: a move puts new tiles where values change, so a board in
 * the history can share them with the current one.
 */
public class Tile {
    private final int x;
    private final int y;
    private final int value;

    public Tile(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getValue() {
        return value;
    }
}
