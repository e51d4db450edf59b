/*
 * Runs a drag-to-reorder gesture in three stages that share the drag fields. onInterceptTouchEvent
 * copies the touched row into a bitmap, hides the row and shows the copy in its own window through
 * WindowManager. onTouchEvent moves that window on each move event and reports each new row
 * passed. An up or cancel event removes the window, reports the drop and shows the row again. The
 * static accessors taking a list expose this state, and stopDragging and restoreViews, to the
 * helpers built around the list, such as the gesture listener built with it.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.InterceptorGestureListener;
import unnamed.RemoveListener;

/**
 * A list whose rows are sorted by dragging: a touch on the right fifth of a row (its drag
 * handle) lifts a picture of the row, which follows the finger; letting go calls the drop
 * listener with the row's old and new position. While dragging, the drag listener hears each
 * position passed, and a fast fling to the right removes the row (InterceptorGestureListener).
 */
public class TouchInterceptor extends ListView {

	private ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	/** Position the dragged row is over now. */
	private int dragPos;
	/** Position the dragged row came from. */
	private int srcDragPos;
	/** Finger offset inside the row and of the list on screen. */
	private int dragPointY;
	private int yOffset;
	private DragListener dragListener;
	private DropListener dropListener;
	private RemoveListener removeListener;
	private GestureDetector gestureDetector;
	private Rect tempRect = new Rect();
	private Bitmap dragBitmap;
	private View hiddenRow;

	public TouchInterceptor(Context context) {
		super(context);
	}

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener l) {
		dragListener = l;
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down event can start a drag, and only when a drag or drop listener is set.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && (dragListener != null || dropListener != null)) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int itemnum = pointToPosition(x, y);
			// The handle is the right fifth of the row: with a width of 500, only x > 400 starts a
			// drag.
			if (itemnum != AdapterView.INVALID_POSITION && x > getWidth() * 4 / 5) {
				// Child indexes count from the first visible row: position 12 with 10 first
				// visible is child 2.
				View item = getChildAt(itemnum - getFirstVisiblePosition());
				// With the row's top at 200, a touch at y 230 and raw y 530, dragPointY is 30 and
				// yOffset 300, so the picture's window sits at 230 - 30 + 300 = 500, the row's top
				// on screen.
				dragPointY = y - item.getTop();
				yOffset = (int) ev.getRawY() - y;
				item.setDrawingCacheEnabled(true);
				Bitmap cache = item.getDrawingCache();
				// The cache is copied because it is dropped when caching is turned off on the next
				// line; without a cache a blank bitmap of at least 1x1 is used, since createBitmap
				// rejects a zero size.
				Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache)
						: Bitmap.createBitmap(Math.max(1, item.getWidth()), Math.max(1, item.getHeight()),
								Bitmap.Config.ARGB_8888);
				item.setDrawingCacheEnabled(false);
				startDragging(bitmap, y);
				dragPos = itemnum;
				srcDragPos = itemnum;
				hiddenRow = item;
				item.setVisibility(View.INVISIBLE);
				// dragView is now non-null, which puts onTouchEvent into drag handling.
				return false;
			}
			// A down outside the handle clears any picture left from an earlier drag.
			stopDragging(this);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector is built lazily and sees every event before drag handling, so a fling can
		// be detected while dragging.
		if (removeListener != null) {
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(getContext(), new InterceptorGestureListener(this));
			}
			gestureDetector.onTouchEvent(ev);
		}
		// With no drag in progress, the list scrolls and clicks as usual.
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The picture's bounds go into tempRect before stopDragging clears dragView.
			dragView.getDrawingRect(tempRect);
			stopDragging(this);
			// The range check drops a drop whose position no longer exists, for example after rows
			// were removed.
			if (dropListener != null && dragPos >= 0 && dragPos < getCount()) {
				dropListener.drop(srcDragPos, dragPos);
			}
			restoreViews(this, false);
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			moveDragView(y);
			// pointToPosition gives INVALID_POSITION between rows or below the last one, so
			// dragPos then keeps the last row passed.
			int itemnum = pointToPosition(0, y);
			if (itemnum != AdapterView.INVALID_POSITION && itemnum != dragPos) {
				if (dragListener != null) {
					// The listener gets the old and the new position before dragPos moves on.
					dragListener.drag(dragPos, itemnum);
				}
				dragPos = itemnum;
			}
			break;
		}
		// Every event is consumed while dragging, so the list does not scroll under the finger.
		return true;
	}

	private void startDragging(Bitmap bm, int y) {
		// Any earlier picture is removed first, so at most one drag window exists.
		stopDragging(this);
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = 0;
		windowParams.y = y - dragPointY + yOffset;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window takes no focus and no touches, so events keep going to the list;
		// FLAG_LAYOUT_IN_SCREEN makes y screen-based, matching yOffset.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		ImageView v = new ImageView(getContext());
		v.setImageBitmap(bm);
		// The bitmap belongs to the drag and is recycled in stopDragging.
		dragBitmap = bm;
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(v, windowParams);
		dragView = v;
	}

	private void moveDragView(int y) {
		windowParams.y = y - dragPointY + yOffset;
		windowManager.updateViewLayout(dragView, windowParams);
	}

	public static ImageView getDragView(TouchInterceptor list) {
		return list.dragView;
	}

	public static Rect getTempRect(TouchInterceptor list) {
		return list.tempRect;
	}

	public static RemoveListener getRemoveListener(TouchInterceptor list) {
		return list.removeListener;
	}

	public static int getDragPosition(TouchInterceptor list) {
		return list.dragPos;
	}

	/**
	 * Takes the picture of the dragged row off the screen.
	 */
	public static void stopDragging(TouchInterceptor list) {
		// The null checks make repeated calls do nothing.
		if (list.dragView != null) {
			list.dragView.setVisibility(View.GONE);
			list.windowManager.removeView(list.dragView);
			list.dragView.setImageDrawable(null);
			list.dragView = null;
		}
		if (list.dragBitmap != null) {
			// The bitmap is recycled only after the view no longer draws it.
			list.dragBitmap.recycle();
			list.dragBitmap = null;
		}
	}

	/**
	 * Shows again the row hidden while it was dragged; relayout when its data changed.
	 */
	public static void restoreViews(TouchInterceptor list, boolean relayout) {
		if (list.hiddenRow != null) {
			list.hiddenRow.setVisibility(View.VISIBLE);
			list.hiddenRow = null;
		}
		if (relayout) {
			// layoutChildren rebinds the rows to changed data; invalidateViews then redraws all of
			// them.
			list.layoutChildren();
		}
		list.invalidateViews();
	}
}
