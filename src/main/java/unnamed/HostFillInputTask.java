/*
 * Writes value into input, moves focus to focusInput, lets WeituoHost react to that focus, and
 * then ticks the host's check box. HostFocusInputTask does the same focus steps but writes no text
 * and unticks the box.
 */
package unnamed;

import android.widget.EditText;

import com.evtanix.android.component.WeituoHost;

public class HostFillInputTask implements Runnable
{
	final WeituoHost host;
	final EditText input;
	final String value;
	final EditText focusInput;
	
	public HostFillInputTask(WeituoHost host, EditText input, String value, EditText focusInput)
	{
		this.host = host;
		this.input = input;
		this.value = value;
		this.focusInput = focusInput;
	}
	
	@Override
	public void run()
	{
		this.input.setText(value);
		this.focusInput.requestFocus();
		WeituoHost.focusInput(this.host, this.focusInput);
		WeituoHost.getCheckBox(this.host).setChecked(true);
	}
}
