/*
 * Splits a touch gesture on a list between column dragging and normal list scrolling. Both touch
 * methods record the down point and clear the drag flag on a down event. Once a move goes past the
 * touch slop and is more sideways than vertical, the rest of the gesture is a drag. Each later
 * move reports the x change since the previous event to every registered listener. The header
 * reference is only stored and returned here.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The list of a column table: a sideways drag over its rows is handed to its drag listeners
 * (the table, which moves the columns after the first), an up-and-down drag scrolls the list.
 * Its header row ({@link DragableListViewItemExt}) stands above it in the table's layout.
 */
public class ColumnDragableListView extends ListView {

    /** Told of a sideways drag of the columns by dx pixels. */
    public interface DragableListViewTouchListener {
        void onColumnDrag(int dx);
    }

    /**
     * Registering the same listener twice is ignored, so each listener hears once per move.
     */
    private ArrayList listeners = new ArrayList();
    private DragableListViewItemExt listHeader;
    /**
     * lastX is updated on every move so dx is incremental, while downX and downY stay at the down
     * point for the slop test.
     */
    private float lastX;
    private float downX;
    private float downY;
    private boolean dragging;

    public ColumnDragableListView(Context context) {
        super(context);
    }

    public ColumnDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragableListViewTouchListener(DragableListViewTouchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDragableListViewTouchListener(DragableListViewTouchListener listener) {
        listeners.remove(listener);
    }

    public void setListHeader(DragableListViewItemExt header) {
        listHeader = header;
    }

    public DragableListViewItemExt getListHeader() {
        return listHeader;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well because a row may take the down event, and then onTouchEvent
            // never sees it.
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            dragging = true;
            // Returning true takes the rest of the gesture from the rows; the following moves
            // reach onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSideways(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // With a slop of 16, a move of dx 20 and dy 10 is sideways, while dx 20 and dy 25 is not,
        // so the list scrolls.
        return Math.abs(ev.getX() - downX) > slop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragging || isSideways(ev)) {
                // On the first sideways move the list gets a cancel, so it stops any scroll or row
                // press while the columns move.
                if (!dragging) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                dragging = true;
                // With lastX 100 and a move to 92, dx is -8 and lastX becomes 92.
                int dx = (int) (ev.getX() - lastX);
                lastX = ev.getX();
                for (int i = 0; i < listeners.size(); i++) {
                    ((DragableListViewTouchListener) listeners.get(i)).onColumnDrag(dx);
                }
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Consuming the up that ends a drag keeps the list from treating it as a row click.
            if (dragging) {
                dragging = false;
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
