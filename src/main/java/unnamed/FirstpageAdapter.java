/*
 * Supplies rows for a first-page list from FirstpageItem entries: type 0 entries become
 * non-clickable group headers and every other type a clickable row with one title. setItems
 * replaces the backing list, getCount and getItem treat a missing list as empty, and getView and
 * isEnabled read entries by position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.DYHZJGLFirstpage;

import java.util.ArrayList;

public class FirstpageAdapter extends BaseAdapter {
	final DYHZJGLFirstpage owner;
	public FirstpageAdapter(DYHZJGLFirstpage owner) {
		this.owner = owner;
	}
	
	private ArrayList items = new ArrayList();
	
	
	 /**
	  * A null array sets the list to null without notifying observers; getCount then reports 0.
	  */
	 public void setItems(FirstpageItem[] items) {
		 if (items != null) {
			 ArrayList temp = new ArrayList();
			 for (int i = 0; i < items.length; i++) {
				 temp.add(items[i]);
			 }
			 this.items = temp;
			 notifyDataSetChanged();
		 }
		 else {
			 this.items = null;
		 }
	 }

	public int getCount() { 
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FirstpageItem listItemData = (FirstpageItem) items.get(position);
		LinearLayout item;
		if (listItemData.type == 0) {
			item = (LinearLayout) LayoutInflater.from(owner.getContext()).inflate(R.layout.custom_showtype_group, null);
			TextView group_title = (TextView) item.findViewById(R.id.group_title);
			group_title.setText(listItemData.text);
			item.setTag("" + position);
		}
		else {
			// Other types inflate a layout and find a title view by numeric resource ids, and
			// these rows get no position tag.
			item = (LinearLayout) LayoutInflater.from(owner.getContext()).inflate(2130903664, null);
			TextView title = (TextView) item.findViewById(2131101138);
			title.setText(listItemData.text);
		}
		return item;
	}
	
	 public boolean isEnabled(int position) {
		FirstpageItem itemData = (FirstpageItem) items.get(position);
		if (itemData.type !=  0) {
			 return true;
		 }
		 else {
			 return false;
		 }
	 }
}
