package unnamed;

import com.evtanix.android.component.WeiTuoChicangPage;

/**
 * Shows a dialog on the page with title and content fixed at construction.
 */
public class WeiTuoChicangPageDialogTask implements Runnable {
	final WeiTuoChicangPage page;
	final String title;
	final String content;

	public WeiTuoChicangPageDialogTask(WeiTuoChicangPage page2, String title2, String content2) {
		page = page2;
		title = title2;
		content = content2;
	}

	@Override
	public void run() {
		page.showDialog(title, content);
	}
}
