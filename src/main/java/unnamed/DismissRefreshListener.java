/*
 * When the dialog closes, reports page state 0 to the session for the page that matches the
 * DBXGTable's page type: type 0 maps to 2255 and type 1 to 2294.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DBXGTable;

public class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final DBXGTable table;

    public DismissRefreshListener(DBXGTable table) {
        this.table = table;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any other page type leaves pageId at 0, so the state is reported for page 0.
        int pageId = 0;
        switch (DBXGTable.getPageType(this.table)) {
            case 0:
                pageId = 2255;
                break;
            case 1:
                pageId = 2294;
                break;
            default:
                break;
        }
        AppHelper.getSession().updatePageState(pageId, 0);
    }
}
