/*
 * Runnable that shows a long Android Toast with a fixed string resource in the PledgePage's
 * context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.PledgePage;

public class PledgeToastRunnable implements Runnable {

    @Override
    public void run() {
        Toast.makeText(page.getContext(), page.getResources().getString(0x7f090377), Toast.LENGTH_LONG).show();
    }

    final PledgePage page;

    public PledgeToastRunnable(PledgePage page) {
        super();
        this.page = page;
    }
}
