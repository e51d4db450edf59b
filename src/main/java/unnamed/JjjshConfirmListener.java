/*
 * On a click, sends the CNJJjjsh request, sets ServiceFacade's foreground flag to true and closes
 * the dialog, whichever button index was passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.CNJJjjsh;

public class JjjshConfirmListener implements DialogInterface.OnClickListener {
   final CNJJjjsh jjjsh;

   public JjjshConfirmListener(CNJJjjsh jjjsh) {
      this.jjjsh = jjjsh;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.jjjsh.request();
      ServiceFacade.setForeground(true);
      dialog.dismiss();
   }
}
