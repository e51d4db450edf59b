/*
 * Handles the positive button of NaviAlertTask's dialog: it dismisses the dialog and does nothing
 * else.
 */
package unnamed;

import android.content.DialogInterface;

class NaviDismissClickListener implements DialogInterface.OnClickListener
{
	final NaviAlertTask owner;
	
	NaviDismissClickListener(NaviAlertTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
