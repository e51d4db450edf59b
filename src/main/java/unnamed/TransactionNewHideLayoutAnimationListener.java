/*
 * Animation listener that hides a layout when its animation ends, and can then move focus to the
 * amount field.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewHideLayoutAnimationListener
  implements Animation.AnimationListener
{
  final boolean focusAfter;
  final LinearLayout layout;
  final TransactionNew transaction;

  public TransactionNewHideLayoutAnimationListener(TransactionNew transaction, LinearLayout layout, boolean focusAfter)
  {
    this.transaction = transaction;
    this.layout = layout;
    this.focusAfter = focusAfter;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.layout.setVisibility(View.GONE);
    // Focus is asked for only after the layout is gone, and only when focusAfter was given as
    // true.
    if (this.focusAfter)
      TransactionNew.getAmountEditText(this.transaction).requestFocus();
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
