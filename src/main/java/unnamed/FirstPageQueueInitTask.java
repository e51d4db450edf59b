/*
 * Builds and installs the ad view for a FirstPageQueue. It inflates an ADWebView, stores it on the
 * queue, adds it to the queue's scroller and then initializes the workspace at the queue's start
 * index. The view is stored before it is read back, and added before the workspace is initialized.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evtanix.android.component.ADWebView;
import com.evtanix.android.component.FirstPageQueue;

public class FirstPageQueueInitTask implements Runnable {

    final FirstPageQueue queue;

    public FirstPageQueueInitTask(final FirstPageQueue queue) {
        super();
        this.queue = queue;
    }

    public void run() {
        LayoutInflater inflater = LayoutInflater.from(this.queue.getContext());
        // Inflated without a parent, so its layout params come only from the addView call below.
        FirstPageQueue.setAdView(this.queue,(ADWebView) inflater.inflate(2130903170, null));
        // Both -1 values mean MATCH_PARENT, so the ad fills the scroller.
        FirstPageQueue.getScroller(this.queue).addView(FirstPageQueue.getAdView(this.queue), new RelativeLayout.LayoutParams(-1, -1));
        FirstPageQueue.getScroller(this.queue).initWorkspace(FirstPageQueue.getStartIndex(this.queue));
    }
}
