/*
 * Backs a list view with rows built from ListItemData entries, picking one of three row layouts by
 * each entry's view type and deciding per entry whether its row can be clicked. setItems copies
 * the given array into the adapter's own list and notifies observers, and every other method reads
 * that list by position. The owning list only supplies the context for inflating rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.CustomShowTypeList;

import java.util.ArrayList;

public class CustomShowTypeAdapter extends BaseAdapter {
	
	/**
	 * Owning list; only its context is used, to inflate rows and to create placeholder views.
	 */
	final CustomShowTypeList list;
	
	private ArrayList items = new ArrayList();
	
	public CustomShowTypeAdapter(CustomShowTypeList list) {
		this.list = list;
	}
	
	/**
	 * A null array is ignored, keeping the current entries and sending no notification; otherwise
	 * the entries go into a fresh list, so later writes to the array's slots do not reach the
	 * adapter.
	 */
	public void setItems(ListItemData[] items) {
		 if (items != null) {
			 ArrayList temp = new ArrayList();
			 for (int i = 0; i < items.length; i++) {
				 temp.add(items[i]);
			 }
			 this.items = temp;
			 notifyDataSetChanged();
		 }
	 }

	public int getCount() { 
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Null entries report -1, which getView handles in its default branch.
	 */
	public int getItemViewType(int position) {
		ListItemData itemData = (ListItemData) items.get(position);
		return itemData != null ? itemData.getViewType() : -1;
	}
	
	/**
	 * A fresh row is inflated on every call and convertView is never reused. Types outside 0 to 2
	 * return the passed convertView, or an empty view when none is passed, only retagged.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(list.getContext());
		ListItemData listItemData = (ListItemData) items.get(position);
		switch (getItemViewType(position)) {
		case 0:
			LinearLayout item1 = (LinearLayout) 
			inflater.inflate(R.layout.custom_showtype_group,null);
			convertView = item1;
			TextView group_title = (TextView) item1.findViewById(R.id.group_title);
			group_title.setText(listItemData.getTitle());
			break;
		case 1:
			LinearLayout item2 = (LinearLayout) 
			inflater.inflate(R.layout.custom_showtype_item,null);
			convertView = item2;
			TextView item = (TextView) item2.findViewById(R.id.item_title);
			item.setText(listItemData.getTitle());
			break;
		case 2:
			LinearLayout item3 = (LinearLayout) 
			inflater.inflate(R.layout.custom_showtype_setting_item,null);
			convertView = item3;
			TextView item_title = (TextView) item3.findViewById(R.id.item_title);
			if (listItemData.getTitle() != null) {
				item_title.setText(listItemData.getTitle());
			}
			TextView item_args = (TextView) item3.findViewById(R.id.item_args);
			if (listItemData.getHint() != null) {
				item_args.setHint(listItemData.getHint());
			}
			// The args field is made visible on every type-2 row, even when no hint was set.
			item_args.setVisibility(View.VISIBLE);
			break;
		default:
			if (convertView == null) {
				convertView = new View(list.getContext());
			}
			break;
		}
		// The tag is the position as text, for example "3" for the fourth row.
		convertView.setTag("" + position);
		return convertView;
	}
	
	 /**
	  * Only style 1 makes a row clickable; style 0, any other style and null entries all return
	  * false.
	  */
	 public boolean isEnabled(int position) {
		 ListItemData itemData = (ListItemData) items.get(position);
		 if (itemData != null) {
			 int style = itemData.getStyle();
			 if (style == 0) {
				 return false;
			 }
			 else {
				 if (style == 1) {
					 return true;
				 }
			 }
		 }
		 return false;
	 }
}
