/*
 * Adapts the item list of a SelfcodeSetting to a list of SelfstockSettingItemView rows. Every call
 * reads that list through SelfcodeSetting.getItems, and removeItem and moveItem call
 * notifyDataSetChanged after editing it so the rows redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.SelfcodeSetting;
import com.evtanix.android.component.SelfstockSettingItemView;

public class SelfcodeSettingListAdapter extends BaseAdapter {
	final SelfcodeSetting setting;
	public SelfcodeSettingListAdapter(SelfcodeSetting selfcodeSetting){
		setting = selfcodeSetting;
	}
	
	public void removeItem(int pos) {
		SelfcodeSetting.getItems(setting).remove(pos);
		notifyDataSetChanged();
	}

	/**
	 * Removes the item at fromPos, then inserts it at toPos in the shortened list: moving 0 to 2
	 * in [A,B,C,D] gives [B,C,A,D], and moving 3 to 1 gives [A,D,B,C].
	 */
	public void moveItem(int fromPos, int toPos) {
		if (fromPos < toPos) {			
			SelfcodeSetting.getItems(setting).add(toPos, SelfcodeSetting.getItems(setting).remove(fromPos));
		} else {
			SelfcodeSetting.getItems(setting).add(toPos, SelfcodeSetting.getItems(setting).remove(fromPos));
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return (SelfcodeSetting.getItems(setting)==null)?0:SelfcodeSetting.getItems(setting).size();
	}

	@Override
	public Object getItem(int position) {
		return SelfcodeSetting.getItems(setting).get(position);
	}

	@Override
	public long getItemId(int position) {
		return R.layout.selfstock_setting_itemview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelfstockSettingItemView itemView = null;

        if(convertView == null)      
        {
        	LayoutInflater inflate=LayoutInflater.from(setting.getContext());
        	// The layout's root must be a SelfstockSettingItemView, or this cast throws.
        	convertView = itemView = (SelfstockSettingItemView) inflate.inflate(R.layout.selfstock_setting_itemview, null); 
        }
        else
        	itemView = (SelfstockSettingItemView)convertView;
        
		// Rebinds the listener, tag and model on every call because a recycled view still carries
		// the previous row's values; the tag is the position as a string.
		itemView.setCheckListener(setting);
		itemView.setTag(""+position);
		itemView.setEqModel((SelfcodeSettingItem)SelfcodeSetting.getItems(setting).get(position));
      
        return convertView;
	}
}
