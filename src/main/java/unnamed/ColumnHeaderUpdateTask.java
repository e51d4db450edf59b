/*
 * Puts a column header on the panel's list. It sets the header's model and values, with the
 * panel's header colour, then attaches the header to the list view and refreshes the adapter.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoPHAndZQ;

public class ColumnHeaderUpdateTask implements Runnable
{
    final WeiTuoPHAndZQ panel;
    final ColumnHeaderModel model;
    final String[] values;

    public ColumnHeaderUpdateTask(final WeiTuoPHAndZQ panel, final ColumnHeaderModel model, final String[] values) {
        this.panel = panel;
        this.model = model;
        this.values = values;
    }
    
    @Override
    public void run() {
        this.panel.header.setModel(this.model);
        this.panel.header.setValues(this.values, WeiTuoPHAndZQ.getHeaderColor(this.panel));
        this.panel.listview.setListHeader(this.panel.header);
        // The adapter may not exist yet. When it is null, the header is still attached but no data
        // refresh is triggered.
        if (this.panel.simpleListAdapter != null) {
            this.panel.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
