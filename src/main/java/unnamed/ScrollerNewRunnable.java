/*
 * Runnable that calls ViewScrollerNew.updateScroll with the scroller's public scrollFlag, read
 * when it runs.
 */
package unnamed;

import com.evtanix.android.view.ViewScrollerNew;

public class ScrollerNewRunnable
  implements Runnable
{
  final ViewScrollerNew scroller;
  
  public ScrollerNewRunnable(ViewScrollerNew scroller)
  {
    this.scroller = scroller;
  }
  
  @Override
  public void run()
  {
    ViewScrollerNew.updateScroll(this.scroller, this.scroller.scrollFlag);
  }
}
