package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.TodayWeituoCommon;

/**
 * Shows each row of the common component's table as eight text cells, each colored by the same
 * index in the table colors.
 */
public class TodayWeituoAdapter extends BaseAdapter
{
  final TodayWeituoCommon common;

  public TodayWeituoAdapter(TodayWeituoCommon paramTodayWeituoCommon)
  {
    this.common = paramTodayWeituoCommon;
  }

  /**
   * Text and color are set together; a missing cell view is skipped instead of failing.
   */
  private void setRowText(TextView paramTextView, String paramString, int paramInt)
  {
    if (paramTextView != null)
    {
      paramTextView.setText(paramString);
      paramTextView.setTextColor(paramInt);
    }
  }

  @Override
  public int getCount()
  {
    // A null table counts as zero rows, so the list shows nothing.
    return TodayWeituoCommon.getTableValues(this.common) == null ? 0 : TodayWeituoCommon.getTableValues(this.common).length;
  }

  @Override
  public Object getItem(int paramInt)
  {
    Object localObject;
    // With no table or an empty one, Integer 0 is returned in place of a row.
    if ((TodayWeituoCommon.getTableValues(this.common) != null) && (TodayWeituoCommon.getTableValues(this.common).length != 0))
      localObject = TodayWeituoCommon.getTableValues(this.common)[paramInt];
    else
      localObject = Integer.valueOf(0);
    return localObject;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled row view is reused when given and inflated only when absent. The position must be
    // valid in both values and colors, and each row needs at least eight entries.
    View localView = paramView;
    if (localView == null)
      localView = LayoutInflater.from(this.common.getContext()).inflate(2130903705, null);
    if (localView != null)
    {
      setRowText((TextView)localView.findViewById(2131101052), TodayWeituoCommon.getTableValues(this.common)[paramInt][0], TodayWeituoCommon.getTableColors(this.common)[paramInt][0]);
      setRowText((TextView)localView.findViewById(2131101053), TodayWeituoCommon.getTableValues(this.common)[paramInt][1], TodayWeituoCommon.getTableColors(this.common)[paramInt][1]);
      setRowText((TextView)localView.findViewById(2131101054), TodayWeituoCommon.getTableValues(this.common)[paramInt][2], TodayWeituoCommon.getTableColors(this.common)[paramInt][2]);
      setRowText((TextView)localView.findViewById(2131101055), TodayWeituoCommon.getTableValues(this.common)[paramInt][3], TodayWeituoCommon.getTableColors(this.common)[paramInt][3]);
      setRowText((TextView)localView.findViewById(2131101056), TodayWeituoCommon.getTableValues(this.common)[paramInt][4], TodayWeituoCommon.getTableColors(this.common)[paramInt][4]);
      setRowText((TextView)localView.findViewById(2131101057), TodayWeituoCommon.getTableValues(this.common)[paramInt][5], TodayWeituoCommon.getTableColors(this.common)[paramInt][5]);
      setRowText((TextView)localView.findViewById(2131101058), TodayWeituoCommon.getTableValues(this.common)[paramInt][6], TodayWeituoCommon.getTableColors(this.common)[paramInt][6]);
      setRowText((TextView)localView.findViewById(2131101059), TodayWeituoCommon.getTableValues(this.common)[paramInt][7], TodayWeituoCommon.getTableColors(this.common)[paramInt][7]);
    }
    return localView;
  }
}
