/*
 * List model for the landscape table that fixes page id 4827 and copies that table's column ids
 * and titles.
 */
package unnamed;

import com.evtanix.android.component.JiShiDDETableLandscape;

public class LandscapeRequestModel extends BaseListModel {
    final JiShiDDETableLandscape table;

    public LandscapeRequestModel(JiShiDDETableLandscape table) {
        super(table);
        this.table = table;
        this.pageId = 4827;
        this.ids = JiShiDDETableLandscape.getIds(table);
        this.titles = JiShiDDETableLandscape.getTitles(table);
    }
}
