package unnamed;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.TransactionNew;

/**
 * Hides the layout (GONE) when its animation ends, then may focus the amount field.
 */
public class TransactionNewHideLayoutAnimationListener
  implements Animation.AnimationListener
{
  final boolean focusAfter;
  final LinearLayout layout;
  final TransactionNew transaction;

  public TransactionNewHideLayoutAnimationListener(TransactionNew paramTransactionNew, LinearLayout paramLinearLayout, boolean paramBoolean)
  {
    this.transaction = paramTransactionNew;
    this.layout = paramLinearLayout;
    this.focusAfter = paramBoolean;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.layout.setVisibility(8);
    // Focus moves only after the layout is gone, and only when focusAfter was set at construction.
    if (this.focusAfter)
      TransactionNew.getAmountEditText(this.transaction).requestFocus();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
