/*
 * Confirm-button handler for the share dialog. It maps the list selection to a WeChat scene,
 * records that scene in the static shareScene, and sends the helper's share info through
 * WeiXinShare according to the helper's shareType.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.OrderList;

class ShareConfirmListener implements DialogInterface.OnClickListener {
	final ShareDialogHelper helper;

	final OrderList list;

	ShareConfirmListener(ShareDialogHelper helper, OrderList list) {
		this.helper = helper;
		this.list = list;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 2 分享到朋友圈, 1 分享到好友
		int scene;
		// A selection of 1 gives scene 2; any other value gives scene 1.
		if (list.getCurrentSelect() == 1) {
			scene = 2;
		}else{
			scene = 1;
		}
		// With no share info, or no WeChat wrapper because no page context existed when the helper
		// was built, the dialog just closes.
		if (helper.shareInfo == null || helper.weixinShare == null) {
			dialog.dismiss();
			return;
		}
		ShareDialogHelper.shareScene = scene;  // 记录分享场景
		if (helper.shareType == 1) {
			helper.weixinShare.shareWebpage(scene, helper.shareInfo.description);
		} else if (helper.shareType == 2) {
			helper.weixinShare.shareWebpageWithTitle(scene,
					helper.shareInfo.title, helper.shareInfo.description,
					helper.shareInfo.thumbnail, helper.shareInfo.url);
		} else if (helper.shareType == 3) {
			// For type 3, only friend shares in mode 0 go out as an app extend message carrying
			// shareKey. Moments shares in mode 0 send a webpage whose URL slot holds the built
			// description, and any other mode sends the stored url.
			if (scene == 1 && helper.shareInfo.shareMode == 0) {
				helper.weixinShare.shareAppExtend(helper.shareInfo.shareKey,
						scene, helper.shareInfo.title,
						helper.shareInfo.description,
						helper.shareInfo.thumbnail);
			}else{
				if(helper.shareInfo.shareMode == 0){
					helper.weixinShare.shareWebpageWithTitle(scene, helper.shareInfo.title, helper.shareInfo.description,
							helper.shareInfo.thumbnail, ShareDialogHelper.describeShare(helper, helper.shareInfo.shareKey));
				}else{
					helper.weixinShare.shareWebpageWithTitle(scene, helper.shareInfo.title, helper.shareInfo.description,
							helper.shareInfo.thumbnail, helper.shareInfo.url);
				}
			}
		}
		// A shareType other than 1, 2 or 3 sends nothing but still closes the dialog.
		dialog.dismiss();
	}
}
