package unnamed;

import java.util.ArrayList;

/**
 * Tells the registered page-jump listeners which page is shown, and answers whether the session
 * heartbeat is on (function.properties "session_heartbeat" = 10000).
 */
public class FunctionManager {
    private ArrayList listeners = new ArrayList();

    public void addListener(PageJumpListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyChanged(int pageId) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PageJumpListener) listeners.get(i)).onPageJump(pageId);
        }
    }

    public boolean isHeartbeatEnabled() {
        FunctionConfigLoader settings = ServiceFacade.getSettings();
        return settings != null && settings.getIntProperty("session_heartbeat", 0) == 10000;
    }
}
