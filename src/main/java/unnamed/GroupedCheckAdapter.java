/*
 * Backs a two-level expandable list whose headers are MarketGroup objects and whose rows are their
 * MarketItem options, each shown with a radio button. The constructor builds a SortOptionsLoader
 * and takes its group list, and reloadData reads that list again from the same loader. Header
 * views show each group's title, with its selected option name as the subtitle. Child views check
 * the radio button of the option the group marks as selected. setGroup swaps a group in place
 * without redrawing, so refresh must follow it for the list to rebind.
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

public class GroupedCheckAdapter extends BaseExpandableListAdapter
{
	/**
	 * Raw list of MarketGroup objects, and every accessor below casts its elements to MarketGroup.
	 */
	private ArrayList groups;
	private LayoutInflater inflater;
    private SortOptionsLoader options;
    
    @Override
	public boolean isChildSelectable(int group, int child)
	{
        return true;
    }

    /**
     * Ids are plain list positions, so a replaced group keeps the old id and ids cannot be stable.
     */
    public boolean hasStableIds()
	{
        return false;
    }

    public long getGroupId(int groupPosition)
	{
        return groupPosition;
    }

    public int getGroupCount()
	{
        return groups.size();
    }

    public Object getGroup(int groupPosition)
	{
        return groups.get(groupPosition);
    }

    public int getChildrenCount(int groupPosition)
	{
        return ((MarketGroup) groups.get(groupPosition)).getChildCount();
    }

    public long getChildId(int groupPosition, int childPosition)
	{
        return childPosition;
    }

    public Object getChild(int groupPosition, int childPosition)
	{
        return ((MarketGroup) groups.get(groupPosition)).getChild(childPosition);
    }

    public GroupedCheckAdapter(Context context, int groupNamesId, int firstNamesId,
			int firstIdsId, int secondNamesId, int secondIdsId, int sortType) {
		// Fetched once through the system service name and reused by every getGroupView and
		// getChildView call.
		inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		options = new SortOptionsLoader(context, groupNamesId, firstNamesId,
				firstIdsId, secondNamesId, secondIdsId, sortType);
		reloadData();
	}
    
    public void reloadData()
    {
        // Takes the loader's own list object, so setGroup writes into the loader's list as well.
        groups = options.getGroups();
    }

    /**
     * The position must already exist, because ArrayList.set throws IndexOutOfBoundsException
     * otherwise; views stay stale until refresh is called.
     */
    public void setGroup(int group, MarketGroup item) {
    	groups.set(group, item);
    }
    
    public void refresh() {
    	notifyDataSetChanged();
    }
        
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
      // A fresh row has its views looked up once and kept in a holder tag, and a recycled row
      // reads that holder back below.
      if (convertView == null)
      {
        convertView = inflater.inflate(2130903637, null);
        GroupViewHolder holder = new GroupViewHolder(this);
        TextView tv = (TextView)convertView.findViewById(R.id.marketsort_group_title);
        holder.titleView = tv;
        tv = (TextView)convertView.findViewById(R.id.marketsort_group_subtitle);
        holder.subtitleView = tv;
        convertView.setTag(holder);
      }
      GroupViewHolder holder =(GroupViewHolder) convertView.getTag();
      MarketGroup group =(MarketGroup) getGroup(groupPosition);
      // A null group leaves a recycled row showing whatever text it had before.
      if (group != null)
      {
        holder.titleView.setText(group.getTitle());
        holder.subtitleView.setText(group.getSelectedName());
      }
      return convertView;
    }
    
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent)
    {
      ChildViewHolder holder;
      if (convertView == null)
      {
        convertView = inflater.inflate(2130903638, null);
        holder = new ChildViewHolder(this);
        holder.nameView = ((TextView)convertView.findViewById(R.id.name));
        holder.checkBox = ((RadioButton)convertView.findViewById(R.id.checkbox));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ChildViewHolder) convertView.getTag();
      }
      MarketItem item = (MarketItem)getChild(groupPosition, childPosition);
      MarketGroup group = (MarketGroup)getGroup(groupPosition);
      // A null item leaves a recycled row with its old name and old check state.
      if (item != null)
      {
        holder.nameView.setText(item.getName());
        holder.checkBox.setChecked(group.isSelected(childPosition));
      }
      return convertView;
    }

	
}
