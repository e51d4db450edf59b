/*
 * Text watcher that saves the field's full text into the TransactionNew before each edit. The
 * after-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewInputWatcher
  implements TextWatcher
{
  final TransactionNew transaction;

  public TransactionNewInputWatcher(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    TransactionNew.setTextBeforeChange(this.transaction, text.toString());
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
