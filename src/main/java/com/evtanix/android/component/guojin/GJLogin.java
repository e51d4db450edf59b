/*
 * Reads the account, password and optional verify code, checks that the first two are not empty
 * and passes them to a GJLoginTask. Static helpers give that task the request text built from
 * control ids, the state of the remember box, and a way to save or clear the kept account in the
 * "_sp_gj_login" preferences. On inflate, a saved non-empty account is filled in and the box is
 * ticked. What onOptionChecked stores therefore comes back on the next start.
 */
package com.evtanix.android.component.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.GJLoginTask;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;

/**
 * The broker's own login page (is_guojin): trading account, password and, where the page asks
 * for one, a verify code, sent as the platform login (2054/1001). The "remember account" box
 * decides whether the account is kept for the next start once the login succeeds; the "forgot
 * password" button opens the broker's page for it.
 */
public class GJLogin extends LinearLayout implements View.OnClickListener {

    private static final String PREFS = "_sp_gj_login";
    private static final String KEY_ACCOUNT = "account";

    private LoginAndRegisterActivity activity;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText verifyEdit;
    private CheckBox rememberBox;
    private Button loginButton;
    private Button forgetButton;
    private String account;

    public GJLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a LoginAndRegisterActivity, or this cast throws ClassCastException
        // while the view is inflated.
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        accountEdit = (EditText) findViewById(R.id.gj_login_account);
        passwordEdit = (EditText) findViewById(R.id.gj_login_password);
        verifyEdit = (EditText) findViewById(R.id.gj_login_verify);
        rememberBox = (CheckBox) findViewById(R.id.gj_login_remember);
        loginButton = (Button) findViewById(R.id.gj_login_button);
        loginButton.setOnClickListener(this);
        forgetButton = (Button) findViewById(R.id.gj_login_forget);
        forgetButton.setOnClickListener(this);
        // onOptionUnchecked writes "", which counts here as no saved account, so the field stays
        // empty and the box stays unticked.
        String saved = SharedPrefs.getString(getContext(), PREFS, KEY_ACCOUNT);
        if (saved != null && saved.length() > 0) {
            accountEdit.setText(saved);
            rememberBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == forgetButton) {
            // The forgot-password page opens when the activity is asked to show the
            // gj_forget_password layout.
            activity.postMessage(R.layout.gj_forget_password, 0);
            return;
        }
        // Clicks from any view other than the two buttons are ignored.
        if (v != loginButton) {
            return;
        }
        // The trimmed account is kept in a field so that onOptionChecked later saves the account
        // of the latest login click. The password is not trimmed, so its spaces are sent.
        account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        String verifyCode = verifyEdit.getText().toString().trim();
        // Both checks show an alert and stop before any task is sent; the account is checked
        // first.
        if (account.length() == 0) {
            activity.showAlertDialogById(R.string.alert_common_title, R.string.error_account);
            return;
        }
        if (password.length() == 0) {
            activity.showAlertDialogById(R.string.alert_common_title, R.string.error_password);
            return;
        }
        // An empty verify code selects the three-argument task, so no verify code is sent.
        if (verifyCode.length() > 0) {
            ServiceFacade.sendTask(new GJLoginTask(this, account, password, verifyCode));
        } else {
            ServiceFacade.sendTask(new GJLoginTask(this, account, password));
        }
    }

    /**
     * The values are placed as they are into CRLF-separated lines. For example, account "a1" and
     * password "p" give
     * "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=a1\r\nctrlid_1=34339\r\nctrlvalue_1=p".
     */
    public static String buildLoginRequest(GJLogin login, String account, String password) {
        return "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=" + account
                + "\r\nctrlid_1=34339\r\nctrlvalue_1=" + password;
    }

    /** As buildLoginRequest, with the verify code as a third control and any extra lines after it. */
    public static String buildVerifyLoginRequest(GJLogin login, String account, String password,
            String verifyCode, String extra) {
        String request = "ctrlcount=3\r\nctrlid_0=34338\r\nctrlvalue_0=" + account
                + "\r\nctrlid_1=34339\r\nctrlvalue_1=" + password
                + "\r\nctrlid_2=34340\r\nctrlvalue_2=" + verifyCode;
        // A null extra adds nothing, not even the trailing CRLF.
        if (extra != null) {
            request = request + "\r\n" + extra;
        }
        return request;
    }

    public static boolean isOptionChecked(GJLogin login) {
        return login.rememberBox.isChecked();
    }

    /** Keeps the account that logged in for the next start. */
    public static void onOptionChecked(GJLogin login) {
        // Stores the account field, which is set only by a login click; before any click this is
        // null.
        SharedPrefs.saveString(login.getContext(), PREFS, KEY_ACCOUNT, login.account);
    }

    /** Forgets a kept account. */
    public static void onOptionUnchecked(GJLogin login) {
        SharedPrefs.saveString(login.getContext(), PREFS, KEY_ACCOUNT, "");
    }

    public static LoginAndRegisterActivity getActivity(GJLogin login) {
        return login.activity;
    }

    public static Context getAppContext(GJLogin login) {
        return login.activity.getApplicationContext();
    }
}
