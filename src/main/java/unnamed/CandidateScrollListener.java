package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.inputmethod.CandidateView;

public class CandidateScrollListener
  extends GestureDetector.SimpleOnGestureListener
{
  final CandidateView view;
  
  public CandidateScrollListener(CandidateView paramCandidateView)
  {
    this.view = paramCandidateView;
  }
  
  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    CandidateView.setScrolled(this.view, true);
    // The scroll distance is added to the current x. Negative results clamp to 0.
    int i = (int)(this.view.getScrollX() + paramFloat1);
    if (i < 0) {
      i = 0;
    }
    // undo the step when it would scroll past the end of the candidates
    if (this.view.getWidth() + i > CandidateView.getContentWidth(this.view)) {
      // The whole step is undone, not clamped. For example, with width 300 and total 1000, x 700
      // plus 20 goes back to 700.
      i = (int)(i - paramFloat1);
    }
    CandidateView.setTargetScrollX(this.view, i);
    this.view.scrollTo(i, this.view.getScrollY());
    this.view.invalidate();
    return true;
  }
}
