/*
 * Checks the order of the non-customer login form's input checks. The form is inflated and added
 * to the activity, a listener records what the form hands on, and onForeground fills in a
 * four-character code. Each login click resets the dialog shadow, clicks, idles and reads the
 * latest alert's message, or null when none appeared. The test then walks through a missing
 * account, a wrong code, the clearing of the code entry, and a passing form handed on with login
 * type 2.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.xinan.WeiTuoLoginNonuserXiNan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.XnLoginStateListener;

/** The broker's non-customer login form: its input checks before the login is handed on. */
@RunWith(RobolectricTestRunner.class)
public class NonuserLoginTest {

    /**
     * Set by the listener only when the form hands a login on. It stays null until then, which is
     * how the test sees that a failing form did not log in.
     */
    private String[] handedOn;

    /**
     * Resetting first matters: otherwise an alert left over from an earlier click would be read as
     * this click's answer, and a passing click would not yield null.
     */
    private String clickLoginAndReadAlert(WeiTuoLoginNonuserXiNan form) {
        ShadowAlertDialog.reset();
        form.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    @Test
    public void theAccountIsCheckedFirstThenTheCodeAndOnlyAPassingFormLogsIn() throws Exception {
        Hexin hexin = StartTest.startProgram();
        WeiTuoLoginNonuserXiNan form = (WeiTuoLoginNonuserXiNan) LayoutInflater.from(hexin)
                .inflate(R.layout.xn_weituo_login_nonuser, null);
        hexin.addContentView(form, new ViewGroup.LayoutParams(-1, -2));
        form.setOnXNLoginStateChangedListener(new XnLoginStateListener() {
            public void onStateChanged(String username, String password, int loginType) {
                handedOn = new String[] {username, password, String.valueOf(loginType)};
            }
        });
        form.onForeground();
        TextView code = (TextView) form.findViewById(R.id.captchl_code);
        EditText verify = (EditText) form.findViewById(R.id.verify_code);
        // The shown code has four characters.
        assertEquals(4, code.getText().length());

        // A code is typed but the account is empty, and the account error comes first.
        verify.setText("x");
        assertEquals(hexin.getString(R.string.error_account), clickLoginAndReadAlert(form));

        ((EditText) form.findViewById(R.id.username_edit)).setText("13800000000");
        ((EditText) form.findViewById(R.id.pwd_edit)).setText("secret");
        // Appending 0 makes the entry five characters, so it cannot match the four-character code.
        verify.setText(code.getText() + "0");
        assertEquals(hexin.getString(R.string.err_verify), clickLoginAndReadAlert(form));
        assertNull(handedOn);

        // the alert's button asks for the code again: the entry is cleared
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", verify.getText().toString());

        verify.setText(code.getText());
        assertNull(clickLoginAndReadAlert(form));
        // The listener received the account, the password and login type 2.
        assertEquals("13800000000|secret|2", handedOn[0] + "|" + handedOn[1] + "|" + handedOn[2]);
    }
}
