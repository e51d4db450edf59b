package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

/**
 * 
 * 资讯详情的消息处理
 * 
 */
public class DetailHandler extends Handler {

	private final ZiXunDetailXINan detailView;

	public DetailHandler(ZiXunDetailXINan detailView) {
		this.detailView = detailView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 改变字体大小
			ZiXunDetailXINan.getContentView(detailView).changeTextSize(msg.arg1);
			break;
		case 100: // 更新页面内容
			// For what 100, msg.obj must be a XinanNewsItem or the cast throws. Any other what value
			// is ignored.
			XinanNewsItem newsObjResult = (XinanNewsItem) msg.obj;
			ZiXunDetailXINan.getContentView(detailView).loadContent(newsObjResult.getTitle(),
					DateUtil.formatTime(newsObjResult.getCreateTime()), newsObjResult.getContent());
			break;
		// On this code only a toast is shown, and the page keeps whatever was loaded before.
		case 101:
			CustomToast.makeText(detailView.getContext(), "信息读取错误", 4000, 4).show();
			break;
		}
	}
}
