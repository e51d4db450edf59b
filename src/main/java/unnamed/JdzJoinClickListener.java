/*
 * Click handler that JdzListAdapter puts on the left button when there is no first info; it sends
 * ShowFrameRequest(0, 2701).
 */
package unnamed;

import android.view.View;

class JdzJoinClickListener implements android.view.View.OnClickListener {
    final JdzListAdapter adapter;

    JdzJoinClickListener(JdzListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2701));
    }
}
