package unnamed;

import com.evtanix.android.component.CJTJList;

/**
 * The refresh of a user without the Level-2 right: the statistics come as for every user, and the
 * order button (我要订购) stays offered while the user is not logged in to Level-2.
 */
public class DelayedRefreshRunnable implements Runnable {

    final CJTJList list;

    final boolean isLoginIn;

    public DelayedRefreshRunnable(CJTJList list, boolean isLoginIn) {
        this.list = list;
        this.isLoginIn = isLoginIn;
    }

    public void run() {
        if (list.getEqModel() != null) {
            list.updateModel(list.getEqModel());
        }
        if (!isLoginIn && list.getBtnWYDG() != null) {
            list.getBtnWYDG().setVisibility(android.view.View.VISIBLE);
        }
    }
}
