/*
 * Handles category load messages on the handler's thread. Code 2 shows a cancelable progress
 * dialog and stores it on the page. Code 0 hands the page's items to its adapter and dismisses the
 * dialog, and code 1 dismisses it and shows a long toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.component.LianXunShiPing;

public class ShiPingHandler extends Handler 
{
	final LianXunShiPing shiPing;
	
	public ShiPingHandler(LianXunShiPing shiPing) 
	{
		this.shiPing= shiPing;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			// Passes the page's own list, which the adapter keeps by reference.
			LianXunShiPing.getAdapter(shiPing).setItems(LianXunShiPing.getItems(shiPing));
			if (LianXunShiPing.getProgressDialog(shiPing) != null)
				LianXunShiPing.getProgressDialog(shiPing).dismiss();
			break;
		case 1:
			if (LianXunShiPing.getProgressDialog(shiPing) != null)
				LianXunShiPing.getProgressDialog(shiPing).dismiss();

			Toast.makeText(shiPing.getContext(), "当前网络不给力...", Toast.LENGTH_LONG).show();
			break;
		case 2:
			LianXunShiPing.setProgressDialog(shiPing, ProgressDialog.show(shiPing.getContext(), "提示", "正在请求数据，请稍后", true, true));
			break;
		default:
			break;
		}
	}
}
