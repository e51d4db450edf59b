/*
 * Runnable that passes cached data, fixed at construction, to the contract sign's display method
 * when run.
 */
package unnamed;

import com.evtanix.android.component.JhlcContractSign;

public class ConstructorTag implements Runnable {
   final JhlcContractSign sign;
   final CachedItem data;

   public ConstructorTag(JhlcContractSign sign, CachedItem data) {
      this.sign = sign;
      this.data = data;
   }

   public void run() {
      JhlcContractSign.showContractData(this.sign, this.data);
   }
}
