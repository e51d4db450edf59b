/*
 * Scrolls a CandidateView horizontally as the finger drags: each scroll event flags the view as
 * scrolled, adds the drag distance to its scroll x, keeps the result at zero or above, then stores
 * it as the target, scrolls there and redraws.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.inputmethod.CandidateView;

public class CandidateScrollListener
  extends GestureDetector.SimpleOnGestureListener
{
  final CandidateView view;
  
  public CandidateScrollListener(CandidateView view)
  {
    this.view = view;
  }
  
  @Override
  public boolean onScroll(MotionEvent down, MotionEvent current, float distanceX, float distanceY)
  {
    CandidateView.setScrolled(this.view, true);
    // distanceX is the movement since the previous event, so scroll x 40 with distanceX 15 gives
    // 55.
    int targetX = (int)(this.view.getScrollX() + distanceX);
    if (targetX < 0) {
      targetX = 0;
    }
    // undo the step when it would scroll past the end of the candidates
    if (this.view.getWidth() + targetX > CandidateView.getContentWidth(this.view)) {
      targetX = (int)(targetX - distanceX);
    }
    CandidateView.setTargetScrollX(this.view, targetX);
    this.view.scrollTo(targetX, this.view.getScrollY());
    this.view.invalidate();
    return true;
  }
}
