/*
 * Adapts query rows into a list. loadItems copies three columns of each QueryResult row into
 * StockSearchHistoryEntry objects, getView writes them into three text views of a recycled or
 * newly inflated row, and getTitle and getSubtitle read single fields. updateItems reloads and
 * notifies the list; after clearItems the next load creates a fresh list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter
  extends BaseAdapter
{
  /**
   * Holds StockSearchHistoryEntry rows. It is null after clearItems, which getCount reports as 0.
   */
  private ArrayList items;
  private Context context;
  
  /**
   * Leaves both context and items null, so getCount reports 0.
   */
  public ItemAdapter() {}
  
  public ItemAdapter(Context context, QueryResult result)
  {
    this.context = context;
    loadItems(result);
  }
  
  private void loadItems(QueryResult result)
  {
    // Reuses the existing list when present, otherwise creates one, which also recovers from
    // clearItems.
    if (this.items == null) {
      this.items = new ArrayList();
    } else {
      this.items.clear();
    }
    if (result != null)
    {
      int rowCount = result.getRowCount();
      // moveToFirst must succeed before anything is read; the loop then reads exactly rowCount
      // rows, moving to the next after each, so a result reporting 3 rows yields 3 entries.
      if ((result.moveToFirst()) && (rowCount > 0))
      {
        int row = 0;
        while (row < rowCount)
        {
          // Column 0 is skipped; columns 1, 2 and 3 become title, subtitle and detail.
          this.items.add(new StockSearchHistoryEntry(this, result.getString(1), result.getString(2), result.getString(3)));
          row += 1;
          result.moveToNext();
        }
      }
    }
  }
  
  public void clearItems()
  {
    if (this.items != null) {
      this.items = null;
    }
  }
  
  @Override
  public int getCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    if ((this.items != null) && (this.items.size() > position)) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      // Inflating with the parent and false applies the parent's layout params without attaching
      // the row.
      convertView = LayoutInflater.from(this.context).inflate(2130903712, parent, false);
    }
    TextView titleView = (TextView)convertView.findViewById(2131101263);
    TextView subtitleView = (TextView)convertView.findViewById(2131101264);
    TextView detailView = (TextView)convertView.findViewById(2131101265);
    // When the position has no entry the text views are not written.
    if ((this.items != null) && (this.items.size() > position))
    {
      StockSearchHistoryEntry entry = (StockSearchHistoryEntry)this.items.get(position);
      titleView.setText(entry.title);
      subtitleView.setText(entry.subtitle);
      detailView.setText(entry.detail);
    }
    return convertView;
  }
  
  public String getSubtitle(int position)
  {
    String subtitle = null;
    if (this.items != null) {
      subtitle = ((StockSearchHistoryEntry)this.items.get(position)).subtitle;
    }
    return subtitle;
  }
  
  public String getTitle(int position)
  {
    if (this.items != null) {
      return ((StockSearchHistoryEntry)this.items.get(position)).title;
    }
    return null;
  }
  
  public void updateItems(QueryResult result)
  {
    // Reloading before notifying lets the list view re-read the new count and rows.
    loadItems(result);
    notifyDataSetChanged();
  }
}
