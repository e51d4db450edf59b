/*
 * Handler that updates the panel by message code: 7 carries table data, while 1 and 2 set the
 * status text from string resources. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.WeiTuoPHAndZQ;

public class PhMessageHandler extends Handler
{
    final WeiTuoPHAndZQ panel;

    public PhMessageHandler(final WeiTuoPHAndZQ panel) {
        // The no-argument Handler constructor binds to the Looper of the thread that builds it, so
        // messages are handled on that thread.
        super();
        this.panel = panel;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 7: {
                // A code-7 message whose obj is not a DataMessage is dropped, and the loading view
                // stays as it was.
                if (message.obj instanceof DataMessage) {
                    // Hides the view that ShowLoadingTask shows, before the data is applied.
                    WeiTuoPHAndZQ.getLoadingView(this.panel).setVisibility(View.GONE);
                    WeiTuoPHAndZQ.applyTableData(this.panel, (DataMessage)message.obj);
                    break;
                }
                break;
            }
            case 1: {
                WeiTuoPHAndZQ.getStatusView(this.panel).setText(this.panel.getContext().getResources().getString(2131297250));
                break;
            }
            case 2: {
                WeiTuoPHAndZQ.getStatusView(this.panel).setText(this.panel.getContext().getResources().getString(2131297252));
                break;
            }
        }
    }
}
