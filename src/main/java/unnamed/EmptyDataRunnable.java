package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JHLCkh;

/**
 * Posted by JHLCkh when its 3047 reply holds no table.
 */
public class EmptyDataRunnable implements Runnable {
    final JHLCkh owner;

    public EmptyDataRunnable(JHLCkh owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.getContext(), "没有查询到可开户的集合理财产品", Toast.LENGTH_SHORT).show();
    }
}
