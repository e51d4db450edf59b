/*
 * Builds the account and password form inside a LoginAndRegisterActivity and fills in the newest
 * user name from the kept record. The register and forgot-password buttons go to the activity as
 * page requests. The login button checks both fields and hands them to a LoginTask through
 * ServiceFacade. The loginListener field is what the finished task reaches through
 * getLoginListener: it opens the main screen or passes a message to the activity. The static
 * accessors give the task the record, the listener and the edit fields.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.LoginFocusRunnable;
import unnamed.LoginTask;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;

/**
 * 传统登录界面（账号｜密码）: the account and password go out as the platform login (frame 2054,
 * page 1001). A finished login adds the user name to the kept history and opens the main screen;
 * a message from the server is shown by the login screen.
 */
public class Login extends LinearLayout implements View.OnClickListener {

    /** Told when the login task ends. */
    public interface LoginListener {
        /**
         * Called when the login has succeeded.
         */
        void onLoginFinished();

        /**
         * Called with text to show instead of moving on.
         */
        void showMessage(String message);
    }

    private LoginAndRegisterActivity activity;
    private EditText userNameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private Button registerButton;
    /** Comma-separated user names that logged in here, newest first. */
    private String userNameRecord;

    /**
     * Default listener bound to the hosting activity.
     */
    private LoginListener loginListener = new LoginListener() {
        public void onLoginFinished() {
            // Nothing opens if the activity is already finishing, so a late result does not start
            // the main screen twice.
            if (!activity.isFinishing()) {
                activity.startActivity(new Intent(activity, Hexin.class));
                activity.clearAndFinish();
            }
        }

        public void showMessage(String message) {
            activity.postStringMessage(message);
        }
    };

    public Login(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated in a LoginAndRegisterActivity; any other context fails this
        // cast at construction.
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        userNameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.login_register);
        registerButton.setOnClickListener(this);
        findViewById(R.id.login_register_mail).setOnClickListener(this);
        findViewById(R.id.login_forget_sms).setOnClickListener(this);
        findViewById(R.id.login_forget_mail).setOnClickListener(this);
        // A record of "u1,u2" fills in "u1"; a null or empty record leaves the field empty.
        userNameRecord = SharedPrefs.getString(getContext(), "_sp_username_record", "usernames");
        if (userNameRecord != null && userNameRecord.length() > 0) {
            userNameEdit.setText(userNameRecord.split(",")[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // the register and forgot-password buttons open their pages over the login
        if (v == registerButton) {
            activity.postMessage(R.layout.sms_register, 0);
            return;
        } else if (v.getId() == R.id.login_register_mail) {
            activity.postMessage(R.layout.register_mail, 0);
            return;
        } else if (v.getId() == R.id.login_forget_sms) {
            activity.postMessage(R.layout.forget_password_sms, 0);
            return;
        } else if (v.getId() == R.id.login_forget_mail) {
            activity.postMessage(R.layout.forget_password_mail, 0);
            return;
        }
        // Any other click that reaches here is ignored.
        if (v != loginButton) {
            return;
        }
        // The user name is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Account is checked before password, so each click shows at most one alert.
        if (userName.length() == 0) {
            activity.showAlertDialogById(R.string.alert_common_title, R.string.error_account);
            return;
        }
        if (password.length() == 0) {
            activity.showAlertDialogById(R.string.alert_common_title, R.string.error_password);
            return;
        }
        // The focus runnable is posted before the task is sent.
        post(new LoginFocusRunnable(this));
        ServiceFacade.sendTask(new LoginTask(this, userName, password));
    }

    public static String buildLoginRequest(Login login, String userName, String password) {
        // Lines end in "\r\n"; for user "u1" and password "p" the text is
        // "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=u1\r\nctrlid_1=34339\r\nctrlvalue_1=p".
        return "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=" + userName
                + "\r\nctrlid_1=34339\r\nctrlvalue_1=" + password;
    }

    public static String getUserNameRecord(Login login) {
        return login.userNameRecord;
    }

    /**
     * Replaces only the in-memory record; this method does not write SharedPrefs.
     */
    public static void setUserNameRecord(Login login, String record) {
        login.userNameRecord = record;
    }

    public static LoginListener getLoginListener(Login login) {
        return login.loginListener;
    }

    public static EditText getUserNameEdit(Login login) {
        return login.userNameEdit;
    }

    public static EditText getPasswordEdit(Login login) {
        return login.passwordEdit;
    }
}
