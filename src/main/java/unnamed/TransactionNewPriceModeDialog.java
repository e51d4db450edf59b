/*
 * Runnable that builds and shows a single-choice dialog of market order types for the transaction.
 * The market type picks which list of choices is offered, and the current selection is checked.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewPriceModeDialog
  implements Runnable
{
  final TransactionNew transaction;

  public TransactionNewPriceModeDialog(TransactionNew transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.transaction.getContext());
    builder.setTitle("市价委托方式");
    TransactionNew.getStockCodeEditText(this.transaction).getText().toString();
    // With a null market type no dialog is shown. A type other than "1", "2", "4" or "5" shows a
    // dialog with no choices.
    if (TransactionNew.getMarketType(this.transaction) != null)
    {
      // the choices offered depend on the market type
      if (TransactionNew.getMarketType(this.transaction).equals("2"))
        builder.setSingleChoiceItems(TransactionNew.getOrderTypesMarket2(this.transaction), TransactionNew.getSelectedOrderType(this.transaction), TransactionNew.getOrderTypeListener(this.transaction));
      else if (TransactionNew.getMarketType(this.transaction).equals("1"))
        builder.setSingleChoiceItems(TransactionNew.getOrderTypesMarket1(this.transaction), TransactionNew.getSelectedOrderType(this.transaction), TransactionNew.getOrderTypeListener(this.transaction));
      else if (TransactionNew.getMarketType(this.transaction).equals("5"))
        builder.setSingleChoiceItems(TransactionNew.getOrderTypesMarket5(this.transaction), TransactionNew.getSelectedOrderType(this.transaction), TransactionNew.getOrderTypeListener(this.transaction));
      else if (TransactionNew.getMarketType(this.transaction).equals("4"))
        builder.setSingleChoiceItems(TransactionNew.getOrderTypesMarket4(this.transaction), TransactionNew.getSelectedOrderType(this.transaction), TransactionNew.getOrderTypeListener(this.transaction));
      // The cancel button shares the choices' listener. That listener tells them apart by the
      // which value: a choice's index, or BUTTON_NEGATIVE for cancel.
      builder.setNegativeButton("取消", TransactionNew.getOrderTypeListener(this.transaction));
      builder.show();
    }
  }
}
