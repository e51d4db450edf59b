/*
 * Drives an expandable list of MarketGroup entries loaded from a MarketNavigationData source. Each
 * group row shows a title and description, and each child row shows a market name with a radio
 * button whose state comes from the group's isChecked. Rows keep view holders in the view tag so
 * recycled views skip the findViewById lookups. Callers can swap a group with replaceGroup or
 * reload everything with loadData, then call refresh to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class ExpandableSettingAdapter extends BaseExpandableListAdapter {
   private MarketNavigationData dataSource;
   private LayoutInflater inflater;
   private ArrayList items;

   /**
    * The data source must exist before loadData runs, since loadData reads its groups.
    */
   public ExpandableSettingAdapter(Context context) {
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      this.dataSource = new MarketNavigationData(context);
      this.loadData();
   }

   public Object getChild(int groupPosition, int childPosition) {
      return ((MarketGroup)this.items.get(groupPosition)).getItem(childPosition);
   }

   public long getChildId(int groupPosition, int childPosition) {
      return (long)childPosition;
   }

   /**
    * A holder is made only for a newly inflated view; a recycled view is expected to carry a
    * ChildViewHolder in its tag.
    */
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      ChildViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(2130903638, (ViewGroup)null);
         holder = new ChildViewHolder(this);
         holder.nameView = (TextView)convertView.findViewById(2131101082);
         holder.checkBox = (RadioButton)convertView.findViewById(2131101083);
         convertView.setTag(holder);
      } else {
         holder = (ChildViewHolder)convertView.getTag();
      }

      MarketItem item = ((MarketGroup)this.items.get(groupPosition)).getItem(childPosition);
      MarketGroup group = (MarketGroup)this.items.get(groupPosition);
      if(item != null) {
         holder.nameView.setText(item.getName());
         holder.checkBox.setChecked(group.isChecked(childPosition));
      }

      return convertView;
   }

   public int getChildrenCount(int groupPosition) {
      return ((MarketGroup)this.items.get(groupPosition)).getItemCount();
   }

   public MarketNavigationData getDataSource() {
      return this.dataSource;
   }

   public Object getGroup(int groupPosition) {
      return this.items.get(groupPosition);
   }

   public int getGroupCount() {
      return this.items.size();
   }

   /**
    * Ids are plain positions and change when groups move, and hasStableIds reports false
    * accordingly.
    */
   public long getGroupId(int groupPosition) {
      return (long)groupPosition;
   }

   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      GroupViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(2130903637, (ViewGroup)null);
         holder = new GroupViewHolder(this);
         holder.titleView = (TextView)convertView.findViewById(2131101080);
         holder.subtitleView = (TextView)convertView.findViewById(2131101081);
         convertView.setTag(holder);
      } else {
         holder = (GroupViewHolder)convertView.getTag();
      }

      MarketGroup group = (MarketGroup)this.items.get(groupPosition);
      if(group != null) {
         holder.titleView.setText(group.getTitle());
         holder.subtitleView.setText(group.getDescription());
      }

      return convertView;
   }

   public boolean hasStableIds() {
      return false;
   }

   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   /**
    * Replaces the list reference without notifying observers; call refresh afterwards for the view
    * to update.
    */
   public void loadData() {
      this.items = this.dataSource.getGroups();
   }

   public void refresh() {
      this.notifyDataSetChanged();
   }

   /**
    * Sets the group in place in the current list without notifying observers; groupPosition must
    * be within the list or set throws, and the change reaches the view only after refresh.
    */
   public void replaceGroup(int groupPosition, MarketGroup group) {
      this.items.set(groupPosition, group);
   }
}
