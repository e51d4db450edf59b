package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.evtanix.android.component.Transaction;

/**
 * Rejects a price edit that starts with a dot, adds a second dot, or has more decimals than the
 * stock allows. It then restores the prior text and shows the reason.
 */
public class TransactionPriceWatcher
  implements TextWatcher
{
  private int selectionStart;
  final Transaction transaction;
  private String lastText = null;
  private String previousText = null;

  public TransactionPriceWatcher(Transaction paramTransaction)
  {
    this.transaction = paramTransaction;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    int k = 0;
    String str1 = paramEditable.toString();
    int i = str1.length();
    StringBuffer localStringBuffer = new StringBuffer();
    // Text equal to the last restored value is skipped, so the setText below, which calls this
    // watcher again, does not loop.
    if ((str1 != null) && (!str1.equals(this.lastText)))
    {
      int m = 0;
      // a leading dot or more than one dot is rejected
      for (int j = 0; j < str1.length(); j++)
      {
        if (str1.charAt(j) == '.')
        {
          if (j == 0)
          {
            localStringBuffer.append(Transaction.getResourceProvider(this.transaction).getString(2131296979));
            k = 1;
            break;
          }
          m++;
        }
        // m counts the dots seen so far and is checked after every character, so the scan stops at
        // the second dot.
        if (m > 1)
        {
          localStringBuffer.append(Transaction.getResourceProvider(this.transaction).getString(2131296980));
          k = 1;
          break;
        }
      }
      if (k == 0)
      {
        String s;
        if (Transaction.getStockCodeEditText(this.transaction) == null)
          s = null;
        else
          s = Transaction.getStockCodeEditText(this.transaction).getText().toString();
        int n = str1.indexOf(".");
        // The decimal limit applies only when the dot is not first and a stock code has been
        // entered.
        if ((n > 0) && (s != null) && (s.length() > 0))
        {
          int decimals = Transaction.getPriceDecimals(this.transaction, s);
          // A limit of 0 or less means no check. With 2 decimals, "10.123" has length 6 and its
          // dot at 2, so 6-2-1 = 3 digits follow: rejected.
          if ((decimals > 0) && (i - n - 1 > decimals))
          {
            localStringBuffer.append(TextUtil.fillPlaceholder(Transaction.getResourceProvider(this.transaction).getString(2131296981), decimals + ""));
            k = 1;
          }
        }
      }
      if (k != 0)
      {
        // put back the text from before the change and show why
        this.lastText = this.previousText;
        int i1 = this.lastText.length();
        Transaction.getPriceEditText(this.transaction).setText(this.lastText);
        Editable localEditable = Transaction.getPriceEditText(this.transaction).getText();
        if (localEditable != null)
        {
          // The cursor moves back by the number of characters removed, never before the start
          // nor past the end. Cursor 4, edited length 5, restored length 4: 4-(5-4) = 3.
          Selection.setSelection(localEditable, Math.max(0, Math.min(this.selectionStart - (i - i1), localEditable.toString().length())));
          Transaction.getPriceEditText(this.transaction).invalidate();
          Toast.makeText(this.transaction.getContext(), localStringBuffer.toString(), 1).show();
        }
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Cursor and text are captured before the edit so that a rejected edit can be undone.
    this.selectionStart = Transaction.getPriceEditText(this.transaction).getSelectionStart();
    this.previousText = paramCharSequence.toString();
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
