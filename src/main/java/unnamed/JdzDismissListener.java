/*
 * Dialog button handler for JDZWdjdzXiNan that only dismisses the clicked dialog, whichever button
 * index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class JdzDismissListener implements DialogInterface.OnClickListener {
    final JDZWdjdzXiNan owner;

    public JdzDismissListener(JDZWdjdzXiNan view) {
        this.owner = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
