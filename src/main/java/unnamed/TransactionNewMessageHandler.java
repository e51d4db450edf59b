/*
 * Dispatches messages for a transaction screen on its Handler thread, with message.what choosing
 * the action and message.obj carrying its argument. Codes 1, 2, 4, 9 and 10 hand a typed payload
 * to static handlers on TransactionNew. Codes 3, 6 and 8 reset the screen and request a stock by
 * its code string. Code 5 shows a toast, and code 7 handles data and then shows or hides the
 * other-entrust section. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewMessageHandler extends Handler {
    final TransactionNew transactionNew;

    public TransactionNewMessageHandler(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    public void handleMessage(Message message) {
        // Each case casts message.obj to its own type, so the sender must pair code and payload
        // correctly or a ClassCastException follows.
        switch (message.what) {
            case 1:
                TransactionNew.handleResultPayload(transactionNew, (ResultPayload)message.obj);
                return;
            case 2:
                TransactionNew.handleAlertResponse(transactionNew, (AlertResponse)message.obj);
                return;
            case 3:
                transactionNew.clear(true);
                // The code input may be null, and the stock is requested either way.
                if (TransactionNew.getStockCodeInput(transactionNew) != null) {
                    TransactionNew.getStockCodeInput(transactionNew).setText((String) message.obj);
                }
                TransactionNew.requestStock(transactionNew, (String) message.obj);
                break;
            case 4:
                TransactionNew.handleSortState(transactionNew, (TransactionSortState) message.obj);
                return;
            case 5:
                ToastMaker.makeText(transactionNew.getContext(), transactionNew.getContext().getResources().getString(2131296674), 4000, 1).show();
                return;
            case 6:
                // Unlike code 3, this sets the clear-all flag and clears focus both before and
                // after writing the code.
                TransactionNew.setClearAll(transactionNew, true);
                transactionNew.clear(true);
                transactionNew.clearFocus();
                if (TransactionNew.getStockCodeInput(transactionNew) != null) {
                    TransactionNew.getStockCodeInput(transactionNew).setText((String) message.obj);
                }
                transactionNew.clearFocus();
                TransactionNew.requestStock(transactionNew, (String) message.obj);
                return;
            case 7:
                // A payload that is not a DataMessage skips the data step but still updates the
                // section's visibility.
                if (message.obj instanceof DataMessage) {
                    TransactionNew.handleDataMessage(transactionNew, (DataMessage)message.obj);
                }
                LinearLayout linearlayout = (LinearLayout) transactionNew.findViewById(R.id.other_entrust);
                // With no entrust rows the section is set to GONE (8), and with any rows to
                // VISIBLE (0).
                if (TransactionNew.getEntrustAdapter(transactionNew).getCount() <= 0) {
                    linearlayout.setVisibility(8);
                    return;
                } else {
                    linearlayout.setVisibility(0);
                    return;
                }
            case 8:
                // Clear-all flag off and a clear(false); unlike codes 3 and 6, the code input is
                // not rewritten.
                TransactionNew.setClearAll(transactionNew, false);
                transactionNew.clear(false);
                TransactionNew.requestStock(transactionNew, (String) message.obj);
                break;
            case 9:
                TransactionNew.handleReplyResponse(transactionNew, (AlertResponse)message.obj);
                break;
            case 10:
                TransactionNew.handleTextMessage(transactionNew, (String) message.obj);
                break;
            default:
        }
    }
}
