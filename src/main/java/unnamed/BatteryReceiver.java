package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the main activity for ACTION_BATTERY_LOW: tells the user the battery is low.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            CustomToast.makeText(context, "电量不足，请及时充电", 4000, 0).show();
        }
    }
}
