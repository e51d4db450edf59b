/*
 * Handles a click in a three-choice dialog that sets how long a trading login lasts before
 * automatic exit. The choice is stored in shared preferences and shown in the
 * dialog_quit_weituo_time label. It is also passed to SystemConfig as the choice index and used to
 * reset the application's quit alarm. The dialog is dismissed at the end of every click.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.SystemConfig;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class QuitWeituoTimeoutListener implements DialogInterface.OnClickListener {

    final SystemConfig config;
    final View view;

    public QuitWeituoTimeoutListener(SystemConfig config, View view) {
        this.config = config;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TextView quitWeituoTime = (TextView) view.findViewById(R.id.dialog_quit_weituo_time);
        // -1 means stay logged in. It is also the value kept when which is outside 0..2, so such a
        // click cancels the alarm with -1.
        int cancelMin = -1;

        // Without the label, nothing is stored or rescheduled, but the dialog is still dismissed.
        if (quitWeituoTime != null) {
            // The previously stored timeout in minutes, defaulting to 30. It is read before the
            // switch overwrites it, so a change can be detected.
            int m = SharedPrefs.getInt(config.getContext(), "_sp_quitweituo_timeout",
                    "quitweituo_timeout", 30);
            switch (which) {
                case 0:
                    SharedPrefs.putInt(config.getContext(), "_sp_quitweituo_timeout",
                            "quitweituo_timeout", 15);
                    quitWeituoTime.setText("登录交易15分钟后自动退出交易帐号");
                    cancelMin = 15;
                    break;
                case 1:
                    SharedPrefs.putInt(config.getContext(), "_sp_quitweituo_timeout",
                            "quitweituo_timeout", 30);
                    quitWeituoTime.setText("登录交易30分钟后自动退出交易帐号");
                    cancelMin = 30;
                    break;
                case 2:
                    SharedPrefs.putInt(config.getContext(), "_sp_quitweituo_timeout",
                            "quitweituo_timeout", -1);
                    cancelMin = -1;
                    quitWeituoTime.setText("始终登录");
                    break;
            }

            // Staying logged in always calls cancelQuitAlarm(-1). A positive timeout calls it only
            // when it differs from the old one: old 30 with choice 15 calls cancelQuitAlarm(15),
            // while old 30 with choice 30 calls nothing.
            if (cancelMin == -1) {
                ((HexinApplication) (SystemConfig.getHostContext(config).getApplicationContext()))
                        .cancelQuitAlarm(-1);
            }
            else if (m != cancelMin && cancelMin > 0) {
                ((HexinApplication) (SystemConfig.getHostContext(config).getApplicationContext()))
                        .cancelQuitAlarm(cancelMin);
            }

            SystemConfig.setChoiceIndex(config, which);
        }

        dialog.dismiss();
    }

}
