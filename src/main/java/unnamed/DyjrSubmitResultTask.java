/*
 * Runnable that DyjrSubmitTask posts to report a sign-up result: it releases the UserInfoManager
 * request, then shows either a success dialog or the server's message.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

class DyjrSubmitResultTask implements Runnable {
    final int code;
    final String message;
    final DyjrSubmitTask outer;

    DyjrSubmitResultTask(DyjrSubmitTask task, int code, String message) {
        this.outer = task;
        this.code = code;
        this.message = message;
    }

    public void run() {
        UserInfoManager.getInstance().releaseRequest();
        // Only code > 0 counts as success and passes true; 0 or -1 shows message with false.
        if (this.code > 0) {
            this.outer.owner.showMsgDialog("您已成功签约" + MemberLevel.nameForCode(JDZWyjrDzxysXiNan.getSelectedLevel(this.outer.owner)) + "产品", true);
        } else {
            this.outer.owner.showMsgDialog(this.message, false);
        }
    }
}
