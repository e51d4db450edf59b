/*
 * List adapter that turns a table of strings from the shared common object into list rows of eight
 * text cells. A matching table gives each cell's text color. Count and items come straight from
 * the value table on every call, so the adapter sees any new array the common object returns. The
 * rows of both tables are indexed by list position and by column.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.TodayWeituoCommon;

public class TodayWeituoAdapter extends BaseAdapter
{
  final TodayWeituoCommon common;

  public TodayWeituoAdapter(TodayWeituoCommon common)
  {
    this.common = common;
  }

  private void setRowText(TextView cell, String text, int color)
  {
    if (cell != null)
    {
      cell.setText(text);
      cell.setTextColor(color);
    }
  }

  @Override
  public int getCount()
  {
    // A null table counts as zero rows, so the list then shows nothing and getView is not asked
    // for rows.
    return TodayWeituoCommon.getTableValues(this.common) == null ? 0 : TodayWeituoCommon.getTableValues(this.common).length;
  }

  @Override
  public Object getItem(int position)
  {
    Object row;
    // Position must be within the table. When the table is null or empty, an Integer 0 is returned
    // in place of a row.
    if ((TodayWeituoCommon.getTableValues(this.common) != null) && (TodayWeituoCommon.getTableValues(this.common).length != 0))
      row = TodayWeituoCommon.getTableValues(this.common)[position];
    else
      row = Integer.valueOf(0);
    return row;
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
    // Inflates a row only when there is no recycled view to reuse. The parent is passed as null,
    // so the row is not attached here.
    if (view == null)
      view = LayoutInflater.from(this.common.getContext()).inflate(2130903705, null);
    if (view != null)
    {
      // Each row in both the value and color tables needs at least eight entries, or these index
      // reads throw ArrayIndexOutOfBoundsException.
      setRowText((TextView)view.findViewById(2131101052), TodayWeituoCommon.getTableValues(this.common)[position][0], TodayWeituoCommon.getTableColors(this.common)[position][0]);
      setRowText((TextView)view.findViewById(2131101053), TodayWeituoCommon.getTableValues(this.common)[position][1], TodayWeituoCommon.getTableColors(this.common)[position][1]);
      setRowText((TextView)view.findViewById(2131101054), TodayWeituoCommon.getTableValues(this.common)[position][2], TodayWeituoCommon.getTableColors(this.common)[position][2]);
      setRowText((TextView)view.findViewById(2131101055), TodayWeituoCommon.getTableValues(this.common)[position][3], TodayWeituoCommon.getTableColors(this.common)[position][3]);
      setRowText((TextView)view.findViewById(2131101056), TodayWeituoCommon.getTableValues(this.common)[position][4], TodayWeituoCommon.getTableColors(this.common)[position][4]);
      setRowText((TextView)view.findViewById(2131101057), TodayWeituoCommon.getTableValues(this.common)[position][5], TodayWeituoCommon.getTableColors(this.common)[position][5]);
      setRowText((TextView)view.findViewById(2131101058), TodayWeituoCommon.getTableValues(this.common)[position][6], TodayWeituoCommon.getTableColors(this.common)[position][6]);
      setRowText((TextView)view.findViewById(2131101059), TodayWeituoCommon.getTableValues(this.common)[position][7], TodayWeituoCommon.getTableColors(this.common)[position][7]);
    }
    return view;
  }
}
