/*
 * Handler that advances an AndroidSlidingDrawerBase animation: each message with what 1000 calls
 * doAnimation on the drawer, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.AndroidSlidingDrawerBase;

public class DrawerHandler extends Handler {

	final AndroidSlidingDrawerBase drawer;
	
	public DrawerHandler(AndroidSlidingDrawerBase drawer) {
		this.drawer = drawer;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1000:
			AndroidSlidingDrawerBase.doAnimation(drawer);
			break;

		default:
			break;
		}
	}
}
