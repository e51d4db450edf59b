/*
 * Dialog click listener that records the stock code for buying or for selling, depending on the
 * transaction's mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewFavoriteClickListener
	  implements DialogInterface.OnClickListener
	{
	  final TransactionNew transaction;

	  public TransactionNewFavoriteClickListener(TransactionNew transaction)
	  {
	    this.transaction = transaction;
	  }

	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    // The code is read before the branch, so both kinds of record use the field's current
	    // text.
	    String stockCode = TransactionNew.getStockCodeEditText(this.transaction).getText().toString();
	    if (TransactionNew.isBuying(this.transaction))
	    {
	      ModuleManager.getFrame().getTradeRecorder().recordBuy(stockCode);
	      TransactionNew.onBuyRecorded(this.transaction);
	    }
	    else
	    {
	      ModuleManager.getFrame().getTradeRecorder().recordSell(stockCode);
	      TransactionNew.onSellRecorded(this.transaction);
	    }
	    // The amount is cleared after either kind of record.
	    TransactionNew.getAmountEditText(this.transaction).setText(null);
	  }
	}
