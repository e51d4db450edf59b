package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJkh;

/**
 * Posted when a save reply carries no agreement to show.
 */
public class InvalidResponseRunnable implements Runnable {
    final KFSJJkh owner;

    public InvalidResponseRunnable(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.getContext(), R.string.request_failed, Toast.LENGTH_LONG).show();
    }
}
