/*
 * Handles the positive button of LoginConfirmDialogTask. It sends ShowFrameRequest(0, 2012) with
 * setReplyRequired(false), and leaves closing the dialog to the AlertDialog's own button handling.
 */
package unnamed;

import android.content.DialogInterface;

class LoginConfirmClickListener implements DialogInterface.OnClickListener
{
	final LoginConfirmDialogTask owner;
	
	LoginConfirmClickListener(LoginConfirmDialogTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ShowFrameRequest request = new ShowFrameRequest(0, 2012);
		request.setReplyRequired(false);
		ServiceFacade.sendRequestMessage(request);
	}
}
