package com.evtanix.android.component;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.app.SMSReceiver;

import unnamed.ForgetPasswordSmsDialogTask;

/**
 * 短信找回密码: the button texts the reset message from this phone; the server answers with a
 * new password by SMS. A dialog tells whether the text went out; closing it goes back.
 */
public class ForgetPasswordSms extends LinearLayout implements View.OnClickListener {

    private LoginAndRegisterActivity activity;
    private Button sendButton;

    public ForgetPasswordSms(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sendButton = (Button) findViewById(R.id.forget_sms_send);
        sendButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        String message;
        try {
            SmsManager.getDefault().sendTextMessage(getContext().getString(R.string.sms_register_receiver), null,
                    getContext().getString(R.string.sms_forget_content),
                    SMSReceiver.sentIntent(getContext()), null);
            message = getContext().getString(R.string.sms_forget_sent);
        } catch (RuntimeException e) {
            message = getContext().getString(R.string.sms_register_failed);
        }
        post(new ForgetPasswordSmsDialogTask(this, getContext().getString(R.string.sms_forget_title), message));
    }

    /** Back to the page that opened this one. */
    public static void finish(ForgetPasswordSms sms) {
        sms.activity.popView();
    }
}
