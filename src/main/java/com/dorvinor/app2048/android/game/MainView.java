/*
 * Lays out a square board centred in the view, draws every cell and tile at the grow-in scale that
 * MainGame's AnimationGrid gives, and turns a finished touch gesture into a MainGame move.
 * onSizeChanged sets the geometry that onDraw and drawTile read. The view builds its own MainGame
 * and starts a game at once, before any layout has happened.
 */
package com.dorvinor.app2048.android.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorvinor.app2048.android.ui.MainFragment;
import com.dorvinor.app2048.android.ui.NewGameCallback;

/**
 * Draws the board in a square centred in the view and turns a swipe into a move: the longer axis
 * of the swipe gives the direction.
 */
public class MainView extends View {
    private static final int BOARD_COLOR = Color.parseColor("#BBADA0");
    private static final int EMPTY_COLOR = Color.parseColor("#CDC1B4");
    private static final int DARK_TEXT = Color.parseColor("#3C3A32");
    private static final int LIGHT_TEXT = Color.parseColor("#F9F6F2");
    /** Tile colours for 2, 4, 8 ... 2048 under dark text; larger tiles take the last, dark one. */
    private static final int[] TILE_COLORS = {
            Color.parseColor("#EEE4DA"), Color.parseColor("#EDE0C8"), Color.parseColor("#F2B179"),
            Color.parseColor("#F59563"), Color.parseColor("#F67C5F"), Color.parseColor("#F65E3B"),
            Color.parseColor("#EDCF72"), Color.parseColor("#EDCC61"), Color.parseColor("#EDC850"),
            Color.parseColor("#EDC53F"), Color.parseColor("#EDC22E"), Color.parseColor("#3C3A32")};

    public final MainGame game;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int swipeDistance;
    private float boardLeft;
    private float boardTop;
    private float cellSize;
    private float gap;
    private float startX;
    private float startY;

    public MainView(Context context, MainFragment fragment, NewGameCallback newGameCallback) {
        super(context);
        // Touch slop scaled for the screen; a gesture shorter than this on both axes is ignored.
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        // newGame already writes the score labels through the fragment, so the fragment's views
        // must exist by now.
        game = new MainGame(this, fragment, newGameCallback);
        game.newGame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int columns = game.grid.field.length;
        float side = Math.min(w, h);
        // Each gap is one unit and each cell seven, so n cells and n+1 gaps fill 8n+1 units; a 660
        // px side with 4 columns gives gap 20 and cellSize (660 - 100) / 4 = 140.
        gap = side / (columns * 8 + 1);
        cellSize = (side - gap * (columns + 1)) / columns;
        // Half the spare length of the longer axis goes to each side, centring the board.
        boardLeft = (w - side) / 2;
        boardTop = (h - side) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Tile[][] field = game.grid.field;
        float side = gap + field.length * (cellSize + gap);
        rect.set(boardLeft, boardTop, boardLeft + side, boardTop + side);
        paint.setColor(BOARD_COLOR);
        canvas.drawRoundRect(rect, gap, gap, paint);
        long now = SystemClock.uptimeMillis();
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                float left = boardLeft + gap + xx * (cellSize + gap);
                float top = boardTop + gap + yy * (cellSize + gap);
                rect.set(left, top, left + cellSize, top + cellSize);
                // Drawn under every tile, so a tile that is still growing in shows the empty cell
                // around it.
                paint.setColor(EMPTY_COLOR);
                canvas.drawRoundRect(rect, gap, gap, paint);
                if (field[xx][yy] != null) {
                    // rect shrinks in place by this margin on each side; scale 0.5 on a 140 px
                    // cell gives inset 35 and a 70 px tile.
                    float inset = cellSize * (1 - game.aGrid.getScale(xx, yy, now)) / 2;
                    rect.inset(inset, inset);
                    drawTile(canvas, field[xx][yy].getValue());
                }
            }
        }
        // Keeps asking for frames while any grow-in is younger than AnimationGrid's duration;
        // after that, drawing stops until the game invalidates again.
        if (game.aGrid.isActive(now)) {
            invalidate();
        }
    }

    /**
     * Fills rect with the tile's colour and writes its value, shrunk until it fits the tile.
     */
    private void drawTile(Canvas canvas, int value) {
        // 2 gives index 0 and 2048 gives index 10; 4096 and above clamp to the last index, which
        // is the only one drawn with light text.
        int index = Math.min(Integer.numberOfTrailingZeros(value) - 1, TILE_COLORS.length - 1);
        paint.setColor(TILE_COLORS[index]);
        canvas.drawRoundRect(rect, gap, gap, paint);
        String text = String.valueOf(value);
        paint.setColor(index < TILE_COLORS.length - 1 ? DARK_TEXT : LIGHT_TEXT);
        // The text starts at half the tile's height and, if it is wider than 80% of the tile, is
        // scaled down so that its width comes to that 80%.
        paint.setTextSize(rect.height() / 2);
        float width = paint.measureText(text);
        if (width > rect.width() * 0.8f) {
            paint.setTextSize(paint.getTextSize() * rect.width() * 0.8f / width);
        }
        // ascent is negative, so this offset centres the glyphs between ascent and descent on the
        // tile's middle.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - startX;
                float dy = event.getY() - startY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) >= swipeDistance) {
                    // Equal axes count as vertical; screen y grows downward, so a positive dy is
                    // DOWN.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        game.move(dx > 0 ? MainGame.RIGHT : MainGame.LEFT);
                    } else {
                        game.move(dy > 0 ? MainGame.DOWN : MainGame.UP);
                    }
                }
                break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
