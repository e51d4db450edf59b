package unnamed;

import com.evtanix.android.component.Transaction;

/**
 * Carries a state code and label. It is the message object for code 4 in
 * TransactionMessageHandler.
 */
public class TransactionStateHolder
{
  private String label;
  private int state;
  final Transaction transaction;

  public TransactionStateHolder(Transaction paramTransaction)
  {
    this.transaction = paramTransaction;
  }

  public static int getState(TransactionStateHolder paramTransactionStateHolder)
  {
    return paramTransactionStateHolder.state;
  }

  public static String getLabel(TransactionStateHolder paramTransactionStateHolder)
  {
    return paramTransactionStateHolder.label;
  }

  /**
   * Setters return the value they set, so they can be used inside expressions.
   */
  public static int setState(TransactionStateHolder paramTransactionStateHolder, int paramInt)
  {
    paramTransactionStateHolder.state = paramInt;
    return paramInt;
  }

  public static String setLabel(TransactionStateHolder paramTransactionStateHolder, String paramString)
  {
    paramTransactionStateHolder.label = paramString;
    return paramString;
  }
}
