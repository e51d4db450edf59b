package com.evtanix.android.component.guojin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.File;

import cx.hell.android.pdfview.OpenFileActivity;
import unnamed.GJNaviHandler;
import unnamed.GJNaviToastTask;
import unnamed.PdfDownloadThread;

/**
 * The broker's (国金) navigation: a document it opens is a PDF, downloaded into the app's cache
 * (PdfDownloadThread, with a progress dialog meanwhile) and then opened in the PDF viewer. A failed
 * download is told in a toast and leaves no file behind.
 */
public class GJNewNavi extends LinearLayout implements DialogInterface.OnCancelListener {

    private final Handler handler = new GJNaviHandler(this);

    /** The document to open once its download has finished. */
    private File pendingTarget;

    public GJNewNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Downloads the PDF at url into the app's cache; once it is there, it opens. */
    public void openPdf(String url) {
        File file = new File(getContext().getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        pendingTarget = file;
        new PdfDownloadThread(this, url, file).start();
    }

    /** Cancelling the progress dialog only hides it: the download goes on and opens the document. */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public static Context getActivityContext(GJNewNavi navi) {
        return navi.getContext();
    }

    public static File getPendingTarget(GJNewNavi navi) {
        return navi.pendingTarget;
    }

    public static DialogInterface.OnCancelListener getCancelListener(GJNewNavi navi) {
        return navi;
    }

    /** Opens a downloaded PDF in the viewer; a file that is not there opens nothing. */
    public static void openTarget(GJNewNavi navi, File target) {
        if (target != null && target.exists()) {
            Intent intent = new Intent();
            intent.setDataAndType(Uri.fromFile(target), "application/pdf");
            intent.setClass(navi.getContext(), OpenFileActivity.class);
            navi.getContext().startActivity(intent);
        }
    }

    /** Asks the handler (message 13) to show the progress dialog; callable from any thread. */
    public static void showProgress(GJNewNavi navi, DialogInterface.OnCancelListener listener, String title, String body) {
        Message msg = navi.handler.obtainMessage(13, listener);
        Bundle data = new Bundle();
        data.putString("progressDialigTitle", title);
        data.putString("progressDialigBody", body);
        msg.setData(data);
        navi.handler.sendMessage(msg);
    }

    public static void hideProgress(GJNewNavi navi) {
        navi.handler.sendEmptyMessage(15);
    }

    /** The download has finished: the handler (message 28) opens the document. */
    public static void onDownloadFinished(GJNewNavi navi) {
        navi.handler.sendEmptyMessage(28);
    }

    public static void showToast(GJNewNavi navi, String message) {
        navi.post(new GJNaviToastTask(navi, message));
    }
}
