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
   * Holds ItemEntry2 rows. It is null after clearItems, which getCount reports as 0.
   */
  private ArrayList items;
  private Context context;
  
  public ItemAdapter() {}
  
  public ItemAdapter(Context paramContext, QueryResult paramQueryResult)
  {
    this.context = paramContext;
    loadItems(paramQueryResult);
  }
  
  private void loadItems(QueryResult paramQueryResult)
  {
    // An existing list is reused, so anyone holding it sees the reload.
    if (this.items == null) {
      this.items = new ArrayList();
    } else {
      this.items.clear();
    }
    if (paramQueryResult != null)
    {
      int i = paramQueryResult.getRowCount();
      // Rows are copied only when the result moves to its first row and reports at least one row.
      if ((paramQueryResult.moveToFirst()) && (i > 0))
      {
        int j = 0;
        while (j < i)
        {
          // Columns 1, 2 and 3 feed title, subtitle and detail. Column 0 is not read.
          this.items.add(new ItemEntry2(this, paramQueryResult.getString(1), paramQueryResult.getString(2), paramQueryResult.getString(3)));
          j += 1;
          paramQueryResult.moveToNext();
        }
      }
    }
  }
  
  /**
   * Observers are not notified here. The next loadItems creates a fresh list.
   */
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
    if ((this.items != null) && (this.items.size() > paramInt))
    {
      ItemEntry2 localItemEntry2 = (ItemEntry2)this.items.get(paramInt);
      localTextView1.setText(localItemEntry2.title);
      localTextView2.setText(localItemEntry2.subtitle);
      localTextView3.setText(localItemEntry2.detail);
    }
    return paramView;
  }
  
  /**
   * The index must be in range or get throws. The result is null only after clearItems.
   */
  public String getSubtitle(int paramInt)
  {
    String str = null;
    if (this.items != null) {
      str = ((ItemEntry2)this.items.get(paramInt)).subtitle;
    }
    return str;
  }
  
  public String getTitle(int paramInt)
  {
    if (this.items != null) {
      return ((ItemEntry2)this.items.get(paramInt)).title;
    }
    return null;
  }
  
  public void updateItems(QueryResult paramQueryResult)
  {
    // The adapter reloads first and then notifies, so the list redraws with the new rows.
    loadItems(paramQueryResult);
    notifyDataSetChanged();
  }
}
