package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.TransactionNew;

/**
 * Stores the field's text on the transaction just before every edit; the other two callbacks do
 * nothing.
 */
public class TransactionNewInputWatcher
  implements TextWatcher
{
  final TransactionNew transaction;

  public TransactionNewInputWatcher(TransactionNew paramTransactionNew)
  {
    this.transaction = paramTransactionNew;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Runs before the edit is applied, so the stored string is the old text.
    TransactionNew.setTextBeforeChange(this.transaction, paramCharSequence.toString());
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
