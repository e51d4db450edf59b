/*
 * Text watcher for the price field. It rejects a price that starts with a dot or has more than one
 * dot, putting back the text from before the edit, moving the cursor back and showing the reason.
 * A valid price updates the total with the amount, and when buying it starts a price request.
 * beforeTextChanged saves the cursor and the text that a rejection restores.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewPriceWatcher
  implements TextWatcher
{
  /**
   * Cursor position saved in beforeTextChanged, used to place the cursor after a rejection.
   */
  private int selectionStart;
  final TransactionNew transaction;
  /**
   * Text this watcher is putting back. afterTextChanged skips text equal to it, so the setText
   * made during a rejection does not run the checks again.
   */
  private String lastText = null;
  private String previousText = null;

  public TransactionNewPriceWatcher(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    String price = editable.toString();
    int editedLength = price.length();
    StringBuffer reason = new StringBuffer();
    if ((price != null) && (!price.equals(this.lastText)))
    {
      int dotCount = 0;
      boolean rejected = false;
      // a leading dot or more than one dot is rejected
      for (int j = 0; j < price.length(); j++)
      {
        if (price.charAt(j) == '.')
        {
          if (j == 0)
          {
            reason.append(this.transaction.getResources().getString(2131296979));
            rejected = true;
            break;
          }
          dotCount++;
        }
        // dotCount counts the dots seen so far and is checked after every character, so the scan stops at
        // the second dot.
        if (dotCount > 1)
        {
          reason.append(this.transaction.getResources().getString(2131296980));
          rejected = true;
          break;
        }
      }
      if (rejected)
      {
        // put back the text from before the change and show why
        this.lastText = this.previousText;
        // Cursor example: the text "1.2" with the cursor at 3 becomes "1.2.", length 4. It is
        // rejected and restored to length 3, and the cursor goes to min(3-(4-3), 3) = 2.
        int restoredLength = this.lastText.length();
        TransactionNew.getPriceEditText(this.transaction).setText(this.lastText);
        // Resetting to null lets a later edit that produces the same text be checked again.
        this.lastText = null;
        Editable text = TransactionNew.getPriceEditText(this.transaction).getText();
        if (text != null)
        {
          Selection.setSelection(text, Math.min(this.selectionStart - (editedLength - restoredLength), text.toString().length()));
          TransactionNew.getPriceEditText(this.transaction).invalidate();
          CustomToast.makeText(this.transaction.getContext(), reason.toString(), 4000, 0).show();
        }
        return;
      }
      String amount = TransactionNew.getAmountEditText(this.transaction).getText().toString();
      if ((price != null) && (!"".equals(price)) && (amount != null) && (!"".equals(amount)))
      {
        try
        {
          // The price is parsed as double and the amount as long, so "10.5" and "200" give 2100.0.
          // On a parse failure the error is logged and the old total stays.
          double total = Double.parseDouble(price) * Long.parseLong(amount);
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
        // The price tip is hidden only when the price itself is empty, not when only the amount is
        // empty.
        if ((price == null) || ("".equals(price)))
          TransactionNew.getPriceTipView(this.transaction).setVisibility(View.INVISIBLE);
      }
      if ((price != null) && (!"".equals(price)) && (TransactionNew.isBuying(this.transaction)))
      {
        // The requester is created on first use and reused after that. A request goes out on every
        // valid, non-empty price edit while buying.
        if (TransactionNew.getPriceRequester(this.transaction) == null)
          TransactionNew.setPriceRequester(this.transaction, new TransactionPriceRequester(this.transaction));
        TransactionNew.getPriceRequester(this.transaction).request();
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.selectionStart = TransactionNew.getPriceEditText(this.transaction).getSelectionStart();
    this.previousText = text.toString();
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
