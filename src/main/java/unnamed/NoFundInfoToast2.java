package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.ZijinDetailQuery;

public class NoFundInfoToast2 implements Runnable {
	final ZijinDetailQuery query;
	public NoFundInfoToast2(ZijinDetailQuery o){
		query = o;
	}
	
	@Override
	public void run() {
		// A Runnable, so it can be posted to the UI thread, where toasts are shown.
		Toast.makeText(query.getContext()
				, "没有资金信息", Toast.LENGTH_LONG).show();			
	}	
}
