/*
 * Runs the landscape page's refresh cycle: what 1 sends a request and schedules a
 * SelfcodeTableLandscapeTimeoutTask after the page's refresh delay; what 2 calls
 * SelfcodeTableLandscape.onTimeout. Every other value falls through to the empty default.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.SelfcodeTableLandscape;

public class SelfcodeTableLandscapeHandler extends Handler {
	final SelfcodeTableLandscape landscape;
	
	public SelfcodeTableLandscapeHandler(SelfcodeTableLandscape selfcodeTableLandscape){
		landscape = selfcodeTableLandscape;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A null message is dropped before msg.what is read.
		if(msg == null)
			return;
		switch(msg.what){
		case 1:
			if (SelfcodeTableLandscape.getTimer(landscape) == null)
				break; // the page went to the background after the tick
			SelfcodeTableLandscape.sendRequest(landscape);
			// Scheduled only after sendRequest, so the timeout window starts at the send.
			SelfcodeTableLandscape.getTimer(landscape).schedule(new SelfcodeTableLandscapeTimeoutTask(this), SelfcodeTableLandscape.getRefreshDelay(landscape));
			break;
		case 2:
			SelfcodeTableLandscape.onTimeout(landscape);
			break;
		default:
			break;
		}
	}
	
}
