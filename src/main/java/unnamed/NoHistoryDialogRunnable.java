/*
 * Builds an alert on the owner's context with a resource title, a fixed message and a single
 * positive button, then shows it right away. The button's NoHistoryDismissListener only dismisses
 * the dialog. The dialog is shown at once, so this must run on the UI thread.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJlscj;

public class NoHistoryDialogRunnable implements Runnable {
    final KFSJJlscj owner;

    public NoHistoryDialogRunnable(KFSJJlscj owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle(owner.getResources().getString(2131296645));
        builder.setMessage("\u6ca1\u6709\u7b26\u5408\u6761\u4ef6\u7684\u5386\u53f2\u6210\u4ea4\u6570\u636e");
        builder.setPositiveButton("\u786e\u5b9a", new NoHistoryDismissListener(this));
        builder.create().show();
    }
}
