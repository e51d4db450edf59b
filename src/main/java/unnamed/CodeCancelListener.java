package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * The cancel button of a FirstPageXiNan prompt: it closes the prompt and opens nothing.
 */
public class CodeCancelListener implements DialogInterface.OnClickListener {
    final FirstPageXiNan owner;

    public CodeCancelListener(FirstPageXiNan page) {
        this.owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
