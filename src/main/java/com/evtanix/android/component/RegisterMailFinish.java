/*
 * Closing page of the mail registration. The page parameter carries the registration form, and
 * only its address is kept. Each time the page comes to the foreground it posts a
 * SendMailHintRunnable built with this page. The static getters give other classes the message
 * view and the stored address. The single button returns the activity to its root page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.MailFormHolder;
import unnamed.RuntimeParam;
import unnamed.SendMailHintRunnable;

/**
 * The end of the mail registration: tells the address the activation mail went to (the form of
 * RegisterMail comes as the page's parameter); its button goes back to the login page.
 */
public class RegisterMailFinish extends LinearLayout implements PlainPageLifecycle, View.OnClickListener {

    private TextView messageView;
    private String mailAddress;

    public RegisterMailFinish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(R.id.register_mail_finish_message);
        findViewById(R.id.register_mail_finish_login).setOnClickListener(this);
    }

    /**
     * The context is cast to LoginAndRegisterActivity, so this view must be inflated inside that
     * activity; on any other context the click throws ClassCastException.
     */
    public void onClick(View v) {
        ((LoginAndRegisterActivity) getContext()).popToRoot();
    }

    public void parseRuntimeParam(RuntimeParam param) {
        // Any other kind of value leaves mailAddress as it was, which is null until a form
        // arrives.
        if (param.getValue() instanceof MailFormHolder) {
            mailAddress = ((MailFormHolder) param.getValue()).mailAddress;
        }
    }

    public void onForeground() {
        // The runnable is posted rather than run at once, so it runs on the UI thread after the
        // current message is done.
        post(new SendMailHintRunnable(this));
    }

    public static TextView getMessageView(RegisterMailFinish finish) {
        return finish.messageView;
    }

    public static String getMailAddress(RegisterMailFinish finish) {
        return finish.mailAddress;
    }
}
