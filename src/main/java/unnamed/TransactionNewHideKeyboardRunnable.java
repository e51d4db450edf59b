/*
 * Runnable that hides the soft keyboard for a view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.TransactionNew;

/**
 * Hides the soft keyboard for the given view's window when run.
 */
public class TransactionNewHideKeyboardRunnable
  implements Runnable
{
  final TransactionNew transaction;
  final View view;

  public TransactionNewHideKeyboardRunnable(TransactionNew transaction, View view)
  {
    this.transaction = transaction;
    this.view = view;
  }

  @Override
  public void run()
  {
    ((InputMethodManager)this.transaction.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
