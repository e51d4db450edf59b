/*
 * Runnable that asks ViewScroller to update its scroll, passing the flag fetched through
 * getScrollFlag when it runs.
 */
package unnamed;

import com.evtanix.android.view.ViewScroller;

public class ScrollerRunnable
  implements Runnable
{
  final ViewScroller scroller;
  
  public ScrollerRunnable(ViewScroller scroller)
  {
    this.scroller = scroller;
  }
  
  @Override
  public void run()
  {
    ViewScroller.updateScroll(this.scroller, ViewScroller.getScrollFlag(this.scroller));
  }
}
