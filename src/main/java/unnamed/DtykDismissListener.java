/*
 * Dialog button handler for JDZWdtykXiNan that only dismisses the clicked dialog, whichever button
 * index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

public class DtykDismissListener implements DialogInterface.OnClickListener {
    final JDZWdtykXiNan owner;

    public DtykDismissListener(JDZWdtykXiNan view) {
        this.owner = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
