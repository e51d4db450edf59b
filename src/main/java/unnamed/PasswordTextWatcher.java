/*
 * Text watcher that rejects edits turning a valid password field invalid: each change is checked
 * against the screen's three rules (illegal character, sequence, pattern), a tip is shown for the
 * first rule the new text breaks, and afterTextChanged restores the previous text when that text
 * was valid.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.RzrqChangePassword;

public class PasswordTextWatcher implements TextWatcher {
    private String currentText;
    /**
     * Text before the current edit, captured in beforeTextChanged and written back when revert is
     * set.
     */
    private String previousText;
    /**
     * Set in onTextChanged and read in afterTextChanged of the same edit.
     */
    private boolean revert;
    final RzrqChangePassword owner;

    private PasswordTextWatcher(RzrqChangePassword owner) {
        super();
        this.owner = owner;
        this.revert = false;
    }

    public PasswordTextWatcher(RzrqChangePassword owner, PasswordAccessor accessor) {
        this(owner);
    }

    public void afterTextChanged(Editable editable) {
        if (this.revert) {
            // Replacing the whole Editable fires this watcher again; that nested pass sees the
            // rejected text as previousText, which fails a check, so revert turns false and the
            // recursion ends after one pass.
            editable.replace(0, editable.length(), this.previousText);
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.previousText = text.toString();
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The pre-edit text is stored in beforeTextChanged.
        this.currentText = text.toString();
        // Tips follow check order, so a text breaking several rules gets only the
        // illegal-character tip.
        if (RzrqChangePassword.hasIllegalChar(this.owner, this.currentText)) {
            RzrqChangePassword.showTip(this.owner, 2131296653);
        } else if (RzrqChangePassword.hasIllegalSequence(this.owner, this.currentText)) {
            RzrqChangePassword.showTip(this.owner, 2131296652);
        } else if (RzrqChangePassword.hasIllegalPattern(this.owner, this.currentText)) {
            RzrqChangePassword.showTip(this.owner, 2131296654);
        }

        // The flag is true only when the pre-edit text passes all three checks and the new text
        // fails one of them.
        if (RzrqChangePassword.hasIllegalChar(this.owner, this.previousText)) {
            this.revert = false;
        } else if (RzrqChangePassword.hasIllegalSequence(this.owner, this.previousText)) {
            this.revert = false;
        } else if (RzrqChangePassword.hasIllegalPattern(this.owner, this.previousText)) {
            this.revert = false;
        } else {
            this.revert = RzrqChangePassword.hasIllegalChar(this.owner, this.currentText)
                    || RzrqChangePassword.hasIllegalSequence(this.owner, this.currentText)
                    || RzrqChangePassword.hasIllegalPattern(this.owner, this.currentText);
        }

    }
}
