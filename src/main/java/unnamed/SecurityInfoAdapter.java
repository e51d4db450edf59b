/*
 * Lists security information items, where items of type "0" are section headers and every other
 * type is a plain text row. Header rows get a freshly inflated header layout each time, text rows
 * reuse convertView through the TextView kept in its tag, and isEnabled makes headers
 * unselectable.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.SecurityInformationList;

import java.util.ArrayList;

public class SecurityInfoAdapter extends BaseAdapter {
	/**
	 * 相关的安全信息列表
	 */
	final SecurityInformationList owner;
	/**
	 * 当前管理的数据项
	 */
	private ArrayList items;
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 是否已创建过分组视图
	 */
	boolean headerPending = false;

	/**
	 * 列表项布局填充器
	 */
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            安全信息列表
	 * @param c
	 *            上下文
	 * @param d
	 *            数据列表
	 */
	public SecurityInfoAdapter(SecurityInformationList owner, Context c, ArrayList d) {
		super();
		this.owner = owner;
		this.context = c;
		this.items = d;
		this.inflater = LayoutInflater.from(owner
				.getContext());
	}

	/**
	 * 返回列表项数量
	 */
	public int getCount() {
		// items is the list passed to the constructor, not a copy, so the caller's changes show
		// after notifyDataSetChanged.
		return items.size();
	}

	/**
	 * 取列表项数据
	 * 
	 * @param position
	 *            列表项序号
	 */
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 取列表项ID
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 取列表项视图
	 * 
	 * @param position
	 *            列表项序号
	 * @param convertView
	 *            当前视图
	 * @param parent
	 *            父组件( ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SecurityInfoItem item = (SecurityInfoItem) items.get(position);
		View view = null;

		if ("0".equals(item.getType())) {
			LinearLayout header = (LinearLayout) inflater.inflate(
					2130903718, null);
			TextView textView = (TextView) header
					.findViewById(R.id.security_info_header_view);
			textView.setText(item.getText());
			view = header;
			headerPending = true;
		} else {
			TextView textView;
			// headerPending forces inflation because a recycled convertView could be a header
			// layout whose tag is not a TextView; the flag is never cleared, so after the first
			// header every text row inflates a new view.
			if (convertView == null || headerPending) {
				convertView = inflater.inflate(2130903683,
						null);

				textView = (TextView) convertView
						.findViewById(R.id.security_info_item_text);
				convertView.setTag(textView);
			}

			else
				textView = (TextView) convertView.getTag();

			textView.setText(item.getText());
			view = convertView;
		}

		return view;
	}

	/**
	 * 允许选择事件
	 * 
	 * @param position
	 *            列表项序号
	 */
	public boolean isEnabled(int position) {
		SecurityInfoItem item = (SecurityInfoItem) items.get(position);

		// Type "0" rows are headers and cannot be clicked or selected.
		return !"0".equals(item.getType());
	}
}
