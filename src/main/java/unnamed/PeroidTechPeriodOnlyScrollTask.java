/*
 * Runnable that scrolls a PeroidTechL2ButtonList's period scroll view to the right when
 * getChildWidth for idIndex - 1 exceeds the scroll view's width, then redraws the list.
 */
package unnamed;

import com.evtanix.android.view.PeroidTechL2ButtonList;

public class PeroidTechPeriodOnlyScrollTask
  implements Runnable
{
  final PeroidTechL2ButtonList buttonList;
  final int idIndex;
  
  public PeroidTechPeriodOnlyScrollTask(PeroidTechL2ButtonList buttonList, int idIndex)
  {
    this.buttonList = buttonList;
    this.idIndex = idIndex;
  }
  
  @Override
  public void run()
  {
    // scroll further when the chosen button lies beyond the visible width
    if (PeroidTechL2ButtonList.getPeriodBar(this.buttonList).getChildWidth(this.idIndex - 1) > PeroidTechL2ButtonList.getPeriodScroll(this.buttonList).getWidth()) {
      // The step is the bar's width minus the visible width plus 50, made positive; a bar of 800
      // and a view of 500 scroll by 350.
      PeroidTechL2ButtonList.getPeriodScroll(this.buttonList).scrollBy(Math.abs(PeroidTechL2ButtonList.getPeriodBar(this.buttonList).getWidth() - PeroidTechL2ButtonList.getPeriodScroll(this.buttonList).getWidth() + 50), 0);
    }
    this.buttonList.invalidate();
  }
}
