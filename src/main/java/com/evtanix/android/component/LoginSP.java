package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.AppHelper;
import unnamed.ClearInputFocus;
import unnamed.DeviceInfoProvider;
import unnamed.HideInputHints;
import unnamed.HideMobileHint;
import unnamed.LoginSpSubmitTask;
import unnamed.LoginSpVerifyReceiver;
import unnamed.ShowErrorHint;
import unnamed.ShowInputHint;
import unnamed.ShowInputHintRetry;
import unnamed.ShowMobileHint;

/**
 * 运营商渠道登录（账号｜密码）: before the account logs in, the server is asked which phone the
 * account is bound to (2016/1002, host=auth query_account); only an account bound to a phone of
 * this build's carrier (config "sp", and "sp_area" where set) may log in (2054/1001). The hint
 * line under the inputs tells the state of the check; the register button opens the SMS
 * registration of the carrier channel.
 */
public class LoginSP extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /** Shows the login's progress and the server's messages. */
    public class DialogHelper {
        private ProgressDialog progress;

        /** The login went through: the program opens while the progress shows. */
        public void showProgress() {
            post(new Runnable() {
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    progress = ProgressDialog.show(activity, null,
                            activity.getString(R.string.string_please_wait), true, false);
                    activity.startActivity(new Intent(activity, Hexin.class));
                    progress.dismiss();
                    activity.clearAndFinish();
                }
            });
        }

        public void showMessage(String message) {
            activity.postStringMessage(message);
        }
    }

    private LoginAndRegisterActivity activity;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView hintText;
    private ImageView hintIcon;
    private Button loginButton;
    private Button registerButton;
    private DialogHelper dialogHelper = new DialogHelper();
    private LoginSpVerifyReceiver verifyReceiver;
    private LoginSpSubmitTask submitTask;
    /** The carrier of this build, or 0 where the build names none (any carrier may log in). */
    private Object mobileSp;
    private String mobileArea;
    private boolean accountBound;
    private boolean queryFinished = true;
    private boolean loginRequested;

    public LoginSP(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        accountInput = (EditText) findViewById(R.id.sp_login_account);
        passwordInput = (EditText) findViewById(R.id.sp_login_password);
        hintText = (TextView) findViewById(R.id.sp_login_hint);
        hintIcon = (ImageView) findViewById(R.id.sp_login_hint_icon);
        loginButton = (Button) findViewById(R.id.sp_login_button);
        registerButton = (Button) findViewById(R.id.sp_login_register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        accountInput.setOnFocusChangeListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // an edited account has to be checked again
                accountBound = false;
                post(new HideInputHints(LoginSP.this));
            }
        });
        DeviceInfoProvider config = new DeviceInfoProvider(getContext());
        String sp = config.getConfigValue("sp");
        mobileSp = sp == null || sp.length() == 0 ? (Object) Integer.valueOf(0) : sp;
        mobileArea = config.getConfigValue("sp_area");
    }

    /** Leaving the account input checks the account's phone. */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == accountInput && !hasFocus) {
            if (accountInput.getText().toString().trim().length() == 0) {
                post(new ShowInputHintRetry(this));
            } else if (!accountBound && queryFinished) {
                queryAccount(false);
            }
        }
    }

    private void queryAccount(boolean bind) {
        queryFinished = false;
        post(new ShowMobileHint(this));
        // a receiver takes one answer: its id is given up when the answer comes
        verifyReceiver = new LoginSpVerifyReceiver(this);
        verifyReceiver.queryAccount(bind);
    }

    public void onClick(View v) {
        if (v == registerButton) {
            activity.postMessage(R.layout.sms_register_sp, 0);
            return;
        }
        if (accountInput.getText().toString().trim().length() == 0) {
            post(new ShowInputHint(this));
            return;
        }
        if (passwordInput.getText().toString().length() == 0) {
            onPasswordEmpty(this);
            return;
        }
        if (accountBound) {
            submitTask = new LoginSpSubmitTask(this, accountInput.getText().toString(),
                    passwordInput.getText().toString());
            AppHelper.sendTask(submitTask);
            onSubmitTaskSent(this);
        } else {
            // the login goes out once the check finds the account bound
            loginRequested = true;
            if (queryFinished) {
                queryAccount(true);
            }
        }
    }

    public static String buildLoginRequest(LoginSP panel, String userName, String password) {
        return "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=" + userName
                + "\r\nctrlid_1=34339\r\nctrlvalue_1=" + password;
    }

    public static DialogHelper getDialogHelper(LoginSP panel) {
        return panel.dialogHelper;
    }

    public static EditText getAccountInput(LoginSP panel) {
        return panel.accountInput;
    }

    public static EditText getPasswordInput(LoginSP panel) {
        return panel.passwordInput;
    }

    public static TextView getHintText(LoginSP panel) {
        return panel.hintText;
    }

    public static ImageView getHintIcon(LoginSP panel) {
        return panel.hintIcon;
    }

    /** The carrier named in the hint when the account's phone is of another carrier or area. */
    public static String getHintArgument(LoginSP panel) {
        return panel.mobileSp instanceof String ? (String) panel.mobileSp : "";
    }

    public static Object getMobileSp(LoginSP panel) {
        return panel.mobileSp;
    }

    public static String getMobileArea(LoginSP panel) {
        return panel.mobileArea;
    }

    public static void setAccountBound(LoginSP panel, boolean bound) {
        panel.accountBound = bound;
    }

    public static void setQueryFinished(LoginSP panel, boolean finished) {
        panel.queryFinished = finished;
        if (finished) {
            panel.post(new HideMobileHint(panel));
        }
    }

    public static boolean isLoginRequested(LoginSP panel) {
        return panel.loginRequested;
    }

    public static void setLoginRequested(LoginSP panel, boolean requested) {
        panel.loginRequested = requested;
    }

    public static void onPasswordEmpty(LoginSP panel) {
        panel.post(new ShowErrorHint(panel));
    }

    public static void setSubmitTask(LoginSP panel, LoginSpSubmitTask task) {
        panel.submitTask = task;
    }

    public static LoginSpSubmitTask getSubmitTask(LoginSP panel) {
        return panel.submitTask;
    }

    public static void onSubmitTaskSent(LoginSP panel) {
        panel.post(new ClearInputFocus(panel));
    }
}
