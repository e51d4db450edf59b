/*
 * Shows a two-button confirmation dialog whose title and message come from the WeituoHost. Confirm
 * goes to ConfirmDialogPositiveListener, which reads this task's type to pick the request body;
 * close goes to WeituoHostConfirmCloseListener. No dismiss listener is set here.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.WeituoHost;

public class WeituoHostConfirmDialogTask implements Runnable{
    
    /**
     * 流程控件.
     */
    final WeituoHost host;
    
    /**
     * 类型.
     */
    final int type;
    
    /**
     * 构造器.
     * 
     * @param host
     *            流程控件.
     * @param type
     *            类型.
     */
    public WeituoHostConfirmDialogTask(final WeituoHost host, final int type) {
        super();
        this.host = host;
        this.type = type;
    }

    @Override
    public void run() {
        AlertDialog.Builder dg = new AlertDialog.Builder(host
                .getContext());
        dg.setTitle(WeituoHost.getDialogTitle(host));
        dg.setMessage(WeituoHost.getDialogMessage(host));
        // Passing this task lets the listener choose 2642 or 2668 from the type field.
        dg.setPositiveButton(host.getContext().getResources()
                .getString(R.string.button_dialog_confirm),
                new ConfirmDialogPositiveListener(this));
        // Button labels are read from resources on the host's context.
        dg.setNegativeButton(host.getContext().getResources()
                .getString(R.string.button_dialog_close),
                new WeituoHostConfirmCloseListener(this));
        AlertDialog ad = dg.create();
        ad.show();
    }
}
