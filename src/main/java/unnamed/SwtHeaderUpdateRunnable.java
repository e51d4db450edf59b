/*
 * Updates a KFSJJlswt owner's header in order: first the model, then the values with the owner's
 * field types, then the header is set on the list view. The adapter is notified only when it is
 * not null, so a run before any adapter exists just updates the header.
 */
package unnamed;

import com.evtanix.android.component.KFSJJlswt;

public class SwtHeaderUpdateRunnable implements Runnable {
    final KFSJJlswt owner;
    final SwtHistoryModel model;
    final String[] values;

    public SwtHeaderUpdateRunnable(KFSJJlswt owner, SwtHistoryModel model, String[] values) {
        this.owner = owner;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        owner.header.setModel(model);
        owner.header.setValues(this.values, KFSJJlswt.getFieldTypes(this.owner));
        owner.listview.setListHeader(owner.header);
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
