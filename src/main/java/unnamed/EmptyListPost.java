package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcCashProductModification;

/**
 * Runs when no products are available. It shows a toast, then puts the empty-product hint into the
 * product list.
 */
public class EmptyListPost implements Runnable {
   final JhlcCashProductModification modification;

   public EmptyListPost(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void run() {
      Toast.makeText(this.modification.getContext(), this.modification.getResources().getString(2131297143), Toast.LENGTH_LONG).show();
      JhlcCashProductModification.fillProductsOf(this.modification, JhlcCashProductModification.getEmptyProductHint(this.modification));
   }
}
