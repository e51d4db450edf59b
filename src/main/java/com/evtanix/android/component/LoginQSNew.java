/*
 * Both buttons share one click handler, which first requires a phone and clears the reply fields
 * (code, message, phone, password). The code button then starts a CountdownRunnable and sends a
 * RegisterTask with the phone alone. The submit button posts LoginQSFocusRunnable and sends a
 * RegisterTask with phone and password. Both tasks are built with this view and sent through
 * ServiceFacade, and the public static methods take the view as their first argument to read or
 * write its private state. DialogHelper touches its progress dialog only in runnables posted to
 * the view's handler, so show and dismiss run in the order they were called.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.CountdownRunnable;
import unnamed.LoginQSFocusRunnable;
import unnamed.RegisterTask;
import unnamed.ServiceFacade;
import unnamed.SettingsReader;

/**
 * 手机号登录注册: the code button asks the server to text a verify code to the phone (2054/739)
 * and counts down until it may be asked again; the submit button sends phone and code or
 * password (2054/1001). A register reply fills the phone and the new password in and tells the
 * result; a login reply keeps the user name and opens Hexin.
 */
public class LoginQSNew extends LinearLayout implements View.OnClickListener {

    /** Shows the progress, messages and result dialogs of the page's requests. */
    public class DialogHelper {
        /**
         * Written and read only inside runnables posted to the view's handler, so showProgress and
         * dismissProgress never touch it at the same time.
         */
        private ProgressDialog progress;

        /** The login went through: the program opens while the progress shows. */
        public void showProgress() {
            // The check inside the runnable makes a repeated call do nothing while a dialog is
            // showing or once the activity is finishing. Otherwise the indeterminate, cancelable
            // dialog is shown, Hexin is started, and the dialog is dismissed again before the
            // activity is cleared and finished.
            handler.post(new Runnable() {
                public void run() {
                    if (!activity.isFinishing() && (progress == null || !progress.isShowing())) {
                        progress = ProgressDialog.show(activity, null,
                                activity.getString(R.string.string_please_wait), true, true);
                        activity.startActivity(new Intent(activity, Hexin.class));
                        progress.dismiss();
                        activity.clearAndFinish();
                    }
                }
            });
        }

        /**
         * Any progress dialog is dismissed first, through the handler queue, so the wait dialog
         * does not stay over the message.
         */
        public void showMessage(String text) {
            dismissProgress();
            activity.postStringMessage(text);
        }

        /**
         * The title is a string resource id and the text a plain string; the OK button has no
         * listener and only closes the dialog.
         */
        public void showDialog(int title, String text) {
            dismissProgress();
            new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                    .setPositiveButton(R.string.ok, null).show();
        }

