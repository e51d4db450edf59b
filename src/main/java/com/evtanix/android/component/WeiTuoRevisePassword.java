package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.InstanceIdPool;
import unnamed.PasswordChangeTask;
import unnamed.PasswordDialogFirstClickListener;
import unnamed.PasswordDialogSecondClickListener;
import unnamed.PasswordDialogThirdClickListener;
import unnamed.RevisePasswordDismissListener;
import unnamed.PasswordDismissRefreshListener;
import unnamed.PasswordLengthFocusListener;
import unnamed.PasswordSubmitListener;
import unnamed.RevisePasswordTextWatcher;
import unnamed.PasswordUpdateTask;
import unnamed.RequestException;
import unnamed.RuntimeParam;

/**
 * 修改密码: old password, new password and the new password again. The mode picks what is
 * changed: 1 trade password (2613/1814), 2 funds password (2614/1815), 3 funds password of the
 * other form (2614/1833), 4 the password of 2617/20611. It comes with runtime param 25 and is 1
 * without one.
 * <p>
 * A new password holds letters and digits only, is no run of consecutive digits and not one
 * character repeated, and has 6 to 18 characters.
 */
public class WeiTuoRevisePassword extends WeituoPasswordPage {

    public static final int MODE_TRADE = 1;
    public static final int PARAM_MODE = 25;
    /** A shorter run is still being typed. */
    private static final int MIN_RUN = 6;

    private TextView errorHintView;
    private int mode = MODE_TRADE;
    private int requestId = -1;
    private String oldPassword;
    private String newPassword;

    public WeiTuoRevisePassword(Context context) {
        super(context);
    }

    public WeiTuoRevisePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initInputs();
        errorHintView = (TextView) findViewById(R.id.password_hint);
        newPasswordInput.addTextChangedListener(new RevisePasswordTextWatcher(this, null));
        confirmPasswordInput.addTextChangedListener(new RevisePasswordTextWatcher(this, null));
        newPasswordInput.setOnFocusChangeListener(new PasswordLengthFocusListener(this, null));
        try {
            requestId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showProblem(int problem) {
        if (problem == NO_OLD_PASSWORD) {
            showAlert("提示：", "请输入原密码！");
        } else if (problem == NO_NEW_PASSWORD) {
            showAlert("提示：", "请输入新密码！");
        } else if (problem == NO_REPEATED_PASSWORD) {
            showAlert("提示：", "请再次输入新密码！");
        } else if (problem == PASSWORDS_DIFFER) {
            showAlert("提示：", "新密码输入不一致！");
        } else {
            showAlert("提示：", getResources().getString(2131296651));
        }
    }

    /** The confirm button sends the three inputs. */
    @Override
    protected void askToConfirm(String oldText, String newText, String confirmText) {
        new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage("确定修改密码吗？")
                .setPositiveButton("确定", new PasswordSubmitListener(this, oldText, newText, confirmText))
                .setNegativeButton("取消", new PasswordDialogFirstClickListener(this)).show();
    }

    private void showAlert(String title, String message) {
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new PasswordDialogFirstClickListener(this)).show();
    }

    /**
     * The server's answer is an alert; error code 0 means the password was changed. A changed
     * trade password ends the trade session and opens the login again; other passwords are only
     * kept. A refused change leaves the inputs for another try.
     */
    @Override
    public void receive(CachedItem item) {
        if (!(item instanceof AlertResponse)) {
            return;
        }
        final AlertResponse alert = (AlertResponse) item;
        final String oldText = oldPasswordInput.getText().toString();
        final String newText = newPasswordInput.getText().toString();
        post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(alert.getTitle()).setMessage(alert.getMessage());
                AlertDialog dialog;
                if (alert.getErrorCode() == 0) {
                    dialog = builder.setPositiveButton("确定",
                            new PasswordDialogSecondClickListener(WeiTuoRevisePassword.this)).create();
                    dialog.setOnDismissListener(new PasswordDismissRefreshListener(WeiTuoRevisePassword.this));
                    post(mode == MODE_TRADE
                            ? new PasswordChangeTask(WeiTuoRevisePassword.this, oldText, newText)
                            : new PasswordUpdateTask(WeiTuoRevisePassword.this, oldText, newText));
                } else {
                    dialog = builder.setPositiveButton("确定",
                            new PasswordDialogThirdClickListener(WeiTuoRevisePassword.this)).create();
                    dialog.setOnDismissListener(new RevisePasswordDismissListener(WeiTuoRevisePassword.this));
                }
                dialog.show();
            }
        });
    }

    /** Keeps the passwords changed from and to, and empties the inputs. */
    public static void storePasswords(WeiTuoRevisePassword page, String oldPassword, String newPassword) {
        page.oldPassword = oldPassword;
        page.newPassword = newPassword;
        page.oldPasswordInput.setText("");
        page.newPasswordInput.setText("");
        page.confirmPasswordInput.setText("");
    }

    public static int getRequestId(WeiTuoRevisePassword page) {
        return page.requestId;
    }

    public static int getMode(WeiTuoRevisePassword page) {
        return page.mode;
    }

    /** A character other than an ASCII letter or digit. */
    public static boolean failsFirstCheck(WeiTuoRevisePassword page, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    /** At least six digits, each one more (or each one less) than the one before: 123456, 987654. */
    public static boolean failsSecondCheck(WeiTuoRevisePassword page, String text) {
        if (text.length() < MIN_RUN) {
            return false;
        }
        int up = 0;
        int down = 0;
        for (int i = 1; i < text.length(); i++) {
            char a = text.charAt(i - 1);
            char b = text.charAt(i);
            if (!Character.isDigit(a) || !Character.isDigit(b)) {
                return false;
            }
            up += b - a == 1 ? 1 : 0;
            down += a - b == 1 ? 1 : 0;
        }
        return up == text.length() - 1 || down == text.length() - 1;
    }

    /** At least six characters, all the same: 111111. */
    public static boolean failsThirdCheck(WeiTuoRevisePassword page, String text) {
        if (text.length() < MIN_RUN) {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            if (text.charAt(i) != text.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    public static void showError(WeiTuoRevisePassword page, int resId) {
        Toast.makeText(page.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorHint(WeiTuoRevisePassword page, int resId) {
        page.errorHintView.setText(resId);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValueType() == PARAM_MODE && param.getValue() instanceof Integer) {
            mode = ((Integer) param.getValue()).intValue();
        }
    }
}
