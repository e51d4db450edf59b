/*
 * Animation listener that hides a given layout once its animation finishes, so the layout stays
 * visible while the animation plays. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.Transaction;

public class HideLayoutAnimationListener
  implements Animation.AnimationListener
{
  final LinearLayout layout;
  final Transaction transaction;

  /**
   * The layout given here is the one hidden at animation end, so it must not be null.
   */
  public HideLayoutAnimationListener(Transaction transaction, LinearLayout layout)
  {
    this.transaction = transaction;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Gone rather than invisible, so the layout also stops taking up space.
    this.layout.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
