/*
 * Routes messages posted to this handler back to the DYHBankToStock component. A message with what
 * 1 carries HeadlineData, which is shown as a text result, and every other code is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHBankToStock;

public class BankToStockHandler extends Handler {
    final DYHBankToStock stock;

    private BankToStockHandler(DYHBankToStock stock) {
        this.stock = stock;
    }

    public BankToStockHandler(DYHBankToStock stock, BankToStockMarker arguments) {
        this(stock);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The cast is not checked, so a sender of what 1 must put HeadlineData or null in
                // obj, or this throws ClassCastException.
                DYHBankToStock.showTextResult(this.stock, (HeadlineData) message.obj);
                break;
            default:
                break;
        }
    }
}
