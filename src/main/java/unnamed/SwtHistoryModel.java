/*
 * List model for a KFSJJlswt owner that starts with row 0 selected and copies its header titles
 * and selection indexes from the owner.
 */
package unnamed;

import com.evtanix.android.component.KFSJJlswt;

public class SwtHistoryModel extends BaseListModel {
    final KFSJJlswt owner;

    public SwtHistoryModel(KFSJJlswt owner) {
        super(owner);
        this.owner = owner;
        selectedIndex = 0;
        headerTitles = KFSJJlswt.getHeaderTitles(owner);
        selectionIndexes = KFSJJlswt.getSelectionIndexes(owner);
    }
}
