/*
 * Positive-button listener for TransactionAlertTask's alert: for codes 3006 and 3004 it sends one
 * follow-up query request chosen by trade type and a stored setting, then always dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.RzrqDbpTransaction;

class TransactionAlertClickListener implements DialogInterface.OnClickListener {

    // fields
    final TransactionAlertTask owner;

    // constructors
    TransactionAlertClickListener(TransactionAlertTask owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void onClick(DialogInterface dialog, int which) {
        if(this.owner.code == 3006 || this.owner.code == 3004) {
            // Trade type 2 sends 2010; otherwise the setting wt_rzrq_dbpzr_table picks 20110 when
            // it is 0 or missing, and 2019 for any other value.
            if(RzrqDbpTransaction.getTradeType(this.owner.owner) == 2) {
                ServiceFacade.sendPlainRequest(2604, 2010, RzrqDbpTransaction.getQueryInstanceId(this.owner.owner), "");
            } else if(ServiceFacade.getSettings().getInt("wt_rzrq_dbpzr_table", 0) == 0) {
                ServiceFacade.sendPlainRequest(2604, 20110, RzrqDbpTransaction.getQueryInstanceId(this.owner.owner), "");
            } else {
                ServiceFacade.sendPlainRequest(2604, 2019, RzrqDbpTransaction.getQueryInstanceId(this.owner.owner), "");
            }
        }
        dialog.dismiss();
    }
}
