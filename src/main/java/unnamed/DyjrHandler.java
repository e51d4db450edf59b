/*
 * Handler that drives a JDZWyjrDzxysXiNan from messages. What 0, sent on a failed request,
 * releases the UserInfoManager request and calls refresh. What 1, sent once product rates are
 * loaded, releases the request and updates the rate labels. What 100 loads the account, and other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

public class DyjrHandler extends Handler {
    final JDZWyjrDzxysXiNan owner;

    public DyjrHandler(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UserInfoManager.getInstance().releaseRequest();
                this.owner.refresh();
                break;
            case 1:
                UserInfoManager.getInstance().releaseRequest();
                JDZWyjrDzxysXiNan.updateRateLabels(this.owner);
                break;
            case 100:
                JDZWyjrDzxysXiNan.loadAccount(this.owner);
                break;
            default:
                break;
        }
    }
}
