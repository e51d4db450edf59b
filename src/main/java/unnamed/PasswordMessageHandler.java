/*
 * Message dispatcher for the password-change screen: code 1 passes an AlertResponse to the
 * screen's response handler, code 2 empties the old, new and confirm inputs, codes 3 to 7 each
 * show an alert about a missing or mismatched entry, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqChangePassword;

public class PasswordMessageHandler extends Handler {
    final RzrqChangePassword owner;

    private PasswordMessageHandler(RzrqChangePassword owner) {
        super();
        this.owner = owner;
    }

    public PasswordMessageHandler(RzrqChangePassword owner, PasswordAccessor accessor) {
        this(owner);
    }

    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
            // message.obj must be an AlertResponse here, or the cast throws ClassCastException.
            RzrqChangePassword.handleResponse(this.owner, (AlertResponse)message.obj);
            return;
        case 2:
            RzrqChangePassword.getOldPasswordInput(this.owner).setText("");
            RzrqChangePassword.getNewPasswordInput(this.owner).setText("");
            RzrqChangePassword.getConfirmPasswordInput(this.owner).setText("");
            return;
        case 3:
            RzrqChangePassword.showAlert(this.owner, "提示：", "请输入原密码！");
            return;
        case 4:
            RzrqChangePassword.showAlert(this.owner, "提示：", "请输入新密码！");
            return;
        case 5:
            RzrqChangePassword.showAlert(this.owner, "提示：", "请再次输入新密码！");
            return;
        case 6:
            RzrqChangePassword.showAlert(this.owner, "提示：", "新密码输入不一致！");
            return;
        case 7:
            // Code 7 shows in an alert the same string resource that PasswordFocusListener shows
            // as a tip for a length outside 6 to 18.
            RzrqChangePassword.showAlert(this.owner, "提示：", this.owner.getResources().getString(2131296651));
            return;
        default:
        }
    }
}
