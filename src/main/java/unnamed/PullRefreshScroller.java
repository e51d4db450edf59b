/*
 * Animates a PullToRefreshExpandableListView's scroll position from one value to another by
 * reposting itself on a Handler. The first run only records the start time; each later run maps
 * elapsed time to progress and sets the list position, until the target is reached or stop is
 * called.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.evtanix.android.view.PullToRefreshExpandableListView;

public final class PullRefreshScroller
  implements Runnable
{
  final PullToRefreshExpandableListView listView;
  private int currentValue = -1;
  private final int from;
  private final Handler handler;
  private final Interpolator interpolator;
  private boolean running = true;
  private long startTime = -1L;
  private final int to;
  
  public PullRefreshScroller(PullToRefreshExpandableListView listView, Handler handler, int from, int to)
  {
    this.listView = listView;
    this.handler = handler;
    this.from = from;
    this.to = to;
    this.interpolator = new AccelerateDecelerateInterpolator();
  }
  
  // moves from "from" to "to" within 190 ms, one step about every 16 ms
  @Override
  public void run()
  {
    if (this.startTime == -1L) {
      this.startTime = System.currentTimeMillis();
    } else {
      // Progress is in thousandths of the 190 ms span, clamped to 0..1000, so 95 ms elapsed gives
      // 500.
      long progress = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 190L, 1000L), 0L);
      float distance = this.from - this.to;
      int offset = Math.round(this.interpolator.getInterpolation((float)progress / 1000.0F) * distance);
      // offset grows from 0 to from minus to, so the value moves from from towards to; with from 0
      // and to -100 at half progress the interpolation is 0.5, offset 50, and the position -50.
      this.currentValue = (this.from - offset);
      this.listView.setScrollPosition(this.currentValue);
    }
    if ((this.running) && (this.to != this.currentValue)) {
      this.handler.postDelayed(this, 16L);
    }
  }
  
  public void stop()
  {
    this.running = false;
    this.handler.removeCallbacks(this);
  }
}
