/*
 * Runnable that builds a custom confirmation dialog on the transaction screen, fills its title and
 * content texts, and wires its two buttons to ConfirmCancelListener and ConfirmOkListener, which
 * reach back into this task for the screen and the code.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionConfirmTask implements Runnable {

    // fields
    final RzrqDbpTransaction owner;
    final String title;
    final String content;
    final int code;

    // constructors
    public TransactionConfirmTask(RzrqDbpTransaction owner, String title, String content, int code) {
        super();
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.code = code;
    }

    // methods
    public void run() {
        // Theme and layout are resource ids; the view ids looked up below must exist in that
        // layout, or findViewById returns null and the call on it throws.
        Dialog dialog = new Dialog(this.owner.getContext(), 2131427336);
        dialog.setContentView(2130903112);
        ((TextView) dialog.findViewById(2131099969)).setText(this.title);
        ((TextView) dialog.findViewById(2131099975)).setText(this.content);
        ((Button) dialog.findViewById(2131099971)).setOnClickListener(new ConfirmCancelListener(this, dialog));
        ((Button) dialog.findViewById(2131099974)).setOnClickListener(new ConfirmOkListener(this, dialog));
        dialog.show();
    }
}
