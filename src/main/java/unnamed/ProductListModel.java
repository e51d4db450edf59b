/*
 * List model for the modification screen with page id 5000. It takes its id and name arrays from
 * the modification component when constructed.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductModification;

public class ProductListModel extends BaseListModel {
   final JhlcCashProductModification modification;

   public ProductListModel(JhlcCashProductModification modification) {
      super(modification);
      this.modification = modification;
      this.pageId = 5000;
      this.ids = JhlcCashProductModification.getProductIds(modification);
      this.names = JhlcCashProductModification.getProductNames(modification);
   }
}
