/*
 * Redraws an OuterFuturesListView's adapter when run and does nothing while the list has no
 * adapter. As a Runnable it can be handed to a Handler or View.post to run on the UI thread.
 */
package unnamed;

import com.evtanix.android.component.OuterFuturesListView;

public class OuterFuturesRefreshRunnable implements Runnable {
    final OuterFuturesListView listView;

    public OuterFuturesRefreshRunnable(OuterFuturesListView outerFuturesListView) {
        this.listView = outerFuturesListView;
    }

    public void run() {
        if (OuterFuturesListView.getAdapter(this.listView) != null) {
            OuterFuturesListView.getAdapter(this.listView).notifyDataSetChanged();
        }
    }
}
