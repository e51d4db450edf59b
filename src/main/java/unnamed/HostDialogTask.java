/*
 * Shows a two-button AlertDialog on the host's context, with the title and message WeituoHost
 * supplies and button labels read from string resource ids. The positive button goes to
 * HostConfirmClickListener, which sends a frame request and closes the dialog. The negative button
 * goes to HostCancelClickListener, which only closes it.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.WeituoHost;

public class HostDialogTask implements Runnable
{
	final WeituoHost host;
	
	public HostDialogTask(WeituoHost host)
	{
		this.host = host;
	}
	
	@Override
	public void run()
	{
		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(this.host.getContext());
		dialog.setTitle(WeituoHost.getDialogTitle(this.host));
		dialog.setMessage(WeituoHost.getDialogMessage(this.host));
		dialog.setPositiveButton(this.host.getContext().getResources().getString(2131296623),
								 new HostConfirmClickListener(this));
		dialog.setNegativeButton(this.host.getContext().getResources().getString(2131296622),
								 new HostCancelClickListener(this));
		dialog.create().show();
	}
}
