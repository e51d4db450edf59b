/*
 * Dialog button listener whose click dismisses the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.XinguShengou;

public class XinguAlertDismissListener implements DialogInterface.OnClickListener {
	
	final XinguShengou owner;
	public XinguAlertDismissListener(XinguShengou o) {
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
