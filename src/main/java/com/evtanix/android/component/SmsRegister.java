package com.evtanix.android.component;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.app.SMSReceiver;

import unnamed.SmsRegisterDialogTask;
import unnamed.SmsRegisterTask;
import unnamed.SmsRegisterViews;

/**
 * 短信注册: the rows show the text to send and the number it goes to; the send button texts it
 * from this phone, and the server answers with the new account and password by SMS. A dialog
 * tells whether the text went out; closing it goes back to the login page.
 */
public class SmsRegister extends LinearLayout implements View.OnClickListener {

    /** Ends the registration: back to the page that opened it. */
    public class RegisterController {
        public void finish() {
            activity.popView();
        }
    }

    private LoginAndRegisterActivity activity;
    private SmsRegisterViews contentRow;
    private SmsRegisterViews receiverRow;
    private Button sendButton;
    private RegisterController controller = new RegisterController();

    public SmsRegister(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LoginAndRegisterActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentRow = new SmsRegisterViews(this, (RelativeLayout) findViewById(R.id.sms_register_row_content),
                (TextView) findViewById(R.id.sms_register_content_title),
                (TextView) findViewById(R.id.sms_register_content));
        receiverRow = new SmsRegisterViews(this, (RelativeLayout) findViewById(R.id.sms_register_row_receiver),
                (TextView) findViewById(R.id.sms_register_receiver_title),
                (TextView) findViewById(R.id.sms_register_receiver));
        contentRow.valueView.setText(R.string.sms_register_content);
        receiverRow.valueView.setText(R.string.sms_register_receiver);
        sendButton = (Button) findViewById(R.id.sms_register_send);
        sendButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v == sendButton) {
            sendButton.setEnabled(false);
            post(new SmsRegisterTask(this));
        }
    }

    /** Texts the register message and tells the outcome. */
    public static void doRegister(SmsRegister register) {
        String message;
        try {
            SmsManager.getDefault().sendTextMessage(register.receiverRow.valueView.getText().toString(), null,
                    register.contentRow.valueView.getText().toString(),
                    SMSReceiver.sentIntent(register.getContext()), null);
            message = register.getContext().getString(R.string.sms_register_sent);
        } catch (RuntimeException e) {
            message = register.getContext().getString(R.string.sms_register_failed);
        }
        register.sendButton.setEnabled(true);
        register.post(new SmsRegisterDialogTask(register,
                register.getContext().getString(R.string.sms_register_sent_title), message));
    }

    public static RegisterController getRegisterController(SmsRegister register) {
        return register.controller;
    }
}
