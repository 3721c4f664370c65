/*
 * Lets the user draw a path through a square grid of cells with one drag and reports it to a
 * PatternListener. onTouchEvent starts a fresh pattern on ACTION_DOWN, adds whichever cell the
 * finger reaches on each move, and on ACTION_UP adds the last cell and reports the pattern as
 * complete or cleared. The pattern list and the selected matrix are kept in step by addCell and
 * reset together by clearPattern and setSize. onDraw paints the path and each cell from that
 * state, as mipmap bitmaps when ids are set or as circles otherwise, hiding the path in the
 * stealth modes.
 */
package com.garvelor.safefoldervaultapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A size x size grid of cells the user connects with one drag. The drawn cells are reported to the
 * PatternListener; getPatternString() gives one character per cell in drawing order.
 */
public class PatternView extends View {

    public interface PatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternProgress(List<Cell> pattern);

        void onPatternComplete(List<Cell> pattern);
    }

    /**
     * Wrong turns the path red and draws selected cells with the wrong image; clearPattern sets it
     * back to Correct.
     */
    public enum DisplayMode { Correct, Wrong }

    /**
     * Grid position, row and column counted from 0 at the top-left; hitCell makes a new instance
     * for each hit.
     */
    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * When true, onDraw hides both the path and which cells are selected.
     */
    public boolean inStealthMode;
    /**
     * True from ACTION_DOWN until ACTION_UP or a clear; move and up events are ignored while it is
     * false.
     */
    public boolean patternInProgress;
    /**
     * Wraps clearPattern so it can be handed to anything that takes a Runnable.
     */
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    /**
     * Matches the 3 x 3 selected array below; setSize changes both together.
     */
    private int size = 3;
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * selected[row][column] is true exactly for the cells in pattern, which keeps a cell from
     * being added twice.
     */
    private boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private PatternListener listener;
    private boolean tactileFeedback;
    private boolean inErrorStealthMode;
    /**
     * 0 means no image, and onDraw draws a circle instead.
     */
    private int selectedImage, normalImage, wrongImage;
    /**
     * lastX and lastY are the previous point for summing the path length; touchX and touchY are
     * where the trailing line to the finger ends.
     */
    private float fingerDistance, lastX, lastY, touchX, touchY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setSize(int size) {
        this.size = size;
        // The array is rebuilt for the new size, because old indices may lie outside it, and any
        // drawn pattern is cleared.
        selected = new boolean[size][size];
        clearPattern();
    }

    /** Mipmap ids for the selected, normal and wrong cells; 0 keeps the drawn circle. */
    public void setPatternImages(int selectedImage, int normalImage, int wrongImage) {
        this.selectedImage = selectedImage;
        this.normalImage = normalImage;
        this.wrongImage = wrongImage;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedback = enabled;
    }

    public void setInErrorStealthMode(boolean stealth) {
        this.inErrorStealthMode = stealth;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        // A new array rather than a reset keeps it sized to the current size.
        selected = new boolean[size][size];
        displayMode = DisplayMode.Correct;
        patternInProgress = false;
        invalidate();
    }

    public String getPatternString() {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            // Numbers cells row by row from '1'; with size 3, cell (1, 2) gives '1' + 5 = '6'. For
            // sizes above 3, indices past 8 become characters after '9', so index 9 is ':'.
            sb.append((char) ('1' + cell.row * size + cell.column));
        }
        return sb.toString();
    }

    /** Length of the finger's path during the last drag, in pixels. */
    public float getFingerDistance() {
        return fingerDistance;
    }

    private float cellSize() {
        // Side of one cell, from the smaller inner dimension: a 400 x 300 view with no padding and
        // size 3 gives 100.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) size;
    }

    private float centerX(int column) {
        float gridSize = cellSize() * size;
        // Centers the grid in the inner width; a width of 400 with cells of 100 leaves 50 on each
        // side, so column 0 is at 100.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - gridSize) / 2f
                + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        float gridSize = cellSize() * size;
        // Same for rows; with a height of 300 and cells of 100 there is no margin and row 2 is at
        // 250.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - gridSize) / 2f
                + cellSize() * (row + 0.5f);
    }

    private Cell hitCell(float x, float y) {
        // The hit radius is 0.4 cell, so neighbouring hit zones are 0.2 cell apart and a point
        // between them hits nothing; with cells of 100 a touch 35 px from a center hits it, one 45
        // px away does not.
        float radius = cellSize() * 0.4f;
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                // Cells are tried in row-major order and the first one within the radius is
                // returned.
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Already selected cells are skipped, so a path that crosses a cell again records it once.
        if (selected[cell.row][cell.column]) {
            return;
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            // The listener gets a copy, so later changes to the pattern do not reach its list.
            listener.onPatternProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Forces a square whose side is the smaller of the two measured sizes.
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and so consumes no events.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any earlier pattern, including one shown as Wrong, is dropped as a new drag
                // begins.
                clearPattern();
                patternInProgress = true;
                fingerDistance = 0;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // Leaves the switch for the shared code below, so a cell under the down point is
                // added at once.
                break;
            case MotionEvent.ACTION_MOVE:
                // After a cancel the rest of the gesture is consumed but ignored.
                if (!patternInProgress) {
                    return true;
                }
                // Sums the length of the finger's path segment by segment.
                fingerDistance += (float) Math.hypot(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!patternInProgress) {
                    return true;
                }
                // The up point can still add a last cell before the pattern is reported.
                Cell last = hitCell(x, y);
                if (last != null) {
                    addCell(last);
                }
                // The cells stay selected and drawn after release until something clears them.
                patternInProgress = false;
                invalidate();
                if (listener != null) {
                    // An up with no cells is reported as cleared rather than complete.
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                // Returns here, so touchX and touchY keep their last move values.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pattern and reports it as cleared.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return true;
        }
        // End point of the trailing line drawn from the last cell to the finger.
        touchX = x;
        touchY = y;
        Cell cell = hitCell(x, y);
        if (cell != null) {
            addCell(cell);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellSize = cellSize();
        // The size is 0 or less before layout, so nothing is drawn then.
        if (cellSize <= 0) {
            return;
        }
        boolean wrong = displayMode == DisplayMode.Wrong;
        // Error stealth hides the path only while the mode is Wrong.
        boolean hidePath = inStealthMode || (wrong && inErrorStealthMode);
        int pathColor = wrong ? Color.RED : Color.rgb(0x1B, 0x5E, 0x20);
        if (!hidePath && !pattern.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cellSize * 0.08f);
            paint.setColor(pathColor);
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1);
                Cell b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
            }
            // While dragging, a line follows the finger from the last cell.
            if (patternInProgress) {
                Cell a = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(a.column), centerY(a.row), touchX, touchY, paint);
            }
        }
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                // With the path hidden, every cell is drawn as unselected.
                boolean on = selected[row][column] && !hidePath;
                int image = on ? (wrong ? wrongImage : selectedImage) : normalImage;
                float cx = centerX(column);
                float cy = centerY(row);
                float radius = cellSize * 0.3f;
                // A zero id or a failed decode falls back to the circle below.
                Bitmap bitmap = image != 0 ? BitmapFactory.decodeResource(getResources(), image) : null;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect((int) (cx - radius), (int) (cy - radius),
                            (int) (cx + radius), (int) (cy + radius)), paint);
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(on ? pathColor : Color.GRAY);
                // Selected circles use a 0.3 cell radius, others 0.12; with cells of 100 that is
                // 30 and 12 px.
                canvas.drawCircle(cx, cy, on ? radius : radius * 0.4f, paint);
            }
        }
    }
}
