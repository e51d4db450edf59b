/*
 * Fills a list with one row per sector entry from a BankuaiData snapshot, showing a name column
 * plus a second value column whose source field is chosen by showSecondColumn. Data is swapped
 * with setData or clearData, which do not notify the list, so callers must refresh it themselves.
 * getView maps each list position to a data row through the data's offset; rows with no data show
 * headerText, "--" and the opaque white emptyColor.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiTable;

/**
 * 板块列表适配器类
 * 
 */
public class HotBankuaiTableAdapter extends BaseAdapter {
	/**
	 * 默认显示的名称
	 */
	String headerText;
	/**
	 * 板块数据
	 */
	private BankuaiData data;
	
	/**
	 * 空数据字符串
	 */
	String emptyText = "--";


	/**
	 * Layout resource inflated for every row that has no recycled view; it must contain the
	 * symbol_name, bankuai_value_secondshow and bankuai_value_secondname TextViews that getView
	 * looks up.
	 */
	int layoutId = 2130903713;

	/**
	 * 切换第二列显示的数据
	 */
	public boolean showSecondColumn;

	/**
	 * 当前的板块表格控制
	 */
	final BankuaiTable owner;

	/**
	 * 获取数据
	 * 
	 * @return data
	 */
	public BankuaiData getData() {
		return data;
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 *            要设置的 data
	 */
	public void setData(BankuaiData data) {
		this.data = data;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		this.data = null;
	}

	/**
	 * 空数据颜色
	 */
	int emptyColor = 0xffffffff;

	/**
	 * 构造函数
	 * 
	 * @param table
	 *            所属板块标签
	 */
	public HotBankuaiTableAdapter(BankuaiTable table) {
		super();
		this.owner = table;
		Resources resources = table.getResources();
		headerText = resources.getString(2131296633);
	}

	/**
	 * 获取item数量
	 * 
	 * @return 返回item数量
	 */
	public int getCount() {
		// Prefers itemCount and falls back to rowCount when itemCount is zero or negative; for
		// example itemCount 0 with rowCount 20 gives 20 rows, and no data gives 0.
		int count = 0;
		if (data != null) {
			count = data.itemCount;
			if (count <= 0) {
				count = data.rowCount;
			}
		}
		return count;
	}

	/**
	 * 获取当前item
	 * 
	 * @param position
	 *            下标序号
	 * @return 返回一个对象,目前为Null
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * 通过下标序号,获取item id
	 * 
	 * @param position
	 *            下标序号
	 * @return 返回对应的id
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回每行的View
	 * 
	 * @param position
	 *            行数
	 * @param convertView
	 *            View的缓冲，下一个view
	 * @param parent
	 *            父组件
	 * @return 返回当前行的view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Converts the list position to a data row: with offset 5, position 7 reads row 2, while
		// position 3 gives -2, which fails the range checks below so that row shows the header
		// text and empty placeholders.
		int count = position;
		if (data != null) {
			if (data.offset > 0) {
				count = position - data.offset;
			}
		} else {
			count = 0;
		}
		View view;
		if (convertView == null) {
			view = View.inflate(owner.getContext(), layoutId, null);
		} else {
			view = convertView;
		}
		TextView bankuaiView = (TextView) view.findViewById(R.id.symbol_name);
		// 第一列数据,板块名称
		String bankuaiShowName = headerText;
		if (data != null && count >= 0 && count < data.rowCount) {
			bankuaiShowName = data.getText(count, 55);
		}
		if (bankuaiShowName != null) {
			bankuaiShowName = bankuaiShowName.replaceAll(" ", "");// 去掉板块名称中的空格
		}
		bankuaiView.setText(bankuaiShowName);
		// 第二列数据
		String secondShowName = "";
		String secondData = null;
		StringBuffer color = new StringBuffer();
		// The second column reads one of two fields depending on showSecondColumn; extractText
		// returns the label and fills the buffer, whose contents become the text of the value view
		// below.
		if (data != null && count >= 0 && count < data.rowCount) {
			if (!showSecondColumn) {
				secondShowName = StringUtils.extractText(
						data.getText(count, 34818), color);
				secondData = color.toString();
			} else {
				secondShowName = StringUtils.extractText(
						data.getText(count, 34821), color);
				secondData = color.toString();
			}
		}

		TextView secondDataView = (TextView) view
				.findViewById(R.id.bankuai_value_secondshow);
		if (secondData == null) {
			secondData = emptyText;
			secondDataView.setTextColor(emptyColor);
		} else {
			// secondData is non-null only when the range-checked branch above ran, so data is
			// non-null here and count is a valid row.
			secondDataView.setTextColor(data
					.getColor(count, 34818));
		}
		secondDataView.setText(secondData);

		TextView secondNameView = (TextView) view
				.findViewById(R.id.bankuai_value_secondname);
		// Rows without data keep the empty color for the label, matching the placeholder value.
		int labelColor = emptyColor;
		if (data != null && count >= 0 && count < data.rowCount) {
			labelColor = data.getColor(count, 34818);
		}

		secondNameView.setTextColor(labelColor);
		if (secondShowName == null) {
			secondShowName = "";
		}
		secondNameView.setText(secondShowName);

		return view;
	}
}
