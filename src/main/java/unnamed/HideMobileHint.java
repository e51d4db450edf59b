/*
 * Runnable that resets the LoginSP panel's hint text to the hx_input_verify_empty string and then
 * hides it. The hint icon is left unchanged, and the hidden text keeps its layout space.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

public class HideMobileHint implements Runnable {
    final LoginSP panel;

    public HideMobileHint(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(panel)
                .setText(
                        panel.getContext().getResources()
                                .getString(R.string.hx_input_verify_empty));
        LoginSP.getHintText(panel).setVisibility(View.INVISIBLE);
    }
}
