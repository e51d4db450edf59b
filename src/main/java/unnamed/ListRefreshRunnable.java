package unnamed;

import com.evtanix.android.component.CJTJList;

/** Rebuilds the trade statistics' rows from the list's cells, on the UI thread. */
public class ListRefreshRunnable implements Runnable {

    final CJTJList list;

    public ListRefreshRunnable(CJTJList list) {
        this.list = list;
    }

    public void run() {
        CJTJList.refreshItems(list);
    }
}
