/*
 * Applies NewsTouTiao list updates on the handler's thread, chosen by message.what. Code 1
 * redraws, 2 resets and reloads from the start, 3 and 5 hand the list's items to the adapter, and
 * 4 drops the footer. Code 1 is what NewsTouTiaoDownloadListener posts after a download finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsTouTiao;

import java.util.Date;

public class NewsTouTiaoHandler extends Handler {
    final NewsTouTiao newsTouTiao;

    public NewsTouTiaoHandler(NewsTouTiao newsTouTiao) {
        this.newsTouTiao = newsTouTiao;
    }

    public void handleMessage(Message message) {
        // Any other code does nothing beyond the base Handler handling.
        switch (Integer.valueOf(message.what).intValue()) {
            case 1:
                if (this.newsTouTiao.adapter != null) {
                    this.newsTouTiao.adapter.notifyDataSetChanged();
                    break;
                }
                break;
            // Runs only when an adapter exists. It clears the item list, and clearItems also
            // re-adds the footer. It then zeroes the count, records the current time as the last
            // refresh, and requests data for the list's title again.
            case 2:
                if (this.newsTouTiao.adapter != null) {
                    this.newsTouTiao.firstLoad = false;
                    this.newsTouTiao.items.clear();
                    this.newsTouTiao.adapter.clearItems();
                    this.newsTouTiao.currentCount = 0;
                    NewsTouTiao.setLastRefreshTime(this.newsTouTiao, new Date().getTime());
                    this.newsTouTiao.requestData(this.newsTouTiao.title);
                    break;
                }
                break;
            // Unlike codes 1, 2 and 5, this code expects the adapter to be set.
            case 3:
                this.newsTouTiao.adapter.setItems(this.newsTouTiao.items);
                break;
            case 4:
                if (this.newsTouTiao.getFooterViewsCount() > 0) {
                    this.newsTouTiao.removeFooterView(this.newsTouTiao.footerView);
                    this.newsTouTiao.adapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 5:
                if (this.newsTouTiao.adapter != null) {
                    if (this.newsTouTiao.itemCount > 0) {
                        // The footer stays while more data remains, meaning currentCount has not
                        // reached totalCount and currentPage has not reached pageCount. For
                        // example, page 2 of 3 with 20 of 45 loaded adds the footer, while page 3
                        // of 3 removes it. The footer is left alone when itemCount is 0.
                        if (!(this.newsTouTiao.currentCount == this.newsTouTiao.totalCount || this.newsTouTiao.currentPage == this.newsTouTiao.pageCount)) {
                            if (this.newsTouTiao.getFooterViewsCount() == 0) {
                                this.newsTouTiao.addFooterView(this.newsTouTiao.footerView);
                            }
                        } else if (this.newsTouTiao.getFooterViewsCount() > 0) {
                            this.newsTouTiao.removeFooterView(this.newsTouTiao.footerView);
                        }
                    }
                    // Items are handed to the adapter even when itemCount is 0.
                    this.newsTouTiao.adapter.setItems(this.newsTouTiao.items);
                    break;
                }
                break;
        }
        super.handleMessage(message);
    }
}
