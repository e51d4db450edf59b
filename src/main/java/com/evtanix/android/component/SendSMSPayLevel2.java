package com.evtanix.android.component;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.SendSmsPayLevel2RefreshTask;
import unnamed.StringUtils;

import java.util.HashMap;
import java.util.Vector;

/**
 * The SMS payment of a paid Level-2 product (frame 1719), handed the product's SMS-pay
 * configuration (TejiBuyDescriptionDialog.dataIDS): its title and text, and a button that sends the
 * configuration's first command (funcmds) to its number (dhnumbers); the message line tells what to
 * send and then whether it was sent.
 */
public class SendSMSPayLevel2 extends LinearLayout implements PageLifecycle, View.OnClickListener {

    private TextView titleView;

    private TextView textView;

    private TextView messageView;

    private Button sendButton;

    private String command;

    private String number;

    private String messageText;

    public SendSMSPayLevel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.i7b_sms_pay_title);
        textView = (TextView) findViewById(R.id.i7b_sms_pay_text);
        messageView = (TextView) findViewById(R.id.i7b_sms_pay_message);
        sendButton = (Button) findViewById(R.id.i7b_sms_pay_send);
        sendButton.setOnClickListener(this);
    }

    public static TextView getMessageView(SendSMSPayLevel2 panel) {
        return panel.messageView;
    }

    public static String getMessageText(SendSMSPayLevel2 panel) {
        return panel.messageText;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param == null || !(param.getValue() instanceof HashMap)) {
            return;
        }
        HashMap config = (HashMap) param.getValue();
        titleView.setText((String) config.get(TejiBuyDescriptionDialog.dataIDS[3]));
        textView.setText((String) config.get(TejiBuyDescriptionDialog.dataIDS[4]));
        Vector commands = (Vector) config.get(TejiBuyDescriptionDialog.dataIDS[7]);
        Vector numbers = (Vector) config.get(TejiBuyDescriptionDialog.dataIDS[8]);
        if (commands != null && numbers != null && commands.size() > 0 && numbers.size() > 0) {
            command = (String) commands.elementAt(0);
            number = (String) numbers.elementAt(0);
            messageText = StringUtils.format(StringUtils.format(getContext().getString(R.string.i7b_sms_pay_info),
                    command), number);
        } else {
            messageText = getContext().getString(R.string.i7_teji_buy_error);
        }
        sendButton.setEnabled(command != null);
        post(new SendSmsPayLevel2RefreshTask(this));
    }

    /** Sends the command by SMS. */
    @Override
    public void onClick(View v) {
        try {
            SmsManager.getDefault().sendTextMessage(number, null, command, null, null);
            messageText = getContext().getString(R.string.i7b_sms_pay_sent);
            sendButton.setEnabled(false);
        } catch (RuntimeException e) {
            messageText = getContext().getString(R.string.i7b_sms_pay_failed);
        }
        post(new SendSmsPayLevel2RefreshTask(this));
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
