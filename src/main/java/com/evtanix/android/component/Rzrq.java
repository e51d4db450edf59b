/*
 * Hosts the margin-trading web page. When the page layout finishes inflating, it finds the first
 * Browser in its own view tree and gives it an RzrqWebViewClient bound to this page. After that, a
 * type-19 runtime parameter loads an address into that Browser. The lifecycle steps reach the
 * loading dialog only through messages to the shared handler: cancelProgressbar sends 14, and
 * going to the background or being removed sends 15. The static accessors give other classes the
 * web view, the activity, the current request and the progress flag.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.PageRequest;
import unnamed.ProgressDialogHandler;
import unnamed.RuntimeParam;
import unnamed.RzrqWebViewClient;

/**
 * The margin-trading page: a Browser whose pages talk to the trade server through
 * RzrqWebViewClient. The handler shows and closes the loading dialog (13 show, 14 dismiss,
 * 15 cancel) and runs the script callbacks on the main thread.
 */
public class Rzrq extends LinearLayout implements PlainPageLifecycle {

    public final ProgressDialogHandler handler = new ProgressDialogHandler(this);

    private Browser webView;

    private PageRequest request;

    private boolean progressVisible = true;

    public Rzrq(Context context) {
        super(context);
    }

    public Rzrq(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Browser getWebView(Rzrq rzrq) {
        return rzrq.webView;
    }

    public static Activity getActivity(Rzrq rzrq) {
        Context context = rzrq.getContext();
        // This is null when the view was built on a context that is not an Activity, so callers
        // must check the result before using it.
        return context instanceof Activity ? (Activity) context : null;
    }

    public static PageRequest getRequest(Rzrq rzrq) {
        return rzrq.request;
    }

    public static void setRequest(Rzrq rzrq, PageRequest request) {
        rzrq.request = request;
    }

    public static void setProgressVisible(Rzrq rzrq, boolean visible) {
        rzrq.progressVisible = visible;
    }

    /**
     * Closes the loading dialog.
     */
    public void cancelProgressbar() {
        handler.sendEmptyMessage(14);
    }

    /**
     * The search is depth-first, with children in index order, so the first Browser met wins. It
     * returns null when the tree holds none.
     */
    private static Browser findBrowser(View view) {
        if (view instanceof Browser) {
            return (Browser) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Browser found = findBrowser(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void onPageFinishInflate() {
        webView = findBrowser(this);
        if (webView != null) {
            webView.setWebViewClient(new RzrqWebViewClient(this));
        }
    }

    public void onBackground() {
        handler.sendEmptyMessage(15);
    }

    public void onRemove() {
        handler.sendEmptyMessage(15);
        // Clears the kept request, so getRequest returns null after removal.
        request = null;
    }

    /**
     * A type-19 param is the address of the page to open.
     */
    public void parseRuntimeParam(RuntimeParam param) {
        // Nothing loads while webView is null, so a parameter parsed before onPageFinishInflate,
        // or on a page without a Browser, is dropped. Example: type 19 with a String value opens
        // that address; type 19 with any other value does nothing.
        if (param != null && param.getValueType() == 19 && param.getValue() instanceof String && webView != null) {
            webView.loadCustomerUrl((String) param.getValue());
        }
    }
}
