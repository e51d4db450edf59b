/*
 * Runnable that refreshes the register screen. The header gets the model, the values and the
 * status codes and is reattached to the list view. The adapter is notified if present. Finally the
 * product items fill both the product list and the spinner items.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterRefreshTask implements Runnable {
   final JhlcCashProductRegister register;
   final ProductRegisterTask model;
   final String[] values;
   
   public ProductRegisterRefreshTask(JhlcCashProductRegister register, ProductRegisterTask model, String[] values) {
      this.register = register;
      this.model = model;
      this.values = values;
   }

   public void run() {
      this.register.header.setModel(this.model);
      this.register.header.setValues(this.values, JhlcCashProductRegister.getStatusCodes(this.register));
      this.register.listview.setListHeader(this.register.header);
      // A null adapter is skipped, so the refresh still reaches the product steps.
      if(this.register.simpleListAdapter != null) {
         this.register.simpleListAdapter.notifyDataSetChanged();
      }

      JhlcCashProductRegister.fillProductsOf(this.register, JhlcCashProductRegister.getProductItems(this.register));
      JhlcCashProductRegister.setProductSpinnerItems(this.register, JhlcCashProductRegister.getProductItems(this.register));
   }
}
