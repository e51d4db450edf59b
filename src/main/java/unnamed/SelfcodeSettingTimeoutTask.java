/*
 * Timer task that posts a what-2 message to the setting's handler and then marks the setting timed
 * out, unless it already reports a timeout.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.SelfcodeSetting;

import java.util.TimerTask;

class SelfcodeSettingTimeoutTask extends TimerTask {
	final SelfcodeSettingHandler handler;
	SelfcodeSettingTimeoutTask(SelfcodeSettingHandler newHandler){
		handler = newHandler;
	}
	
	@Override
	public void run() {
		if(!SelfcodeSetting.hasTimedOut(handler.setting)){
			Message message = new Message();
			message.what = 2;
			SelfcodeSetting.getHandler(handler.setting).sendMessage(message);
			// Once the flag is set, any later run of this task posts nothing while it stays set.
			SelfcodeSetting.setTimedOut(handler.setting, true);
		}
	}		
}
