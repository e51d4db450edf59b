/*
 * Runnable that records the old and new password on the panel, then sends two requests through
 * AppHelper: a plain request, and a data message carrying the parameter 2021.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class PasswordChangeTask implements Runnable
{
    final String oldPassword;
    final String newPassword;
    final WeiTuoRevisePassword password;

    public PasswordChangeTask(final WeiTuoRevisePassword password, final String oldPassword, final String newPassword) {
        this.password = password;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
    
    @Override
    public void run() {
        // Stored first, so the values are on the panel before either request goes out.
        WeiTuoRevisePassword.storePasswords(this.password, this.oldPassword, this.newPassword);
        AppHelper.sendRequest(2602, 20307, 10000, 1310720, "");
        final DataMessage dataMessage = new DataMessage(0, 2602);
        dataMessage.addParam(new RequestBody(0, new Integer(2021)));
        AppHelper.sendDataMessage(dataMessage);
    }
}
