/*
 * Holder that pairs a row view with its data item and position for one transaction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.Transaction;

public class TransactionItemHolder
{
  public View view;
  public DataModel item;
  public int position;
  final Transaction transaction;

  private TransactionItemHolder(Transaction transaction)
  {
    this.transaction = transaction;
  }

  /**
   * The watcher argument is ignored, and this simply calls the private constructor.
   */
  public TransactionItemHolder(Transaction transaction, TransactionInputWatcher watcher)
  {
    this(transaction);
  }
}
