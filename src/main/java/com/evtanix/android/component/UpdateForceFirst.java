package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.FileListUpdater;
import unnamed.UpdateForceFirstTextUpdater;

/**
 * Frame 2050: the file list asks for a forced upgrade (purpose upgrade_f, or upgrade_untra outside trading hours). Shows its tip; OK starts the download, there is no cancel.
 * The page of UpdateForce (2814), but OK starts the download instead of opening it.
 */
public class UpdateForceFirst extends UpdateForce {

    public UpdateForceFirst(Context context) {
        super(context);
    }

    public UpdateForceFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts downloading the files of the list. */
    @Override
    protected void onOk() {
        FileListUpdater.getInstance().getFileListRequest().applyUpdate();
    }

    @Override
    protected void postText() {
        post(new UpdateForceFirstTextUpdater(this));
    }
}
