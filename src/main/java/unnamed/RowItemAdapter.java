/*
 * List adapter over a list of RowItem objects. getItems returns the adapter's own list, not a
 * copy, so changes made through it show up in getCount, getItem and getView. getView reuses or
 * inflates a row and writes title, subtitle and detail into three text views; getTitle reads one
 * title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RowItemAdapter
  extends BaseAdapter
{
  private Context context;
  private ArrayList items = new ArrayList();
  
  public RowItemAdapter(Context context)
  {
    this.context = context;
  }
  
  @Override
  public int getCount()
  {
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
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
      // Passing false keeps the inflated row detached while still giving it the parent's layout
      // params.
      convertView = LayoutInflater.from(this.context).inflate(2130903712, parent, false);
    }
    TextView titleView = (TextView)convertView.findViewById(2131101263);
    TextView subtitleView = (TextView)convertView.findViewById(2131101264);
    TextView detailView = (TextView)convertView.findViewById(2131101265);
    // The size check skips positions past the end, and the text views are then not written.
    if ((this.items != null) && (this.items.size() > position))
    {
      RowItem row = (RowItem)this.items.get(position);
      titleView.setText(row.title);
      subtitleView.setText(row.subtitle);
      detailView.setText(row.detail);
    }
    return convertView;
  }
  
  public String getTitle(int position)
  {
    if (this.items != null) {
      return ((RowItem)this.items.get(position)).title;
    }
    return null;
  }
  
  public ArrayList getItems()
  {
    return this.items;
  }
}
