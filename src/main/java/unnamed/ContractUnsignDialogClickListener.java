/*
 * Handles a button press on a JhlcContractUnsign dialog, choosing the action from the request code
 * given at construction. Code 3094 sends an empty request under the component's frame, page and
 * instance ids. Code 3004 sends a one-control request carrying the selected code to page 20254
 * under the submit instance id. Every code then clears the selection and the has-data flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignDialogClickListener implements DialogInterface.OnClickListener {

    final JhlcContractUnsign unsign;
    final int requestCode;

    public ContractUnsignDialogClickListener(JhlcContractUnsign unsign,
                                             int requestCode) {
        this.unsign = unsign;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (requestCode == 3094) {
            ServiceFacade.sendRequest(JhlcContractUnsign.getFrameId(unsign),
                    JhlcContractUnsign.getPageId(unsign), JhlcContractUnsign.getInstanceId(unsign), "");
        } else if (requestCode == 3004) {
            final StringBuffer message = new StringBuffer();
            // The body is the ctrlcount prefix, then "1", then the ctrlvalue prefix, then the
            // selected code; the prefixes come from the component.
            message.append(JhlcContractUnsign.getCtrlCountPrefix()).append("1")
                    .append(JhlcContractUnsign.getCtrlValuePrefix())
                    .append(JhlcContractUnsign.getSelectedCode(unsign));

            ServiceFacade.sendRequest(JhlcContractUnsign.getFrameId(unsign), 20254,
                    JhlcContractUnsign.getSubmitInstanceId(unsign), message.toString());
        }
        // The reset runs even for unknown codes, so any click on this dialog drops the current
        // selection.
        JhlcContractUnsign.setSelectedCode(unsign, (String)null);
        JhlcContractUnsign.setSelectedItem(unsign, null);
        JhlcContractUnsign.setHasData(unsign, false);
    }

}
