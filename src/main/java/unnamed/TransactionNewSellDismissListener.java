/*
 * When its dialog is dismissed, makes the submit button clickable again if it exists, then writes
 * 1 into the shared session under key 2604.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewSellDismissListener implements DialogInterface.OnDismissListener {
    final TransactionNew transactionNew;

    public TransactionNewSellDismissListener(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // The submit button may be null, and the session value is written either way.
        if (TransactionNew.getSubmitButton(transactionNew) != null) {
            TransactionNew.getSubmitButton(transactionNew).setClickable(true);
        }
        AppHelper.getSession().setSessionValue(2604, 1);
    }
}
