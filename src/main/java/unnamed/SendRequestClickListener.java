/*
 * When the dialog is clicked, puts the table's selected order value, with each ^ turned into &,
 * into a key-19 parameter of a type-2782 data message. It passes the message to
 * AppHelper.setLogListener and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DBXGTable;

public class SendRequestClickListener implements DialogInterface.OnClickListener {
    final DBXGTable table;

    public SendRequestClickListener(DBXGTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ActionRequest request = new DataMessage(1, 2782);
        RequestBody body = new RequestBody(19, null);
        // The selected order must be present; a null one throws before the message is passed on.
        String transStr = DBXGTable.getSelectedOrder(this.table).getValue().replaceAll("\\^", "&");
        body.setValue(transStr);
        request.addParam(body);
        AppHelper.setLogListener(request);
        dialog.dismiss();
    }
}
