/*
 * List adapter for the first page's menu, backed by a raw list of XjcpMenuItem objects. Items of
 * type 0 draw as button rows and any other type as header rows. Each getView call inflates a new
 * layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.XjcpFirstPage;

import java.util.ArrayList;

public class XjcpMenuListAdapter extends BaseAdapter {
	final XjcpFirstPage page;
	private ArrayList items;
	public XjcpMenuListAdapter(XjcpFirstPage o) {
		page = o;
		items = new ArrayList();
	}
	
	public void setItems(XjcpMenuItem[] listItems) {
		// A null array is ignored and the old items are kept; otherwise the list is replaced by a
		// copy, so later changes to the array are not seen.
		if(listItems != null){
			ArrayList arr = new ArrayList();
			for(int i = 0; i < listItems.length; ++i){
				arr.add(listItems[i]);
			}
			items = arr;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XjcpMenuItem item = (XjcpMenuItem)items.get(position);
		if(item.type == 0){
			LinearLayout ll = (LinearLayout)LayoutInflater.from(page.getContext()).inflate(R.layout.xjcp_firstpage_button, null);
			TextView title = (TextView)ll.findViewById(R.id.xjcp_btn);
			title.setText(item.text);
			// The tag is the position as text, so row 3 is tagged "3".
			ll.setTag(position + "");
			return ll;
		}
		else {
			LinearLayout ll = (LinearLayout)LayoutInflater.from(page.getContext()).inflate(R.layout.xjcp_firstpage_header, null);
			TextView title = (TextView)ll.findViewById(R.id.xjcp_header);
			title.setText(item.text);
			return ll;
		}

	}
	
	@Override
	public boolean isEnabled (int position) {
		XjcpMenuItem item = (XjcpMenuItem)items.get(position);
		
		// Type 0 rows report as disabled to the list, and all other rows as enabled.
		if(item.type == 0){
			return false;
		}
		else {
			return true;
		}
	}   
}
