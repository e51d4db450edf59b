/*
 * Dialog click listener whose click does nothing. The button's click is passed to it and ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.Transaction;

public class TransactionEmptyClickListener
	  implements DialogInterface.OnClickListener
	{
	  final Transaction transaction;

	  public TransactionEmptyClickListener(Transaction transaction)
	  {
	    this.transaction = transaction;
	  }

	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	  }
	}
