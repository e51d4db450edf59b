package unnamed;

import com.evtanix.android.component.WeiTuoChicangPage;

/**
 * Runnable that keeps a title and content and, when run, shows them through the page's showDialog.
 */
public class WeiTuoChicangPageDialogTask implements Runnable {
	final WeiTuoChicangPage page;
	final String title;
	final String content;

	public WeiTuoChicangPageDialogTask(WeiTuoChicangPage page, String title, String content) {
		this.page = page;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		page.showDialog(title, content);
	}
}
