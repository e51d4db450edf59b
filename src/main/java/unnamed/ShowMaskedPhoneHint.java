/*
 * Runnable that LoginSpVerifyReceiver posts for the unbound state. It shows the hint icon with
 * hx_lxs_wrong and shows hint text built by StringFormatter.format from hx_input_verify_hint2 and
 * the panel's hint argument.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

class ShowMaskedPhoneHint implements Runnable {
    final LoginSpVerifyReceiver owner;

    ShowMaskedPhoneHint(LoginSpVerifyReceiver panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(owner.panel).setVisibility(View.VISIBLE);
        String text = owner.panel.getContext().getResources()
                .getString(R.string.hx_input_verify_hint2);
        text = StringFormatter.format(text, LoginSP.getHintArgument(owner.panel));
        LoginSP.getHintText(owner.panel).setText(text);
        LoginSP.getHintIcon(owner.panel).setVisibility(View.VISIBLE);
        LoginSP.getHintIcon(owner.panel).setImageResource(R.drawable.hx_lxs_wrong);
    }
}
