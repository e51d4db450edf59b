package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The phone's network as the sessions and the logo activity need it: kind of network (0 none, 1
 * wifi, 2 mobile), operator (1 CMCC, 2 Unicom, 3 Telecom, 0 unknown), APN kind (1 cmnet, 2 cmwap,
 * 3 uninet, 4 uniwap, 5 3gnet, 6 3gwap, 7 ctnet, 8 ctwap, 0 other) and whether a network is there
 * at all. A callback handed in gets its answer at once: onSuccess(networkType) when a network can
 * be used, onFailure() when none can.
 */
public class ConfigManager implements unnamed.NetworkInfo {
    private final Context context;
    private ConnectionStatusController controller;

    public ConfigManager(Context context) {
        this.context = context;
    }

    /** The receiver of the service the sessions belong to. */
    public void setController(ConnectionStatusController controller) {
        this.controller = controller;
    }

    private NetworkInfo getActiveNetwork() {
        NetworkInfo info = null;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                info = cm.getActiveNetworkInfo();
            }
        }
        catch (Exception e) {
            // A missing permission or service counts as no network.
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public int getNetworkType() {
        NetworkInfo info = getActiveNetwork();

        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }

        return 0;
    }

    /** Same as getNetworkType: the type the news session starts with. */
    public int getDefaultNetType() {
        return getNetworkType();
    }

    /** The session_type feature switch (0 normal, 10000 news only, else both). */
    public int getSessionType() {
        FunctionConfigLoader settings = AppHelper.getFunctionConfig();

        return settings != null ? settings.getIntProperty("session_type", 0) : 0;
    }

    @Override
    public int getServerId() {
        String operator = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                operator = tm.getSimOperator();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (operator == null) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")
            || operator.equals("46008")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }

        return 0;
    }

    @Override
    public int getApnType() {
        NetworkInfo info = getActiveNetwork();

        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
            return 0;
        }

        String apn = info.getExtraInfo().toLowerCase();
        if (apn.startsWith("cmnet")) {
            return 1;
        }
        if (apn.startsWith("cmwap")) {
            return 2;
        }
        if (apn.startsWith("uninet")) {
            return 3;
        }
        if (apn.startsWith("uniwap")) {
            return 4;
        }
        if (apn.startsWith("3gnet")) {
            return 5;
        }
        if (apn.startsWith("3gwap")) {
            return 6;
        }
        if (apn.startsWith("ctnet")) {
            return 7;
        }
        if (apn.startsWith("ctwap")) {
            return 8;
        }

        return 0;
    }

    @Override
    public int getConnectionStatus() {
        return getNetworkType() != 0 ? 0 : 1;
    }

    /** Same as getConnectionStatus. */
    public int getNetworkStatus() {
        return getConnectionStatus();
    }

    @Override
    public void addCallback(ResultCallback callback) {
        if (callback == null) {
            return;
        }

        int type = getNetworkType();
        if (type != 0) {
            callback.onSuccess(type);
        }
        else {
            callback.onFailure();
        }
    }

    /** Same as addCallback. */
    public void setListener(ResultCallback callback) {
        addCallback(callback);
    }

    /** Same as addCallback; used by the logo activity's start-up step. */
    public void setCallback(ServiceCallback callback) {
        addCallback(callback);
    }
}
