/*
 * Handles the positive button of the dialog that HostDialogTask shows. It sends
 * ShowFrameRequest(0, 3008) through ServiceFacade and then dismisses the dialog; nothing is sent
 * when the dialog is null.
 */
package unnamed;

import android.content.DialogInterface;

class HostConfirmClickListener implements DialogInterface.OnClickListener
{
	final HostDialogTask owner;
	
	HostConfirmClickListener(HostDialogTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
		{
			ShowFrameRequest request = new ShowFrameRequest(0, 3008);
			ServiceFacade.sendRequestMessage(request);
			dialog.dismiss();
		}
	}
}
