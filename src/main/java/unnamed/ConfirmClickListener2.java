package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductModification;

/**
 * Confirm handler with an empty body. Clicking it sends no request and changes no input.
 */
public class ConfirmClickListener2 implements DialogInterface.OnClickListener {
   final JhlcCashProductModification modification;

   public ConfirmClickListener2(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
