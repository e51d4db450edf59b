/*
 * Handler that routes message 0 holding an AlertResponse to FundSupetMarketTable.handleResponse on
 * its looper's thread; every other message is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FundSupetMarketTable;

public class FundSuperMarketTableHandler extends Handler {
	public FundSuperMarketTableHandler(FundSupetMarketTable table) {
		this.table = table;
	}
	
	final FundSupetMarketTable table;
	
	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 0:
			if(message.obj instanceof AlertResponse) {
				FundSupetMarketTable.handleResponse(table, (AlertResponse)message.obj);
			}
			break;
		default:
			break;
		}
	}
	
}
