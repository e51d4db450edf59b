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
  
  public ClickItemAdapter(KFSJJByCXClickList paramKFSJJByCXClickList)
  {
    this.clickList = paramKFSJJByCXClickList;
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
    // Returns null for indexes at or past the end.
    if ((getCount() < 0) || (paramInt >= getCount())) {
      return null;
    }
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    // A recycled row is reused, and its label is overwritten every time.
    if (paramView == null) {
      localView = LayoutInflater.from(this.clickList.getContext()).inflate(2130903661, null);
    }
    TextView localTextView = (TextView)localView.findViewById(2131100055);
    Object localObject = getItem(paramInt);
    if ((localObject instanceof ClickItem))
    {
      ClickItem localClickItem = (ClickItem)localObject;
      if (localClickItem != null) {
        localTextView.setText(localClickItem.label);
      }
    }
    return localView;
  }
  
  // each entry has the form "label:start:end"
  public void setItems(String[] paramArrayOfString)
  {
    // Null or empty input leaves the current items unchanged.
    if ((paramArrayOfString == null) || (paramArrayOfString.length == 0) || (this.items == null)) {
      return;
    }
    this.items.clear();
    int i = 0;
    for (;;)
    {
      if (i >= paramArrayOfString.length) {
        return;
      }
      ClickItem localClickItem = new ClickItem(this.clickList);
      // For example, "Day:1:5" gives label "Day", start 1 and end 5.
      String[] arrayOfString = paramArrayOfString[i].split(":");
      // Entries without exactly three parts are still added, with a null label and zero values.
      if ((arrayOfString != null) && (arrayOfString.length == 3))
      {
        localClickItem.label = arrayOfString[0];
        try
        {
          localClickItem.startValue = Integer.parseInt(arrayOfString[1]);
          localClickItem.endValue = Integer.parseInt(arrayOfString[2]);
        }
        catch (Exception localException)
        {
          // After a parse error the label is kept, and values from the failing one on stay 0.
          localException.printStackTrace();
        }
      }
      this.items.add(localClickItem);
      i += 1;
    }
  }
}
