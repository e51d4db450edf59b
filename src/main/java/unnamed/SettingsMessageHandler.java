/*
 * Handler for settings messages. For what == 1 it shows a CustomToast with a string resource in
 * the host context and posts a UiEvent(1) through ServiceFacade. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.SystemConfig;

public class SettingsMessageHandler extends Handler {
    final SystemConfig config;

    public SettingsMessageHandler(SystemConfig config) {
        this.config = config;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CustomToast.makeText(SystemConfig.getHostContext(this.config), this.config.getResources().getString(2131296570), 2000, 2).show();
                ServiceFacade.sendMessage(new UiEvent(1));
                return;
            default:
                return;
        }
    }
}
