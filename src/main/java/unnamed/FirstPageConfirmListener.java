/*
 * Dialog click listener that opens frame 0xa52 (2642) and closes the dialog. When the page's
 * target id is 3042, the request parameter is the string "|2642"; otherwise it is the integer
 * 2642.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcFirstPage;

public class FirstPageConfirmListener implements DialogInterface.OnClickListener {

    final JhlcFirstPage page;

    public FirstPageConfirmListener(JhlcFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShowFrameRequest fm = new ShowFrameRequest(0, 0xa52);
        RequestParam rp = 3042 == JhlcFirstPage.getTargetPageId(page)
                ? new RequestParam(5,"|2642")
                : new RequestParam(5,Integer.valueOf(0xa52));
        fm.setRequestParam(rp);
        fm.setTargetFrameId(0xa52);
        ServiceFacade.executeAction(fm);
        dialog.dismiss();
    }

}
