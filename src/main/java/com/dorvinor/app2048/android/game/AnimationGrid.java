package com.dorvinor.app2048.android.game;

import java.util.Arrays;

/**
 * Start times of the tiles that are growing in (new and merged ones); 0 means none runs in that
 * cell.
 */
public class AnimationGrid {
    private static final long DURATION = 120;

    private final long[][] startTimes;

    public AnimationGrid(int sizeX, int sizeY) {
        startTimes = new long[sizeX][sizeY];
    }

    public void startAnimation(Tile tile, long now) {
        startTimes[tile.getX()][tile.getY()] = now;
    }

    /**
     * From 0 when the animation starts to 1 once it has run DURATION ms, or none runs.
     */
    public float getScale(int x, int y, long now) {
        if (startTimes[x][y] == 0) {
            return 1f;
        }
        return Math.min(1f, (now - startTimes[x][y]) / (float) DURATION);
    }

    public boolean isActive(long now) {
        for (long[] column : startTimes) {
            for (long start : column) {
                if (start != 0 && now - start < DURATION) {
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelAnimations() {
        for (long[] column : startTimes) {
            Arrays.fill(column, 0);
        }
    }
}
