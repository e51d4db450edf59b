/*
 * Receives the user-info load result for the login page. Code 0 toasts the error text, or a
 * default failure message when there is none. Code 100 toasts success and, for an active user
 * whose age value is 2, applies the lock state, sets the page flag and refreshes the query. It
 * then returns to the previous page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

/**
 * Handler
 */
public class UserInfoHandler extends Handler {
    final PagenaviWeituoLoginXiNan page;

    public UserInfoHandler(PagenaviWeituoLoginXiNan page) {
        this.page = page;
    }

    public void showToast(String message) {
        ToastMaker.makeText(page.getContext(), message, 4000, 1).show();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // String.valueOf turns a null obj into the text "null", so the null test checks
                // msg.obj itself rather than ret.
                String ret = String.valueOf(msg.obj);
                if ((msg.obj == null) || ("".equals(ret))) {
                    ret = "用户信息查询失败";
                }
                showToast(ret);
                break;
            }
            case 100:
                Log.d("PagenaviWeituoLoginXiNan", "营业部信息读取成功");
                showToast("用户信息查询成功");
                // This needs an active user. If there is none, the call throws before backToBefore
                // runs.
                if (UserInfoManager.getInstance().getActiveUserInfo().getAge() == 2) {
                    PagenaviWeituoLoginXiNan.applyLockState(this.page, true);
                    // a trial-card holder is logged in (the card page's customer login clears it)
                    AppManager.getFrame().getPageManager().setPageFlag(true);
                    PagenaviWeituoLoginXiNan.refreshQuery(this.page);
                } 
                // This runs for every code-100 message, whatever the age check gave.
                page.backToBefore();
        }
    }
}
