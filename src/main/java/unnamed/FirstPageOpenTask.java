/*
 * Runnable that acts on a result code. Any value other than "0", null included, opens the page's
 * target frame and passes the same id as the integer parameter. A code of "0" hands off to the
 * page's not-opened handling.
 */
package unnamed;

import com.evtanix.android.component.JhlcFirstPage;

public class FirstPageOpenTask implements Runnable {

    final JhlcFirstPage page;
    final String code;

    public FirstPageOpenTask(JhlcFirstPage page, String code) {
        this.page = page;
        this.code = code;
    }

    @Override
    public void run() {
        if (!"0".equals(code)) {
            ShowFrameRequest request = new ShowFrameRequest(0, JhlcFirstPage.getTargetPageId(page));
            request.setRequestParam(new RequestParam(5,
                    Integer.valueOf(JhlcFirstPage.getTargetPageId(page))));
            request.setTargetFrameId(JhlcFirstPage.getTargetPageId(page));
            ServiceFacade.executeAction(request);
        } else {
            JhlcFirstPage.handleNotOpened(page);
        }
    }
}
