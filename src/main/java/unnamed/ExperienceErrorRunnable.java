/*
 * Runnable that displays the experience view's last stored message in a dialog, flagged false as
 * in the other failure paths.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class ExperienceErrorRunnable implements Runnable {
	
	final JDZTysqXinan owner;
	
	public ExperienceErrorRunnable(JDZTysqXinan experienceView) {
		owner = experienceView;
	}

	public void run() {
		owner.showMsgDialog(JDZTysqXinan.getLastMessage(), false);
	}
}
