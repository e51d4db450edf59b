/*
 * Runnable that makes the LoginSP panel's hint text and hint icon INVISIBLE. Both views keep their
 * layout space, so nearby views do not shift.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LoginSP;

public class HideInputHints implements Runnable {
    final LoginSP panel;

    public HideInputHints(LoginSP panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        LoginSP.getHintText(panel).setVisibility(View.INVISIBLE);
        LoginSP.getHintIcon(panel).setVisibility(View.INVISIBLE);
    }
}
