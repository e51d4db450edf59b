/*
 * Applies download progress and results to the message-content view: 1 refreshes cache state, 2
 * sets state 3 and opens the file, 3 sets progress width, 4 toasts an optional error and sets
 * state 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZMessageContent;

import java.io.File;

public class PdfHandler extends Handler {
	
	final JDZMessageContent owner;
	
	public PdfHandler(JDZMessageContent messageContent) {
		this.owner = messageContent;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			JDZMessageContent.refreshCacheState(owner);
		} else if (msg.what == 2) {
			JDZMessageContent.applyStateView(owner, 3);
			JDZMessageContent.setState(owner, 3);
			// The path is the cache directory, the platform file separator, then the file name.
			owner.openPdfFile(JDZMessageContent.getCacheDir(owner) + File.separator + JDZMessageContent.getFileName(owner));
		} else if (msg.what == 3) {
			// msg.obj must be a Float here.
			JDZMessageContent.applyProgressWidth(owner, ((Float) msg.obj).floatValue());
		} else if (msg.what == 4) {
			String msgContent = null;
			// A null obj skips the toast but still resets the state.
			if (msg.obj != null) {
				msgContent = (String) msg.obj;
			}
			if (msgContent != null) {
				CustomToast.makeText(owner.getContext(),
						msgContent, 2000, 4).show();
			}
			JDZMessageContent.applyStateView(owner, 2);			
			JDZMessageContent.setState(owner, 2);
		}
	}
}
