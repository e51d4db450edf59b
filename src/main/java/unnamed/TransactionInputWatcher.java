package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.Transaction;

/**
 * Stores the field's text on the transaction just before every edit; the other two callbacks do
 * nothing.
 */
public class TransactionInputWatcher
  implements TextWatcher
{
  final Transaction transaction;

  public TransactionInputWatcher(Transaction paramTransaction)
  {
    this.transaction = paramTransaction;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Runs before the edit is applied, so the stored string is the old text.
    Transaction.setTextBeforeChange(this.transaction, paramCharSequence.toString());
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
