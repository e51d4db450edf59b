/*
 * When its dialog is dismissed, writes 2 into the shared session under key 2682, whatever the
 * dialog showed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionDismissStatListener implements DialogInterface.OnDismissListener {
    final TransactionNew transactionNew;

    public TransactionDismissStatListener(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        AppHelper.getSession().setSessionValue(2682, 2);
    }
}
