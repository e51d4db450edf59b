/*
 * Handles the cancel button of the login dialog by only dismissing the dialog; no request is sent
 * and no host state changes, unlike LoginDialogClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHost;

/**
 * 关闭对话框的监听器.
 */
public class WeituoHostLoginCancelListener implements DialogInterface.OnClickListener {

    /**
     * 委托流程控件.
     */
    final WeituoHost host;

    /**
     * 构造器.
     *
     * @param host
     *            委托流程控件
     */
    public WeituoHostLoginCancelListener(final WeituoHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
