/*
 * Dialog button handler for JDZWysjXiNan dialogs: any click, whatever button index arrives, only
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

public class OptionalCancelListener implements DialogInterface.OnClickListener {
    final JDZWysjXiNan owner;

    public OptionalCancelListener(JDZWysjXiNan gradeView) {
        this.owner = gradeView;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
