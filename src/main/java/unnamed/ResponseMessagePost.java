/*
 * Runnable that hands cached response data, fixed at construction, to the modification component's
 * message display when run.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductModification;

public class ResponseMessagePost implements Runnable {
   final JhlcCashProductModification modification;
   final CachedItem data;

   public ResponseMessagePost(JhlcCashProductModification modification, CachedItem data) {
      this.modification = modification;
      this.data = data;
   }

   public void run() {
      JhlcCashProductModification.showMessageOf(this.modification, this.data);
   }
}
