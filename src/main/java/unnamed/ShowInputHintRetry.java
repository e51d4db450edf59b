/*
 * Runnable whose steps match ShowInputHint: it makes the hint text visible with hx_input_hint and
 * the hint icon visible with the hx_lxs_wrong image, both on the given LoginSP panel.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

public class ShowInputHintRetry implements Runnable {
    final LoginSP panel;

    public ShowInputHintRetry(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(panel).setVisibility(View.VISIBLE);
        LoginSP.getHintText(panel).setText(
                panel.getContext().getResources()
                        .getString(R.string.hx_input_hint));
        LoginSP.getHintIcon(panel).setVisibility(View.VISIBLE);
        LoginSP.getHintIcon(panel).setImageResource(R.drawable.hx_lxs_wrong);
    }
}
