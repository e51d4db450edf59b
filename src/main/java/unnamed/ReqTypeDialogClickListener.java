/*
 * Dialog button handler that ignores which button was pressed. It sends plain request 2633 with
 * the owner's page and instance ids and the parameter reqtype=262144, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.CNJJjjsg;

public class ReqTypeDialogClickListener implements DialogInterface.OnClickListener {
	
	final CNJJjjsg owner;
	
	public ReqTypeDialogClickListener(CNJJjjsg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送请求
		ServiceFacade.sendPlainRequest(2633, CNJJjjsg.getPageId(owner),
				CNJJjjsg.getInstanceId(owner), "reqtype=262144");
		dialog.dismiss();
	}

}
