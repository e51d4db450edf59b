/*
 * Handler for JDZWysjXiNan: what 0 and what 1 both release the UserInfoManager request first, then
 * 0 calls scheduleRefresh and 1 calls refresh; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

public class UpgradeViewHandler extends Handler {
    final JDZWysjXiNan owner;

    public UpgradeViewHandler(JDZWysjXiNan gradeView) {
        this.owner = gradeView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UserInfoManager.getInstance().releaseRequest();
                this.owner.scheduleRefresh();
                break;
            case 1:
                UserInfoManager.getInstance().releaseRequest();
                this.owner.refresh();
                break;
            default:
                break;
        }
    }
}
