/*
 * Handler for a KFSJJkh owner that acts only on message code 1 and ignores all others. It builds a
 * ShowFrameRequest from 0 and 3067, attaches the message object as a RequestParam built with 5,
 * and passes the request to ServiceFacade.dispatchRequest.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJkh;

public class TradeHandler extends Handler {
    final KFSJJkh owner;

    private TradeHandler(KFSJJkh ov) {
        super();
        this.owner = ov;
    }

    public TradeHandler(KFSJJkh ov, AccessMarker marker) {
        this(ov);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                // Sends a request carrying the message payload
                ShowFrameRequest request = new ShowFrameRequest(0, 3067);
                RequestParam param = new RequestParam(5, message.obj);
                request.setParam(param);
                ServiceFacade.dispatchRequest(request);
                break;
            }
            default:
                break;
        }
    }
}
