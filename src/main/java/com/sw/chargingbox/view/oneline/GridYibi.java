/*
 * Keeps two lists of cell indexes, stroke and hint, and paints both over the grid's children in
 * dispatchDraw, with hint underneath. Touches extend or shorten stroke, while a posted Runnable
 * grows hint by one solution cell every 150 ms. The listener both receives the helping flag and is
 * asked for it in onTouchEvent, so its isHelping must reflect what setIsHelping was given.
 * initGrid has to run before touches, hints or refreshGrid's hint branch, since they use road and
 * listener.
 */
package com.sw.chargingbox.view.oneline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.sw.chargingbox.core.oneline.game.adapter.YiBiAdapter;
import com.sw.chargingbox.core.oneline.game.bean.BeanRoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-line puzzle's board: the road's cells (YiBiAdapter) with the player's stroke drawn over
 * them. The stroke starts at the road's first cell and goes, by dragging, to orthogonally adjacent
 * road cells not yet in it (dragging back onto the previous cell takes the last step back); once it
 * covers every road cell the road is passed. A hint draws the solution cell by cell.
 */
public class GridYibi extends GridView {
    public interface Listener {
        boolean stopGettingRoad();

        void saveYibi(BeanRoad road, List<Integer> yibiList);

        void passed(BeanRoad road);

        void setIsHelping(boolean helping);

        boolean isHelping();
    }

    private static final long HINT_STEP_MS = 150;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> stroke = new ArrayList<>();
    private final List<Integer> hint = new ArrayList<>();
    /**
     * Stored once, so the removeCallbacks in refreshGrid cancels exactly the pending hint step.
     */
    private final Runnable hintStep = this::showNextHintCell;
    private BeanRoad road;
    private Listener listener;
    /**
     * True while the current gesture began on the start cell or on the stroke's end; only then do
     * moves change the stroke.
     */
    private boolean drawing;
    /**
     * Set while a hint plays, so refreshGrid knows it must tell the listener that the help has
     * ended.
     */
    private boolean hinting;

    public GridYibi(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void initGrid(BeanRoad road, Listener listener) {
        this.road = road;
        this.listener = listener;
        setNumColumns(road.getColumns());
        setAdapter(new YiBiAdapter(road));
        refreshGrid();
    }

    /** Clears the stroke back to the start cell and stops and hides a hint. */
    public void refreshGrid() {
        removeCallbacks(hintStep);
        stroke.clear();
        hint.clear();
        drawing = false;
        if (road != null && !road.getRoadList().isEmpty()) {
            // Seeding the start cell lets onTouchEvent read the first and last entries; an empty
            // road leaves stroke empty, and the board then ignores touches.
            stroke.add(road.getRoadList().get(0));
        }
        if (hinting) {
            hinting = false;
            listener.setIsHelping(false);
        }
        invalidate();
    }

    /** Draws the road's solution from the start, one cell a step; the board takes no touches meanwhile. */
    public void getHelp() {
        if (road == null) {
            return;
        }
        // Clears the player's stroke and any running hint, so the hint always restarts from the
        // first cell.
        refreshGrid();
        hinting = true;
        listener.setIsHelping(true);
        // The first cell appears at once, and later ones follow through hintStep.
        showNextHintCell();
    }

    private void showNextHintCell() {
        List<Integer> solution = road.getRoadList();
        // A 5-cell solution shows its cells at 0, 150, 300, 450 and 600 ms. The call at 750 ms
        // finds hint full and clears the helping flag, and the hint stays drawn until the next
        // refreshGrid.
        if (hint.size() < solution.size()) {
            hint.add(solution.get(hint.size()));
            invalidate();
            postDelayed(hintStep, HINT_STEP_MS);
        } else {
            hinting = false;
            listener.setIsHelping(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is still consumed, so the grid does no scrolling or item handling while there
        // is no road or a hint is playing.
        if (road == null || stroke.isEmpty() || listener.isHelping()) {
            return true;
        }
        // INVALID_POSITION when the finger is not over any cell.
        int cell = pointToPosition((int) event.getX(), (int) event.getY());
        int last = stroke.get(stroke.size() - 1);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Pressing the start cell after the stroke has moved on restarts from scratch;
            // pressing it while the stroke is only that cell changes nothing.
            if (cell == stroke.get(0) && cell != last) {
                refreshGrid();
            }
            // A gesture may also resume from the stroke's end, so the player can lift the finger
            // and carry on.
            drawing = cell == stroke.get(0) || cell == last;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && drawing
                && cell != INVALID_POSITION && cell != last) {
            // Moving back onto the previous cell undoes one step: with stroke [0, 1, 6], moving
            // onto 1 leaves [0, 1].
            if (stroke.size() > 1 && cell == stroke.get(stroke.size() - 2)) {
                stroke.remove(stroke.size() - 1);
            } else if (!stroke.contains(cell) && road.getRoadList().contains(cell) && adjacent(last, cell)) {
                stroke.add(cell);
            } else {
                // Any other move, such as onto a non-road cell, an earlier cell or a diagonal,
                // leaves the stroke as it is and skips the redraw.
                return true;
            }
            invalidate();
            // The stroke holds only distinct road cells, so equal size means every road cell is
            // covered; drawing ends so the rest of this gesture cannot change it.
            if (stroke.size() == road.getRoadList().size()) {
                drawing = false;
                listener.passed(road);
            }
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // UP, CANCEL and every other non-move action end the gesture.
            drawing = false;
        }
        return true;
    }

    private boolean adjacent(int a, int b) {
        int columns = road.getColumns();
        // Manhattan distance 1 on row and column. With 5 columns, 7 and 12 are adjacent (rows 1
        // and 2, column 2), but 4 and 5 are not (row 0 column 4, row 1 column 0).
        return Math.abs(a / columns - b / columns) + Math.abs(a % columns - b % columns) == 1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children come first and the paths go over them, with the translucent hint under the
        // player's stroke.
        super.dispatchDraw(canvas);
        drawPath(canvas, hint, Color.argb(128, 0xFF, 0x80, 0x3E));
        drawPath(canvas, stroke, Color.rgb(0x1E, 0x80, 0xF1));
    }

    private void drawPath(Canvas canvas, List<Integer> cells, int color) {
        View first = getChildAt(0);
        if (cells.isEmpty() || first == null) {
            return;
        }
        paint.setColor(color);
        // Line width is a third of a cell's width, taken from the first child.
        paint.setStrokeWidth(first.getWidth() / 3f);
        float[] previous = null;
        for (int cell : cells) {
            // Children exist only for visible positions, so the index is shifted by the first
            // visible one; drawing stops at the first cell that has no child.
            View view = getChildAt(cell - getFirstVisiblePosition());
            if (view == null) {
                return;
            }
            float[] centre = {(view.getLeft() + view.getRight()) / 2f, (view.getTop() + view.getBottom()) / 2f};
            if (previous == null) {
                // A path of one cell shows as a round dot, thanks to the round cap.
                canvas.drawPoint(centre[0], centre[1], paint);
            } else {
                canvas.drawLine(previous[0], previous[1], centre[0], centre[1], paint);
            }
            previous = centre;
        }
    }
}
