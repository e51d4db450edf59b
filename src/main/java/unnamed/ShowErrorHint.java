/*
 * Runnable that makes the LoginSP panel's hint text visible with hx_input_verify_hint. It does not
 * touch the hint icon.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

public class ShowErrorHint implements Runnable {
    final LoginSP panel;

    public ShowErrorHint(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(panel).setVisibility(View.VISIBLE);
        LoginSP.getHintText(panel).setText(
                panel.getContext().getResources()
                        .getString(R.string.hx_input_verify_hint));
    }
}
