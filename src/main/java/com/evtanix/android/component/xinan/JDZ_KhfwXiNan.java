/*
 * Lists service contacts: onPageFinishInflate binds the views and starts a
 * KhfwServiceContactLoader on the shared executor, wrapped by XNUserInfoManager.prepare. The
 * static triggerBindAdapter and getHandler let outside code attach the adapter over items and
 * reach this page's KhfwHandler. The query button dispatches a RefreshEvent; showMsgDialog and
 * refreshLater show messages.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evtanix.android.component.ColumnDragableTable;

import java.util.ArrayList;

import unnamed.KhfwHandler;
import unnamed.ErrorDialogTask;
import unnamed.CloseDialogListener;
import unnamed.CancelDialogListener;
import unnamed.KhfwServiceContactAdapter;
import unnamed.KhfwServiceContactLoader;
import unnamed.XNUserInfoManager;
import unnamed.PageView;
import unnamed.RefreshEvent;
import unnamed.RequestBundle;
import unnamed.AppHelper;
import unnamed.ExecutorHolder;

public class JDZ_KhfwXiNan
extends ColumnDragableTable
implements View.OnClickListener, PageView
{
    /**
     * Replaced by a new empty list in initViews; bindAdapter hands whatever list is current to the
     * adapter.
     */
    public ArrayList items = new ArrayList();

    private KhfwServiceContactAdapter listAdapter;

    private Button queryButton;

    private ListView listView;

    private Handler handler = new KhfwHandler(this);

    private static String unknownError;

    public JDZ_KhfwXiNan(Context context) {
        super(context);
    }

    public JDZ_KhfwXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs listView from initViews, so it must run after onPageFinishInflate; each call creates a
     * new adapter and sets it on the list.
     */
    private void bindAdapter() {
        this.listAdapter = new KhfwServiceContactAdapter(this, null);
        this.listAdapter.setItems(this.items);
        this.listView.setAdapter(this.listAdapter);
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    public static void triggerBindAdapter(JDZ_KhfwXiNan page) {
        page.bindAdapter();
    }

    public static Handler getHandler(JDZ_KhfwXiNan page) {
        return page.handler;
    }

    public static String getUnknownError() {
        return unknownError;
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * View.post queues the ErrorDialogTask, so it runs later on the UI thread.
     */
    public void refreshLater() {
        post(new ErrorDialogTask(this));
    }

    public void lock() {

    }

    public void onActivity() {

    }

    public void onBackground() {

    }

    /**
     * Only the query button's id falls out of the switch to dispatch RefreshEvent(1); every other
     * id returns in the default branch.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            return;
        case 2131100244:
        }
        AppHelper.dispatchEvent(new RefreshEvent(1));
    }

    public void onForeground() {

    }

    /**
     * Views are bound here rather than in onFinishInflate, so queryButton and listView stay null
     * until the page lifecycle calls this.
     */
    public void onPageFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onRemove() {

    }

    public void parseRuntimeParam(RequestBundle bundle) {

    }

    /**
     * The confirm button is added only when withConfirm is true. The negative button is always
     * added.
     */
    public void showMsgDialog(String message, boolean withConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(2131296646));
        builder.setMessage(message);
        if (withConfirm) {
            builder.setPositiveButton("确认", new CloseDialogListener(this));
        }
        builder.setNegativeButton(getResources().getString(2131296837), new CancelDialogListener(this)).create();
        builder.show();
    }

    public void unlock() {

    }

    private void initViews() {
        this.queryButton = ((Button) findViewById(2131100244));
        this.queryButton.setOnClickListener(this);
        this.items = new ArrayList();
        this.listView = ((ListView) findViewById(2131100270));
        ExecutorHolder.getExecutor().execute(XNUserInfoManager.getInstance().prepare(new KhfwServiceContactLoader(this, null)));
    }

    static
    {
        unknownError = "未知错误!";
    }
}
