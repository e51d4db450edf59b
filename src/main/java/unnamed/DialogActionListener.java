/*
 * On click, sends a ShowFrameRequest built from 0 and the stored action code through
 * ServiceFacade. Code 0 sends nothing, and code 2602 also carries RequestParam(5, 2724).
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ZiXunListXINan;

public class DialogActionListener implements DialogInterface.OnClickListener {
	private final int actionCode;
	private final ZiXunListXINan listView;

	public DialogActionListener(ZiXunListXINan listView, int actionCode) {
		this.listView = listView;
		this.actionCode = actionCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.actionCode != 0) {
			ShowFrameRequest request = new ShowFrameRequest(0, this.actionCode);
			if (2602 == this.actionCode) {
				request.addParam(new RequestParam(5, Integer.valueOf(2724)));
			}
			ServiceFacade.sendRequest(request);
		}
	}
}
