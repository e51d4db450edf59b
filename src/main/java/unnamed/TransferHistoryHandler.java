/*
 * Dispatches messages for a DYHInternalTransferHistory view. what 1 shows a table built from a
 * DataMessage, what 2 shows a toast with a fixed string resource, and what 3 shows HeadlineData as
 * a text result; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHInternalTransferHistory;

public class TransferHistoryHandler extends Handler {
    final DYHInternalTransferHistory transferHistory;

    public TransferHistoryHandler(DYHInternalTransferHistory transferHistory) {
        this.transferHistory = transferHistory;
    }

    @Override
    public void handleMessage(Message message) {
        // What 1 shows the table only when obj is a DataMessage; otherwise nothing happens.
        switch (message.what) {
            case 1:
                if (message.obj instanceof DataMessage)
                    DYHInternalTransferHistory.showTable(this.transferHistory, (DataMessage) message.obj);
                break;
            case 2:
                // The toast text is looked up from the view's context each time this message
                // arrives.
                ToastMaker
                        .makeText(this.transferHistory.getContext(), this.transferHistory.getContext().getResources()
                                .getString(2131296674), 4000, 1)
                        .show();
                break;
            case 3:
                // Unlike case 1, obj is cast without a check, so senders of what 3 must attach
                // HeadlineData or null.
                DYHInternalTransferHistory.showTextResult(this.transferHistory, (HeadlineData) message.obj);
                break;
            default:
                break;
        }
    }
}
