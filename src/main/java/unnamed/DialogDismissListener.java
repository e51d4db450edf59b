package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJfhsz;

/**
 * Click handler for any dialog button; its only effect is closing the dialog.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
   final KFSJJfhsz owner;

   public DialogDismissListener(KFSJJfhsz owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
