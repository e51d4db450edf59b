package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import java.net.URLEncoder;

import unnamed.ServiceFacade;
import unnamed.SessionUser;
import unnamed.UserInfoCompleteCheckListener;
import unnamed.UserInfoCompleteDismissListener;
import unnamed.UserInfoCompleteHandler;
import unnamed.UserInfoCompleteHideFields;
import unnamed.UserInfoCompleteHideViews;
import unnamed.UserInfoCompleteReceiver;

/**
 * Asks the logged-in platform user to complete the account's details: name, phone and e-mail go
 * to the auth service (2016/1002, reqtype=complete_info) and its answer is shown in a dialog. Once
 * the details are complete (code 3) the form's fields and its submit button go. The box keeps, per
 * user, that the user wants no further reminder.
 */
public class UserInfoComplete extends LinearLayout implements View.OnClickListener {
    private EditText nameView;
    private EditText phoneView;
    private EditText emailView;
    private View submitView;
    private View extraView;
    private Handler handler;
    private boolean infoComplete;

    public UserInfoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (EditText) findViewById(R.id.user_info_name);
        phoneView = (EditText) findViewById(R.id.user_info_phone);
        emailView = (EditText) findViewById(R.id.user_info_email);
        submitView = findViewById(R.id.user_info_submit);
        extraView = findViewById(R.id.user_info_extra);
        UserInfoCompleteCheckListener checkListener = new UserInfoCompleteCheckListener(this);
        ((CheckBox) findViewById(R.id.user_info_no_remind)).setOnCheckedChangeListener(checkListener);
        handler = new UserInfoCompleteHandler(this, checkListener);
        submitView.setOnClickListener(this);
    }

    /** Sends the details; a field left empty is asked for first. */
    @Override
    public void onClick(View view) {
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String email = emailView.getText().toString().trim();
        if (name.length() == 0 || phone.length() == 0 || email.length() == 0) {
            new AlertDialog.Builder(getContext()).setTitle(getTitleText(this))
                    .setMessage(R.string.user_info_fill_all).setPositiveButton(getPositiveText(this), null).show();
            return;
        }
        SessionUser user = ServiceFacade.getSessionInfo();
        try {
            new UserInfoCompleteReceiver(this).sendRequest("host=auth\r\nurl=verify?reqtype=complete_info&account="
                    + URLEncoder.encode(user == null ? "" : user.getUserId(), "GB2312") + "&name="
                    + URLEncoder.encode(name, "GB2312") + "&mobile=" + URLEncoder.encode(phone, "GB2312")
                    + "&email=" + URLEncoder.encode(email, "GB2312"));
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The details are complete: the form's fields and its submit button go, and the service's
     * message is shown; closing it marks the prompt as answered (session value 2016 = 0).
     */
    public static void showMessageDialog(UserInfoComplete owner, String title, String message) {
        owner.infoComplete = true;
        owner.post(new UserInfoCompleteHideViews(owner));
        owner.post(new UserInfoCompleteHideFields(owner));
        AlertDialog dialog = new AlertDialog.Builder(owner.getContext()).setTitle(title).setMessage(message)
                .setPositiveButton(getPositiveText(owner), null).create();
        dialog.setOnDismissListener(new UserInfoCompleteDismissListener(owner));
        dialog.show();
    }

    public static String getPositiveText(UserInfoComplete owner) {
        return owner.getResources().getString(R.string.button_confirm);
    }

    public static String getTitleText(UserInfoComplete owner) {
        return owner.getResources().getString(R.string.dialog_title_notice);
    }

    /** The text shown for a refused submission (code 0). */
    public static String getDefaultMessage(UserInfoComplete owner) {
        return owner.getResources().getString(R.string.user_info_failed);
    }

    public static Handler getHandler(UserInfoComplete owner) {
        return owner.handler;
    }

    public static boolean isInfoComplete(UserInfoComplete owner) {
        return owner.infoComplete;
    }

    public static View getNameView(UserInfoComplete owner) {
        return owner.nameView;
    }

    public static View getPhoneView(UserInfoComplete owner) {
        return owner.phoneView;
    }

    public static View getEmailView(UserInfoComplete owner) {
        return owner.emailView;
    }

    public static View getSubmitView(UserInfoComplete owner) {
        return owner.submitView;
    }

    public static View getExtraView(UserInfoComplete owner) {
        return owner.extraView;
    }
}
