/*
 * List adapter for sales search results that keeps two lists: displayItems backs every row, and
 * allItems holds items gathered outside filtering. Items added while filtering is off go into both
 * lists, but while filtering is on they go only into displayItems. This keeps allItems as the set
 * collected before filtering began. The filter is created on first use and then reused.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.evtanix.android.component.AddSales;
import com.evtanix.android.component.SalesItem;

import java.util.ArrayList;

public class SalesSearchAdapter extends BaseAdapter implements Filterable {
   final AddSales owner;
   private Filter.FilterListener filterListener;
   private boolean filtering = false;
   ArrayList displayItems = new ArrayList();
   ArrayList allItems = new ArrayList();
   private SalesFilter filter;

   public SalesSearchAdapter(AddSales owner) {
      this.owner = owner;
   }

   public SalesModel itemAt(int position) {
      // Positions outside 0 to count-1 return null instead of throwing. For example, -1 and count
      // both give null.
      return position <= -1 || position >= this.getCount()?null:(SalesModel)this.displayItems.get(position);
   }

   /**
    * Clearing also resets filtering to false, so later additions fill allItems again.
    */
   public void clearItems() {
      this.displayItems.clear();
      this.allItems.clear();
      this.filtering = false;
      this.notifyDataSetChanged();
   }

   public void setFilterListener(Filter.FilterListener listener) {
      this.filterListener = listener;
   }

   public void applyFilter(String constraint) {
      // A null constraint is ignored, and no filtering starts.
      if(constraint != null) {
         this.getFilter().filter(constraint);
      }

   }

   public void addItem(SalesModel item) {
      this.displayItems.add(item);
      if(!this.filtering) {
         this.allItems.add(item);
      }

      this.notifyDataSetChanged();
   }

   public void setFiltering(boolean filtering) {
      this.filtering = filtering;
   }

   public int getCount() {
      return this.displayItems == null?0:this.displayItems.size();
   }

   public Filter getFilter() {
      if(this.filter == null) {
         this.filter = new SalesFilter(this);
      }

      return this.filter;
   }

   public Object getItem(int position) {
      return this.itemAt(position);
   }

   public long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      System.out.println("getView " + position + " " + convertView);
      LayoutInflater inflater = LayoutInflater.from(this.owner.getContext());
      // For an out-of-range position itemAt returns null, the check fails, and convertView comes
      // back as given, possibly null.
      if(this.itemAt(position) instanceof SalesModel) {
         SalesItem itemView;
         if(convertView == null) {
            itemView = (SalesItem)inflater.inflate(2130903706, (ViewGroup)null);
            convertView = itemView;
         } else {
            itemView = (SalesItem)convertView;
         }

         itemView.setModel((SalesModel)this.displayItems.get(position));
      }

      return convertView;
   }

   public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   public void notifyDataSetInvalidated() {
      super.notifyDataSetInvalidated();
   }
}
