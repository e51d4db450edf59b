/*
 * Dialog dismiss listener that tells the session to notify page 2682 with the code 2 when the
 * dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionDismissReportListener
  implements DialogInterface.OnDismissListener
{
  final Transaction transaction;

  public TransactionDismissReportListener(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    ServiceFacade.getSession().notifyPage(2682, 2);
  }
}
