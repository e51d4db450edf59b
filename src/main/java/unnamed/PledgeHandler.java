/*
 * Handler that passes message what 7 to PledgePage.handleDataMessage when its obj is a
 * DataMessage. Other codes, and other payload types under code 7, cause no action.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.PledgePage;

public class PledgeHandler extends Handler {

    final PledgePage page;

    public PledgeHandler(PledgePage page) {
        super();
        this.page = page;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof DataMessage) {
                    PledgePage.handleDataMessage(page, (DataMessage) msg.obj);
                }
                break;
        }
        return;

    }
}
