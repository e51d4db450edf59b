/*
 * Adapts the F10List's dataList, read directly on each call, into two kinds of row: type 0 items
 * become section headers showing their section title, and other items become name/value rows.
 * Headers and rows whose value is null are disabled, and a null dataList gives an empty list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.F10List;

public class F10ListAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   final F10List list;

   public F10ListAdapter(F10List list) {
      this.list = list;
      this.inflater = (LayoutInflater)F10List.getHostContext(list).getSystemService("layout_inflater");
   }

   public int getCount() {
      int count;
      if(this.list.dataList == null) {
         count = 0;
      } else {
         count = this.list.dataList.size();
      }

      return count;
   }

   /**
    * Returns null when there is no dataList; otherwise position must be within the list.
    */
   public F10ListItem getItemData(int position) {
      return this.list.dataList == null?null:(F10ListItem)this.list.dataList.get(position);
   }

   /**
    * Dereferences the item, so it needs a non-null dataList; a null value comes back as null.
    */
   public String getItemDetail(int position) {
      F10ListItem item = this.getItemData(position);
      String detail;
      if(item.getValue() == null) {
         detail = null;
      } else {
         detail = item.getValue();
      }

      return detail;
   }

   public Object getItem(int position) {
      return this.getItemData(position);
   }

   public long getItemId(int position) {
      return (long)position;
   }

   /**
    * The two returned codes, 0 and 1, must stay below getViewTypeCount, which is 2.
    */
   public int getItemViewType(int position) {
      byte viewType = 1;
      if(this.getItemData(position).getType() == 0) {
         viewType = 0;
      }

      return viewType;
   }

   /**
    * Every call inflates a fresh view, so convertView is not reused. A row's value text starts
    * with one resource string, followed by the item's value or, when the value is null, by a
    * second resource string.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      int viewType = this.getItemViewType(position);
      F10ListItem item = this.getItemData(position);
      switch(viewType) {
      case 0:
         TextView sectionView = (TextView)this.inflater.inflate(2130903641, (ViewGroup)null);
         sectionView.setText(item.getSectionTitle());
         sectionView.setTag("" + position);
         convertView = sectionView;
         break;
      case 1:
         LinearLayout layout = (LinearLayout)this.inflater.inflate(2130903640, (ViewGroup)null);
         TextView nameView = (TextView)layout.findViewById(2131101087);
         TextView valueView = (TextView)layout.findViewById(2131101088);
         nameView.setText(item.getName());
         if(item.getValue() == null) {
            valueView.setText(this.list.getResources().getString(2131296663) + this.list.getResources().getString(2131296664));
         } else {
            valueView.setText(this.list.getResources().getString(2131296663) + item.getValue());
         }

         layout.setTag("" + position);
         convertView = layout;
      }

      return convertView;
   }

   public int getViewTypeCount() {
      return 2;
   }

   /**
    * Example: a name/value item with a null value has type 1, so enabled is first true and the
    * null detail then turns it false.
    */
   public boolean isEnabled(int position) {
      boolean enabled;
      if(this.getItemViewType(position) != 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      if(this.getItemDetail(position) == null) {
         enabled = false;
      }

      return enabled;
   }
}
