/*
 * Handler that passes message 0 carrying an AlertResponse to FundMarketTable.handleResponse, on
 * the thread of the handler's looper; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FundMarketTable;

public class FundMarketTableHandler extends Handler {
	public FundMarketTableHandler(FundMarketTable table) {
		this.table = table;
	}
	
	final FundMarketTable table;
	
	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 0:
			if(message.obj instanceof AlertResponse) {
				FundMarketTable.handleResponse(table, (AlertResponse)message.obj);
			}
			break;
		default:
			break;
		}
	}
	
}
