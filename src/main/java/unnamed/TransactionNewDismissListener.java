/*
 * Dialog dismiss listener that tells the session to notify the page, passing the TransactionNew
 * page id and the code 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewDismissListener
  implements DialogInterface.OnDismissListener
{
  final TransactionNew transaction;

  public TransactionNewDismissListener(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    ServiceFacade.getSession().notifyPage(TransactionNew.getPageId(), 0);
  }
}
