/*
 * Touch listener that hides the soft keyboard as soon as a finger goes down on the view, using the
 * transaction's context and its window token.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.Transaction;

public class KeyboardHideTouchListener
  implements View.OnTouchListener
{
  final Transaction transaction;

  public KeyboardHideTouchListener(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Returning false leaves the touch to the view's normal handling.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      // Asking for the "input_method" service yields the InputMethodManager, but the call can
      // return null, which the next check guards.
      InputMethodManager inputMethodManager = (InputMethodManager)this.transaction.getContext().getSystemService("input_method");
      // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
      if (inputMethodManager != null)
        inputMethodManager.hideSoftInputFromWindow(this.transaction.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    return false;
  }
}
