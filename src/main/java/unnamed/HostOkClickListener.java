/*
 * Dismisses the dialog that HostSingleButtonDialogTask shows when its only button is pressed; a
 * null dialog is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class HostOkClickListener implements DialogInterface.OnClickListener
{
	final HostSingleButtonDialogTask owner;
	
	HostOkClickListener(HostSingleButtonDialogTask owner)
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
