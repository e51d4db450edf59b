/*
 * Reads the current choices from the sort adapter of a TwoGroupAssociatedExpandableList and turns
 * them into query fields. loadGroups runs in the constructor and can be called again after the
 * user picks another option. The first group supplies sortValue (its selected index) and sortOrder
 * (its selected id). The second group supplies secondSortValue, sortName and sortId. toQueryString
 * writes sortOrder and sortId as two newline-separated key=value lines.
 */
package unnamed;

import com.evtanix.android.component.TwoGroupAssociatedExpandableList;

public class SortOrderState {

  final TwoGroupAssociatedExpandableList list;
  
  private int sortOrder = 0;
  private String sortName;
  private int sortId;
  private int sortValue = 0;
  private int secondSortValue = 0;
  
  public SortOrderState(TwoGroupAssociatedExpandableList expandableList)
  {
    list = expandableList;
    // This starting name and id remain only when the adapter has fewer than two groups.
    sortName = "涨幅";
    sortId = 34818;
    loadGroups();
  }
  
  public String getSortName()
  {
    return sortName;
  }
  
  public int getSortValue()
  {
    return sortValue;
  }
  
  public int getSecondSortValue()
  {
    return secondSortValue;
  }
  
  public void loadGroups()
  {
    int i = 0;
    int ic = TwoGroupAssociatedExpandableList.getSortAdapter(list).getGroupCount();
    
    while (i < ic)
    {
      MarketGroup group = (MarketGroup)TwoGroupAssociatedExpandableList.getSortAdapter(list).getGroup(i);
      String title = group.getSelectedName();
      int sortid1 = group.getSelectedIndex();
      int sortid2 = group.getSelectedId();
      switch (i)
      {
      case 0: 
        sortValue = sortid1;
        sortOrder = sortid2;
        break;
      case 1: 
        secondSortValue = sortid1;
        sortName = title;
        sortId = sortid2;
        break;
      default: 
        break;
      }
      i++;
    }
  }
  
  public String toQueryString()
  {
    // For example, sortOrder 1 and sortId 34818 give "sortorder=1", a newline, then
    // "sortid=34818".
    StringBuilder builder = new StringBuilder("sortorder=");
    builder.append(sortOrder).append("\n");
    builder.append("sortid=").append(sortId);

    return builder.toString();
  }
  
  public int getSortId()
  {
    return sortId;
  }
}
