/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

public class CancelDialogListener implements DialogInterface.OnClickListener{
	
	final JDZ_KhfwXiNan page;

	public CancelDialogListener(JDZ_KhfwXiNan page){
		this.page = page;;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
