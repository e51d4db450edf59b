/*
 * Runnable that shows the message as a long toast in the navigation page's activity context; run
 * it on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.guojin.GJNewNavi;

public class GJNaviToastTask implements Runnable {
	final GJNewNavi navi;
	final String message;
	
	public GJNaviToastTask(GJNewNavi o, String m) {
		navi = o;
		message = m;
	}
	
	@Override
	public void run() {
	    Toast.makeText(GJNewNavi.getActivityContext(navi), message, Toast.LENGTH_LONG).show();
	}
	
	
}
