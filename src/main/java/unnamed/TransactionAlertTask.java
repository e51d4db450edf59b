/*
 * Runnable that shows an alert on the transaction screen with the given title and message and a
 * single positive button; the button's listener reads the code carried here to decide whether a
 * follow-up request is sent.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionAlertTask implements Runnable {

    // fields
    final RzrqDbpTransaction owner;
    final CharSequence title;
    final CharSequence message;
    final int code;

    // constructors
    public TransactionAlertTask(RzrqDbpTransaction owner, CharSequence title, CharSequence message, int code) {
        super();
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.code = code;
    }

    // methods
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        // Passing this lets TransactionAlertClickListener reach both the code and the screen.
        builder.setPositiveButton(this.owner.getContext().getResources().getString(2131296623), new TransactionAlertClickListener(this));
        builder.create().show();
    }
}
