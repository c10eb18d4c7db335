// Stand-in for MaterialPatternLock's PatternView: a 3x3 grid of dots; dragging a finger over the dots
// draws a pattern, which goes to the OnPatternListener when the finger lifts.
package me.zhanghai.android.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    /** One dot of the grid; there is one instance per dot, so lists of cells compare with equals. */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {Correct, Wrong}

    /**
     * Only two callbacks exist here; the library's listener also has onPatternCleared and
     * onPatternCellAdded.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inStealthMode;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public PatternView(Context context) {
        super(context);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                // Any touch starts a pattern here, even one off the dots, and a missing listener
                // throws; the library starts a pattern only when the touch lands on a dot and
                // skips a null listener.
                listener.onPatternStart();
                // fall through: the touched dot is the first one
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    touchX = event.getX();
                    touchY = event.getY();
                    addCellAt(touchX, touchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    if (!pattern.isEmpty()) listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Adds the dot under (x, y) when the point is within a third of a cell from its centre. */
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2) return;
        if (Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(cellWidth, cellHeight) / 3) return;
        Cell cell = Cell.CELLS[row][column];
        // Only the dot under the finger is added; the library also adds a dot passed over between
        // two chosen ones.
        if (!pattern.contains(cell)) pattern.add(cell);
    }

    private float centerX(int column) {
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 30f;
        boolean showPath = !inStealthMode;
        int pathColor = displayMode == DisplayMode.Wrong ? 0xFFF44336 : 0xFF2196F3;
        if (showPath && !pattern.isEmpty()) {
            paint.setColor(pathColor);
            paint.setStrokeWidth(radius);
            Cell last = pattern.get(0);
            for (Cell cell : pattern) {
                canvas.drawLine(centerX(last.column), centerY(last.row), centerX(cell.column), centerY(cell.row), paint);
                last = cell;
            }
            if (drawing) canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
        for (Cell[] cells : Cell.CELLS) {
            for (Cell cell : cells) {
                boolean selected = showPath && pattern.contains(cell);
                paint.setColor(selected ? pathColor : 0xFF9E9E9E);
                canvas.drawCircle(centerX(cell.column), centerY(cell.row), selected ? radius * 1.5f : radius, paint);
            }
        }
    }
}
