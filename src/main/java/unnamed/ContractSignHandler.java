/*
 * Handler that passes messages whose what is 3 to the JhlcContractSign control-data handling,
 * casting the payload to a ControlDataEvent, and ignores every other message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignHandler extends Handler {

    final JhlcContractSign sign;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper.
     */
    public ContractSignHandler(JhlcContractSign sign) {
        super();
        this.sign = sign;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                JhlcContractSign.handleControlData(sign, (ControlDataEvent)msg.obj);
                break;
            default:
                break;
        }
    }
}
