/*
 * Handler bound to the list that ignores every message it receives. Runnables posted to it still
 * run, since post does not go through handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.XNJDZList;

/**
 * Handler
 */
public class XNJDZListHandler extends Handler {
    final XNJDZList list;

    public XNJDZListHandler(XNJDZList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
