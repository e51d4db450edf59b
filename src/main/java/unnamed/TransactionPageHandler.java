/*
 * Handler for a transaction page that acts only on message code 7, passing a DataMessage payload
 * to the page. Other codes and payload types are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TransactionPage;

public class TransactionPageHandler extends Handler {
    final TransactionPage transactionPage;

    public TransactionPageHandler(TransactionPage page) {
        transactionPage = page;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof DataMessage) {
                    TransactionPage.handleDataMessage(transactionPage, (DataMessage) msg.obj);
                    return;
                }
                return;
        }
    }
}
