/*
 * Custom view that draws the adapter's rows itself, without child views, shifted by a pixel offset
 * around the current item. dragBy turns every half row passed into an item change through
 * changeCurrentItem, the one place that clamps the index and notifies listeners. On release, a
 * fling picks a target item, and setCurrentItem turns the jump into offset. onDraw then shrinks
 * that offset frame by frame until the rows settle. The row height is measured lazily from the
 * adapter's first row.
 */
package com.zalrabex.kids.launcher.engine.render.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalrabex.kids.launcher.engine.render.widget.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows the adapter's rows around the current item, which sits in the
 * middle between two lines. Dragging or flinging up or down turns it; every change of the current
 * item is told to the changing listeners.
 */
public class WheelView extends View {
    /**
     * How many rows the measured height holds; onMeasure multiplies the row height by it.
     */
    private static final int VISIBLE_ITEMS = 5;
    // A fling moves the wheel as far as its speed would carry it in this time.
    private static final float FLING_SECONDS = 0.25f;

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * Views are reused per drawing slot, not per item, and are handed back to the adapter's
     * getView as it scrolls.
     */
    private final List<View> rows = new ArrayList<View>();
    private final Paint framePaint = new Paint();
    /**
     * 0 means not measured yet; getRowHeight fills it in, and setAdapter resets it.
     */
    private int rowHeight;
    private int rowWidth;

    // Shift of the rows in px, positive when they are moved down. While not dragged it eases to 0.
    private float offset;
    private boolean dragging;
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * Release speeds at or below this, in px per second, count as no fling.
     */
    private final int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(0xFF9A9A9A);
        framePaint.setStrokeWidth(2);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * The current item is kept as it is; the caller sets it again when the new item count needs it.
     */
    public void setAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // The rows and row size belong to the old adapter, so they are dropped; the next
        // getRowHeight measures the new adapter.
        rows.clear();
        rowHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * With animated the rows slide from where they stood to the new item, otherwise they jump.
     */
    public void setCurrentItem(int index, boolean animated) {
        // With no items there is no valid index, so the call does nothing.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int old = currentItem;
        changeCurrentItem(index);
        if (animated) {
            // Adds the rows actually moved after clamping, so the old item first stays in the
            // middle and then eases away. For example, moving from item 3 to 5 with 60 px rows
            // adds 120 px, which onDraw decays.
            offset += (currentItem - old) * getRowHeight();
        } else {
            offset = 0;
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // Clamps to 0..count-1; for example, -3 becomes 0, and 12 with 10 items becomes 9. An
        // unchanged index notifies no one.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener may add listeners during its callback without a
        // concurrent modification error.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(old, index);
        }
    }

    private int getRowHeight() {
        if (rowHeight == 0) {
            // Only item 0 is measured, so every row is assumed to be its size. The spacing is 8
            // dp, for example 16 px at density 2.
            View sample = adapter != null ? adapter.getView(0, null, null) : null;
            int spacing = (int) (8 * getResources().getDisplayMetrics().density);
            if (sample != null) {
                sample.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                rowHeight = sample.getMeasuredHeight() + spacing;
                rowWidth = sample.getMeasuredWidth() + spacing;
            } else {
                // Without a sample row the height falls back to five spacings, that is 40 dp, and
                // the width adds nothing.
                rowHeight = 5 * spacing;
                rowWidth = 0;
            }
        }
        return rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows plus padding; resolveSize lets the parent's spec cap or
        // override it.
        int height = getRowHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int width = Math.max(getSuggestedMinimumWidth(), rowWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int rowH = getRowHeight();
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        // Top edge of the middle row, which the two frame lines enclose.
        float centerTop = (getHeight() - rowH) / 2f;
        // Row k (k = index - currentItem) is drawn at centerTop + k * rowH + offset.
        int first = (int) Math.floor((-centerTop - offset) / rowH) - 1;
        // first and last are the k values whose rows can reach the view, with one extra row above.
        // For example, height 300, row 60 and offset 0 give centerTop 120, first -3 and last 3.
        int last = (int) Math.ceil((getHeight() - centerTop - offset) / rowH);
        for (int k = first; k <= last; k++) {
            int slot = k - first;
            // Slots grow on demand, so each k keeps the same reused view from frame to frame.
            while (rows.size() <= slot) {
                rows.add(null);
            }
            View row = adapter.getView(currentItem + k, rows.get(slot), null);
            // Indices before 0 or past the end come back null and leave a blank gap at either end.
            if (row == null) {
                continue;
            }
            rows.set(slot, row);
            // Rows are measured and laid out by hand because they are not attached children of
            // this view.
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowH, MeasureSpec.EXACTLY));
            row.layout(0, 0, width, rowH);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerTop + k * rowH + offset);
            row.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, framePaint);
        canvas.drawLine(0, centerTop + rowH, getWidth(), centerTop + rowH, framePaint);

        // Each frame keeps 70% of the offset, for example 120, 84, 58.8 and so on, and snaps to 0
        // below 1 px. postInvalidateOnAnimation asks for the next frame until then.
        if (!dragging && offset != 0) {
            offset *= 0.7f;
            if (Math.abs(offset) < 1) {
                offset = 0;
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the touch go to other views.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Velocity is in px per second. It is read before recycle, because the tracker
                // must not be used after it is recycled.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Items flung = velocity × 0.25 s / row height, rounded; for example, 2400 px/s
                // with 60 px rows gives 10 items.
                int items = Math.abs(velocity) > minFlingVelocity
                        ? Math.round(velocity * FLING_SECONDS / getRowHeight()) : 0;
                // Rows moving down bring earlier items to the middle.
                setCurrentItem(currentItem - items, true);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Moves the rows by dy; each half row passed makes the next item current.
     */
    private void dragBy(float dy) {
        int rowH = getRowHeight();
        offset += dy;
        // Rounding makes a step once the offset passes half a row. For example, with 60 px rows,
        // an offset of 35 gives one step, and offset drops to -25, so the rows stay under the
        // finger.
        int steps = Math.round(offset / rowH);
        if (steps != 0) {
            int old = currentItem;
            changeCurrentItem(currentItem - steps);
            // Only the steps actually taken are subtracted, so at an end the offset is kept and
            // the clamp below then holds it.
            offset -= (old - currentItem) * rowH;
        }
        // At either end the rows stop half a row away.
        offset = Math.max(-rowH / 2f, Math.min(rowH / 2f, offset));
    }
}
