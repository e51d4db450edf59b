package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.xinan.FirstPageXiNan;

import java.util.List;

/**
 * Main-thread handler of FirstPageXiNan: a news list (what 100, from NewsListTask) fills the list
 * page with the titles, each row opening the real-time news frame (3065); HANDLER_LOGIN_FIRST
 * shows the login prompt.
 */
public class MainHandler extends Handler {
    final FirstPageXiNan owner;

    public MainHandler(FirstPageXiNan page, Object unused) {
        super(Looper.getMainLooper());
        this.owner = page;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            List news = (List) msg.obj;
            FrameMenuItem[] rows = new FrameMenuItem[news.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new FrameMenuItem(null, ((XinanNewsItem) news.get(i)).getTitle(), 3065);
            }
            FirstPageXiNan.getMenuAdapter(this.owner).setItems(rows);
        } else if (msg.what == FirstPageXiNan.HANDLER_LOGIN_FIRST) {
            FirstPageXiNan.triggerLoginDialog(this.owner);
        }
    }
}
