/*
 * Shows or hides the second child of a vertical layout either at once (open, close, toggle) or by
 * fading the content's alpha. animateToggle sets a start and a target position of 0 or 100, makes
 * the content visible and sends MSG_ANIMATE. stepAnimation, reached through the static
 * doAnimation, moves the position towards the target and sends MSG_ANIMATE again after a delay
 * until the target is reached. It then calls open or close and tells the scroll and fling
 * listeners the move has ended.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DrawerClosedListener;
import unnamed.DrawerHandler;
import unnamed.DrawerOpenedListener;
import unnamed.DrawerToggleListener;
import unnamed.FlingListener;
import unnamed.ScrollListener;

/**
 * A drawer: the first child is the handle, the second the content, hidden while closed. A click
 * on the handle toggles it, animated (the content fades in or out in steps run by DrawerHandler)
 * or at once, unless the drawer is locked. Listeners hear the open and close, and the start and
 * end of each animated move.
 */
public class AndroidSlidingDrawerBase extends LinearLayout {

	/** Message that runs one animation step. */
	public static final int MSG_ANIMATE = 1000;

	/**
	 * Position change per step, so a full move from 0 to 100 takes four steps.
	 */
	private static final int STEP = 25;

	/**
	 * Milliseconds between steps after the first, so a full move takes about three delays.
	 */
	private static final int FRAME_DELAY = 16;

	private View handle;

	private View content;

	private boolean expanded = false;

	private boolean locked = false;

	private boolean animateOnClick = true;

	/**
	 * Set by animateToggle and cleared on the last step; while true, further animateToggle calls
	 * return at once.
	 */
	private boolean animating = false;

	/** 0 closed .. 100 open, while animating. */
	private int position = 0;

	/**
	 * End of the current move: 100 to open, 0 to close.
	 */
	private int target = 0;

	private DrawerClosedListener closeListener;

	private DrawerOpenedListener openListener;

	private ScrollListener scrollListener;

	private FlingListener flingListener;

	private final Handler handler = new DrawerHandler(this);

	public AndroidSlidingDrawerBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AndroidSlidingDrawerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With fewer than two children, handle and content stay null, so open and close only flip
		// the flag and animateToggle does nothing.
		if (getChildCount() >= 2) {
			handle = getChildAt(0);
			content = getChildAt(1);
			content.setVisibility(View.GONE);
			handle.setOnClickListener(new DrawerToggleListener(this));
		}
	}

	public View getHandle() {
		return handle;
	}

	public View getContent() {
		return content;
	}

	public boolean isOpened() {
		return expanded;
	}

	public void setOnDrawerCloseListener(DrawerClosedListener listener) {
		closeListener = listener;
	}

	public void setOnDrawerOpenListener(DrawerOpenedListener listener) {
		openListener = listener;
	}

	public void setOnDrawerScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnDrawerFlingListener(FlingListener listener) {
		flingListener = listener;
	}

	public void setAnimateOnClick(boolean animateOnClick) {
		this.animateOnClick = animateOnClick;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	public static boolean isLocked(AndroidSlidingDrawerBase drawer) {
		return drawer.locked;
	}

	public static boolean isAnimateOnClick(AndroidSlidingDrawerBase drawer) {
		return drawer.animateOnClick;
	}

	public void open() {
		if (content != null) {
			// An animated close leaves alpha at 0, so a direct open must restore it or the content
			// would stay invisible.
			content.setAlpha(1f);
			content.setVisibility(View.VISIBLE);
		}
		expanded = true;
		if (openListener != null) {
			openListener.onDrawerOpened();
		}
	}

	public void close() {
		if (content != null) {
			content.setVisibility(View.GONE);
		}
		expanded = false;
		if (closeListener != null) {
			closeListener.onDrawerClosed();
		}
	}

	public void toggle() {
		if (expanded) {
			close();
		} else {
			open();
		}
	}

	/**
	 * Starts moving towards the other state; a move under way is left to finish.
	 */
	public void animateToggle() {
		if (animating || content == null) {
			return;
		}
		animating = true;
		// The move starts from the current state, so the first frame matches what is shown.
		position = expanded ? 100 : 0;
		target = expanded ? 0 : 100;
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		if (flingListener != null) {
			flingListener.onFlingStarted();
		}
		content.setVisibility(View.VISIBLE);
		content.setAlpha(position / 100f);
		handler.sendEmptyMessage(MSG_ANIMATE);
	}

	public static void doAnimation(AndroidSlidingDrawerBase drawer) {
		drawer.stepAnimation();
	}

	private void stepAnimation() {
		if (!animating) {
			return;
		}
		// Closing from 100 gives 75, 50, 25, 0; min and max keep the position from passing the
		// target.
		position = target > position ? Math.min(target, position + STEP) : Math.max(target, position - STEP);
		content.setAlpha(position / 100f);
		if (position != target) {
			handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY);
			return;
		}
		// Cleared before open or close runs, so a listener called from there can start a new move.
		animating = false;
		if (target == 100) {
			open();
		} else {
			close();
		}
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
		if (flingListener != null) {
			// open or close has already updated expanded, so this reports the final state.
			flingListener.onFlingEnded(expanded);
		}
	}
}
