package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.FileListUpdater;
import unnamed.UpdateForceTextUpdater;

/**
 * Frame 2814: a forced upgrade has been downloaded. OK opens the downloaded file; there is no cancel.
 */
public class UpdateForce extends UpdatePage {

    public UpdateForce(Context context) {
        super(context);
    }

    public UpdateForce(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getForceText(UpdateForce owner) {
        return getTipText(owner);
    }

    /** Opens the downloaded file, which installs it. */
    @Override
    protected void onOk() {
        FileListUpdater.getInstance().getFileListRequest().stopUpdate();
    }

    /** Shows forceText on the page's thread. */
    @Override
    protected void postText() {
        post(new UpdateForceTextUpdater(this));
    }
}
