/*
 * List adapter for push setting rows, each built from a PushSettingItem's title and subtitle plus
 * a check mark. updateItems copies the given array into a new list and notifies the view, while a
 * null array keeps the current items. Every row's check mark shows the same push-enabled flag from
 * the setting, not a per-item value.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.PushSetting;

import java.util.ArrayList;

public class PushSettingAdapter extends BaseAdapter {
	final PushSetting setting;
	private ArrayList items = new ArrayList();

	public PushSettingAdapter(PushSetting setting) {
		super();
		this.setting = setting;
	}

	public void updateItems(PushSettingItem[] newitems) {
		if (newitems != null) {
			ArrayList list = new ArrayList();
			int index = 0;
			while (index < newitems.length) {
				list.add(newitems[index]);
				++index;
			}
			this.items = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		// ArrayList.get throws for an index outside the items rather than returning null.
		return this.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {
		View itemView;
		if (view == null) {
			itemView = LayoutInflater.from(this.setting.getContext()).inflate(R.layout.push_setting_item, null);
		} else {
			itemView = view;
		}
		LinearLayout layout = (LinearLayout) itemView;
		PushSettingItem item = (PushSettingItem) getItem(index);
		// The row position is stored as a string tag; for example, row 3 gets "3".
		layout.setTag(index + "");
		TextView mainText = (TextView) layout.findViewById(R.id.push_set_main);
		TextView subText = (TextView) layout.findViewById(R.id.push_set_sub);
		CheckedTextView checkView = (CheckedTextView) layout.findViewById(R.id.push_set_ck);
		// Each missing view is skipped, so the layout may omit any of the three.
		if (mainText != null) {
			mainText.setText(item.title);
		}
		if (subText != null) {
			subText.setText(item.subtitle);
		}
		if (checkView != null) {
			checkView.setChecked(PushSetting.isPushEnabled(this.setting));
		}
		return itemView;
	}
}
