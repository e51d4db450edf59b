/*
 * Runnable that hands a prepared MarketTableBaseData to the table's adapter and has the list
 * redraw; when the table has no adapter the data is dropped.
 */
package unnamed;

import com.evtanix.android.component.MarketTableBase;

public class MarketTableBaseRefreshTask implements Runnable{

    /**
     * <br>功能： 表示MarketTableBaseData 属性
     */
    final MarketTableBaseData data;

    /**
     * <br>功能： 表示MarketTableBase table属性
     */
    final MarketTableBase table;

    /**
     * <br>标题：MarketTableBaseRefreshTask
     * @param v
     * @param data
     */
    public MarketTableBaseRefreshTask(final MarketTableBase v, final MarketTableBaseData data) {
        table = v;
        this.data = data;
    }

    @Override
    public void run() {
        if (table.adapter != null) {
            table.adapter.setData(data);
            // setData alone does not redraw; notifyDataSetChanged makes the list query getCount
            // and getView again with the new data.
            table.adapter.notifyDataSetChanged();
        }
    }
}
