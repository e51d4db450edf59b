/*
 * On message code 0, hands the component's current info status to its onInfoStatusChanged method;
 * all other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsBase;

public class NewsBaseHandler extends Handler{
	final NewsBase newsBase;

	public NewsBaseHandler(NewsBase base) {
		this.newsBase = base;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			newsBase.onInfoStatusChanged(NewsBase.getInfoStatus(newsBase));
			break;
		}
		}
	}
}
