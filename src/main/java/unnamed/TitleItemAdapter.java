/*
 * Feeds a TitleByOnClickList with TitleItem entries parsed from colon-separated strings. setItems
 * replaces the contents, getItem returns null past the end, and getView shows only the label in a
 * reused or newly inflated view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.view.TitleByOnClickList;

import java.util.ArrayList;

public class TitleItemAdapter
  extends BaseAdapter
{
  final TitleByOnClickList titleList;
  private ArrayList items = new ArrayList();
  
  public TitleItemAdapter(TitleByOnClickList titleList)
  {
    this.titleList = titleList;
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
      view = LayoutInflater.from(this.titleList.getContext()).inflate(2130903625, null);
    }
    TextView labelView = (TextView)view.findViewById(2131100055);
    Object item = getItem(position);
    if ((item instanceof TitleItem))
    {
      TitleItem titleItem = (TitleItem)item;
      if (titleItem != null) {
        labelView.setText(titleItem.label);
      }
    }
    return view;
  }
  
  // each entry has the form "label:index:start:end:align:sortEnable"
  public void setItems(String[] entries)
  {
    // Null or empty input returns before the clear, so the old titles remain.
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
      TitleItem titleItem = new TitleItem(this.titleList);
      String[] parts = entries[i].split(":");
      // Entries without exactly six parts are still added, with a null label, zero numbers and
      // sortEnable false.
      if ((parts != null) && (parts.length == 6))
      {
        titleItem.label = parts[0];
        try
        {
          // Fields parse in order and a failure is silently dropped, so "Name:1:2:x:0:true" keeps
          // index 1 and start 2 but leaves end and align at 0 and sortEnable false.
          titleItem.index = Integer.parseInt(parts[1]);
          titleItem.columnStartIndex = Integer.parseInt(parts[2]);
          titleItem.columnendIndex = Integer.parseInt(parts[3]);
          titleItem.align = Integer.parseInt(parts[4]);
          // Only the exact lowercase text "true" turns sorting on; "True" or "1" leave it off.
          titleItem.sortEnable = parts[5].equals("true");
        }
        catch (Exception ignored) {}
      }
      this.items.add(titleItem);
      i += 1;
    }
  }
}
