/*
 * Runnable that shows the given message in a CustomToast centred on screen. It uses the search
 * view's context, and makeText gets 4000 and 0 as its last arguments.
 */
package unnamed;

import android.view.Gravity;

import com.evtanix.android.component.StockSearch;

public class SearchToastTask implements Runnable {

    final StockSearch search;
    final String message;

    public SearchToastTask(StockSearch search, String msg) {
        this.search = search;
        this.message = msg;
    }

    @Override
    public void run() {
        CustomToast toast = CustomToast.makeText(search.getContext(), message, 4000, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }
}
