package unnamed;

import com.evtanix.android.component.ColumnDragableTable;

/**
 * Shows a column table's new model on the UI thread: the header takes its titles and the rows
 * are drawn again.
 */
public class ModelUpdateRunnable implements Runnable {

    final ColumnDragableTable table;

    public ModelUpdateRunnable(ColumnDragableTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.showModel();
    }
}
