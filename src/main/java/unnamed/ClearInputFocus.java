/*
 * Runnable that clears focus from the LoginSP panel's account input and then its password input
 * each time it runs.
 */
package unnamed;

import com.evtanix.android.component.LoginSP;

public class ClearInputFocus implements Runnable {
    final LoginSP panel;

    public ClearInputFocus(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getAccountInput(panel).clearFocus();
        LoginSP.getPasswordInput(panel).clearFocus();
    }
}
