/*
 * Click handler that sends a plain request with 2633, 20607 and the host owner's instance id, then
 * dismisses its dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.CNJJjjsh;

class RedeemCancelClickListener implements View.OnClickListener
{
	final Dialog dialog;
	final DialogHost host;
	
	RedeemCancelClickListener(DialogHost host, Dialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		int memory = CNJJjjsh.getInstanceId(host.owner);
		ServiceFacade.sendPlainRequest(2633, 20607, memory, null);
		dialog.dismiss();
	}
}
