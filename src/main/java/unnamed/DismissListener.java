/*
 * Dialog button handler for the experience view whose click just closes the dialog, leaving the
 * stored view reference untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class DismissListener implements DialogInterface.OnClickListener {
	
	final JDZTysqXinan owner;
	
	public DismissListener(JDZTysqXinan experienceView) {
		owner = experienceView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
