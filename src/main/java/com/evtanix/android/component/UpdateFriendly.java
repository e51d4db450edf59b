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
import unnamed.UpdateFriendlyTextUpdater;

/**
 * Frame 2052: the file list offers an upgrade (purpose upgrade, or upgrade_untra in trading hours). Shows its tip; OK starts the download, cancel leaves it for later.
 */
public class UpdateFriendly extends LinearLayout implements View.OnClickListener, PageLifecycle {
    private TextView targetView;
    private String friendlyText;

    public UpdateFriendly(Context context) {
        super(context);
    }

    public UpdateFriendly(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TextView getTargetView(UpdateFriendly owner) {
        return owner.targetView;
    }

    public static String getFriendlyText(UpdateFriendly owner) {
        return owner.friendlyText;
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
        ((Button) findViewById(R.id.update_cancel)).setOnClickListener(this);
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
            friendlyText = param.getValue().toString();
            post(new UpdateFriendlyTextUpdater(this));
        }
    }

    @Override
    public void unlock() {
    }
}
