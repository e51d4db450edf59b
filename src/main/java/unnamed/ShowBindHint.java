/*
 * Runnable that LoginSpVerifyReceiver posts when the query returns code "-1". It shows the panel's
 * hint text with hx_input_verify_hint1 and the hint icon with the hx_lxs_wrong image, reaching the
 * panel through the receiver.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

class ShowBindHint implements Runnable {
    final LoginSpVerifyReceiver owner;

    ShowBindHint(LoginSpVerifyReceiver panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(owner.panel).setVisibility(View.VISIBLE);
        LoginSP.getHintText(owner.panel).setText(
                owner.panel.getContext().getResources()
                        .getString(R.string.hx_input_verify_hint1));
        LoginSP.getHintIcon(owner.panel).setVisibility(View.VISIBLE);
        LoginSP.getHintIcon(owner.panel).setImageResource(R.drawable.hx_lxs_wrong);
    }
}
