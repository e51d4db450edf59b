/*
 * Turns double and single taps into zoom and action calls on a PagesView, with a second PagesView
 * redrawn as an overlay.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cx.hell.android.lib.pagesview.PagesView;

public class PagesDoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final PagesView pagesView;
	final PagesView overlayView;


	public PagesDoubleTapListener(final PagesView pagesView, final PagesView overlayView) {
		this.pagesView = pagesView;
		this.overlayView = overlayView;
	}


	@Override
	public boolean onDoubleTap(final MotionEvent event) {
		// doubleTapAction 1 zooms in on the tapped point, 2 toggles zoom depending on
		// zoomToRestore, and any other value leaves the tap unhandled.
		switch (pagesView.doubleTapAction) {
			case 1:
				// Shifting by the tap's offset from the centre puts the tapped point mid-view
				// before zoom(2.0f); a tap at x=300 in a 400-wide view adds 100 to left.
				pagesView.left += event.getX() - pagesView.width / 2;
				pagesView.top += event.getY() - pagesView.height / 2;
				pagesView.zoom(2.0f);
				return true;
			case 2:
				if (pagesView.zoomToRestore != 0) pagesView.setZoomInOut(PagesView.ZOOM_SMALLER);
				else pagesView.setZoomInOut(PagesView.ZOOM_BIGGER);
				return true;
		}
		return false;
	}


	@Override
	public boolean onDoubleTapEvent(final MotionEvent event) {
		return false;
	}


	@Override
	public boolean onSingleTapConfirmed(final MotionEvent event) {
		// Taps within 600 ms after mtDebounce, or within 5 px of the zoom controls, are not
		// handled.
		if (pagesView.mtDebounce + 600 <= SystemClock.uptimeMillis()) {
			if (!pagesView.showZoomOnScroll) overlayView.invalidate();
			if (pagesView.zoomLayout != null) {
				final Rect rect = new Rect();
				pagesView.zoomLayout.getDrawingRect(rect);
				rect.set(rect.left - 5, rect.top - 5, rect.right + 5, rect.bottom + 5);
				if (rect.contains((int) event.getX(), (int) event.getY())) return false;
			}
			// upper half and lower half of the view map to different actions
			return pagesView.doAction(event.getY() < pagesView.height / 2
			                          ? pagesView.actions.getAction(1000004)
			                          : pagesView.actions.getAction(1000005));
		}
		return false;
	}
}
