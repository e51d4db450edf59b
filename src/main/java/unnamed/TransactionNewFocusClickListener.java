/*
 * Dialog click listener that moves focus to one input after any button is pressed. A target of 1
 * focuses the price input, 2 focuses the amount input, and any other value does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewFocusClickListener implements DialogInterface.OnClickListener {
    final TransactionNew transactionNew;
    final int focusTarget;

    public TransactionNewFocusClickListener(TransactionNew transaction_new, int i) {
        transactionNew = transaction_new;
        focusTarget = i;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (focusTarget) {
            case 1:
                // Focus is taken off whatever child held it before the chosen field asks for it.
                transactionNew.clearFocus();
                TransactionNew.getPriceInput(transactionNew).requestFocus();
                return;
            case 2:
                transactionNew.clearFocus();
                TransactionNew.getAmountInput(transactionNew).requestFocus();
                return;
            default:
                return;
        }
    }
}
