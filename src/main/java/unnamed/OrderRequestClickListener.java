/*
 * When the dialog is clicked, wraps the table's selected order value in a key-19 parameter, passes
 * a data message of type 2059 to AppHelper.setLogListener, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DBXGTable;

public class OrderRequestClickListener implements DialogInterface.OnClickListener {
    final DBXGTable table;

    public OrderRequestClickListener(DBXGTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActionRequest request = new DataMessage(1, 2059);
        RequestBody body = new RequestBody(19, null);
        // Every ^ becomes & before the value is set. A null selected order throws here, before
        // anything is passed on.
        String transStr = DBXGTable.getSelectedOrder(this.table).getValue().replaceAll("\\^", "&");
        body.setValue(transStr);
        request.addParam(body);
        AppHelper.setLogListener(request);
        dialog.dismiss();
    }
}
