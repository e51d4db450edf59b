/*
 * Lists the entries of an AddTech's display list. Each row shows the name of the TechInfo that
 * getTechInfo returns for that row's display-list entry. Each row also has a clickable image whose
 * RowClickListener is bound to the row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.AddTech;

public class AddTechAdapter extends BaseAdapter{
	final AddTech tech;

	public AddTechAdapter(AddTech tech){
		this.tech =tech;
	}
	
	@Override
	public int getCount() {
		// The count is the display list's size, or 0 when that list is null, so the list simply
		// shows no rows.
		return AddTech.getDisplayList(tech)!=null?AddTech.getDisplayList(tech).size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(tech.getContext()).inflate(R.layout.view_addtech_item,null);
		}
		TextView kLineTextView=(TextView)convertView.findViewById(R.id.klinetextview);
		kLineTextView.setText(((TechInfo) AddTech.getTechInfo(tech).get(AddTech.getDisplayList(tech).get(position))).getName());
		ImageView xIMageView=(ImageView)convertView.findViewById(R.id.xImageView01);
		xIMageView.setClickable(true);
		xIMageView.setOnClickListener(new RowClickListener(this,position));
		return convertView;
	}

}
