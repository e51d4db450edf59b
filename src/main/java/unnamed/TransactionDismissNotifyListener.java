/*
 * Dialog dismiss listener that tells the session to notify page 2604 with the code 1 when the
 * dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionDismissNotifyListener
  implements DialogInterface.OnDismissListener
{
  final Transaction transaction;

  public TransactionDismissNotifyListener(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    ServiceFacade.getSession().notifyPage(2604, 1);
  }
}
