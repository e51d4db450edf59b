package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.view.ViewScrollerWithIndex;

public class PageChangeForwarder
  implements ViewPager.OnPageChangeListener
{
  final ViewScrollerWithIndex scrollerWithIndex;
  
  public PageChangeForwarder(ViewScrollerWithIndex paramViewScrollerWithIndex)
  {
    this.scrollerWithIndex = paramViewScrollerWithIndex;
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
    // Each callback is forwarded only when a listener is set, so none is required.
    if (ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex) != null) {
      ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex).onPageScrollStateChanged(paramInt);
    }
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    // The index follows the first visible page on every scroll step, before any listener runs.
    this.scrollerWithIndex.setCurrentIndex(paramInt1);
    if (ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex) != null) {
      ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex).onPageScrolled(paramInt1, paramFloat, paramInt2);
    }
  }
  
  @Override
  public void onPageSelected(int paramInt)
  {
    if (ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex) != null) {
      ViewScrollerWithIndex.getPageChangeListener(this.scrollerWithIndex).onPageSelected(paramInt);
    }
  }
}
