/*
 * Lists DzhtFirstPageItem entries for a DzhtFirstPage, drawing type 0 items with one layout as
 * non-clickable rows and every other type with a second, clickable layout. setItems replaces the
 * whole list and notifies observers, and row inflation uses the page's context.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.DzhtFirstPage;

import java.util.ArrayList;

public class DzhtFirstPageAdapter extends BaseAdapter {
   final DzhtFirstPage page;
   private ArrayList items = new ArrayList();

   public DzhtFirstPageAdapter(DzhtFirstPage page, DzhtFirstPageRequestTask task) {
      this.page = page;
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
    * A new row is inflated on each call and convertView is ignored, so the two row layouts cannot
    * get mixed through recycling; only type 0 rows get their position as a tag.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      DzhtFirstPageItem item = (DzhtFirstPageItem)this.items.get(position);
      if(item.type == 0) {
         LinearLayout layout = (LinearLayout)LayoutInflater.from(this.page.getContext()).inflate(2130903718, (ViewGroup)null);
         ((TextView)layout.findViewById(2131101268)).setText(item.title);
         layout.setTag("" + position);
         convertView = layout;
      } else {
         convertView = (LinearLayout)LayoutInflater.from(this.page.getContext()).inflate(2130903664, (ViewGroup)null);
         ((TextView)convertView.findViewById(2131101138)).setText(item.title);
      }

      return convertView;
   }

   /**
    * Only type 0 rows are disabled, matching the layout choice in getView.
    */
   public boolean isEnabled(int position) {
      boolean enabled;
      if(((DzhtFirstPageItem)this.items.get(position)).type != 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   /**
    * A null array is ignored and keeps the current items; otherwise the array is copied into a new
    * list before the change notice.
    */
   public void setItems(DzhtFirstPageItem[] newItems) {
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
