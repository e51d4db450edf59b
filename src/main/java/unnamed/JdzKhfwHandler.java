/*
 * Handles contact-loader results: 0 schedules another refresh, while 1 frees the shared request
 * slot and updates the contact list's adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class JdzKhfwHandler extends Handler {
	
	final JDZKhfwXiNan owner;
	
	public JdzKhfwHandler(JDZKhfwXiNan contactView) {
		owner = contactView;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			owner.scheduleRefresh();
		break;
		case 1:
			UserInfoManager.getInstance().releaseRequest();
			JDZKhfwXiNan.updateAdapter(owner);
		}
	}
}
