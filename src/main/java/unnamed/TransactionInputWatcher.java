/*
 * Text watcher that saves the field's full text into the transaction before every edit, so the
 * transaction holds the value from before the change. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.Transaction;

public class TransactionInputWatcher
  implements TextWatcher
{
  final Transaction transaction;

  public TransactionInputWatcher(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void afterTextChanged(Editable text)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    Transaction.setTextBeforeChange(this.transaction, text.toString());
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
