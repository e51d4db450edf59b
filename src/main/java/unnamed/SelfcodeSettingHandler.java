/*
 * Handles the settings screen's timing messages: what 1 schedules a SelfcodeSettingTimeoutTask
 * 4000 ms later on the screen's timer, and what 2 calls SelfcodeSetting.onTimeout.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.SelfcodeSetting;

public class SelfcodeSettingHandler extends Handler {
	final SelfcodeSetting setting;
	public SelfcodeSettingHandler(SelfcodeSetting selfcodeSetting){
		setting = selfcodeSetting;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			if(SelfcodeSetting.getTimer(setting)!=null)SelfcodeSetting.getTimer(setting).schedule(new SelfcodeSettingTimeoutTask(this), 4000);
			break;
		case 2:
			SelfcodeSetting.onTimeout(setting);
			break;
		}
	}
}
