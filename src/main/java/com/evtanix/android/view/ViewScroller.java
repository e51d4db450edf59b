/*
 * Pages through its children horizontally. onMeasure gives every child the scroller's width and
 * onLayout places the children one width apart, so the scroll offset decides which child is shown.
 * onInterceptTouchEvent claims a gesture once it turns horizontal past the touch slop.
 * onTouchEvent then moves the offset and, on release, picks a target that snapToScreen animates to
 * with the Scroller. When the animation stops, computeScroll posts a ScrollerRunnable, and
 * finishScroll commits nextScreen to currentScreen; updateScroll and getScrollFlag expose
 * finishScroll and the flag outside the class.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.InterceptTouchFilter;
import unnamed.ScrollerHandler;
import unnamed.ScrollerRunnable;
import unnamed.ViewScrollerListener;
import unnamed.WorkspaceView;

/**
 * Lays its children side by side, each as wide as the scroller, and shows one at a time. A
 * horizontal drag or fling moves to the neighbouring child and setCurrentView scrolls to a given
 * one. When a scroll ends on another child, and once after initWorkspace, the ViewScrollerListener
 * is told the index of the child shown.
 */
public class ViewScroller extends ViewGroup implements WorkspaceView {
    /**
     * A fling faster than this (pixels per second) moves to the neighbouring child.
     */
    private static final int SNAP_VELOCITY = 600;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewScrollerListener listener;
    private InterceptTouchFilter interceptFilter;
    private ScrollerHandler handler;
    private int currentScreen = 0;
    /**
     * The child a running scroll ends on, or -1.
     */
    private int nextScreen = -1;
    /**
     * Whether the listener is told when the running scroll ends: true when it ends on another
     * child than the current one.
     */
    private boolean scrollFlag = false;
    private boolean scrolling = false;
    private boolean dragging = false;
    /**
     * The x of the previous event; each move scrolls by the difference from it.
     */
    private float lastMotionX;
    /**
     * Where the gesture went down; onInterceptTouchEvent measures the slop from this point.
     */
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * The width the offset was last aligned to; 0 makes the first layout align it.
     */
    private int lastWidth = 0;

    public ViewScroller(Context context) {
        super(context);
        init(context);
    }

