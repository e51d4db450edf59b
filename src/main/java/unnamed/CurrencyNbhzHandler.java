/*
 * Turns handler messages into UI updates on a DYHCurrencyNBHZ component. what 1 shows HeadlineData
 * as a text result, what 2 shows the HeadlineData content as a message, and other codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHCurrencyNBHZ;

public class CurrencyNbhzHandler extends Handler {
    final DYHCurrencyNBHZ currency;

    private CurrencyNbhzHandler(DYHCurrencyNBHZ currency) {
        this.currency = currency;
    }

    public CurrencyNbhzHandler(DYHCurrencyNBHZ currency, CurrencyMarker arguments) {
        this(currency);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                DYHCurrencyNBHZ.showTextResult(this.currency, (HeadlineData) message.obj);
                break;
            case 2:
                // Case 2 shows nothing when obj or its content is null. Case 1 passes obj on
                // without these checks.
                if ((HeadlineData) message.obj != null) {
                    String text = ((HeadlineData) message.obj).getContent();
                    if (text != null)
                        DYHCurrencyNBHZ.showMessage(this.currency, text);
                }
                break;
            default:
                break;
        }
    }
}
