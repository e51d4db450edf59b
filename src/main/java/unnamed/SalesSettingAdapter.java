/*
 * Backs the sales settings list with an in-memory list of SalesItemModel objects, each drawn by a
 * SalesSettingListItem view. setItems replaces the whole list and removeItem deletes one entry,
 * and both notify the list so it redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.SalesSetting;
import com.evtanix.android.component.SalesSettingListItem;

import java.util.ArrayList;

public class SalesSettingAdapter extends BaseAdapter {
	final SalesSetting owner;
	private ArrayList items = new ArrayList();

	private SalesSettingAdapter(SalesSetting owner) {
		this.owner = owner;
	}

	/**
	 * The second argument is not kept; this constructor only delegates to the private one.
	 */
	public SalesSettingAdapter(SalesSetting owner, SalesSettingRefresher marker) {
		this(owner);
	}

	/**
	 * 返回列表项数目
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 2130903709L;
	}

	/**
	 * 刷新列表数据
	 * 
	 * @param data
	 *            列表数据
	 */
	public void setItems(SalesItemModel[] data) {
		// A null array leaves the current items and skips the notification; otherwise the elements
		// are copied into a new list, so later replacements in the array are not seen.
		if (data != null) {
			ArrayList list = new ArrayList();
			for (int n = 0; n < data.length; n++) {
				list.add(data[n]);
			}
			items = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * 移除列表项
	 *
	 * @param position
	 *            列表项索引
	 */
	public void removeItem(int position) {
		// An index outside the list throws IndexOutOfBoundsException from ArrayList.
		items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 取列表项视图
	 * 
	 * @param position
	 *            列表项索引
	 * @param convertView
	 *            转换视图
	 * @param parent
	 *            父组件(ViewGroup)
	 * @return 列表项视图
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SalesSettingListItem item;
		LayoutInflater inflater = LayoutInflater.from(owner.getContext());

		if (view == null) {
			view = inflater.inflate(2130903707, null);
			// The inflated root must itself be a SalesSettingListItem, and recycled views are cast
			// the same way.
			item = (SalesSettingListItem) view;
		} else {
			item = (SalesSettingListItem) view;
		}
		item.setModel((SalesItemModel) items.get(position));
		return view;
	}
}
