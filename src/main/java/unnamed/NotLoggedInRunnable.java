package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JHLCkh;

/**
 * Posted by JHLCkh when it is opened without a trade login, before it goes to the login page 2602.
 */
public class NotLoggedInRunnable implements Runnable {
    final JHLCkh owner;

    public NotLoggedInRunnable(JHLCkh owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.getContext(), "请先登录交易账号", Toast.LENGTH_SHORT).show();
    }
}
