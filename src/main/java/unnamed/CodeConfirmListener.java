package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * The confirm button of a FirstPageXiNan prompt: it closes the prompt and opens the frame of the
 * prompt's request code (2602 the login, 2701 the JDZ sign-up).
 */
public class CodeConfirmListener implements DialogInterface.OnClickListener {
    final FirstPageXiNan owner;
    final int requestCode;

    public CodeConfirmListener(FirstPageXiNan page, int requestCode) {
        this.owner = page;
        this.requestCode = requestCode;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppHelper.sendDataMessage(new DataMessage(0, this.requestCode));
    }
}
