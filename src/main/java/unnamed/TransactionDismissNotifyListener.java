package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionDismissNotifyListener
  implements DialogInterface.OnDismissListener
{
  final Transaction transaction;

  public TransactionDismissNotifyListener(Transaction paramTransaction)
  {
    this.transaction = paramTransaction;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // When the dialog closes, notifies the session for page 2604 with value 1.
    ServiceFacade.getSession().notifyPage(2604, 1);
  }
}
