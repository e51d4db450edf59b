package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.evtanix.plat.android.R;

import unnamed.FileListUpdater;
import unnamed.UpdateFriendlyTextUpdater;

/**
 * Frame 2052: the file list offers an upgrade (purpose upgrade, or upgrade_untra in trading hours). Shows its tip; OK starts the download, cancel leaves it for later.
 */
public class UpdateFriendly extends UpdatePage {

    public UpdateFriendly(Context context) {
        super(context);
    }

    public UpdateFriendly(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getFriendlyText(UpdateFriendly owner) {
        return getTipText(owner);
    }

    /** Starts downloading the files of the list. */
    @Override
    protected void onOk() {
        FileListUpdater.getInstance().getFileListRequest().applyUpdate();
    }

    @Override
    protected void postText() {
        post(new UpdateFriendlyTextUpdater(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((Button) findViewById(R.id.update_cancel)).setOnClickListener(this);
    }
}
