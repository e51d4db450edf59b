package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.TransactionNew;

/**
 * Recomputes the ￥ total as price times amount on each amount change.
 */
public class TransactionNewAmountWatcher
  implements TextWatcher
{
  final TransactionNew transaction;

  public TransactionNewAmountWatcher(TransactionNew paramTransactionNew)
  {
    this.transaction = paramTransactionNew;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String str1 = paramEditable.toString();
    String str2 = TransactionNew.getPriceEditText(this.transaction).getText().toString();
    // If either field is empty, the total is hidden with 4 (INVISIBLE), which keeps its space.
    // Amount is parsed as int, so a value outside int range only logs the exception and keeps the
    // old total. Price "10.5" and amount "200" give 2100.0.
    if ((str1 != null) && (!"".equals(str1)) && (str2 != null) && (!"".equals(str2)))
    {
      try
      {
        double d = Double.parseDouble(str2) * Integer.parseInt(str1);
        TransactionNew.getTotalView(this.transaction).setText("￥" + this.transaction.moneyFormat.format(d));
        if (TransactionNew.getTotalView(this.transaction).getVisibility() == 4)
          TransactionNew.getTotalView(this.transaction).setVisibility(0);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
      }
    }
    else
    {
      TransactionNew.getTotalView(this.transaction).setVisibility(4);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
