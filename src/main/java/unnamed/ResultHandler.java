/*
 * Handler for a KFSJJlscj owner that acts on message codes 3 and 4 and ignores all others. On code
 * 3 the payload is bound to the table only when it is a DataMessage, so a null or other object is
 * dropped. On code 4 a CustomToast with a resource string is shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJlscj;

// Handles query results: binds table data on success, toasts error on failure
public class ResultHandler extends Handler {
    final KFSJJlscj owner;

    public ResultHandler(KFSJJlscj owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                if (msg.obj instanceof DataMessage) {
                    KFSJJlscj.bindTableData(this.owner, (DataMessage) msg.obj);
                }
                break;
            case 4:
                CustomToast.makeText(this.owner.getContext(),
                        this.owner.getContext().getResources().getString(2131296674), 4000, 1).show();
                break;
        }
    }
}
