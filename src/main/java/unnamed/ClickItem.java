/*
 * Holds one parsed entry, a label with start and end integers, plus its owning list.
 */
package unnamed;

import com.evtanix.android.view.KFSJJByCXClickList;

public class ClickItem
{
  public String label;
  public int startValue;
  public int endValue;
  final KFSJJByCXClickList clickList;
  
  public ClickItem(KFSJJByCXClickList clickList)
  {
    this.clickList = clickList;
  }
}
