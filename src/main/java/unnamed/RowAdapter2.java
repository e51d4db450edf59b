package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RowAdapter2
  extends BaseAdapter
{
  private Context context;
  /**
   * The list is filled only by callers through getItems. Elements must be RowItem, or the cast in
   * getView fails.
   */
  private ArrayList items = new ArrayList();
  
  public RowAdapter2(Context paramContext)
  {
    this.context = paramContext;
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
  public Object getItem(int paramInt)
  {
    if ((this.items != null) && (this.items.size() > paramInt)) {
      return this.items.get(paramInt);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      paramView = LayoutInflater.from(this.context).inflate(2130903712, paramViewGroup, false);
    }
    TextView localTextView1 = (TextView)paramView.findViewById(2131101263);
    TextView localTextView2 = (TextView)paramView.findViewById(2131101264);
    TextView localTextView3 = (TextView)paramView.findViewById(2131101265);
    // Out-of-range positions leave the recycled row's old text in place.
    if ((this.items != null) && (this.items.size() > paramInt))
    {
      RowItem localRowItem = (RowItem)this.items.get(paramInt);
      localTextView1.setText(localRowItem.title);
      localTextView2.setText(localRowItem.subtitle);
      localTextView3.setText(localRowItem.detail);
    }
    return paramView;
  }
  
  /**
   * The index must be within the list, otherwise get throws.
   */
  public String getTitle(int paramInt)
  {
    if (this.items != null) {
      return ((RowItem)this.items.get(paramInt)).title;
    }
    return null;
  }
  
  /**
   * Returns the live list, not a copy. Callers must call notifyDataSetChanged after changing it.
   */
  public ArrayList getItems()
  {
    return this.items;
  }
}
