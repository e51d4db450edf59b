/*
 * Sends a data message with code 3010 and no body through AppHelper; a new message is built on
 * every run, so each run sends one message.
 */
package unnamed;

import com.evtanix.android.component.WeituoHost;

public class SendRequest3010Task implements Runnable{
    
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
    public SendRequest3010Task(final WeituoHost host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        DataMessage msg = new DataMessage(0,
                3010);
        AppHelper.sendDataMessage(msg);
    }
}
