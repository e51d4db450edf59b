/*
 * Handler for a page navigation view: message 1 sets the title view to the TITLES entry at the
 * current index, and other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqDbpPageNavi;

public class PageNaviHandler extends Handler {

    // fields
    final RzrqDbpPageNavi owner;

    // constructors
    public PageNaviHandler(RzrqDbpPageNavi owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
            // The current index must lie within TITLES, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            RzrqDbpPageNavi.getTitleView(this.owner).setText(RzrqDbpPageNavi.TITLES[RzrqDbpPageNavi.getCurrentIndex(this.owner)]);
            return;
        default:
        }
    }
}
