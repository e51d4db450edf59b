package unnamed;

import com.evtanix.android.component.WeiTuoChicangPageCommon;

/**
 * Runnable that keeps a dialog title and content and, when run, shows them through the page's
 * showDialog.
 */
public class WeiTuoChicangPageCommonDialogTask implements Runnable {
	final WeiTuoChicangPageCommon common;
	final String title;
	final String content;

	public WeiTuoChicangPageCommonDialogTask(WeiTuoChicangPageCommon page,
			String dialogTitle, String dialogContent) {
		common = page;
		title = dialogTitle;
		content = dialogContent;
	}

	@Override
	public void run() {
		common.showDialog(title, content);
	}
}
