package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHStockToBank;

public class StockToBankHandler extends Handler {
   final DYHStockToBank bank;

   private StockToBankHandler(DYHStockToBank bank) {
      this.bank = bank;
   }

   // The second parameter only gives the outer class access to the private constructor.
   public StockToBankHandler(DYHStockToBank bank, StockToBankAccess access) {
      this(bank);
   }

   /**
    * Only what == 1 is handled. Its obj must be an AlertResponse, or the cast throws.
    */
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         DYHStockToBank.handleResponse(this.bank, (AlertResponse)msg.obj);
      default:
      }
   }
}
