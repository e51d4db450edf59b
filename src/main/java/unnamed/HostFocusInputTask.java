/*
 * Focuses input, passes it to WeituoHost.focusInput and unticks the host's check box. Unlike
 * HostFillInputTask, it writes no text into any field.
 */
package unnamed;

import android.widget.EditText;

import com.evtanix.android.component.WeituoHost;

public class HostFocusInputTask implements Runnable
{
	final WeituoHost host;
	final EditText input;
	
	public HostFocusInputTask(WeituoHost host, EditText input)
	{
		this.host = host;
		this.input = input;
	}
	
	@Override
	public void run()
	{
		this.input.requestFocus();
		WeituoHost.focusInput(this.host, this.input);
		WeituoHost.getCheckBox(this.host).setChecked(false);
	}
}
