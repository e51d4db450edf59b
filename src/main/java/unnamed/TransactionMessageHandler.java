/*
 * Handler that sends the transaction's messages to its actions by msg.what. Codes 1, 2, 4 and 7
 * pass msg.obj on to the transaction's callbacks. Codes 3, 6 and 8 clear the form and store a new
 * stock code. Code 5 shows a short toast. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.component.Transaction;

public class TransactionMessageHandler extends Handler
{
  final Transaction transaction;

  public TransactionMessageHandler(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Each case casts msg.obj to the type it expects, so a sender must pair each what code with
    // that type, or a ClassCastException follows.
    case 1:
      Transaction.onControlData(this.transaction, (ControlDataEvent)msg.obj);
      break;
    case 2:
      Transaction.onAlertResponse(this.transaction, (AlertResponse)msg.obj);
      break;
    // Clears with true, then shows the new code in the label if there is one, and stores it.
    case 3:
      this.transaction.clear(true);
      if (Transaction.getStockCodeLabel(this.transaction) != null)
        Transaction.getStockCodeLabel(this.transaction).setText((String)msg.obj);
      Transaction.setStockCode(this.transaction, (String)msg.obj);
      break;
    case 4:
      Transaction.onStateChanged(this.transaction, (TransactionStateHolder)msg.obj);
      break;
    case 5:
      Toast.makeText(this.transaction.getContext(), Transaction.getResourceProvider(this.transaction).getString(2131296674), Toast.LENGTH_SHORT).show();
      break;
    // Works like case 3, but the status is reset before clearing.
    case 6:
      Transaction.resetStatus(this.transaction);
      this.transaction.clear(true);
      if (Transaction.getStockCodeLabel(this.transaction) != null)
        Transaction.getStockCodeLabel(this.transaction).setText((String)msg.obj);
      Transaction.setStockCode(this.transaction, (String)msg.obj);
      break;
    case 7:
      if ((msg.obj instanceof DataMessage))
        Transaction.onDataMessage(this.transaction, (DataMessage)msg.obj);
      // Runs even if obj is not a DataMessage. The layout is shown only when the adapter has rows
      // and is hidden otherwise.
      LinearLayout listLayout = (LinearLayout)this.transaction.findViewById(2131099716);
      if (Transaction.getListAdapter(this.transaction).getCount() <= 0)
      {
        listLayout.setVisibility(View.GONE);
        break;
      }
      listLayout.setVisibility(View.VISIBLE);
      break;
    // Resets the status and clears with false. Unlike cases 3 and 6, it does not touch the label.
    case 8:
      Transaction.resetStatus(this.transaction);
      this.transaction.clear(false);
      Transaction.setStockCode(this.transaction, (String)msg.obj);
      break;
    default:
      break;
    }
  }
}
