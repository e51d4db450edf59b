/*
 * On confirm, takes the order item at the list's current selection and builds a request string
 * from its value. It sends that string for the table's frame and page, then stores the string on
 * the table before closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DBXGTable;
import com.evtanix.android.component.OrderList;

public class OrderConfirmListener implements DialogInterface.OnClickListener {
    final DBXGTable table;

    final OrderList list;

    public OrderConfirmListener(DBXGTable table, OrderList list) {
        this.table = table;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection must index into the table's order items; an out-of-range index makes
        // elementAt throw, and nothing is sent.
        OrderItem item = (OrderItem) DBXGTable.getOrderItems(this.table).elementAt(
                this.list.getCurrentSelect());
        // Every ^ in the value becomes &; for example "a=1^b=2" becomes "a=1&b=2".
        String value = item.getValue().replaceAll("\\^", "&");
        String message = DBXGTable.getRequestOrderListString(DBXGTable.getFrameId(this.table),
                value);
        AppHelper.sendPlainRequest(DBXGTable.getFrameId(this.table), DBXGTable.getPageId(this.table),
                this.table.getInstanceId(), message);
        // Stored after sending, so the table keeps the exact string that was sent.
        DBXGTable.setRequestString(this.table, message);
        dialog.dismiss();
    }
}
