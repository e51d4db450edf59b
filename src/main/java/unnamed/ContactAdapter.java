/*
 * List adapter that shows contact items as name and phone rows. The contact view supplies the
 * inflation context; the list starts empty and is swapped in through setItems, which also redraws
 * the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	
	final JDZKhfwXiNan owner;
	
	private ArrayList items = new ArrayList();
	
	private ContactAdapter(JDZKhfwXiNan contactView) {
		this.owner = contactView;
	}

	/**
	 * The handler argument is not kept; this only delegates to the private constructor.
	 */
	public ContactAdapter(JDZKhfwXiNan contactView, JdzKhfwHandler handler) {
		this(contactView);
	}
	
	public void setItems(ArrayList items) {
		// A null list is ignored and the current items stay shown.
		if (items != null) {
			this.items = items;
	    this.notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		return this.items.size();
	}
	
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactItem contactItem = (ContactItem) items.get(position);
		View itemView;
		ContactViewHolder holder;
		// A row is inflated only when there is none to recycle; its text views are cached in a
		// holder stored as the row's tag, so a recycled row skips the findViewById lookups.
		if (convertView == null) {
			itemView = (LinearLayout) LayoutInflater.from(owner.getContext()).inflate(
            R.layout.contact_item, null);
      holder = new ContactViewHolder();
      TextView nameView = (TextView) itemView
              .findViewById(R.id.contact_name);
      holder.name = nameView;
      TextView phoneView = (TextView) itemView
              .findViewById(R.id.contact_phone);
      holder.phone = phoneView;
      itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ContactViewHolder) itemView.getTag();			
		}
		holder.name.setText(contactItem.name);
    holder.phone.setText(contactItem.phone);
    return itemView;
	}
}
