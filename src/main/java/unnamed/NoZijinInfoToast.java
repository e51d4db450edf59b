/*
 * Runnable that shows a long toast saying there is no funds information; run it on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.ZijinDetailQuery;

public class NoZijinInfoToast implements Runnable {
	final ZijinDetailQuery query;
	public NoZijinInfoToast(ZijinDetailQuery o){
		query = o;
	}
	
	@Override
	public void run() {
		Toast.makeText(query.getContext()
				, "没有资金信息", Toast.LENGTH_LONG).show();			
	}	
}
