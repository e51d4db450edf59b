/*
 * Runnable that LoginSpVerifyReceiver posts once the phone binding is confirmed. It shows the
 * panel's hint icon with the hx_verify_ico image and leaves the hint text untouched.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

class ShowBoundIcon implements Runnable {
    final LoginSpVerifyReceiver owner;

    ShowBoundIcon(LoginSpVerifyReceiver panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintIcon(owner.panel).setVisibility(View.VISIBLE);
        LoginSP.getHintIcon(owner.panel).setImageResource(R.drawable.hx_verify_ico);
    }
}
