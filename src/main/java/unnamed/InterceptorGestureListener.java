/*
 * Handles fling gestures for a TouchInterceptor while an item is dragged: a fast rightward fling
 * released beyond two thirds of the dragged view's drawing width stops the drag, reports the drag
 * position to the remove listener, and restores the views.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.TouchInterceptor;

public class InterceptorGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final TouchInterceptor interceptor;
  
  public InterceptorGestureListener(TouchInterceptor interceptor)
  {
    this.interceptor = interceptor;
  }
  
  @Override
  public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY)
  {
    if (TouchInterceptor.getDragView(this.interceptor) == null) {
      // Without a drag view there is nothing to remove, so the fling is not consumed.
      return false;
    }
    // a fast fling to the right that ends near the right edge removes the item
    if (velocityX > 1000.0F)
    {
      Rect dragRect = TouchInterceptor.getTempRect(this.interceptor);
      TouchInterceptor.getDragView(this.interceptor).getDrawingRect(dragRect);
      // With a drawing rect whose right edge is 300, the release x must exceed 200.
      if (up.getX() > dragRect.right * 2 / 3)
      {
        TouchInterceptor.stopDragging(this.interceptor);
        TouchInterceptor.getRemoveListener(this.interceptor).remove(TouchInterceptor.getDragPosition(this.interceptor));
        TouchInterceptor.restoreViews(this.interceptor, true);
      }
    }
    // Any fling during a drag is consumed, even one too slow or short to remove the item.
    return true;
  }
}
