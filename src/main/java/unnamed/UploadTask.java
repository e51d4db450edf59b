/*
 * Timer task that calls the tracker's flushRecords on the Timer thread each time it fires.
 */
package unnamed;

import java.util.TimerTask;

class UploadTask extends TimerTask
{
    final BehaviorTracker tracker;

    UploadTask(BehaviorTracker tracker)
    {
        super();
        this.tracker = tracker;
    }

    @Override
    public void run()
    {
        tracker.flushRecords() ;
    }
}
