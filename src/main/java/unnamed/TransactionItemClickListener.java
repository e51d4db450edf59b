/*
 * Handles clicks in an account-choice dialog of a transaction screen. A non-negative value is an
 * item index: it becomes the account index, and the name array and code vector of the current
 * market type give the account name, the label text and the account code; then the dialog is
 * dismissed. The positive button (-1) does nothing. The negative button (-2) rewrites the fields
 * for the account already at the stored index. Market types other than 1, 2, 4 and 5, or a null
 * type, change no account fields.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionItemClickListener implements DialogInterface.OnClickListener {
    final TransactionNew transactionNew;
    /**
     * The index this listener last applied, updated by an item click and by the negative button.
     */
    private int selectedIndex;

    public TransactionItemClickListener(TransactionNew transaction_new, int i) {
        transactionNew = transaction_new;
        selectedIndex = i;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        TransactionNew.getStockCodeInput(transactionNew).getText().toString();
        // Non-negative values are list positions; the dialog button constants are negative (-1
        // positive, -2 negative, -3 neutral).
        if (i >= 0) {
            selectedIndex = i;
            // Stored on the transaction first, because every lookup below reads the index back
            // through getAccountIndex.
            TransactionNew.setAccountIndex(transactionNew, selectedIndex);
            // A null market type skips the account update but still dismisses the dialog.
            if (TransactionNew.getMarketType(transactionNew) != null) {
                // Each branch fills the same three fields from the arrays of one market type, and
                // the index must be in range for that type's arrays or the lookup throws. For
                // example, type "1" with index 2 takes the third type-1 name and element 2 of the
                // type-1 code vector.
                if (TransactionNew.getMarketType(transactionNew).equals("2")) {
                    TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType2(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType2(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    // The codes come from a vector, so elementAt returns Object and needs the
                    // String cast.
                    TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType2(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                } else if (TransactionNew.getMarketType(transactionNew).equals("1")) {
                    TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType1(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType1(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType1(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                } else if (TransactionNew.getMarketType(transactionNew).equals("5")) {
                    TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType5(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType5(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType5(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                } else if (TransactionNew.getMarketType(transactionNew).equals("4")) {
                    TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType4(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType4(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                    TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType4(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                }
            }
            // Dismissed here only after an item click.
            dialogInterface.dismiss();
        } else if (i == -1) {
        } else {
            // Other negative values, such as the neutral button's -3, fall through with no effect.
            if (i == -2) {
                // Takes the transaction's current index instead of a new one, so the fields below
                // are rewritten for the account that was already chosen.
                selectedIndex = TransactionNew.getAccountIndex(transactionNew);
                if (TransactionNew.getMarketType(transactionNew) != null) {
                    if (TransactionNew.getMarketType(transactionNew).equals("2")) {
                        TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType2(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType2(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType2(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                        return;
                    } else if (TransactionNew.getMarketType(transactionNew).equals("1")) {
                        TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType1(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType1(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType1(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                        return;
                    } else if (TransactionNew.getMarketType(transactionNew).equals("5")) {
                        TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType5(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType5(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType5(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                        return;
                    } else if (TransactionNew.getMarketType(transactionNew).equals("4")) {
                        TransactionNew.setAccountName(transactionNew, TransactionNew.getAccountNamesType4(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.getAccountView(transactionNew).setText(TransactionNew.getAccountNamesType4(transactionNew)[TransactionNew.getAccountIndex(transactionNew)]);
                        TransactionNew.setAccountCode(transactionNew, (String) TransactionNew.getAccountCodesType4(transactionNew).elementAt(TransactionNew.getAccountIndex(transactionNew)));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        }
    }
}
