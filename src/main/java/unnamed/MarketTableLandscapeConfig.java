/*
 * List model setup for a MarketTableLandscape: after the BaseListModel constructor runs, it sets
 * page id 0xfd2 and copies the column ids and names from the landscape view.
 */
package unnamed;

import com.evtanix.android.component.MarketTableLandscape;

/**
 * 标题：全景表单构造
 * <br>功能：
 * 
 */
public class MarketTableLandscapeConfig extends BaseListModel {

    /**
     * <br>功能： 表示MarketTableLandscape 属性
     */
    final MarketTableLandscape landscape;

    /**
     * 标题：全景表单构造
     * <br>功能：根据<code>v</code>全景表单构造全景表单构造
     * @param v
     */
    public MarketTableLandscapeConfig(final MarketTableLandscape v) {
        // The superclass constructor must run first; the fields assigned below are inherited from
        // BaseListModel.
        super(v);
        landscape = v;
        pageId = 0xfd2;
        columnIds = MarketTableLandscape.getColumnIds(v);
        columnNames = MarketTableLandscape.getColumnNames(v);
    }
}
