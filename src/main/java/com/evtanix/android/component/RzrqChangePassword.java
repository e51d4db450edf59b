package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ChangePasswordClickListener;
import unnamed.InstanceIdPool;
import unnamed.PasswordDialogClickListener;
import unnamed.PasswordDismissListener;
import unnamed.PasswordFocusListener;
import unnamed.PasswordMessageHandler;
import unnamed.PasswordTextWatcher;
import unnamed.RequestException;
import unnamed.ServiceFacade;

/**
 * 信用密码修改 (margin account, frame 2660): old password, new password and the new password again.
 * Submit checks the inputs (the handler's messages 3 to 7 name what is wrong), asks to confirm
 * (dialog 3053), and sends page 20620 with ctrl 36630 the old, 36631 the new and 36632 the
 * repeated password. The server's alert is shown; closing it empties the inputs.
 * <p>
 * A new password follows the rules of the trade password (WeiTuoRevisePassword): letters and
 * digits only, no run of consecutive digits, not one character repeated, 6 to 18 characters.
 */
public class RzrqChangePassword extends WeituoPasswordPage {

    public static final int FRAME_ID = 2660;
    public static final int PAGE_CHANGE = 20620;
    public static final int DIALOG_CONFIRM = 3053;

    private Handler handler;
    private int instanceId = -1;

    public RzrqChangePassword(Context context) {
        super(context);
    }

    public RzrqChangePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new PasswordMessageHandler(this, null);
        initInputs();
        newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this, null));
        confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(this, null));
        newPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this, null));
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** The handler's messages 3 to 7 name the problems 1 (NO_OLD_PASSWORD) to 5 (BAD_LENGTH). */
    @Override
    protected void showProblem(int problem) {
        handler.sendEmptyMessage(problem + 2);
    }

    @Override
    protected void askToConfirm(String oldText, String newText, String confirmText) {
        new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage("确定修改信用密码吗？")
                .setPositiveButton("确定", new ChangePasswordClickListener(this, DIALOG_CONFIRM))
                .setNegativeButton("取消", new PasswordDialogClickListener(this)).show();
    }

    /** Sends the three inputs. */
    public static void submit(RzrqChangePassword page) {
        String body = "ctrlcount=3\r\nctrlid_0=36630\r\nctrlvalue_0=" + page.oldPasswordInput.getText()
                + "\r\nctrlid_1=36631\r\nctrlvalue_1=" + page.newPasswordInput.getText()
                + "\r\nctrlid_2=36632\r\nctrlvalue_2=" + page.confirmPasswordInput.getText();
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_CHANGE, page.instanceId, body);
    }

    /** The server's answer; closing it (PasswordDismissListener) empties the inputs. */
    public static void handleResponse(RzrqChangePassword page, AlertResponse alert) {
        AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setPositiveButton("确定", new PasswordDialogClickListener(page)).create();
        dialog.setOnDismissListener(new PasswordDismissListener(page));
        dialog.show();
    }

    public static void showAlert(RzrqChangePassword page, String title, String message) {
        new AlertDialog.Builder(page.getContext()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new PasswordDialogClickListener(page)).show();
    }

    public static void showTip(RzrqChangePassword page, int resId) {
        Toast.makeText(page.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean hasIllegalChar(RzrqChangePassword page, String text) {
        return WeiTuoRevisePassword.failsFirstCheck(null, text);
    }

    public static boolean hasIllegalSequence(RzrqChangePassword page, String text) {
        return WeiTuoRevisePassword.failsSecondCheck(null, text);
    }

    public static boolean hasIllegalPattern(RzrqChangePassword page, String text) {
        return WeiTuoRevisePassword.failsThirdCheck(null, text);
    }

    public static EditText getOldPasswordInput(RzrqChangePassword page) {
        return page.oldPasswordInput;
    }

    public static EditText getNewPasswordInput(RzrqChangePassword page) {
        return page.newPasswordInput;
    }

    public static EditText getConfirmPasswordInput(RzrqChangePassword page) {
        return page.confirmPasswordInput;
    }

    public static Handler getHandler(RzrqChangePassword page) {
        return page.handler;
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            handler.obtainMessage(1, item).sendToTarget();
        }
    }
}
