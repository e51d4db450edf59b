package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.evtanix.android.component.TransactionNew;

/**
 * Price watcher. It undoes a leading or second dot; otherwise it updates the total and, when
 * buying, requests a price. Unlike TransactionPriceWatcher, it has no decimal limit.
 */
public class TransactionNewPriceWatcher
  implements TextWatcher
{
  private int selectionStart;
  final TransactionNew transaction;
  private String lastText = null;
  private String previousText = null;

  public TransactionNewPriceWatcher(TransactionNew paramTransactionNew)
  {
    this.transaction = paramTransactionNew;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String str1 = paramEditable.toString();
    int i = str1.length();
    StringBuffer localStringBuffer = new StringBuffer();
    // Text equal to the last restored value is skipped, so the restoring setText, which calls this
    // watcher again, does not loop.
    if ((str1 != null) && (!str1.equals(this.lastText)))
    {
      int k = 0;
      boolean bool = false;
      // a leading dot or more than one dot is rejected
      for (int j = 0; j < str1.length(); j++)
      {
        if (str1.charAt(j) == '.')
        {
          if (j == 0)
          {
            localStringBuffer.append(this.transaction.getResources().getString(2131296979));
            bool = true;
            break;
          }
          k++;
        }
        // k counts the dots seen so far and is checked after every character, so the scan stops at
        // the second dot.
        if (k > 1)
        {
          localStringBuffer.append(this.transaction.getResources().getString(2131296980));
          bool = true;
          break;
        }
      }
      if (bool)
      {
        // put back the text from before the change and show why
        this.lastText = this.previousText;
        int n = this.lastText.length();
        TransactionNew.getPriceEditText(this.transaction).setText(this.lastText);
        this.lastText = null;
        Editable localEditable = TransactionNew.getPriceEditText(this.transaction).getText();
        if (localEditable != null)
        {
          // The cursor moves back by the characters removed and is capped at the end. Cursor 4,
          // edited length 5, restored length 4: 3.
          Selection.setSelection(localEditable, Math.min(this.selectionStart - (i - n), localEditable.toString().length()));
          TransactionNew.getPriceEditText(this.transaction).invalidate();
          CustomToast.makeText(this.transaction.getContext(), localStringBuffer.toString(), 4000, 0).show();
        }
        // Rejected text skips the total and the price request.
        return;
      }
      String str2 = TransactionNew.getAmountEditText(this.transaction).getText().toString();
      if ((str1 != null) && (!"".equals(str1)) && (str2 != null) && (!"".equals(str2)))
      {
        try
        {
          // Amount is parsed as long here. "3.2" times "100" gives 320.0.
          double d = Double.parseDouble(str1) * Long.parseLong(str2);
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
        // The price tip hides only when the price itself is empty, not when only the amount is.
        if ((str1 == null) || ("".equals(str1)))
          TransactionNew.getPriceTipView(this.transaction).setVisibility(4);
      }
      if ((str1 != null) && (!"".equals(str1)) && (TransactionNew.isBuying(this.transaction)))
      {
        // Created once, on the first nonempty price while buying, and reused for later edits.
        if (TransactionNew.getPriceRequester(this.transaction) == null)
          TransactionNew.setPriceRequester(this.transaction, new TransactionPriceRequester(this.transaction));
        TransactionNew.getPriceRequester(this.transaction).request();
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Cursor and text are captured before the edit so that a rejected edit can be undone.
    this.selectionStart = TransactionNew.getPriceEditText(this.transaction).getSelectionStart();
    this.previousText = paramCharSequence.toString();
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
