/*
 * Shows either a notice or a login prompt, chosen once in onFinishInflate from the user info
 * manager's state. The login button's listener reaches requestLogin through the static
 * triggerLogin, which posts to this page's handler and dispatches a DataMessage through AppHelper.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LoginClickListener;
import unnamed.JdzYybLoginHandler;
import unnamed.PageView;
import unnamed.UserInfoManager;
import unnamed.DataMessage;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.AppHelper;

public class JDZZXYYBLoginXINAN
extends LinearLayout
implements PageView
{
    private TextView messageView;
    private Button actionButton;
    /**
     * Created in both constructors, so it exists before the login button can be clicked.
     */
    Handler handler;
    public static final int HANDLER_LOGIN_FIRST = 6;

    public JDZZXYYBLoginXINAN(Context context) {
        super(context);
        this.handler = new JdzYybLoginHandler(this);
    }

    public JDZZXYYBLoginXINAN(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new JdzYybLoginHandler(this);
    }

    /**
     * Posts what 6, the value of HANDLER_LOGIN_FIRST, then dispatches a DataMessage with codes 0
     * and 2602 whose body pairs 5 with 2726, flag false.
     */
    private void requestLogin() {
        Message message = new Message();
        message.what = 6;
        this.handler.sendMessage(message);
        DataMessage dataMessage = new DataMessage(0, 2602);
        dataMessage.setBody(new RequestBody(5, Integer.valueOf(2726)));
        dataMessage.setFlag(false);
        AppHelper.dispatchMessage(dataMessage);
    }

    public static void triggerLogin(JDZZXYYBLoginXINAN page) {
        page.requestLogin();
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackground() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.messageView = (TextView) findViewById(2131100049);
        this.actionButton = (Button) findViewById(2131100050);
        // The notice with a hidden button appears only for an active user without sale records; no
        // active user, or one with records, gets the login prompt with a visible button.
        if ((UserInfoManager.getInstance().getActiveUserInfo() != null) && (!UserInfoManager.getInstance().hasSaleRecords()))//判断是否有营业部权限
        {
            this.messageView.setText("您所在营业部目前暂未提供相关资讯信息，请继续关注！");
            this.actionButton.setVisibility(View.GONE);
            return;
        }
        this.messageView.setText("您尚未登录，无法查看营业部金点子！");
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(RequestBundle bundle) {

    }

    @Override
    public void unlock() {

    }

}
