/*
 * Routes messages for the hold table. A what of 2 shows a CustomToast with a string resource,
 * passing 4000 and 1; a what of 1 forwards a DataMessage payload to StockHoldTable.onDataReceived;
 * every other what is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockHoldTable;

public class StockHoldTableHandler extends Handler
{

    final StockHoldTable table;

    public StockHoldTableHandler(StockHoldTable holdTable)
    {
        super();
        table = holdTable;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 2:
            CustomToast.makeText(table.getContext(), table.getContext().getResources().getString(0x7f0901a2), 4000, 1).show();
            return;

        case 1:
            if (message.obj instanceof DataMessage)
            {
                StockHoldTable.onDataReceived(table, (DataMessage)message.obj);
            }
            return;
        }
    }
}
