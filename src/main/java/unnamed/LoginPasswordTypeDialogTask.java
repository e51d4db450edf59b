/*
 * Shows a single-choice dialog of the login's password type names, with the current type checked,
 * and a negative button. Item clicks and the button both go to the listener that getCountdownTimer
 * returns.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.WeituoLogin;

public class LoginPasswordTypeDialogTask implements Runnable
{
	final WeituoLogin login;
	
	public LoginPasswordTypeDialogTask(WeituoLogin login)
	{
		this.login = login;
	}
	
	@Override
	public void run()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.login.getContext());
		dialog.setTitle("请选择密码类型");
		dialog.setSingleChoiceItems(WeituoLogin.getPassTypeNames(this.login),
								   	   	WeituoLogin.getCurrentPassTypeValue(this.login),
								   	   	WeituoLogin.getCountdownTimer(this.login));
		dialog.setNegativeButton("取消", WeituoLogin.getCountdownTimer(this.login));
		dialog.show();
	}
}
