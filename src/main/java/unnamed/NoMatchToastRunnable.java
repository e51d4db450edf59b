/*
 * Each time it runs, shows a standard long Toast with a fixed message on the owner's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJkh;

public class NoMatchToastRunnable implements Runnable {
    final KFSJJkh owner;

    public NoMatchToastRunnable(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.getContext(),
                "没有查询到符合条件的基金公司", Toast.LENGTH_LONG).show();
    }
}
