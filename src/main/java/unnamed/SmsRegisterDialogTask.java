/*
 * Builds and shows an alert with the given title and message and one OK button labelled from
 * R.string.label_ok. The confirm listener and the cancel listener are both built from this task.
 * The cancel listener covers dismissal by back or outside touch, which does not fire the positive
 * button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.res.Resources;

import com.evtanix.android.component.SmsRegister;

public class SmsRegisterDialogTask implements Runnable{
	final SmsRegister register;
	final CharSequence title;
	final CharSequence message; 
	
	public SmsRegisterDialogTask(SmsRegister smsRegister,CharSequence name,CharSequence content){
		register = smsRegister;
		title = name;
		message = content;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(register.getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		Resources res = register.getContext().getResources();
		String buttonOk = res.getString(R.string.label_ok);
		builder.setPositiveButton(buttonOk, new SmsRegisterConfirmListener(this));
		builder.setOnCancelListener(new SmsRegisterCancelListener(this));
		AlertDialog dialog = builder.create(); 
		dialog.show();
	}

}
