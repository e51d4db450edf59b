/*
 * Runnable that shows an alert with the stored message and a single positive button on the
 * obligate component's context. The button handler clears the input only when clearOnConfirm is
 * set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.JhlcCashProductObligate;

public class ProductObligateAlertTask implements Runnable {
   final JhlcCashProductObligate obligate;
   final String message;
   final boolean clearOnConfirm;

   public ProductObligateAlertTask(JhlcCashProductObligate obligate, String message, boolean clearOnConfirm) {
      this.obligate = obligate;
      this.message = message;
      this.clearOnConfirm = clearOnConfirm;
   }

   public void run() {
      // A null or empty message shows no dialog at all, so in that case the input is never
      // cleared.
      if(this.message != null && !"".equals(this.message)) {
         AlertDialog.Builder builder = (new AlertDialog.Builder(this.obligate.getContext())).setTitle("提示！").setMessage(this.message).setPositiveButton("确定", new ProductObligateAlertClickListener(this));
         Dialog dialog = builder.create();
         dialog.setOnDismissListener(new ProductObligateAlertDismissListener(this));
         dialog.show();
      }

   }
}
