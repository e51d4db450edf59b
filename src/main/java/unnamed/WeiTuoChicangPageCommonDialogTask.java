package unnamed;

import com.evtanix.android.component.WeiTuoChicangPageCommon;

/**
 * Shows a dialog on the common page with title and content fixed at construction.
 */
public class WeiTuoChicangPageCommonDialogTask implements Runnable {
	final WeiTuoChicangPageCommon common;
	final String title;
	final String content;

	public WeiTuoChicangPageCommonDialogTask(WeiTuoChicangPageCommon common2,
			String title2, String content2) {
		common = common2;
		title = title2;
		content = content2;
	}

	@Override
	public void run() {
		common.showDialog(title, content);
	}
}
