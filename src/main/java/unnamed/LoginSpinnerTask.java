/*
 * Fills a spinner with the given options in the platform's simple item layouts and selects one,
 * then hides the spinner if asked.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evtanix.android.component.WeituoLogin;

public class LoginSpinnerTask implements Runnable
{
	final WeituoLogin login;
	final String[] options;
	final Spinner spinner;
	final int selected;
	final boolean hideSpinner;
	
	public LoginSpinnerTask(WeituoLogin login, String[] options, Spinner spinner, int selected, boolean hideSpinner)
	{
		this.login = login;
		this.options = options;
		this.spinner = spinner;
		this.selected = selected;
		this.hideSpinner = hideSpinner;
	}
	
	@Override
	public void run()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.login.getContext(),
																android.R.layout.simple_spinner_item,
																this.options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.setAdapter(adapter);
		// The login's skip-select flag is cleared before setSelection, so it is already false when
		// the selection changes.
		WeituoLogin.setSkipSelectEvent(this.login, false);
		this.spinner.setSelection(this.selected);
		// Hiding comes after the selection, so a hidden spinner still holds the chosen value.
		if (this.hideSpinner)
		{
			this.spinner.setVisibility(View.GONE);
		}
	}
}
