/*
 * Shows an AlertDialog with the title and message WeituoHost supplies and a single positive
 * button, labelled from a string resource id. HostOkClickListener handles the button and only
 * closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.WeituoHost;

public class HostSingleButtonDialogTask implements Runnable
{
	final WeituoHost host;
	
	public HostSingleButtonDialogTask(WeituoHost host)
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
								 new HostOkClickListener(this));
		dialog.create().show();
	}
}
