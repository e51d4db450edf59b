/*
 * Dialog click listener that dismisses the dialog whichever button was pressed, and does nothing
 * else.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class DialogDismissClickListener
  implements DialogInterface.OnClickListener
{
  final TransactionNew transaction;

  public DialogDismissClickListener(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
