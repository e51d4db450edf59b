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

  public TransactionPriceWatcher(Transaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    int rejected = 0;
    String price = editable.toString();
    int editedLength = price.length();
    StringBuffer reason = new StringBuffer();
    // Text equal to the last restored value is skipped, so the setText below, which calls this
    // watcher again, does not loop.
    if ((price != null) && (!price.equals(this.lastText)))
    {
      int dotCount = 0;
      // a leading dot or more than one dot is rejected
      for (int j = 0; j < price.length(); j++)
      {
        if (price.charAt(j) == '.')
        {
          if (j == 0)
          {
            reason.append(Transaction.getResourceProvider(this.transaction).getString(2131296979));
            rejected = 1;
            break;
          }
          dotCount++;
        }
        // dotCount counts the dots seen so far and is checked after every character, so the scan stops at
        // the second dot.
        if (dotCount > 1)
        {
          reason.append(Transaction.getResourceProvider(this.transaction).getString(2131296980));
          rejected = 1;
          break;
        }
      }
      if (rejected == 0)
      {
        String stockCode;
        if (Transaction.getStockCodeEditText(this.transaction) == null)
          stockCode = null;
        else
          stockCode = Transaction.getStockCodeEditText(this.transaction).getText().toString();
        int dotIndex = price.indexOf(".");
        // The decimal limit applies only when the dot is not first and a stock code has been
        // entered.
        if ((dotIndex > 0) && (stockCode != null) && (stockCode.length() > 0))
        {
          int decimals = Transaction.getPriceDecimals(this.transaction, stockCode);
          // A limit of 0 or less means no check. With 2 decimals, "10.123" has length 6 and its
          // dot at 2, so 6-2-1 = 3 digits follow: rejected.
          if ((decimals > 0) && (editedLength - dotIndex - 1 > decimals))
          {
            reason.append(TextUtil.fillPlaceholder(Transaction.getResourceProvider(this.transaction).getString(2131296981), decimals + ""));
            rejected = 1;
          }
        }
      }
      if (rejected != 0)
      {
        // put back the text from before the change and show why
        this.lastText = this.previousText;
        int restoredLength = this.lastText.length();
        Transaction.getPriceEditText(this.transaction).setText(this.lastText);
        Editable text = Transaction.getPriceEditText(this.transaction).getText();
        if (text != null)
        {
          // The cursor moves back by the number of characters removed, never before the start
          // nor past the end. Cursor 4, edited length 5, restored length 4: 4-(5-4) = 3.
          Selection.setSelection(text, Math.max(0, Math.min(this.selectionStart - (editedLength - restoredLength), text.toString().length())));
          Transaction.getPriceEditText(this.transaction).invalidate();
          Toast.makeText(this.transaction.getContext(), reason.toString(), Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    // Cursor and text are captured before the edit so that a rejected edit can be undone.
    this.selectionStart = Transaction.getPriceEditText(this.transaction).getSelectionStart();
    this.previousText = text.toString();
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
