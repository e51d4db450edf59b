package unnamed;

import com.evtanix.android.component.BanKuaiDDELandscape;

/**
 * The rows of the sector DDE table (板块DDE, landscape 2249) as the last reply gave them: its
 * columns, row window (startIndex, pageIndex) and total, under the header's sort page 4781.
 */
public class DDETableModel extends BaseListModel {

    public DDETableModel(BanKuaiDDELandscape owner) {
        super(owner);
        pageId = 4781;
        columnIds = BanKuaiDDELandscape.getColumnIds(owner);
        titles = BanKuaiDDELandscape.getColumnTitles(owner);
    }
}
