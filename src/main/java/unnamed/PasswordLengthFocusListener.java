/*
 * Focus listener that checks the length of an edit field when the field loses focus, and asks the
 * panel to show an error hint when the length is out of range.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class PasswordLengthFocusListener implements View.OnFocusChangeListener
{
    final WeiTuoRevisePassword password;

    private PasswordLengthFocusListener(final WeiTuoRevisePassword password) {
        this.password = password;
    }
    
    /**
     * The listener argument is not stored; this constructor only delegates to the private one.
     */
    public PasswordLengthFocusListener(final WeiTuoRevisePassword weiTuoRevisePassword, final PasswordDialogFirstClickListener onClickListener) {
        this(weiTuoRevisePassword);
    }
    
    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Warn when the field loses focus with a length outside 6..18
        if (!hasFocus && view instanceof EditText) {
            final EditText editText = (EditText)view;
            // The bounds are inclusive: 6 and 18 characters pass, while 5 or 19 show the hint.
            if (editText.getText().length() < 6 || editText.getText().length() > 18) {
                WeiTuoRevisePassword.showErrorHint(this.password, 2131296651);
            }
        }
    }
}
