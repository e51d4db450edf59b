/*
 * A sliding drawer that registers itself as its own close, open, scroll and fling listener in the
 * constructor, but acts only on open and close. On each of these it sets the padding mode of an
 * attached AndroidSlidingSpace and swaps the handle's background between two drawables. The handle
 * and sliding space come from the setters, and while either is null its step is skipped.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.AndroidSlidingDrawerBase;
import com.evtanix.android.view.AndroidSlidingSpace;

import unnamed.DrawerClosedListener;
import unnamed.DrawerOpenedListener;
import unnamed.FlingListener;
import unnamed.ScrollListener;

public class AndroidSlidingDrawer extends AndroidSlidingDrawerBase implements
		DrawerClosedListener, DrawerOpenedListener, ScrollListener,
		FlingListener {

	private View handle;
	private AndroidSlidingSpace slidingSpace;

	public AndroidSlidingDrawer(Context context, AttributeSet attrs) {
		// Delegates with a defStyle of 0.
		this(context, attrs, 0);
	}

	public AndroidSlidingDrawer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		setOnDrawerCloseListener(this);
		setOnDrawerOpenListener(this);
		setOnDrawerScrollListener(this);
		setOnDrawerFlingListener(this);

	}

	public void onFlingEnded(boolean isOpen) {
	}

	public void onFlingStarted() {
	}

	public void onDrawerClosed() {
		if (slidingSpace != null) {
			// Closed sets padding mode 1 and the flash_open image; opened sets mode 2 and
			// flash_close.
			slidingSpace.setPaddingMode(1);
		}

		if (handle != null) {
			Drawable drawable = getContent().getResources().getDrawable(
					R.drawable.flash_open);
			handle.setBackgroundDrawable(drawable);
		}
	}

	public void onDrawerOpened() {
		if (slidingSpace != null) {
			slidingSpace.setPaddingMode(2);
		}

		if (handle != null) {
			Drawable drawable = getContent().getResources().getDrawable(
					R.drawable.flash_close);
			handle.setBackgroundDrawable(drawable);
		}
	}

	public void onScrollEnded() {
	}

	public void onScrollStarted() {
	}

	public void setHandle(View handle) {
		this.handle = handle;
	}

	public void setSlidingSpace(AndroidSlidingSpace slidingSpace) {
		this.slidingSpace = slidingSpace;
	}
}
