/*
 * Runnable that refreshes the modification screen's list. It sets the model and values on the
 * header, reattaches the header to the list view, notifies the adapter if one exists, refills the
 * product spinner and refreshes the result.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductModification;

public class ProductListPost implements Runnable {
   final JhlcCashProductModification modification;
   final ProductListModel task;
   final String[] values;

   public ProductListPost(JhlcCashProductModification modification, ProductListModel task, String[] values) {
      this.modification = modification;
      this.task = task;
      this.values = values;
   }

   public void run() {
      this.modification.header.setModel(this.task);
      this.modification.header.setValues(this.values, JhlcCashProductModification.getStatusCodes(this.modification));
      this.modification.listview.setListHeader(this.modification.header);
      // The adapter may not exist yet, so the notify is skipped and the later refill and refresh
      // still run.
      if (this.modification.simpleListAdapter != null) {
         this.modification.simpleListAdapter.notifyDataSetChanged();
      }

      JhlcCashProductModification.fillProductsOf(this.modification, JhlcCashProductModification.getSpinnerItems(this.modification));
      JhlcCashProductModification.refreshResult(this.modification);
   }
}
