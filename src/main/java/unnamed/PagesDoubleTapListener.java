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
	public boolean onDoubleTap(final MotionEvent arg0) {
		switch (pagesView.doubleTapAction) {
			case 1:
				pagesView.left += arg0.getX() - pagesView.width / 2;
				pagesView.top += arg0.getY() - pagesView.height / 2;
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
	public boolean onDoubleTapEvent(final MotionEvent arg0) {
		return false;
	}


	@Override
	public boolean onSingleTapConfirmed(final MotionEvent arg0) {
		if (pagesView.mtDebounce + 600 <= SystemClock.uptimeMillis()) {
			if (!pagesView.showZoomOnScroll) overlayView.invalidate();
			if (pagesView.zoomLayout != null) {
				final Rect rect = new Rect();
				pagesView.zoomLayout.getDrawingRect(rect);
				rect.set(rect.left - 5, rect.top - 5, rect.right + 5, rect.bottom + 5);
				if (rect.contains((int) arg0.getX(), (int) arg0.getY())) return false;
			}
			// upper half and lower half of the view map to different actions
			return pagesView.doAction(arg0.getY() < pagesView.height / 2
			                          ? pagesView.actions.getAction(1000004)
			                          : pagesView.actions.getAction(1000005));
		}
		return false;
	}
}
