/*
 * Runnable that sets the loading text from a string resource and makes the loading view visible.
 * PhMessageHandler hides that view again when table data arrives.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoPHAndZQ;

public class ShowLoadingTask implements Runnable
{
    final WeiTuoPHAndZQ panel;

    public ShowLoadingTask(final WeiTuoPHAndZQ panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        WeiTuoPHAndZQ.getLoadingText(this.panel).setText(this.panel.getResources().getString(2131297143));
        WeiTuoPHAndZQ.getLoadingView(this.panel).setVisibility(0);
    }
}
