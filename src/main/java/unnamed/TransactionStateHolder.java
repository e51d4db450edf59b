/*
 * Holder of a transaction state code and label. Its static accessors read and write them, and the
 * setters return the value they stored.
 */
package unnamed;

import com.evtanix.android.component.Transaction;

public class TransactionStateHolder
{
  private String label;
  private int state;
  final Transaction transaction;

  public TransactionStateHolder(Transaction transaction)
  {
    this.transaction = transaction;
  }

  public static int getState(TransactionStateHolder holder)
  {
    return holder.state;
  }

  public static String getLabel(TransactionStateHolder holder)
  {
    return holder.label;
  }

  public static int setState(TransactionStateHolder holder, int state)
  {
    holder.state = state;
    return state;
  }

  public static String setLabel(TransactionStateHolder holder, String label)
  {
    holder.label = label;
    return label;
  }
}