        /**
         * Posted like showProgress, so it runs after any show already queued and sees the dialog
         * that show created.
         */
        private void dismissProgress() {
            handler.post(new Runnable() {
                public void run() {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Starting value of countdown: each code click resets countdown to it, and getCountdownMax
     * returns it for any owner.
     */
    private static final int COUNTDOWN_MAX = 60;

    private LoginAndRegisterActivity activity;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button codeButton;
    private Button submitButton;
    /**
     * The code button's label as inflated, kept so callers of getCodeButtonText can get it back
     * after the label has been changed.
     */
    private String codeButtonText;
    private int countdown;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view, and every runnable posted through it runs there.
     */
    private Handler handler = new Handler();
    private DialogHelper dialogHelper = new DialogHelper();
    /**
     * Read once in onFinishInflate with the two names "_sp_username_record" and "usernames";
     * besides that, only setUsernameRecord changes it.
     */
    private String usernameRecord;
    /** The last reply's ret code, message, phone and password (mima). */
    private int code = -1;
    private String message;
    private String phone;
    private String password;

    /** After a request succeeded the code or password field is emptied for what comes next. */
    private Runnable successRunnable = new Runnable() {
        public void run() {
            passwordEdit.setText("");
        }
    };

    /**
     * The context must be a LoginAndRegisterActivity; inflating this view under any other context
     * fails with a ClassCastException.
     */
    public LoginQSNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        accountEdit = (EditText) findViewById(R.id.qs_login_phone);
        passwordEdit = (EditText) findViewById(R.id.qs_login_password);
        codeButton = (Button) findViewById(R.id.qs_login_code_button);
        submitButton = (Button) findViewById(R.id.qs_login_submit);
        codeButtonText = codeButton.getText().toString();
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        usernameRecord = SettingsReader.readValue(getContext(), "_sp_username_record", "usernames");
    }

    @Override
    public void onClick(View v) {
        String mobile = accountEdit.getText().toString().trim();
        if (mobile.length() == 0) {
            activity.showAlertDialogById(R.string.alert_common_title, R.string.error_account);
            return;
        }
        code = -1;
        message = null;
        phone = null;
        password = null;
        if (v == codeButton) {
            // Set to 60 on every code click, before the CountdownRunnable built with this view is
            // posted.
            countdown = COUNTDOWN_MAX;
            handler.post(new CountdownRunnable(this));
            ServiceFacade.sendTask(new RegisterTask(this, mobile));
        } else if (v == submitButton) {
            String pwd = passwordEdit.getText().toString();
            if (pwd.length() == 0) {
                activity.showAlertDialogById(R.string.alert_common_title, R.string.error_password);
                return;
            }
            // Posted through View.post, not through the handler field; the task is sent right
            // after, without waiting for the runnable.
            post(new LoginQSFocusRunnable(this));
            ServiceFacade.sendTask(new RegisterTask(this, mobile, pwd));
        }
    }

    /**
     * owner is not used. For mobile "123" the text is ctrlcount=1, ctrlid_0=34338 and
     * ctrlvalue_0=123, joined by CRLF, with the phone inserted unchanged.
     */
    public static String buildVerifyRequest(LoginQSNew owner, String mobile) {
        return "ctrlcount=1\r\nctrlid_0=34338\r\nctrlvalue_0=" + mobile;
    }

    /**
     * Same layout as buildVerifyRequest plus a second control: for "123" and "ab" it adds
     * ctrlid_1=34339 and ctrlvalue_1=ab, and ctrlcount becomes 2.
     */
    public static String buildRegisterRequest(LoginQSNew owner, String mobile, String pwd) {
        return "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=" + mobile
                + "\r\nctrlid_1=34339\r\nctrlvalue_1=" + pwd;
    }

    /**
     * These static setters and getters read and write the reply fields of the given view without
     * checks; onClick resets the same fields before each request.
     */
    public static void setCode(LoginQSNew owner, int value) {
        owner.code = value;
    }

    public static int getCode(LoginQSNew owner) {
        return owner.code;
    }

    public static void setMessage(LoginQSNew owner, String value) {
        owner.message = value;
    }

    public static String getMessage(LoginQSNew owner) {
        return owner.message;
    }

    public static void setPhone(LoginQSNew owner, String value) {
        owner.phone = value;
    }

    public static String getPhone(LoginQSNew owner) {
        return owner.phone;
    }

    public static void setPassword(LoginQSNew owner, String value) {
        owner.password = value;
    }

    public static String getPassword(LoginQSNew owner) {
        return owner.password;
    }

    public static String getUsernameRecord(LoginQSNew owner) {
        return owner.usernameRecord;
    }

    public static void setUsernameRecord(LoginQSNew owner, String value) {
        owner.usernameRecord = value;
    }

    public static DialogHelper getDialogHelper(LoginQSNew owner) {
        return owner.dialogHelper;
    }

    /**
     * Looked up from resources on each call, in the view's current configuration.
     */
    public static String getSuccessMessage(LoginQSNew owner) {
        return owner.getResources().getString(R.string.qs_register_success);
    }

    public static Handler getHandler(LoginQSNew owner) {
        return owner.handler;
    }

    public static Runnable getSuccessRunnable(LoginQSNew owner) {
        return owner.successRunnable;
    }

    /**
     * Returns the same object as getPasswordEdit, typed as TextView; getPhoneView likewise returns
     * accountEdit.
     */
    public static TextView getPasswordView(LoginQSNew owner) {
        return owner.passwordEdit;
    }

    public static TextView getPhoneView(LoginQSNew owner) {
        return owner.accountEdit;
    }

    public static EditText getAccountEdit(LoginQSNew owner) {
        return owner.accountEdit;
    }

    public static EditText getPasswordEdit(LoginQSNew owner) {
        return owner.passwordEdit;
    }

    /**
     * countdown is written only by onClick, which sets it to 60, and by decreaseCountdown, which
     * subtracts one; from 60, sixty decreases reach 0.
     */
    public static int getCountdown(LoginQSNew owner) {
        return owner.countdown;
    }

    public static int getCountdownMax(LoginQSNew owner) {
        return COUNTDOWN_MAX;
    }

    public static void decreaseCountdown(LoginQSNew owner) {
        owner.countdown--;
    }

    public static Button getCodeButton(LoginQSNew owner) {
        return owner.codeButton;
    }

    /**
     * The label captured in onFinishInflate, not the button's current text.
     */
    public static String getCodeButtonText(LoginQSNew owner) {
        return owner.codeButtonText;
    }
}
