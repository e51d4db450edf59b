/*
 * Sends a data message with code 2631 and no body through AppHelper; a new message is built on
 * every run, so each run sends one message.
 */
package unnamed;

import com.evtanix.android.component.WeituoHost;

public class SendRequest2631Task implements Runnable{
    
    /**
     * 流程控件.
     */
    final WeituoHost host;

    /**
     * 构造器.
     *
     * @param host
     *            委托流程控件
     */
    public SendRequest2631Task(final WeituoHost host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        DataMessage msg = new DataMessage(0,
                2631);
        AppHelper.sendDataMessage(msg);
    }
}
