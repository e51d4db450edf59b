/*
 * Timer task that posts a what-1 message to the setting's handler, moving the work from the timer
 * thread to the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.SelfcodeSetting;

import java.util.TimerTask;

public class SelfcodeSettingTickTask extends TimerTask {
	final SelfcodeSetting setting;
	public SelfcodeSettingTickTask(SelfcodeSetting selfcodeSetting){
		setting = selfcodeSetting;		
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		SelfcodeSetting.getHandler(setting).sendMessage(message);
	}		
}
