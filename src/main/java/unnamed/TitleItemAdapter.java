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
  
  public TitleItemAdapter(TitleByOnClickList paramTitleByOnClickList)
  {
    this.titleList = paramTitleByOnClickList;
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
    if (paramView == null) {
      localView = LayoutInflater.from(this.titleList.getContext()).inflate(2130903625, null);
    }
    TextView localTextView = (TextView)localView.findViewById(2131100055);
    Object localObject = getItem(paramInt);
    if ((localObject instanceof TitleItem))
    {
      TitleItem localTitleItem = (TitleItem)localObject;
      if (localTitleItem != null) {
        localTextView.setText(localTitleItem.label);
      }
    }
    return localView;
  }
  
  // each entry has the form "label:index:start:end:align:sortEnable"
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
      TitleItem localTitleItem = new TitleItem(this.titleList);
      // For example, "Name:0:1:2:0:true" gives index 0, columns 1 to 2, align 0, and sorting on.
      String[] arrayOfString = paramArrayOfString[i].split(":");
      // Entries without exactly six parts are still added, with a null label and zero values.
      if ((arrayOfString != null) && (arrayOfString.length == 6))
      {
        localTitleItem.label = arrayOfString[0];
        try
        {
          // A parse error is swallowed silently. Fields from the failing one on stay 0 or false.
          localTitleItem.index = Integer.parseInt(arrayOfString[1]);
          localTitleItem.columnStartIndex = Integer.parseInt(arrayOfString[2]);
          localTitleItem.columnendIndex = Integer.parseInt(arrayOfString[3]);
          localTitleItem.align = Integer.parseInt(arrayOfString[4]);
          // Only the exact lowercase "true" enables sorting.
          localTitleItem.sortEnable = arrayOfString[5].equals("true");
        }
        catch (Exception localException) {}
      }
      this.items.add(localTitleItem);
      i += 1;
    }
  }
}
