package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.TransactionNew;

/**
 * Recomputes the ￥ total as price times amount on each amount change.
 */
public class TransactionNewAmountWatcher
  implements TextWatcher
{
  final TransactionNew transaction;

  public TransactionNewAmountWatcher(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void afterTextChanged(Editable amount)
  {
    String amountText = amount.toString();
    String priceText = TransactionNew.getPriceEditText(this.transaction).getText().toString();
    // If either field is empty, the total is hidden with INVISIBLE, which keeps its space.
    // Amount is parsed as int, so a value outside int range only logs the exception and keeps the
    // old total. Price "10.5" and amount "200" give 2100.0.
    if ((amountText != null) && (!"".equals(amountText)) && (priceText != null) && (!"".equals(priceText)))
    {
      try
      {
        double total = Double.parseDouble(priceText) * Integer.parseInt(amountText);
        TransactionNew.getTotalView(this.transaction).setText("￥" + this.transaction.moneyFormat.format(total));
        if (TransactionNew.getTotalView(this.transaction).getVisibility() == View.INVISIBLE)
          TransactionNew.getTotalView(this.transaction).setVisibility(View.VISIBLE);
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      TransactionNew.getTotalView(this.transaction).setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
