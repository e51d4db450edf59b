/*
 * Dialog click listener that dismisses the dialog on any button and does nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewCloseClickListener
	  implements DialogInterface.OnClickListener
	{
	  final TransactionNew transaction;

	  public TransactionNewCloseClickListener(TransactionNew transaction)
	  {
	    this.transaction = transaction;
	  }

	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    dialog.dismiss();
	  }
	}
