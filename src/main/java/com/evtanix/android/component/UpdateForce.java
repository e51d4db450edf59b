package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.FileListUpdater;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UpdateForceTextUpdater;

/**
 * Frame 2814: a forced upgrade has been downloaded. OK opens the downloaded file; there is no cancel.
 */
public class UpdateForce extends LinearLayout implements View.OnClickListener, PageLifecycle {
    private TextView targetView;
    private String forceText;

    public UpdateForce(Context context) {
        super(context);
    }

    public UpdateForce(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TextView getTargetView(UpdateForce owner) {
        return owner.targetView;
    }

    public static String getForceText(UpdateForce owner) {
        return owner.forceText;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_ok) {
            onOk();
        }
        ServiceFacade.navigate(new NavigateEvent(NavigateEvent.BACK));
    }

    /** Opens the downloaded file, which installs it. */
    protected void onOk() {
        FileListUpdater.getInstance().getFileListRequest().stopUpdate();
    }

    /** Shows forceText on the page's thread. */
    protected void postText() {
        post(new UpdateForceTextUpdater(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        targetView = (TextView) findViewById(R.id.update_tip);
        ((Button) findViewById(R.id.update_ok)).setOnClickListener(this);
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    /**
     * Code 26 carries the tip of the file list; it is shown on the page's thread.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValueType() == 26 && param.getValue() != null) {
            forceText = param.getValue().toString();
            postText();
        }
    }

    @Override
    public void unlock() {
    }
}
