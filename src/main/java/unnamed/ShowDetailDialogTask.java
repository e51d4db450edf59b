/*
 * Runnable that builds a themed custom dialog from a layout resource and fills its title and
 * message views. It wires a cancel button that only closes the dialog and a confirm button that
 * sends a request and then closes it, and shows the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJfhsz;

public class ShowDetailDialogTask implements Runnable {
   final KFSJJfhsz owner;
   final String title;
   final String message;

   public ShowDetailDialogTask(KFSJJfhsz owner, String title, String message) {
      this.owner = owner;
      this.title = title;
      this.message = message;
   }

   @Override
   public void run() {
      Dialog dialog = new Dialog(this.owner.getContext(), 2131427336);
      dialog.setContentView(2130903112);
      ((TextView)dialog.findViewById(2131099969)).setText(this.title);
      TextView messageView = (TextView)dialog.findViewById(2131099975);
      // setLineSpacing takes the extra spacing first and the multiplier second: 3.4 px added, with
      // double the line height.
      messageView.setLineSpacing(3.4F, 2.0F);
      messageView.setText(this.message);
      ((Button)dialog.findViewById(2131099971)).setOnClickListener(new DismissDialogListener(this, dialog));
      ((Button)dialog.findViewById(2131099974)).setOnClickListener(new ConfirmDialogListener(this, dialog));
      dialog.show();
   }
}
