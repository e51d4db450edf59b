package unnamed;

import android.view.MenuItem;

import com.evtanix.android.view.SimpleTable;

public class TableMenuListener
  implements MenuItem.OnMenuItemClickListener
{
  final SimpleTable table;
  
  public TableMenuListener(SimpleTable paramSimpleTable)
  {
    this.table = paramSimpleTable;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem paramMenuItem)
  {
    this.table.handleMenuItem(paramMenuItem);
    // Always returns true, so the click counts as consumed once the table handles it.
    return true;
  }
}
