/*
 * One parsed title entry for a TitleByOnClickList: label, index, column range, alignment and sort
 * flag.
 */
package unnamed;

import com.evtanix.android.view.TitleByOnClickList;

public class TitleItem
{
  public String label;
  public int index;
  public int columnStartIndex;
  public int columnendIndex;
  public int align;
  public boolean sortEnable;
  final TitleByOnClickList titleList;
  
  public TitleItem(TitleByOnClickList titleList)
  {
    this.titleList = titleList;
  }
}
