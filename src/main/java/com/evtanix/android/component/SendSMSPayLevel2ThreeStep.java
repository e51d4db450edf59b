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
import unnamed.SendSmsPayLevel2ThreeStepRefreshTask;
import unnamed.StringUtils;

import java.util.HashMap;
import java.util.Vector;

/**
 * The SMS payment in steps of a paid Level-2 product (frame 1720), handed the product's SMS-pay
 * configuration (TejiBuyDescriptionDialog.dataIDS): the order, then the carrier's confirmation, each
 * a command (funcmds) sent by SMS to its number (dhnumbers) in the configuration's order. The send
 * button sends the next step's command; the message line tells the step to do, then that all were
 * sent.
 */
public class SendSMSPayLevel2ThreeStep extends LinearLayout implements PageLifecycle, View.OnClickListener {

    private TextView titleView;

    private TextView textView;

    private TextView messageView;

    private Button sendButton;

    private Vector commands;

    private Vector numbers;

    /** The step whose command the send button sends next. */
    private int step;

    private String messageText;

    public SendSMSPayLevel2ThreeStep(Context context, AttributeSet attrs) {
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

    public static TextView getMessageView(SendSMSPayLevel2ThreeStep step) {
        return step.messageView;
    }

    public static String getMessageText(SendSMSPayLevel2ThreeStep step) {
        return step.messageText;
    }

    private int stepCount() {
        return commands == null || numbers == null ? 0 : Math.min(commands.size(), numbers.size());
    }

    /** Tells the next step, or that every step was sent. */
    private void showStep() {
        if (step < stepCount()) {
            String info = StringUtils.format(getContext().getString(R.string.i7b_sms_pay_step), "" + (step + 1));
            info = StringUtils.format(info, (String) commands.elementAt(step));
            messageText = StringUtils.format(info, (String) numbers.elementAt(step));
        } else if (stepCount() > 0) {
            messageText = getContext().getString(R.string.i7b_sms_pay_sent);
        } else {
            messageText = getContext().getString(R.string.i7_teji_buy_error);
        }
        sendButton.setEnabled(step < stepCount());
        post(new SendSmsPayLevel2ThreeStepRefreshTask(this));
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param == null || !(param.getValue() instanceof HashMap)) {
            return;
        }
        HashMap config = (HashMap) param.getValue();
        titleView.setText((String) config.get(TejiBuyDescriptionDialog.dataIDS[3]));
        textView.setText((String) config.get(TejiBuyDescriptionDialog.dataIDS[4]));
        commands = (Vector) config.get(TejiBuyDescriptionDialog.dataIDS[7]);
        numbers = (Vector) config.get(TejiBuyDescriptionDialog.dataIDS[8]);
        step = 0;
        showStep();
    }

    /** Sends the step's command by SMS and moves to the next step. */
    @Override
    public void onClick(View v) {
        if (step >= stepCount()) {
            return;
        }
        try {
            SmsManager.getDefault().sendTextMessage((String) numbers.elementAt(step), null,
                    (String) commands.elementAt(step), null, null);
            step++;
            showStep();
        } catch (RuntimeException e) {
            messageText = getContext().getString(R.string.i7b_sms_pay_failed);
            post(new SendSmsPayLevel2ThreeStepRefreshTask(this));
        }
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
