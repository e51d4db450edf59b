/*
 * Focus listener for password inputs: when an EditText loses focus with a length outside 6 to 18
 * characters, the screen shows a tip.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.RzrqChangePassword;

public class PasswordFocusListener implements View.OnFocusChangeListener {
    final RzrqChangePassword owner;

    private PasswordFocusListener(RzrqChangePassword owner) {
        super();
        this.owner = owner;
    }

    public PasswordFocusListener(RzrqChangePassword owner, PasswordAccessor accessor) {
        this(owner);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, or any view that is not an EditText, does nothing.
        if (!hasFocus && view instanceof EditText) {
            EditText input = (EditText)view;
            // Bounds are inclusive: 6 and 18 pass, while 5 or 19 show the tip; an empty field
            // (length 0) also shows it.
            if (input.getText().length() < 6 || input.getText().length() > 18) {
                RzrqChangePassword.showTip(this.owner, 2131296651);
            }
        }

    }
}
