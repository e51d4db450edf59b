/*
 * Applies messages to a WeituoHost. A what of 1 sets the host's mode from the Integer in obj, 2
 * hides the panel and check box, and 3 shows both. All other what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.evtanix.android.component.WeituoHost;

public class HostHandler extends Handler
{
	final WeituoHost host;
	
	private HostHandler(WeituoHost host)
	{
		this.host = host;
	}
	
	// The second argument only selects this accessible constructor
	public HostHandler(WeituoHost host, HostAccessTag tag)
	{
		this(host);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				// obj must hold an Integer; the cast fails on any other type, and unboxing fails
				// on null.
				WeituoHost.setMode(this.host, (Integer)msg.obj);
				break;
			
			case 2:
			{
				WeituoHost.getPanel(this.host).setVisibility(LinearLayout.GONE);
				WeituoHost.getCheckBox(this.host).setVisibility(LinearLayout.GONE);
				break;
			}
			
			case 3:
			{
				WeituoHost.getPanel(this.host).setVisibility(LinearLayout.VISIBLE);
				WeituoHost.getCheckBox(this.host).setVisibility(LinearLayout.VISIBLE);
				break;
			}
		}
	}
}
