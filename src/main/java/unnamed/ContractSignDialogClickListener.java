/*
 * Handles a button press on a JhlcContractSign dialog, choosing the action from the request code
 * fixed at construction. Code 3004 sends a one-control request under the component's frame, page
 * and instance ids, then clears its submitting flag. Code 3093 opens frame 3040 with an integer
 * parameter, and 3099 opens frame 3008 and closes the dialog. Any other code does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignDialogClickListener implements DialogInterface.OnClickListener {

    final JhlcContractSign sign;
    final int requestCode;

    public ContractSignDialogClickListener(JhlcContractSign sign, int requestCode) {
        this.sign = sign;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the request code picks the branch; the pressed button index is never read.
        if (requestCode == 3004) {
            final StringBuffer message = new StringBuffer();
            message.append("ctrlcount=1\r\n")
                    .append(JhlcContractSign.getCtrlValuePrefix())
                    .append("1");
            ServiceFacade.sendRequest(JhlcContractSign.getFrameId(sign), JhlcContractSign.getPageId(sign),
                    JhlcContractSign.getInstanceId(sign), message.toString());
            JhlcContractSign.setSubmitting(sign, false);
        } else if (requestCode == 3093) {
            ShowFrameRequest fm = new ShowFrameRequest(0, 3040);
            fm.setRequestParam(new RequestParam(5,
                    Integer.valueOf(3052)));
            fm.setTargetFrameId(3040);
            ServiceFacade.executeAction(fm);
        } else if (requestCode == 3099) {
            ShowFrameRequest fm = new ShowFrameRequest(0, 3008);
            ServiceFacade.executeAction(fm);
            dialog.dismiss();
        }
    }

}
