/*
 * Runnable that only records the old and new password on the panel. Unlike PasswordChangeTask, it
 * sends no request.
 */
package unnamed;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class PasswordUpdateTask implements Runnable
{
    final String oldPassword;
    final String newPassword;
    final WeiTuoRevisePassword password;

    public PasswordUpdateTask(final WeiTuoRevisePassword password, final String oldPassword, final String newPassword) {
        this.password = password;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
    
    @Override
    public void run() {
        WeiTuoRevisePassword.storePasswords(this.password, this.oldPassword, this.newPassword);
    }
}
