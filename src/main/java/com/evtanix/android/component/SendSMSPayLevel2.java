package com.evtanix.android.component;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.app.SMSReceiver;

import unnamed.SendSmsPayLevel2RefreshTask;
import unnamed.StringUtils;

import java.util.Vector;

/**
 * The SMS payment of a paid Level-2 product (frame 1719), handed the product's SMS-pay
 * configuration (TejiBuyDescriptionDialog.dataIDS): its title and text, and a button that sends the
 * configuration's first command (funcmds) to its number (dhnumbers); the message line tells what to
 * send and then whether it was sent.
 */
public class SendSMSPayLevel2 extends SmsPayPage {

    private String command;

    private String number;

    public SendSMSPayLevel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Runnable createRefreshTask() {
        return new SendSmsPayLevel2RefreshTask(this);
    }

    @Override
    protected void showCommands(Vector commands, Vector numbers) {
        if (commands != null && numbers != null && commands.size() > 0 && numbers.size() > 0) {
            command = (String) commands.elementAt(0);
            number = (String) numbers.elementAt(0);
            messageText = StringUtils.format(StringUtils.format(getContext().getString(R.string.sms_pay_info),
                    command), number);
        } else {
            messageText = getContext().getString(R.string.teji_buy_error);
        }
        sendButton.setEnabled(command != null);
        post(createRefreshTask());
    }

    /** Sends the command by SMS. */
    @Override
    public void onClick(View v) {
        try {
            SmsManager.getDefault().sendTextMessage(number, null, command,
                    SMSReceiver.sentIntent(getContext()), null);
            messageText = getContext().getString(R.string.sms_pay_sent);
            sendButton.setEnabled(false);
        } catch (RuntimeException e) {
            messageText = getContext().getString(R.string.sms_pay_failed);
        }
        post(createRefreshTask());
    }
}
