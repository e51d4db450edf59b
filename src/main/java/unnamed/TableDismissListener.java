/*
 * On dismiss, reports page state 1 for the page that matches the DBXGTable's page type, mapping
 * type 0 to 2255 and type 1 to 2294.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DBXGTable;

public class TableDismissListener implements DialogInterface.OnDismissListener {
    final DBXGTable table;

    public TableDismissListener(DBXGTable table) {
        this.table = table;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Other page types keep 0 as the page passed to updatePageState.
        int type = 0;
        switch (DBXGTable.getPageType(this.table)) {
            case 0:
                type = 2255;
                break;
            case 1:
                type = 2294;
                break;
        }
        AppHelper.getSession().updatePageState(type, 1);
    }
}
