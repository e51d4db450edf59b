/*
 * Android handler that turns messages for a CNJJjjsg component into UI changes, choosing the
 * action by msg.what. For 3 and 4, table data or a result is passed to the component's static
 * handlers when the payload has the expected type. 6 shows a toast, 7 clears the code, amount,
 * name and available fields, and 8 relabels the page and switches its page and query ids to 20604
 * and 20605. For 5 and any other value it does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.CNJJjjsg;

public class JjjsgMessageHandler extends Handler {
    final CNJJjjsg jjsg;

    public JjjsgMessageHandler(CNJJjjsg jjjsg) {
        this.jjsg = jjjsg;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // A payload of any other type is dropped without notice.
                if (msg.obj instanceof DataMessage) {
                    CNJJjjsg.handleTableData(jjsg, (DataMessage) msg.obj);
                    return;
                }
                return;
            case 4:
                if (msg.obj instanceof ResultPayload) {
                    CNJJjjsg.handleResult(jjsg, (ResultPayload) msg.obj);
                    return;
                }
                return;
            case 5:
                if (msg.obj instanceof AlertResponse) {
                    return;
                }
                return;
            case 6:
                ToastMaker.makeText(jjsg.getContext(), jjsg.getContext().getResources().getString(2131296674), 4000, 1).show();
                return;
            case 7:
                CNJJjjsg.getCodeInput(jjsg).setText("");
                CNJJjjsg.getAmountInput(jjsg).setText("");
                CNJJjjsg.getNameView(jjsg).setText("");
                CNJJjjsg.getAvailableView(jjsg).setText("");
                return;
            case 8:
                CNJJjjsg.getTitleView(jjsg).setText(2131297242);
                CNJJjjsg.getAmountLabel(jjsg).setText(2131297121);
                CNJJjjsg.getAmountInput(jjsg).setHint(2131297106);
                CNJJjjsg.getConfirmButton(jjsg).setText(2131297129);
                CNJJjjsg.setPageId(jjsg, 20604);
                CNJJjjsg.setQueryPageId(jjsg, 20605);
                return;
            default:
                return;
        }
    }
}
