/*
 * Dialog click listener whose onClick ignores both the dialog and the button, so attaching it adds
 * no action of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNoopClickListener implements DialogInterface.OnClickListener {
    final TransactionNew transactionNew;

    public TransactionNoopClickListener(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
