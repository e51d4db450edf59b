package com.evtanix.android.component;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.app.SMSReceiver;

import unnamed.SendSmsPayLevel2ThreeStepRefreshTask;
import unnamed.StringUtils;

import java.util.Vector;

/**
 * The SMS payment in steps of a paid Level-2 product (frame 1720), handed the product's SMS-pay
 * configuration (TejiBuyDescriptionDialog.dataIDS): the order, then the carrier's confirmation, each
 * a command (funcmds) sent by SMS to its number (dhnumbers) in the configuration's order. The send
 * button sends the next step's command; the message line tells the step to do, then that all were
 * sent.
 */
public class SendSMSPayLevel2ThreeStep extends SmsPayPage {

    private Vector commands;

    private Vector numbers;

    /** The step whose command the send button sends next. */
    private int step;

    public SendSMSPayLevel2ThreeStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Runnable createRefreshTask() {
        return new SendSmsPayLevel2ThreeStepRefreshTask(this);
    }

    private int stepCount() {
        return commands == null || numbers == null ? 0 : Math.min(commands.size(), numbers.size());
    }

    /** Tells the next step, or that every step was sent. */
    private void showStep() {
        if (step < stepCount()) {
            String info = StringUtils.format(getContext().getString(R.string.sms_pay_step), "" + (step + 1));
            info = StringUtils.format(info, (String) commands.elementAt(step));
            messageText = StringUtils.format(info, (String) numbers.elementAt(step));
        } else if (stepCount() > 0) {
            messageText = getContext().getString(R.string.sms_pay_sent);
        } else {
            messageText = getContext().getString(R.string.teji_buy_error);
        }
        sendButton.setEnabled(step < stepCount());
        post(createRefreshTask());
    }

    @Override
    protected void showCommands(Vector commands, Vector numbers) {
        this.commands = commands;
        this.numbers = numbers;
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
                    (String) commands.elementAt(step), SMSReceiver.sentIntent(getContext()), null);
            step++;
            showStep();
        } catch (RuntimeException e) {
            messageText = getContext().getString(R.string.sms_pay_failed);
            post(createRefreshTask());
        }
    }
}
