/*
 * Runnable that shows the LoginSP panel's hint text with hx_input_hint and the hint icon with the
 * hx_lxs_wrong image. Both views are set VISIBLE before their content is filled in.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

public class ShowInputHint implements Runnable {
    final LoginSP panel;

    public ShowInputHint(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(panel).setVisibility(View.VISIBLE);
        LoginSP.getHintText(panel).setText(panel.getContext().getResources()
                .getString(R.string.hx_input_hint));
        LoginSP.getHintIcon(panel).setVisibility(View.VISIBLE);
        LoginSP.getHintIcon(panel).setImageResource(R.drawable.hx_lxs_wrong);
    }
}
