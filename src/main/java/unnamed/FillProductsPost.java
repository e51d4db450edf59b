/*
 * Runnable that builds a new array adapter over the given item strings and installs it on the
 * modification component's product spinner, replacing any earlier adapter.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.evtanix.android.component.JhlcCashProductModification;

public class FillProductsPost implements Runnable {
   final JhlcCashProductModification modification;
   final String[] items;

   public FillProductsPost(JhlcCashProductModification modification, String[] items) {
      this.modification = modification;
      this.items = items;
   }

   public void run() {
      // The adapter is stored on the component and then read back, so later code sees the same
      // instance the spinner uses.
      JhlcCashProductModification.setSpinnerAdapter(this.modification, new ArrayAdapter(this.modification.getContext(), 17367048, this.items));
      JhlcCashProductModification.getSpinnerAdapter(this.modification).setDropDownViewResource(17367049);
      JhlcCashProductModification.getProductSpinner(this.modification).setAdapter(JhlcCashProductModification.getSpinnerAdapter(this.modification));
   }
}
