/*
 * Handles video list load messages. Code 0 hands the page's items to its adapter, which copies
 * them, and dismisses any progress dialog. Code 1 shows a cancelable progress dialog and stores it
 * on the page; other codes are ignored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.LianXunVideoList;

public class VideoListHandler extends Handler
{
	final LianXunVideoList videoList;

	public VideoListHandler(LianXunVideoList videoList)
	{
		this.videoList = videoList;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			return;
		case 0:
			LianXunVideoList.getAdapter(videoList).setItems(LianXunVideoList.getItems(videoList));
			if (LianXunVideoList.getProgressDialog(videoList) != null)
				LianXunVideoList.getProgressDialog(videoList).dismiss();
			return;
		// Code 1 leaves the switch and reaches the dialog call below; the other cases return
		// first.
		case 1:
		}
		LianXunVideoList.setProgressDialog(videoList, ProgressDialog.show(videoList.getContext(), "提示", "正在请求数据，请稍后",
				true, true));
	}
}
