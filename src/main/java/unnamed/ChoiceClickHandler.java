/*
 * Turns a choice in a dialog into a message for the detail view's handler: what 0, with the
 * clicked index in arg1, which the handler applies as a new text size.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

/**
 * 更改字体大小
 * 
 */
public class ChoiceClickHandler implements DialogInterface.OnClickListener {

	private final ZiXunDetailXINan detailView;

	public ChoiceClickHandler(ZiXunDetailXINan detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message message = ZiXunDetailXINan.getHandler(detailView).obtainMessage();
		message.arg1 = which;
		message.what = 0;
		ZiXunDetailXINan.getHandler(detailView).sendMessage(message);
	}
}
