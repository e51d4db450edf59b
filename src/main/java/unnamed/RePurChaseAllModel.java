/*
 * List model for the page that starts at index 0 and takes its frame and page ids from the page at
 * construction.
 */
package unnamed;

import com.evtanix.android.component.RePurChaseAllPage;

public class RePurChaseAllModel  extends BaseListModel {

	final RePurChaseAllPage page;
	public RePurChaseAllModel(RePurChaseAllPage page) {
		super(page);
		this.page = page;
		startIndex = 0;
		frameId = RePurChaseAllPage.getFrameId(page);
		pageId = RePurChaseAllPage.getPageId(page);
	}

}
