package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJlscj;

// Builds and shows an alert with the current message text and an OK button
public class ShowMessageDialogRunnable implements Runnable {
    final KFSJJlscj owner;

    public ShowMessageDialogRunnable(KFSJJlscj owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Builds a dialog, so this must run on the UI thread. The message is read when run, not
        // when posted.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
        builder.setTitle(this.owner.getResources().getString(2131296645));
        builder.setMessage(KFSJJlscj.getMessageText(this.owner));
        builder.setPositiveButton("\u786e\u5b9a", new DismissOnClickListener(this));
        builder.create().show();
    }
}
