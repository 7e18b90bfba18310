// Stand-in for android.support.v4.view.ViewPager from the support library (its member names are
// obfuscated in this project). Written from its one user, HelpPage: a pager that shows one page
// at a time and turns the page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    /** Page change listener. */
    public interface e {
        /** The page at position became the current one. */
        void a(int position);

        /** The pages are scrolling. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** The scroll state changed. */
        void b(int state);
    }

    private w adapter;
    private e listener;
    private int current = -1;
    private Object currentKey;
    private float downX;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the adapter; no page is shown until a(int). */
    public void a(w adapter) {
        this.adapter = adapter;
        current = -1;
        currentKey = null;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    /**
     * Shows page item (kept within the adapter's count). The listener hears of it only when a
     * page was shown before.
     */
    public void a(int item) {
        if (adapter == null || adapter.b() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == current) {
            return;
        }
        int previous = current;
        if (currentKey != null) {
            adapter.a(this, previous, currentKey);
        }
        current = item;
        currentKey = adapter.a(this, item);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.a(child, currentKey) ? View.VISIBLE : View.GONE);
        }
        requestLayout();
        if (listener != null && previous != -1) {
            listener.a(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    /** A swipe to the left shows the next page, a swipe to the right the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    a(dx < 0 ? current + 1 : current - 1);
                }
                break;
        }
        return true;
    }
}
