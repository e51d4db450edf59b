package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.TouchInterceptor;

public class InterceptorGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final TouchInterceptor interceptor;
  
  public InterceptorGestureListener(TouchInterceptor paramTouchInterceptor)
  {
    this.interceptor = paramTouchInterceptor;
  }
  
  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // With no drag in progress, the fling is not consumed.
    if (TouchInterceptor.getDragView(this.interceptor) == null) {
      return false;
    }
    // a fast fling to the right that ends near the right edge removes the item
    if (paramFloat1 > 1000.0F)
    {
      Rect localRect = TouchInterceptor.getTempRect(this.interceptor);
      TouchInterceptor.getDragView(this.interceptor).getDrawingRect(localRect);
      // The fling must end beyond two thirds of the drag view width. A right edge of 300 needs x
      // above 200.
      if (paramMotionEvent2.getX() > localRect.right * 2 / 3)
      {
        // Dragging stops before the listener removes the item at the drag position, and views are
        // restored last.
        TouchInterceptor.stopDragging(this.interceptor);
        TouchInterceptor.getRemoveListener(this.interceptor).remove(TouchInterceptor.getDragPosition(this.interceptor));
        TouchInterceptor.restoreViews(this.interceptor, true);
      }
    }
    // The fling is consumed whenever a drag view exists, even if nothing was removed.
    return true;
  }
}
