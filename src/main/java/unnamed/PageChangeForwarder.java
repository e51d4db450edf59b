/*
 * Relays ViewPager page events to a ViewScrollerWithIndex: each callback is passed on to the
 * scroller's own page change listener when one is set, and onPageScrolled first updates the
 * scroller's current index.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.view.ViewScrollerWithIndex;

public class PageChangeForwarder
  implements ViewPager.OnPageChangeListener
{
  final ViewScrollerWithIndex scrollerWithIndex;
  
  public PageChangeForwarder(ViewScrollerWithIndex scrollerWithIndex)
  {
    this.scrollerWithIndex = scrollerWithIndex;
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
    // The listener is looked up on every event, so setting or clearing it later takes effect at
    // once.
    if (ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex) != null) {
      ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex).onPageScrollStateChanged(state);
    }
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // The index follows the leftmost visible page during a drag, so position 2 with offset 0.4
    // sets index 2 before the swipe completes.
    this.scrollerWithIndex.setCurrentIndex(position);
    if (ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex) != null) {
      ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex).onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }
  
  @Override
  public void onPageSelected(int position)
  {
    if (ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex) != null) {
      ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex).onPageSelected(position);
    }
  }
}
