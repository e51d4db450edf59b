/*
 * Dialog button handler for JDZWyjrDzxysXiNan dialogs that only dismisses the clicked dialog,
 * whichever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

public class DyjrDismissListener implements DialogInterface.OnClickListener {
    final JDZWyjrDzxysXiNan owner;

    public DyjrDismissListener(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
