/*
 * Runnable that gives focus to the StockSearch's input field; it must run on the thread that owns
 * that view.
 */
package unnamed;

import com.evtanix.android.component.StockSearch;

public class SearchRequestFocusTask implements Runnable {
    
    final StockSearch search;
    
    public SearchRequestFocusTask(StockSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        StockSearch.getSearchInput(search).requestFocus();
    }
    
}
