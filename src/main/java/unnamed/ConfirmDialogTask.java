/*
 * Runnable that builds and shows an alert with the given title and message on the KFSJJcd context.
 * Both button labels come from string resources. DismissOkListener and DismissCancelListener each
 * only close the dialog, so neither button triggers any further action.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJcd;

public class ConfirmDialogTask implements Runnable {
   final KFSJJcd owner;
   final CharSequence title;
   final CharSequence message;

   public ConfirmDialogTask(KFSJJcd owner, CharSequence title, CharSequence message) {
      this.owner = owner;
      this.title = title;
      this.message = message;
   }

   @Override
   public void run() {
      // Building and showing an AlertDialog needs a thread with a Looper, normally the UI thread.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
      builder.setTitle(this.title);
      builder.setMessage(this.message);
      builder.setPositiveButton(this.owner.getContext().getResources().getString(2131296623), new DismissOkListener(this));
      builder.setNegativeButton(this.owner.getContext().getResources().getString(2131296622), new DismissCancelListener(this));
      builder.create().show();
   }
}
