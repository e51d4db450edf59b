/*
 * Installs one table data snapshot into the owner's table adapter and notifies the list to redraw,
 * skipping both steps when the adapter has not been created.
 */
package unnamed;

import com.evtanix.android.component.SelectStockInCommonUseTable;

/**
 * 刷新组件视图
 */
public class SelectStockRefresher implements Runnable {
	/**
	 * 刷新组件关联对象
	 */
	final SelectStockInCommonUseTable owner;
	/**
	 * 数据
	 */
	final CommonUseTableData data;

	/**
	 * 构建刷新组件视图对象
	 * 
	 * @param owner
	 *            拥有组件
	 * @param data
	 *            表格数据
	 */
	public SelectStockRefresher(SelectStockInCommonUseTable owner,
			CommonUseTableData data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		if (SelectStockInCommonUseTable.getTableAdapter(owner) != null) {
			// Setting the data before notifying lets the list read the new rows when it redraws.
			SelectStockInCommonUseTable.getTableAdapter(owner).setTableData(data);
			SelectStockInCommonUseTable.getTableAdapter(owner).notifyDataSetChanged();
		}
	}
}
