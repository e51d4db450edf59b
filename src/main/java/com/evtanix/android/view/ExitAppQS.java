package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.ServiceFacade;
import unnamed.UiEvent;

/**
 * Content of the dialog that the two-step login shows when its first page is left with the back
 * key: the exit button closes the login screen and the program, the cancel button only the dialog.
 */
public class ExitAppQS extends LinearLayout implements View.OnClickListener {

    private Dialog dialog;

    private Button exitButton;

    private Button cancelButton;

    public ExitAppQS(Context context) {
        super(context);
    }

    public ExitAppQS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        exitButton = (Button) findViewById(R.id.exit_app_ok);
        exitButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.exit_app_cancel);
        cancelButton.setOnClickListener(this);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (v == exitButton) {
            ((LoginAndRegisterActivity) getContext()).clearAndFinish();
            ServiceFacade.sendMessage(new UiEvent(1));
        }
    }
}
