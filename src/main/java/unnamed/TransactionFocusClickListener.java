/*
 * Dialog click listener that moves input focus to a transaction field chosen by fieldId when the
 * button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionFocusClickListener
  implements DialogInterface.OnClickListener
{
  final int fieldId;
  final Transaction transaction;

  public TransactionFocusClickListener(Transaction transaction, int fieldId)
  {
    this.transaction = transaction;
    this.fieldId = fieldId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // 1 focuses the price field, 2 the amount field, and any other value leaves focus where it is.
    switch (this.fieldId)
    {
    case 1:
      Transaction.getPriceEditText(this.transaction).requestFocus();
      break;
    case 2:
      Transaction.getAmountEditText(this.transaction).requestFocus();
      break;
    default:
      break;
    }
  }
}
