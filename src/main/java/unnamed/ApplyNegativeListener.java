/*
 * Button handler for a dialog of the JDZFxntyksqXiNan page; whatever button index arrives, it
 * closes the dialog and posts no request to the shell.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * "关闭": only closes the dialog.
 */
public class ApplyNegativeListener implements DialogInterface.OnClickListener {
	final JDZFxntyksqXiNan owner;

	public ApplyNegativeListener(JDZFxntyksqXiNan applyView) {
		this.owner = applyView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