    public ViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handler = new ScrollerHandler(this);
    }

    public static void updateScroll(ViewScroller viewScroller, boolean notify) {
        viewScroller.finishScroll(notify);
    }

    public static boolean getScrollFlag(ViewScroller viewScroller) {
        return viewScroller.scrollFlag;
    }

    /**
     * Makes the child the scroll ended on the current one.
     */
    private void finishScroll(boolean notify) {
        // Without a pending target there is nothing to commit, so a repeated call, or a call after
        // ACTION_DOWN aborted the scroll, does nothing.
        if (nextScreen == -1) {
            return;
        }
        // Clamped again because children may have been removed while the scroll ran.
        currentScreen = clampScreen(nextScreen);
        nextScreen = -1;
        if (notify && listener != null) {
            listener.onViewChange(currentScreen);
        }
    }

    private int clampScreen(int screen) {
        // With no children last is -1, and both checks then give 0.
        int last = getChildCount() - 1;
        if (screen > last) {
            screen = last;
        }
        if (screen < 0) {
            screen = 0;
        }
        return screen;
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = clampScreen(whichScreen);
        // Decided before currentScreen changes, so the listener hears only of a real change.
        scrollFlag = whichScreen != currentScreen;
        nextScreen = whichScreen;
        // With a width of 720, target 2 and scrollX 300: newX 1440, delta 1140.
        int newX = whichScreen * getWidth();
        int delta = newX - getScrollX();
        if (delta == 0 || getWidth() == 0) {
            // Nothing to animate (or not laid out yet): the change takes effect at once.
            scroller.forceFinished(true);
            scrolling = false;
            scrollTo(newX, 0);
            // Passing scrollFlag means an instant snap to the same child tells no one.
            finishScroll(scrollFlag);
            return;
        }
        scrolling = true;
        // 2 ms per pixel, capped at 600 ms: a delta of 100 takes 200 ms, a delta of 1140 takes
        // 600.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        // The redraw calls computeScroll, which drives the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and asks for another frame until the
        // Scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (scrolling) {
            scrolling = false;
            // Posted, so finishing runs after the current draw pass.
            post(new ScrollerRunnable(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets exactly the scroller's width; the height spec passes through unchanged.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // AT_MOST takes the tallest child up to the limit; UNSPECIFIED takes the tallest
            // child.
            height = Math.min(maxHeight, heightSize);
        } else {
            height = maxHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childLeft = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children take no slot in the row.
            if (child.getVisibility() != View.GONE) {
                child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
                childLeft += width;
            }
        }
        // A new width keeps the current child in place.
        if (width != lastWidth && scroller.isFinished()) {
            lastWidth = width;
            // A pending target wins over currentScreen: after initWorkspace(2) at width 0 the
            // offset is 0, and the first layout at width 720 moves it to 1440.
            int screen = nextScreen != -1 ? nextScreen : currentScreen;
            scrollTo(clampScreen(screen) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The filter can veto interception, which leaves the events with the children.
        if (interceptFilter != null && !interceptFilter.isNeedInterceptTouchEvent(ev)) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        // ACTION_MASK strips the pointer index, so multi-touch actions match too.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastMotionX = x;
                // A down during a running scroll is claimed at once, so the finger catches the
                // moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // With a slop of 16, dx 20 and dy 5 start a drag; dx 20 and dy 30 stay with the
                // children as a vertical move.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    // Resetting lastMotionX keeps the slop distance out of the first scroll step.
                    lastMotionX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            // One tracker collects the whole gesture; it is recycled on up or cancel, and the next
            // down gets a new one.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        int width = getWidth();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // Aborting keeps currentScreen and drops nextScreen, so the interrupted target
                    // is never committed.
                    scroller.abortAnimation();
                    scrolling = false;
                    nextScreen = -1;
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta and scrolls toward later children.
                int delta = (int) (lastMotionX - x);
                lastMotionX = x;
                int maxX = (getChildCount() - 1) * width;
                // Clamped to 0..maxX: 3 children at width 720 give maxX 1440.
                int newX = Math.max(0, Math.min(maxX, getScrollX() + delta));
                scrollTo(newX, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 make the velocity pixels per second, matching SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A positive velocity is a fling to the right, which shows the previous child.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else if (width > 0) {
                    // Rounds to the nearest child: at width 720, scrollX 1000 gives (1000 + 360) /
                    // 720 = 1, and scrollX 1100 gives 2.
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (width > 0) {
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the child at index at once, without animating, and tells the listener after the
     * current call returns.
     */
    @Override
    public void initWorkspace(int index) {
        // Cancels any running scroll, so computeScroll will not move away from the child set here.
        scroller.forceFinished(true);
        scrolling = false;
        currentScreen = clampScreen(index);
        // nextScreen is set so that onLayout aligns to this child when the width is not yet known.
        nextScreen = currentScreen;
        // Before layout the width is 0, so this scrolls to 0 until onLayout corrects it.
        scrollTo(currentScreen * getWidth(), 0);
        handler.sendEmptyMessage(2);
    }

    /**
     * Scrolls to the child at screen when there is such a child.
     */
    @Override
    public void onScreenChange(int screen) {
        // Out-of-range indexes are ignored here, while setCurrentView clamps them.
        if (screen >= 0 && screen < getChildCount()) {
            snapToScreen(screen);
        }
    }

    @Override
    public void removeInterceptTouchListener() {
        // With no filter, onInterceptTouchEvent judges every event itself.
        interceptFilter = null;
    }

    @Override
    public void setCurrentView(int index) {
        snapToScreen(index);
    }

    @Override
    public void setInterceptTouchListener(InterceptTouchFilter filter) {
        interceptFilter = filter;
    }

    @Override
    public void setViewChangeListener(ViewScrollerListener listener) {
        this.listener = listener;
    }
}
