/*
 * Timer task that posts LoginRequest(1, 0, false) through the service facade under these
 * conditions: a session user is logged in, the application is active, the pop-quotation-login
 * setting is 0, and none of the three style settings equals 10000. Each setting defaults to 0 when
 * absent. Any exception is swallowed without logging.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.util.TimerTask;

class PopupLoginTask extends TimerTask {
    final SyncScheduler owner;

    PopupLoginTask(SyncScheduler sched) {
        this.owner = sched;
    }

    public void run() {
        boolean isLogin;
        int isPopUpLogin;
        int tradeStyle;
        int brokerStyle;
        int loginStyle;
        DebugLog.logError("AppNetOperationManager", "AutoUpdateManager");
        try {
            SessionUser userInfo = ServiceFacade.getSessionInfo();
            // A missing session user counts as not logged in.
            if (userInfo == null || !userInfo.isLoggedIn()) {
                isLogin = false;
            } else {
                isLogin = true;
            }
            isPopUpLogin = ServiceFacade.getSettings().getIntValue("is_pop_quotation_login", 0);
            tradeStyle = ServiceFacade.getSettings().getIntValue("is_ctzq_style", 0);
            brokerStyle = ServiceFacade.getSettings().getIntValue("is_guojin", 0);
            loginStyle = ServiceFacade.getSettings().getIntValue("is_sywg_login_style", 0);
            if (isPopUpLogin == 0 && isLogin && tradeStyle != 10000 && brokerStyle != 10000 && HexinApplication.getInstance().isActive() && loginStyle != 10000) {
                ServiceFacade.sendMessage(new LoginRequest(1, 0, false));
            }
        } catch (Exception e) {
        }
    }
}
