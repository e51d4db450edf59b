/*
 * Sends a data message with code 2647 whose body holds 0 and the Integer 2000; the message is
 * built fresh on every run, so each run sends exactly one.
 */
package unnamed;

import com.evtanix.android.component.WeituoHost;

public class SendTimedRequestTask implements Runnable{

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
    public SendTimedRequestTask(final WeituoHost host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        DataMessage msg = new DataMessage(0, 2647);
        RequestBody body = new RequestBody(0, Integer.valueOf(2000));
        msg.setBody(body);
        AppHelper.sendDataMessage(msg);
    }
}
