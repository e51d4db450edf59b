package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionDismissReportListener
  implements DialogInterface.OnDismissListener
{
  final Transaction transaction;

  public TransactionDismissReportListener(Transaction paramTransaction)
  {
    this.transaction = paramTransaction;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // When the dialog closes, notifies the session for page 2682 with value 2.
    ServiceFacade.getSession().notifyPage(2682, 2);
  }
}
