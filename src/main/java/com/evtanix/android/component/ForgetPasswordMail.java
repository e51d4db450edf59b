package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.evtanix.plat.android.R;

import unnamed.ForgetPasswordMailConfirmDialogTask;
import unnamed.ForgetPasswordMailSuggestTask;
import unnamed.KeyValueData;
import unnamed.MailSuffixAdapter;

/**
 * 邮箱找回密码: the address (completed with the known mail domains) goes to the auth service
 * (2016/1002, reqtype=forget_password), which mails a reset link to a registered address. A sent
 * mail is told with a button to the address's web mail where the domain is known; an unknown
 * address is offered the mail registration.
 */
public class ForgetPasswordMail extends MailAuthPage {

    private AutoCompleteTextView mailInput;
    private Button submitButton;
    private String mailAddress;
    private String mailSite;
    private String[] mailSites;

    public ForgetPasswordMail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mailSites = getResources().getStringArray(R.array.mail_sites);
        mailInput = (AutoCompleteTextView) findViewById(R.id.forget_mail_input);
        mailInput.setAdapter(new MailSuffixAdapter(this, null));
        submitButton = (Button) findViewById(R.id.forget_mail_submit);
        submitButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        String address = mailInput.getText().toString().trim();
        if (!RegisterMail.isMailAddress(address)) {
            activity.showAlertDialogById(R.string.dialog_title_prompt, R.string.register_mail_wrong);
            return;
        }
        mailAddress = address;
        sendAuthRequest("verify?reqtype=forget_password&mail=" + encode(address));
    }

    /** code 0: the reset mail is sent; -1: the address is not registered; else the message. */
    @Override
    protected void onAuthReply(KeyValueData data) {
        String code = data.getString("code");
        if ("0".equals(code)) {
            post(new ForgetPasswordMailSuggestTask(this));
        } else if ("-1".equals(code)) {
            post(new ForgetPasswordMailConfirmDialogTask(this));
        } else {
            activity.postStringMessage(data.getString("msg"));
        }
    }

    public static String getMailAddress(ForgetPasswordMail mail) {
        return mail.mailAddress;
    }

    public static String[] getMailSites(ForgetPasswordMail mail) {
        return mail.mailSites;
    }

    /** The index of the domain among the known mail domains, or -1. */
    public static int findMailDomainIndex(ForgetPasswordMail mail, String domain) {
        String[] mailDomains = getMailDomains(mail);
        for (int i = 0; i < mailDomains.length; i++) {
            if (mailDomains[i].equalsIgnoreCase(domain)) {
                return i;
            }
        }
        return -1;
    }

    public static void setMailSite(ForgetPasswordMail mail, String site) {
        mail.mailSite = site;
    }

    public static String getMailSite(ForgetPasswordMail mail) {
        return mail.mailSite;
    }

    public static void openRegister(ForgetPasswordMail mail) {
        mail.activity.postMessage(R.layout.register_mail, 0);
    }
}
