/*
 * Runnable that makes the LoginSP panel's hint text visible with hx_input_verify_empty, the same
 * string HideMobileHint sets; the icon is not touched.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

public class ShowMobileHint implements Runnable {
    final LoginSP panel;

    public ShowMobileHint(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(panel).setVisibility(View.VISIBLE);
        LoginSP.getHintText(panel)
                .setText(panel.getContext().getResources()
                        .getString(R.string.hx_input_verify_empty));
    }
}
