/*
 * List model for the register screen with page id 5000. It takes the product ids and names from
 * the register component when constructed.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterTask extends BaseListModel {
   final JhlcCashProductRegister register;

   public ProductRegisterTask(JhlcCashProductRegister register) {
      super(register);
      this.register = register;
      this.pageId = 5000;
      this.ids = JhlcCashProductRegister.getProductIds(register);
      this.names = JhlcCashProductRegister.getProductNames(register);
   }
}
