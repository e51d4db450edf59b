/*
 * Dialog dismiss listener that tells the session to notify the transaction page, passing that
 * page's id and the code 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionDismissListener
  implements DialogInterface.OnDismissListener
{
  final Transaction transaction;

  public TransactionDismissListener(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    ServiceFacade.getSession().notifyPage(Transaction.getPageId(), 0);
  }
}
