/*
 * Menu item click listener that passes every clicked item to its SimpleTable and always reports
 * the click as handled.
 */
package unnamed;

import android.view.MenuItem;

import com.evtanix.android.view.SimpleTable;

public class TableMenuListener
  implements MenuItem.OnMenuItemClickListener
{
  final SimpleTable table;
  
  public TableMenuListener(SimpleTable table)
  {
    this.table = table;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    this.table.handleMenuItem(item);
    return true;
  }
}
