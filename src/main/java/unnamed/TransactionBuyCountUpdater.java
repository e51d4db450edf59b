/*
 * Runnable posted to the transaction view that writes the stored buyable amount into its label. It
 * turns the label VISIBLE (0) only if it was INVISIBLE (4), so a GONE label stays hidden.
 */
package unnamed;

import com.evtanix.android.component.TransactionNew;

class TransactionBuyCountUpdater implements Runnable {
    final TransactionPriceRequester requester;

    TransactionBuyCountUpdater(TransactionPriceRequester requester) {
        this.requester = requester;
    }

    public void run() {
        TransactionNew.getCanBuyView(requester.transactionNew).setText("可买" + TransactionNew.getCanBuyAmount(requester.transactionNew) + "股");
        if (TransactionNew.getCanBuyView(requester.transactionNew).getVisibility() == 4) {
            TransactionNew.getCanBuyView(requester.transactionNew).setVisibility(0);
        }
    }
}
