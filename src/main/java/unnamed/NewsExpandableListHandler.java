/*
 * On message code 0, passes the list's current status, read through
 * NewsExpandableListBase.getStatusFrom, to its onInfoStatus method. All other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsExpandableListBase;

public class NewsExpandableListHandler extends Handler{
	final NewsExpandableListBase newsExpandableList;

	public NewsExpandableListHandler(NewsExpandableListBase base) {
		this.newsExpandableList = base;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			newsExpandableList.onInfoStatus(NewsExpandableListBase.getStatusFrom(newsExpandableList));
			break;
		}
		}
	} 
}
