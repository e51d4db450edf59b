package unnamed;

import com.evtanix.plat.android.HexinApplication;

/**
 * Run when the app exits: drops the per-session state the application object keeps (selected
 * stocks, list selections, account) and cancels a pending trade-quit alarm.
 */
public class ExitCleaner {

    public void clean() {
        HexinApplication app = HexinApplication.getInstance();

        if (app == null) {
            return;
        }

        app.setStockInfo(null);
        app.setBackupStock(null);
        app.setPrimaryConfig(null);
        app.setSecondaryConfig(null);
        app.setTertiaryConfig(null);
        app.setAccountId("");
        app.cancelQuitAlarm(app.getAlarmRequestId());
        app.setAlarmRequestId(-1);
    }
}
