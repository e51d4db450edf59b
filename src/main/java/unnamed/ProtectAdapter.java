package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.InvestorProtect;
import com.evtanix.plat.android.R;

import java.util.Map;

/**
 * The rows of the investor-protection list: one text row per loaded item, showing its title.
 * The items are the owner's list, so rows follow it as pages are added.
 */
public class ProtectAdapter extends BaseAdapter {

	final InvestorProtect owner;

	private Context context;

	public ProtectAdapter(InvestorProtect owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public int getCount() {
		return InvestorProtect.getItems(owner).size();
	}

	public Object getItem(int position) {
		return InvestorProtect.getItems(owner).get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = InvestorProtect.getInflater(owner).inflate(R.layout.security_info_item, parent, false);
		}
		Map item = (Map) getItem(position);
		((TextView) row.findViewById(R.id.security_info_item_text)).setText((String) item.get("title"));
		return row;
	}
}
