/*
 * Rule receiver whose request sends an empty plain request for the transaction frame and page, but
 * only while the main frame has no user info.
 */
package unnamed;

import com.evtanix.android.component.TransactionNew;

public class TransactionLoadRequest extends RuleReceiver {
    final TransactionNew transaction;

    public TransactionLoadRequest(TransactionNew transaction_new) {
        transaction = transaction_new;
    }

    public void request() {
        if (ModuleManager.getFrame().getUserInfo() == null) {
            AppHelper.sendPlainRequest(TransactionNew.getFrameId(), TransactionNew.getPageId(), handle, "");
        }
    }
}
