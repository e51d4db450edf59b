/*
 * Mutable holder of a value string and an index for a transaction sort message, read and written
 * through static accessors; each setter returns the value it stored.
 */
package unnamed;

import com.evtanix.android.component.TransactionNew;

public class TransactionSortState {
    final TransactionNew transactionNew;
    private String value;

    private int index;

    public TransactionSortState(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    public static int setIndex(TransactionSortState state, int index) {
        state.index = index;
        return index;
    }

    public static String getValue(TransactionSortState state) {
        return state.value;
    }

    public static String setValue(TransactionSortState state, String value) {
        state.value = value;
        return value;
    }

    public static int getIndex(TransactionSortState state) {
        return state.index;
    }
}
