/*
 * Handles the login dialog's confirm button. It checks the text fields, builds a key=value
 * request, sends it with the WeituoHost's instance id, reports the send to the host and closes the
 * dialog. Type 3052 sends only the inputEdit text; other types also send an account, which is
 * stored on the host first. Empty input shows a toast and keeps the dialog open.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.component.WeituoHost;

/**
 * 登录框确认按钮监听器.
 */
public class LoginDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 委托流程控件.
     */
    final WeituoHost host;
    
    /**
     * 类型.
     */
    final int type;
    
    /**
     * 交易密码输入框.
     */
    final EditText inputEdit;
    
    /**
     * 账号输入框.
     */
    final EditText passwordEdit;
    
    /**
     * 模式.
     */
    final int mode;
    
    /**
     * 账号对象.
     */
    final WeituoAccountRecord account;

    /**
     * 构造器.
     *
     * @param host
     *            委托流程控件
     * @param type
     *            类型
     * @param inputEdit
     *            交易密码输入框
     * @param passwordEdit
     *            账号输入框
     * @param mode
     *            模式
     * @param account
     *            账号对象
     */
    public LoginDialogClickListener(final WeituoHost host, final int type,
            final EditText inputEdit, final EditText passwordEdit,
            final int mode, final WeituoAccountRecord account) {
        super();
        this.host = host;
        this.type = type;
        this.inputEdit = inputEdit;
        this.passwordEdit = passwordEdit;
        this.mode = mode;
        this.account = account;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        StringBuffer buf = new StringBuffer();
        // Every request starts with reqctrl=2020; the lines after it give the pair count and then
        // each ctrlid/ctrlvalue pair.
        buf.append("reqctrl=2020\n");
        if (type == 3052) {
            String jypass = inputEdit.getText().toString();
            if (null == jypass || "".equals(jypass)) {
                Toast.makeText(host.getContext(), "请输入密码！",
                        2000).show();
                return;
            }
            // For an input of abc the body is reqctrl=2020, ctrlcount=1, ctrlid_0=36699 and
            // ctrlvalue_0=abc, one per line, with no trailing newline.
            buf.append("ctrlcount=1\n");
            buf.append("ctrlid_0=36699\n");
            buf.append("ctrlvalue_0=").append(jypass);
            AppHelper.sendPlainRequest(2602,
                    1989, WeituoHost.getInstanceId(host), buf.toString());
            WeituoHost.onLoginRequestSent(host);
            dialog.dismiss();
        } else {
            String accNo = passwordEdit.getText().toString();
            // In mode 10000 the account comes from the account record and the passwordEdit text is
            // ignored.
            if (mode == 10000) {
                accNo = account.accountNo;
            }
            String jypass = inputEdit.getText().toString();
            // Both values must be non-empty; otherwise nothing is sent or stored and the dialog
            // stays open for another try.
            if (null == accNo || "".equals(accNo) || null == jypass
                    || "".equals(jypass)) {
                Toast.makeText(host.getContext(), "账号或密码为空！",
                        2000).show();
                return;
            }
            // The account is stored on the host before the request goes out, whatever the reply
            // turns out to be.
            WeituoHost.setAccount(host, accNo);
            buf.append("ctrlcount=2\n");
            buf.append("ctrlid_0=36698\n");
            buf.append("ctrlvalue_0=").append(accNo).append("\n");
            buf.append("ctrlid_1=36699\n");
            buf.append("ctrlvalue_1=").append(jypass);
            AppHelper.sendPlainRequest(2602,
                    1989, WeituoHost.getInstanceId(host), buf.toString());
            WeituoHost.onLoginRequestSent(host);
            dialog.dismiss();
        }

    }

}
