/*
 * Handles loader results for the experience view: both outcomes free the shared request slot, then
 * 0 refreshes the view and 1 refreshes its owned levels; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class ExperienceHandler extends Handler {
	
	final JDZTysqXinan owner;
	
	public ExperienceHandler(JDZTysqXinan experienceView) {
		owner = experienceView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfoManager.getInstance().releaseRequest();
			owner.refresh();
		break;
		case 1:
			UserInfoManager.getInstance().releaseRequest();
			JDZTysqXinan.refreshOwnedLevels(owner);
		}
	}
}
