/*
 * Shows a one-button dialog with a title, message and button text given by the caller.
 * LoginConfirmClickListener handles the button and sends a frame request.
 * LoginAlertDismissListener resets session value 2616 each time the dialog closes, including after
 * the button is pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.WeituoLogin;

public class LoginConfirmDialogTask implements Runnable
{
	final WeituoLogin login;
	final String title;
	final String message;
	final String buttonText;
	
	public LoginConfirmDialogTask(WeituoLogin login, String title, String message, String buttonText)
	{
		this.login = login;
		this.title = title;
		this.message = message;
		this.buttonText = buttonText;
	}
	
	@Override
	public void run()
	{
		Dialog dialog = new AlertDialog.Builder(this.login.getContext())
				.setTitle(this.title)
				.setMessage(this.message)
				.setPositiveButton(this.buttonText, new LoginConfirmClickListener(this))
				.create();
		dialog.setOnDismissListener(new LoginAlertDismissListener(this));
		dialog.show();
	}
}
