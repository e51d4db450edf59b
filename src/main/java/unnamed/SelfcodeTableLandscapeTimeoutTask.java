/*
 * Timer task that posts a what-2 message to the landscape handler and then marks the page timed
 * out, unless the page already reports a timeout.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.SelfcodeTableLandscape;

import java.util.TimerTask;

class SelfcodeTableLandscapeTimeoutTask extends TimerTask {
	final SelfcodeTableLandscapeHandler handler;
	SelfcodeTableLandscapeTimeoutTask(SelfcodeTableLandscapeHandler newHandler){
		handler = newHandler;
	}
	
	@Override
	public void run() {
		if(!SelfcodeTableLandscape.hasTimedOut(handler.landscape)){
			Message message = new Message();
			message.what = 2;
			SelfcodeTableLandscape.getHandler(handler.landscape).sendMessage(message);
			// Once the flag is set, later runs of this task post nothing while it stays set.
			SelfcodeTableLandscape.setTimedOut(handler.landscape, true);
		}
	}		
}
