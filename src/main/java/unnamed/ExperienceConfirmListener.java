/*
 * Connects a dialog confirm button to a frame switch: the dialog closes and ServiceFacade receives
 * the request, while the experience view reference is only stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class ExperienceConfirmListener implements DialogInterface.OnClickListener {
	
	final JDZTysqXinan owner;
	
	public ExperienceConfirmListener(JDZTysqXinan experienceView) {
		owner = experienceView;
	}

	/**
	 * Dismisses the dialog first, then sends ShowFrameRequest(0, 2711).
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ServiceFacade.sendMessage(new ShowFrameRequest(0, 2711));
	}
}
