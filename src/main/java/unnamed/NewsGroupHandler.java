/*
 * Updates a NewsGroup list by message code. Code 1 gives the items to the adapter and shows or
 * hides the footer, code 2 resets the state and requests the content again, code 3 only gives the
 * items to the adapter, and code 4 removes the footer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsGroup;

import java.util.Date;

public class NewsGroupHandler extends Handler {
	final NewsGroup newsGroup;

	public NewsGroupHandler(NewsGroup newsGroup) {
		this.newsGroup = newsGroup;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1: {
			if (newsGroup.adapter != null) {

				if (newsGroup.itemsInPage > 0) {
					// With itemsInPage > 0, the footer is removed once everything is loaded or the
					// last page is reached, for example loadedCount 40 of totalCount 40; otherwise
					// it is attached again.
					if (newsGroup.loadedCount == newsGroup.totalCount || newsGroup.currentPage == newsGroup.pageCount) {
						if (newsGroup.getFooterViewsCount() > 0) {
							newsGroup.removeFooterView(newsGroup.footerView);
						}
					} else {
						if (newsGroup.getFooterViewsCount() == 0) {
							newsGroup.addFooterView(newsGroup.footerView);
						}
					}
				}
				newsGroup.adapter.setItems(newsGroup.items);
			}
			break;
		}
		case 2: {
			if (newsGroup.adapter != null) {
				newsGroup.firstLoad = false;
				newsGroup.items.clear();
				newsGroup.adapter.clearItems();
				newsGroup.loadedCount = 0;
				newsGroup.lastLoadTime = new Date().getTime();

				// For columnType 1 the URL is title with the page url appended, and it is
				// requested only when that id is non-empty; other types request title itself.
				if (1 == newsGroup.columnType) {
					String columnId = newsGroup.getPageUrl();
					String url = StringUtils.appendSegment(newsGroup.title, columnId);
					if (columnId != null && !columnId.equals("")) {
						newsGroup.requestUrl(url);
					}
				} else {
					newsGroup.requestUrl(newsGroup.title);
				}
			}
			break;
		}
		case 3: {

			newsGroup.adapter.setItems(newsGroup.items);
			break;
		}
		case 4: {
			if (newsGroup.getFooterViewsCount() > 0) {
				newsGroup.removeFooterView(newsGroup.footerView);
				// Refreshes the list so it redraws without the footer.
				newsGroup.adapter.notifyDataSetChanged();
				
			}
			break;
		}
		}
	}
}
