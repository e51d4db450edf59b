/*
 * Feeds ElectricSettingItem rows to an ElectricSetting list, showing each item's title and content
 * plus a check mark. Rows are recycled through convertView, and setItems swaps in a copied list
 * and notifies observers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ElectricSetting;

import java.util.ArrayList;

public class ElectricSettingAdapter extends BaseAdapter {
   final ElectricSetting setting;
   private ArrayList items = new ArrayList();

   public ElectricSettingAdapter(ElectricSetting setting) {
      this.setting = setting;
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   public long getItemId(int position) {
      return (long)position;
   }

   /**
    * Each view lookup is null-checked, so a layout lacking one of the three views still renders
    * the rest.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(this.setting.getContext());
      if(convertView == null) {
         convertView = (LinearLayout)inflater.inflate(2130903636, (ViewGroup)null);
      } else {
         convertView = (LinearLayout)convertView;
      }

      ElectricSettingItem item = (ElectricSettingItem)this.getItem(position);
      TextView titleView = (TextView)((LinearLayout)convertView).findViewById(2131101077);
      TextView contentView = (TextView)((LinearLayout)convertView).findViewById(2131101078);
      CheckedTextView checkedView = (CheckedTextView)((LinearLayout)convertView).findViewById(2131101079);
      if(titleView != null) {
         titleView.setText(item.title);
      }

      if(contentView != null) {
         contentView.setText(item.content);
      }

      if(checkedView != null) {
         // Row 1 hides its check mark (4 is View.INVISIBLE). Every other row calls getInitInfo and
         // then reads the checked state from the setting, so all those marks show the same state.
         if(position == 1) {
            checkedView.setVisibility(4);
         } else {
            this.setting.getInitInfo();
            checkedView.setChecked(ElectricSetting.getCheckedState(this.setting));
         }
      }

      // A recycled row gets its tag rewritten to the new position.
      convertView.setTag("" + position);
      return convertView;
   }

   /**
    * Every row, row 1 included, accepts clicks.
    */
   public boolean isEnabled(int position) {
      return true;
   }

   /**
    * A null array leaves the current items in place.
    */
   public void setItems(ElectricSettingItem[] newItems) {
      if(newItems != null) {
         ArrayList list = new ArrayList();

         for(int i = 0; i < newItems.length; ++i) {
            list.add(newItems[i]);
         }

         this.items = list;
         this.notifyDataSetChanged();
      }

   }
}
