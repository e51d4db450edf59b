/*
 * Handler that routes messages to a JDZWdtykXiNan by their what code: 0 calls scheduleRefresh, 100
 * calls refreshInfo, and any other code is dropped without effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

public class DtykHandler extends Handler {
    final JDZWdtykXiNan owner;

    public DtykHandler(JDZWdtykXiNan view) {
        this.owner = view;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.owner.scheduleRefresh();
                break;
            case 100:
                this.owner.refreshInfo();
                break;
            default:
                break;
        }
    }
}
