/*
 * Switches the navigation bar's push button between two background drawables by message code. Code
 * 0 selects the first and code 1 the second; other codes leave the button unchanged. The updates
 * happen on the handler's looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageNaviBar;

public class FirstPageNaviBarBgHandler extends Handler {

    final FirstPageNaviBar naviBar;

    public FirstPageNaviBarBgHandler(final FirstPageNaviBar naviBar) {
        super();
        this.naviBar = naviBar;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 0:
                FirstPageNaviBar.getPushButton(this.naviBar).setBackgroundResource(2130837715);
                break;
            case 1:
                FirstPageNaviBar.getPushButton(this.naviBar).setBackgroundResource(2130837716);
                break;
            default:
                break;
        }

    }
}
