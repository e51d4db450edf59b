/*
 * Runnable that takes focus away from the StockSearch's input field; it must run on the thread
 * that owns that view.
 */
package unnamed;

import com.evtanix.android.component.StockSearch;

public class SearchClearFocusTask implements Runnable {

    final StockSearch search;

    public SearchClearFocusTask(StockSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        StockSearch.getSearchInput(search).clearFocus();
    }
}
