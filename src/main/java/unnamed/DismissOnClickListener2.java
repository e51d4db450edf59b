package unnamed;

import android.content.DialogInterface;

/**
 * Click handler that only closes the dialog; the stored host is never read here.
 */
class DismissOnClickListener2 implements DialogInterface.OnClickListener
{
	final WeituoHostConfirmDialogTask dialogHost;
	
	DismissOnClickListener2(WeituoHostConfirmDialogTask dialogHost)
	{
		this.dialogHost = dialogHost;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
}
