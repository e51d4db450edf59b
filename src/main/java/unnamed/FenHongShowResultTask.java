/*
 * Runnable that shows the JhlcFenHong result dialog using the title and message currently stored
 * on the component.
 */
package unnamed;

import com.evtanix.android.component.JhlcFenHong;

public class FenHongShowResultTask implements Runnable {

    final JhlcFenHong fenHong;

    public FenHongShowResultTask(JhlcFenHong fenHong) {
        this.fenHong = fenHong;
    }

    @Override
    public void run() {
        fenHong.showRetMsgDialog(JhlcFenHong.getRetTitle(fenHong), JhlcFenHong.getRetMessage(fenHong));
    }

}
