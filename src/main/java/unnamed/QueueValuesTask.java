package unnamed;

import com.evtanix.android.component.Queue;

import java.util.Vector;

/** Hands a Level-2 order queue (StockMMDL) the entries of a reply, on the UI thread. */
public class QueueValuesTask implements Runnable {

    final Queue queue;

    final Vector values;

    public QueueValuesTask(Queue queue, Vector values) {
        this.queue = queue;
        this.values = values;
    }

    @Override
    public void run() {
        queue.setValues(values);
    }
}
