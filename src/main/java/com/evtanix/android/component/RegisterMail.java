package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.EmailSuggestAdapter;
import unnamed.KeyValueData;
import unnamed.MailFormHolder;
import unnamed.RegisterMailHandler;

/**
 * 邮箱注册: a mail address (completed with the known domains as it is typed) and a password
 * typed twice go to the auth service (2016/1002, reqtype=register_mail). The address is checked
 * when the input is left and before sending; a refused registration is told and the form
 * emptied; an accepted one opens the page that tells where the activation mail went.
 */
public class RegisterMail extends MailAuthPage implements View.OnFocusChangeListener {

    private TextView hintView;
    private AutoCompleteTextView inputView;
    private TextView errorView;
    private EditText nameField;
    private EditText confirmField;
    private Button submitButton;
    private Handler handler = new RegisterMailHandler(this);
    private MailFormHolder form;

    public RegisterMail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintView = (TextView) findViewById(R.id.register_mail_hint);
        inputView = (AutoCompleteTextView) findViewById(R.id.register_mail_input);
        errorView = (TextView) findViewById(R.id.register_mail_error);
        nameField = (EditText) findViewById(R.id.register_mail_password);
        confirmField = (EditText) findViewById(R.id.register_mail_confirm);
        submitButton = (Button) findViewById(R.id.register_mail_submit);
        inputView.setAdapter(new EmailSuggestAdapter(this));
        inputView.setOnFocusChangeListener(this);
        submitButton.setOnClickListener(this);
    }

    /** A name, one '@', and a domain with a dot that neither starts nor ends it. */
    public static boolean isMailAddress(String address) {
        int at = address.indexOf('@');
        if (at <= 0 || at != address.lastIndexOf('@') || address.indexOf(' ') >= 0) {
            return false;
        }
        String domain = address.substring(at + 1);
        int dot = domain.indexOf('.');
        return dot > 0 && !domain.endsWith(".");
    }

    /** Tells the address check: an error text for a wrong address, null for a right one. */
    private boolean checkAddress() {
        boolean right = isMailAddress(inputView.getText().toString().trim());
        handler.obtainMessage(0, right ? null : getContext().getString(R.string.register_mail_wrong)).sendToTarget();
        return right;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (v == inputView && !hasFocus) {
            checkAddress();
        }
    }

    public void onClick(View v) {
        if (!checkAddress()) {
            return;
        }
        String password = nameField.getText().toString();
        if (password.length() == 0) {
            activity.showAlertDialogById(R.string.dialog_title_prompt, R.string.error_password);
            return;
        }
        if (!password.equals(confirmField.getText().toString())) {
            activity.showAlertDialogById(R.string.dialog_title_prompt, R.string.register_mail_password_differ);
            return;
        }
        form = new MailFormHolder(this);
        form.mailInput = this;
        form.mailAddress = inputView.getText().toString().trim();
        sendAuthRequest("verify?reqtype=register_mail&mail=" + encode(form.mailAddress) + "&password="
                + encode(password));
    }

    /** code 0: registered, the activation mail is on its way; else the message, and a new form. */
    @Override
    protected void onAuthReply(KeyValueData data) {
        if ("0".equals(data.getString("code"))) {
            activity.postMessage(R.layout.register_mail_finish, form, 0);
        } else {
            activity.postStringMessage(data.getString("msg"));
            handler.sendEmptyMessage(1);
        }
    }

    public static TextView getHintView(RegisterMail mail) {
        return mail.hintView;
    }

    public static TextView getInputView(RegisterMail mail) {
        return mail.inputView;
    }

    public static TextView getErrorView(RegisterMail mail) {
        return mail.errorView;
    }

    public static TextView getFocusField(RegisterMail mail) {
        return mail.inputView;
    }

    public static TextView getNameField(RegisterMail mail) {
        return mail.nameField;
    }

    public static TextView getConfirmField(RegisterMail mail) {
        return mail.confirmField;
    }
}
