/*
 * Runnable that sets the obligate component's text view to the string fixed at construction, so
 * the update can be posted to another thread.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductObligate;

public class ProductObligateTextTask implements Runnable {
   final JhlcCashProductObligate obligate;
   final String text;

   public ProductObligateTextTask(JhlcCashProductObligate obligate, String text) {
      this.obligate = obligate;
      this.text = text;
   }

   public void run() {
      JhlcCashProductObligate.getTextView(this.obligate).setText(this.text);
   }
}
