/*
 * Shows a one-button alert with a title and message given by the caller. The button label comes
 * from a string resource id read through WeituoLogin's application context, and
 * LoginAlertClickListener handles the press.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.WeituoLogin;

public class LoginAlertTask implements Runnable
{
	final WeituoLogin login;
	final CharSequence title;
	final CharSequence message;
	
	public LoginAlertTask(WeituoLogin login, CharSequence title, CharSequence message)
	{
		this.login = login;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		// Built on the login view's context; its OK
		// button also refreshes the captcha.
		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(this.login.getContext());
		dialog.setTitle(this.title);
		dialog.setMessage(this.message);
		dialog.setPositiveButton(WeituoLogin.getAppContext().getResources().getString(2131296623),
								 new LoginAlertClickListener(this));
		dialog.create().show();
	}
}
