/*
 * Predicate interface deciding for each MotionEvent whether the touch should be intercepted.
 */
package unnamed;

import android.view.MotionEvent;

public abstract interface InterceptTouchFilter
{
  public abstract boolean isNeedInterceptTouchEvent(MotionEvent event);
}
