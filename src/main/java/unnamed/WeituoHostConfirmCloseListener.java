/*
 * Dismisses the dialog of its WeituoHostConfirmDialogTask on any button, ignoring a null dialog;
 * which button was pressed does not matter.
 */
package unnamed;

import android.content.DialogInterface;

class WeituoHostConfirmCloseListener implements DialogInterface.OnClickListener
{
	final WeituoHostConfirmDialogTask dialogHost;
	
	WeituoHostConfirmCloseListener(WeituoHostConfirmDialogTask dialogHost)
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
