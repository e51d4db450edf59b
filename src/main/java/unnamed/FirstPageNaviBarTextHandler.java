/*
 * Rewrites the login button text of a FirstPageNaviBar when a WHAT_NAME_CHANGE message arrives.
 * The text is a fixed string resource for the default title, another string for the alternate
 * title, or otherwise an abbreviated form of the name carried in message.obj. Nothing changes when
 * there is no session user or for other message codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageNaviBar;

public class FirstPageNaviBarTextHandler extends Handler {

    final FirstPageNaviBar naviBar;

    public FirstPageNaviBarTextHandler(final FirstPageNaviBar naviBar) {
        super();
        this.naviBar = naviBar;
    }

    public void handleMessage(final Message message) {
        switch(message.what) {
            case FirstPageNaviBar.WHAT_NAME_CHANGE:
                final SessionUser userInfo = ServiceFacade.getSessionInfo();
                // With no session user, the switch breaks and the button keeps its current text.
                if(userInfo != null) {
                    if(userInfo.usesDefaultTitle()) {
                        FirstPageNaviBar.getLoginButton(this.naviBar).setText(2131296719);
                    } else if (userInfo.usesAlternateTitle()){
                        FirstPageNaviBar.getLoginButton(naviBar).setText(naviBar.getContext().getString(2131296813));
                    }else {
                        // message.obj must be a String, or null, for this cast; it is shortened
                        // through the bar before display.
                        final String title = FirstPageNaviBar.abbreviateTitle(this.naviBar, (String)message.obj);
                        FirstPageNaviBar.getLoginButton(this.naviBar).setText(title);
                    }
                    return;
                }
                break;
            default:
                break;
        }
    }
}
