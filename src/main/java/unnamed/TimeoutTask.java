/*
 * Timer task that runs on the timer's thread, so it only posts a TimeoutToastRunnable to the
 * list's handler, where the UI work is done.
 */
package unnamed;

import com.evtanix.android.component.xinan.XNJDZList;

import java.util.TimerTask;

/**
 * 超时任务
 */
public class TimeoutTask extends TimerTask {
    final XNJDZList list;

    public TimeoutTask(XNJDZList list) {
        this.list = list;
    }

    @Override
    public void run() {
        XNJDZList.getHandler(this.list).post(new TimeoutToastRunnable(this));
    }
}
