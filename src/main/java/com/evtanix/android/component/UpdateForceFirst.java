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
import unnamed.UpdateForceFirstTextUpdater;

/**
 * Frame 2050: the file list asks for a forced upgrade (purpose upgrade_f, or upgrade_untra outside trading hours). Shows its tip; OK starts the download, there is no cancel.
 */
public class UpdateForceFirst extends LinearLayout implements View.OnClickListener, PageLifecycle {
    private TextView targetView;
    private String forceText;

    public UpdateForceFirst(Context context) {
        super(context);
    }

    public UpdateForceFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TextView getTargetView(UpdateForceFirst owner) {
        return owner.targetView;
    }

    public static String getForceText(UpdateForceFirst owner) {
        return owner.forceText;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_ok) {
            // Starts downloading the files of the list.
            FileListUpdater.getInstance().getFileListRequest().applyUpdate();
        }
        ServiceFacade.navigate(new NavigateEvent(NavigateEvent.BACK));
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
            post(new UpdateForceFirstTextUpdater(this));
        }
    }

    @Override
    public void unlock() {
    }
}
