package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ListBase;

class DialogDismissListener implements DialogInterface.OnDismissListener 
{
	final ShowDialogRunnable runnable;
	
	DialogDismissListener(ShowDialogRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface) 
	{
		// Fires on every dismissal, by button or back key, and asks the session to refresh this
		// list page.
		ServiceFacade.getSession().requestRefresh(ListBase.FRAMEID, ListBase.getPageId(runnable.listBase));
	}
}
