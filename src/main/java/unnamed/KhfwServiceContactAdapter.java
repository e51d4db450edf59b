/*
 * List adapter that turns contact items into rows showing a name and a phone number. Recycled rows
 * are reused through a view holder kept in each row's tag. setItems swaps the backing list and
 * refreshes the attached list view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

import java.util.ArrayList;

/**
 * Lists KhfwServiceContactItem entries for the customer-service page. Every item must be a KhfwServiceContactItem, or
 * getView's cast fails.
 */
public class KhfwServiceContactAdapter extends BaseAdapter {
	
	final JDZ_KhfwXiNan page;
	
	/**
	 * Starts empty, so getCount returns 0 until setItems supplies a list.
	 */
	private ArrayList items;

	private KhfwServiceContactAdapter(JDZ_KhfwXiNan page) {
		super();
		this.page = page;
		this.items = new ArrayList();
	}

	public KhfwServiceContactAdapter(JDZ_KhfwXiNan page, KhfwHandler khfwHandler){
		this(page);
	}
	
    public void setItems(ArrayList items) {
        // A null list is ignored: the previous items stay and no refresh is sent.
        if (items != null) {
            // The given list is kept by reference, so later edits to it appear after the next
            // notify.
            this.items = items;
            notifyDataSetChanged();
        }
    }
    
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Ids are positions, so an item's id changes when the list order changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        KhfwServiceContactViewHolder holder;
        KhfwServiceContactItem item = (KhfwServiceContactItem) this.items.get(position);
        
        // Only a null convertView inflates a new row. A recycled row must carry the holder tag
        // that this branch sets.
        if (view == null) {
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.jdzzhthkkhfw_contact_item, null);
            holder = new KhfwServiceContactViewHolder();
            holder.nameView = (TextView) itemView.findViewById(R.id.nameView);
            holder.phoneView = (TextView) itemView.findViewById(R.id.phoneView);
            itemView.setTag(holder);
            view = itemView;
        } else {
            holder = (KhfwServiceContactViewHolder) view.getTag();
        }

        // Both texts are set on every call, so a recycled row shows the current item rather than
        // its old one.
        holder.nameView.setText(item.name);
        holder.phoneView.setText(item.phone);
        
        return view;
    }
}
