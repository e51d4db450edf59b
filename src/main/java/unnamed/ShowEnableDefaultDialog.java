/*
 * Runnable that asks the LxsEnable owner to show its dialog, with title hx_dialog_error_title and
 * message hx_disable_error read from the owner's context.
 */
package unnamed;

import com.evtanix.android.component.LxsEnable;

public class ShowEnableDefaultDialog implements Runnable {
    final LxsEnable owner;

    public ShowEnableDefaultDialog(LxsEnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showDialog(owner.getContext().getText(R.string.hx_dialog_error_title),
                owner.getContext().getText(R.string.hx_disable_error));
    }

}
