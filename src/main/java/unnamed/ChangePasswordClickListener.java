/*
 * Dialog button listener that submits the password change only when it was built for dialog id
 * 3053; with any other id, clicks do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.RzrqChangePassword;

public class ChangePasswordClickListener
  implements DialogInterface.OnClickListener
{
  final int dialogId;
  final RzrqChangePassword password;
  
  public ChangePasswordClickListener(RzrqChangePassword password2, int dialogId2)
  {
    this.password = password2;
    this.dialogId = dialogId2;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // Which button was pressed is not checked.
    if (this.dialogId == 3053) {
      RzrqChangePassword.submit(this.password);
    }
  }
}
