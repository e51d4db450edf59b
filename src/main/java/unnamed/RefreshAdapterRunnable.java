/*
 * Refreshes the list view: it tells the list's adapter that its data changed, then updates the
 * empty view to match.
 */
package unnamed;

import com.evtanix.android.component.xinan.XNJDZList;

/**
 * 刷新Adapter
 */
public class RefreshAdapterRunnable implements Runnable {
    final XNJDZList list;

    public RefreshAdapterRunnable(XNJDZList list) {
        this.list = list;
    }

    @Override
    public void run() {
        XNJDZList.getAdapter(list).notifyDataSetChanged();
        XNJDZList.updateEmptyView(list);
    }
}
