/*
 * Message handler for the customer-service page. Message 0 asks the page to refresh later; message
 * 1 disconnects the user-info manager and binds the contact adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

public class KhfwHandler extends Handler {
	
	final JDZ_KhfwXiNan page;
	
	public KhfwHandler(JDZ_KhfwXiNan page){
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:// 失败
			page.refreshLater();
			break;
		case 1:// 成功
			XNUserInfoManager.getInstance().disconnect();
			JDZ_KhfwXiNan.triggerBindAdapter(page);
			break;
		}
	}
}
