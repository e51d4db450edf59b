package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.RuntimeParam;

import java.util.HashMap;
import java.util.Vector;

/**
 * An SMS payment page of a paid Level-2 product, handed the product's SMS-pay configuration
 * (TejiBuyDescriptionDialog.dataIDS): its title and text, a send button and a message line. The
 * subclass sends the configuration's commands (funcmds) to their numbers (dhnumbers).
 */
public abstract class SmsPayPage extends PlainPageLayout implements View.OnClickListener {

    private TextView titleView;

    private TextView textView;

    private TextView messageView;

    protected Button sendButton;

    /** The message line's text, which the refresh task shows. */
    protected String messageText;

    public SmsPayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.sms_pay_title);
        textView = (TextView) findViewById(R.id.sms_pay_text);
        messageView = (TextView) findViewById(R.id.sms_pay_message);
        sendButton = (Button) findViewById(R.id.sms_pay_send);
        sendButton.setOnClickListener(this);
    }

    public static TextView getMessageView(SmsPayPage page) {
        return page.messageView;
    }

    public static String getMessageText(SmsPayPage page) {
        return page.messageText;
    }

    /** The task that copies messageText into the message view (the page's own refresh task). */
    protected abstract Runnable createRefreshTask();

    /** Takes the configuration's commands and their numbers (either may be null). */
    protected abstract void showCommands(Vector commands, Vector numbers);

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param == null || !(param.getValue() instanceof HashMap)) {
            return;
        }
        HashMap config = (HashMap) param.getValue();
        titleView.setText((String) config.get(TejiBuyDescriptionDialog.dataIDS[3]));
        textView.setText((String) config.get(TejiBuyDescriptionDialog.dataIDS[4]));
        showCommands((Vector) config.get(TejiBuyDescriptionDialog.dataIDS[7]),
                (Vector) config.get(TejiBuyDescriptionDialog.dataIDS[8]));
    }
}
