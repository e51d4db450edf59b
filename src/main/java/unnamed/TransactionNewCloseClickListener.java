package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

/**
 * Button handler that only closes the dialog and leaves the transaction untouched.
 */
public class TransactionNewCloseClickListener
	  implements DialogInterface.OnClickListener
	{
	  final TransactionNew transaction;

	  public TransactionNewCloseClickListener(TransactionNew paramTransactionNew)
	  {
	    this.transaction = paramTransactionNew;
	  }

	  @Override
	  public void onClick(DialogInterface paramDialogInterface, int paramInt)
	  {
	    paramDialogInterface.dismiss();
	  }
	}
