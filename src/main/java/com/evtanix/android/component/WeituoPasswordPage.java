package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Base of the password change pages: the old password, the new password and the new password
 * again. Submit checks them in this order and the page shows the first that fails: no old
 * password, no new one, no repeat, the two new ones differ, a new one of other than 6 to 18
 * characters; when all pass, the page asks to confirm the change.
 */
public abstract class WeituoPasswordPage extends WeituoPage implements View.OnClickListener {

    protected static final int NO_OLD_PASSWORD = 1;
    protected static final int NO_NEW_PASSWORD = 2;
    protected static final int NO_REPEATED_PASSWORD = 3;
    protected static final int PASSWORDS_DIFFER = 4;
    protected static final int BAD_LENGTH = 5;

    protected EditText oldPasswordInput;
    protected EditText newPasswordInput;
    protected EditText confirmPasswordInput;

    public WeituoPasswordPage(Context context) {
        super(context);
    }

    public WeituoPasswordPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds the three inputs; the submit button checks them. */
    protected void initInputs() {
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    /** Shows what is wrong with the inputs (NO_OLD_PASSWORD to BAD_LENGTH). */
    protected abstract void showProblem(int problem);

    /** Asks to confirm the change of the checked inputs. */
    protected abstract void askToConfirm(String oldText, String newText, String confirmText);

    @Override
    public void onClick(View v) {
        String oldText = oldPasswordInput.getText().toString();
        String newText = newPasswordInput.getText().toString();
        String confirmText = confirmPasswordInput.getText().toString();
        if (oldText.length() == 0) {
            showProblem(NO_OLD_PASSWORD);
        } else if (newText.length() == 0) {
            showProblem(NO_NEW_PASSWORD);
        } else if (confirmText.length() == 0) {
            showProblem(NO_REPEATED_PASSWORD);
        } else if (!newText.equals(confirmText)) {
            showProblem(PASSWORDS_DIFFER);
        } else if (newText.length() < 6 || newText.length() > 18) {
            showProblem(BAD_LENGTH);
        } else {
            askToConfirm(oldText, newText, confirmText);
        }
    }
}
