/*
 * On click, builds a text request from the old, new and confirmation entries and sends it through
 * sendPlainRequest, with codes picked by the panel's mode. Modes 1 to 4 each have a branch; any
 * other mode sends nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class PasswordSubmitListener implements DialogInterface.OnClickListener
{
    final String oldText;
    final String newText;
    final String confirmText;
    final WeiTuoRevisePassword password;

    public PasswordSubmitListener(final WeiTuoRevisePassword password, final String oldText, final String newText, final String confirmText) {
        this.password = password;
        this.oldText = oldText;
        this.newText = newText;
        this.confirmText = confirmText;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The mode is read at click time, not when the listener was built.
        switch (WeiTuoRevisePassword.getMode(this.password)) {
            case 3: {
                // The body lines are joined by \r\n. They hold a count of 3, then an id and value
                // for each entry (36630 old, 36631 new, 36632 confirm), then reqctrl. The modes
                // differ only in reqctrl and in the two codes passed to sendPlainRequest.
                final String request = "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=" + this.oldText + "\r\nctrlid_1=36631\r\nctrlvalue_1=" + this.newText + "\r\nctrlid_2=36632\r\nctrlvalue_2=" + this.confirmText + "\r\nreqctrl=3810";
                // The request id comes from the panel at click time.
                AppHelper.sendPlainRequest(2614, 1833, WeiTuoRevisePassword.getRequestId(this.password), request);
                break;
            }
            case 4: {
                // Mode 4 leaves reqctrl empty, so the body ends with "reqctrl=".
                final String request = "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=" + this.oldText + "\r\nctrlid_1=36631\r\nctrlvalue_1=" + this.newText + "\r\nctrlid_2=36632\r\nctrlvalue_2=" + this.confirmText + "\r\nreqctrl=";
                AppHelper.sendPlainRequest(2617, 20611, WeiTuoRevisePassword.getRequestId(this.password), request);
                break;
            }
            case 1: {
                // Example: old "a", new "b" and confirm "b" give
                // "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=a\r\n...", ending in
                // "reqctrl=4554", which is sent with 2613 and 1814.
                final String request = "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=" + this.oldText + "\r\nctrlid_1=36631\r\nctrlvalue_1=" + this.newText + "\r\nctrlid_2=36632\r\nctrlvalue_2=" + this.confirmText + "\r\nreqctrl=4554";
                AppHelper.sendPlainRequest(2613, 1814, WeiTuoRevisePassword.getRequestId(this.password), request);
                break;
            }
            case 2: {
                // Shares 2614 with mode 3 but uses 1815 and reqctrl 4558.
                final String request = "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=" + this.oldText + "\r\nctrlid_1=36631\r\nctrlvalue_1=" + this.newText + "\r\nctrlid_2=36632\r\nctrlvalue_2=" + this.confirmText + "\r\nreqctrl=4558";
                AppHelper.sendPlainRequest(2614, 1815, WeiTuoRevisePassword.getRequestId(this.password), request);
                break;
            }
        }
    }
}
