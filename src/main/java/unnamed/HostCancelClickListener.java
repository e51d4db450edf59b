/*
 * Closes the dialog that HostDialogTask shows when its negative button is pressed, and does
 * nothing else; a null dialog is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class HostCancelClickListener implements DialogInterface.OnClickListener
{
	final HostDialogTask owner;
	
	HostCancelClickListener(HostDialogTask owner)
	{
		this.owner = owner;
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
