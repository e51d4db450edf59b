package unnamed;

import com.evtanix.android.component.xinan.XNJDZList;

/**
 * Runs on the list's handler after each load attempt: it ends the refresh state, hands the held
 * items to the adapter, then updates the empty view.
 */
class RefreshCompleteRunnable implements Runnable {
    final LoadListRunnable parent;

    RefreshCompleteRunnable(LoadListRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.list.onRefreshComplete();
        XNJDZList.getAdapter(parent.list).setData(XNJDZList.getItems(parent.list));
        XNJDZList.updateEmptyView(parent.list);
    }
}
