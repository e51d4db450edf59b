/*
 * Texts a fixed register message to a number chosen by the build's carrier setting.
 * onFinishInflate resolves the receiver and content once, builds the instruction text, and posts
 * it to the info line. Each click sends the message at once and posts the outcome text to the info
 * line. getInfoView exposes that line to other classes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.app.SMSReceiver;

import unnamed.DeviceInfoProvider;
import unnamed.SmsSpSetTextSizeTask;
import unnamed.SmsSpSetTextTask;
import unnamed.StringUtils;

/**
 * 运营商渠道的短信注册: the text goes to the register number of this build's carrier (config
 * "sp"); the info line tells what to send and, once sent, the outcome.
 */
public class SmsRegisterSp extends LinearLayout implements View.OnClickListener {

    private TextView infoView;
    private Button sendButton;
    /**
     * Set once in onFinishInflate and reused by every click.
     */
    private String receiver;
    private String content;

    public SmsRegisterSp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoView = (TextView) findViewById(R.id.sms_sp_info);
        sendButton = (Button) findViewById(R.id.sms_sp_send);
        sendButton.setOnClickListener(this);
        String sp = new DeviceInfoProvider(getContext()).getConfigValue("sp");
        // The generic receiver is the default; a missing "sp" value or any value other than the
        // three names keeps it, as equals on null returns false.
        int number = R.string.sms_register_receiver;
        if ("ChinaMobile".equals(sp)) {
            number = R.string.sms_register_receiver_cm;
        } else if ("ChinaTelecom".equals(sp)) {
            number = R.string.sms_register_receiver_ct;
        } else if ("ChinaUnicom".equals(sp)) {
            number = R.string.sms_register_receiver_cu;
        }
        receiver = getContext().getString(number);
        content = getContext().getString(R.string.sms_register_content);
        // The content is formatted into the template first, then the receiver is formatted into
        // that result, so the template's placeholders are consumed in that order.
        String info = StringUtils.format(getContext().getString(R.string.sms_register_sp_info), content);
        post(new SmsSpSetTextTask(this, StringUtils.format(info, receiver)));
    }

    public void onClick(View v) {
        String result;
        try {
            // sendTextMessage throws IllegalArgumentException for an empty number or text; this
            // and any other RuntimeException turn into the failure text.
            SmsManager.getDefault().sendTextMessage(receiver, null, content,
                    SMSReceiver.sentIntent(getContext()), null);
            result = getContext().getString(R.string.sms_register_sent);
        } catch (RuntimeException e) {
            result = getContext().getString(R.string.sms_register_failed);
        }
        // Every click posts a new outcome text, so repeated taps send repeated messages and
        // overwrite the shown result.
        post(new SmsSpSetTextSizeTask(this, result));
    }

    public static TextView getInfoView(SmsRegisterSp owner) {
        return owner.infoView;
    }
}
