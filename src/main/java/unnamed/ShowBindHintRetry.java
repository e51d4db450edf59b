/*
 * Runnable that LoginSpVerifyReceiver posts when the reply has no ckmobile value. It makes the
 * hint text visible with hx_input_verify_hint1 and the hint icon visible with the hx_lxs_wrong
 * image, through the receiver's panel.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

class ShowBindHintRetry implements Runnable {
    final LoginSpVerifyReceiver owner;

    ShowBindHintRetry(LoginSpVerifyReceiver panel) {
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
