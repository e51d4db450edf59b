package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.plat.android.AndroidLogoActivity;
import com.evtanix.plat.android.Hexin;

/**
 * Main-thread handler of the logo activity's start-up steps. Message 24 (step 4) starts the
 * communication service, which moves the sequence on to step 5; message 21 (step 5) opens the
 * main activity and closes the logo.
 */
public class LogoHandler extends Handler {
    private final AndroidLogoActivity activity;

    public LogoHandler(AndroidLogoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24:
                AndroidLogoActivity.startCommunication(activity);
                break;
            case 21:
                // A logo closed meanwhile (back key, refused disclaimer) opens nothing.
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, Hexin.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
