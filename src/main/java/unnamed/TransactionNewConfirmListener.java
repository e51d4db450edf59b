/*
 * Dialog click listener that sends a plain request built from the transaction's current request
 * parameters, with request codes 2617 and 1835. It dismisses the dialog only after sending.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewConfirmListener
  implements DialogInterface.OnClickListener
{
  final TransactionNew transaction;

  public TransactionNewConfirmListener(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ServiceFacade.sendPlainRequest(2617, 1835, TransactionNew.getRequestParams(this.transaction), "");
    dialog.dismiss();
  }
}
