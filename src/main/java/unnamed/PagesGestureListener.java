/*
 * Forwards flings to the PagesView's doFling and handles no other gesture; each other callback
 * does nothing or returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cx.hell.android.lib.pagesview.PagesView;

public class PagesGestureListener implements GestureDetector.OnGestureListener {
	final PagesView view;


	public PagesGestureListener(PagesView view) {
		this.view = view;
	}


	@Override
	public boolean onDown(final MotionEvent event) {
		return false;
	}


	@Override
	public boolean onFling(final MotionEvent start, final MotionEvent end, final float velocityX, final float velocityY) {
		// With lockedVertically set, the horizontal velocity is passed as 0, so doFling gets no
		// sideways speed.
		view.doFling(view.lockedVertically ? 0 : velocityX, velocityY);
		return true;
	}


	@Override
	public void onLongPress(final MotionEvent event) {
	}


	@Override
	public boolean onScroll(final MotionEvent start, final MotionEvent end, final float distanceX, final float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(final MotionEvent event) {
	}


	@Override
	public boolean onSingleTapUp(final MotionEvent event) {
		return false;
	}
}
