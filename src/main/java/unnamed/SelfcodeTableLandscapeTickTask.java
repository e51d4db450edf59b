/*
 * Timer task that posts a what-1 message to the landscape handler, only when
 * ServiceFacade.isConfigEnabled returns false for the static tag; otherwise this tick sends
 * nothing.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.SelfcodeTableLandscape;

import java.util.TimerTask;

public class SelfcodeTableLandscapeTickTask extends TimerTask {
	final SelfcodeTableLandscape landscape;
	public SelfcodeTableLandscapeTickTask(SelfcodeTableLandscape selfcodeTableLandscape){
		landscape = selfcodeTableLandscape;		
	}

	@Override
	public void run() {
		if(!ServiceFacade.isConfigEnabled(SelfcodeTableLandscape.tag)){
			Message message = new Message();
			message.what = 1;
			SelfcodeTableLandscape.getHandler(landscape).sendMessage(message);
		}
	}		
}
