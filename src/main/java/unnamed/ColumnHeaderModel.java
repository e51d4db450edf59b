/*
 * List model with no rows whose column titles and keys are read from the panel; it gives a header
 * its columns.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoPHAndZQ;

public class ColumnHeaderModel extends BaseListModel
{
    final WeiTuoPHAndZQ panel;

    public ColumnHeaderModel(final WeiTuoPHAndZQ panel) {
        super(panel);
        this.panel = panel;
        this.rowCount = 0;
        this.columnTitles = WeiTuoPHAndZQ.getColumnTitles(panel);
        this.columnKeys = WeiTuoPHAndZQ.getColumnKeys(panel);
    }
}
