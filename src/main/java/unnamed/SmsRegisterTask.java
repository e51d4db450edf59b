/*
 * Runnable that calls SmsRegister.doRegister on the stored register each time it runs.
 */
package unnamed;

import com.evtanix.android.component.SmsRegister;

public class SmsRegisterTask implements Runnable{
	final SmsRegister register;
	public SmsRegisterTask(SmsRegister smsRegister){
		register = smsRegister;
	}
	
	@Override 
	public void run() {
		SmsRegister.doRegister(register);
	}
}
