/*
 * Feeds a KFSJJByCXClickList with ClickItem rows parsed from colon-separated strings. setItems
 * replaces the list contents, getCount and getItem read it, and getView reuses or inflates a row
 * view and writes the item's label into it. Only the label is displayed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.view.KFSJJByCXClickList;

import java.util.ArrayList;

public class ClickItemAdapter
  extends BaseAdapter
{
  final KFSJJByCXClickList clickList;
  private ArrayList<ClickItem> items = new ArrayList();
  
  public ClickItemAdapter(KFSJJByCXClickList clickList)
  {
    this.clickList = clickList;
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
    // A position at or past the item count yields null.
    if ((getCount() < 0) || (position >= getCount())) {
      return null;
    }
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (convertView == null) {
      // Inflation happens only when no recycled view is passed in; a recycled one is relabelled in
      // place.
      view = LayoutInflater.from(this.clickList.getContext()).inflate(2130903661, null);
    }
    TextView labelView = (TextView)view.findViewById(2131100055);
    Object item = getItem(position);
    if ((item instanceof ClickItem))
    {
      ClickItem clickItem = (ClickItem)item;
      if (clickItem != null) {
        labelView.setText(clickItem.label);
      }
    }
    return view;
  }
  
  // each entry has the form "label:start:end"
  public void setItems(String[] entries)
  {
    // Null or empty input leaves the previous items untouched, because this check comes before the
    // clear.
    if ((entries == null) || (entries.length == 0) || (this.items == null)) {
      return;
    }
    this.items.clear();
    int i = 0;
    for (;;)
    {
      if (i >= entries.length) {
        return;
      }
      ClickItem clickItem = new ClickItem(this.clickList);
      String[] parts = entries[i].split(":");
      // An entry that does not split into exactly three parts, such as "A:1", still adds an item,
      // with a null label and zero values.
      if ((parts != null) && (parts.length == 3))
      {
        clickItem.label = parts[0];
        try
        {
          // If the start parses but the end does not, as in "A:5:x", the item keeps start 5 and
          // end 0 and is still added.
          clickItem.startValue = Integer.parseInt(parts[1]);
          clickItem.endValue = Integer.parseInt(parts[2]);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      this.items.add(clickItem);
      i += 1;
    }
  }
}
