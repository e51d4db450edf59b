/*
 * List model for a KFSJJlscj owner that starts with row 0 selected and takes its header titles and
 * selection indexes from the owner.
 */
package unnamed;

import com.evtanix.android.component.KFSJJlscj;

public class HistoryListModel extends BaseListModel {
    final KFSJJlscj owner;

    public HistoryListModel(KFSJJlscj owner) {
        super(owner);
        this.owner = owner;
        selectedIndex = 0;
        headerTitles = KFSJJlscj.getHeaderTitles(this.owner);
        selectionIndexes = KFSJJlscj.getSelectionIndexes(this.owner);
    }
}
