/*
 * Dialog button handler for JDZWyjrDzxysXiNan dialogs: any click, whatever button index arrives,
 * only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

public class DyjrCancelListener implements DialogInterface.OnClickListener {
    final JDZWyjrDzxysXiNan owner;

    public DyjrCancelListener(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
