/*
 * Handler for the login page. Message 6 shows a network-failure toast, with 4000 and 1 as its
 * display arguments, and every message is then passed to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZZXYYBLoginXINAN;

public class JdzYybLoginHandler extends Handler{

	final JDZZXYYBLoginXINAN page;
	
	public JdzYybLoginHandler(JDZZXYYBLoginXINAN page){
		this.page = page;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 6:
			CustomToast tipToast = CustomToast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.network_failed), 4000, 1);
			tipToast.show();
			break;
		}
		super.handleMessage(msg);
	}
}
