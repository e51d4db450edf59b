package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.WeituoAccountRecord;
import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.WeituoHostLoginCancelListener;
import unnamed.WeituoHostHideKeyboardTask;
import unnamed.HostFillInputTask;
import unnamed.HostFocusInputTask;
import unnamed.HostHandler;
import unnamed.HostMenuAdapter;
import unnamed.HostSingleButtonDialogTask;
import unnamed.InstanceIdPool;
import unnamed.LoginDialogClickListener;
import unnamed.MenuEntry;
import unnamed.RequestException;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ServiceFacade;
import unnamed.WeituoManager;

/**
 * 委托流程控件: the trade host's login. A remembered account (WeituoManager) is taken as it is
 * (mode 10000: the account row and the remember box are hidden) and the focus goes to the
 * password; otherwise the account is typed. The login button asks for consent, then sends
 * account and trade password as 2602/1989 (LoginDialogClickListener); the server's answer is
 * shown as a dialog.
 * <p>
 * Below the login, the trade function menu (frame 2629, the trading home's 更多): the entries of
 * R.array.weituo_host_menu with their frames (R.array.weituo_host_menu_ids) and types
 * (R.array.weituo_host_menu_types: 0 a group title, 1 an entry, any other type the password page
 * opened in that mode, runtime param 25); a tap on an entry opens its frame.
 */
public class WeituoHost extends WeituoPage implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** Mode of a remembered account: the account is not typed. */
    public static final int MODE_REMEMBERED = 10000;
    public static final int MODE_TYPED = 0;

    private LinearLayout panel;
    private CheckBox checkBox;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText focusedInput;
    private HostHandler handler;
    private int mode = MODE_TYPED;
    private String account;
    private WeituoAccountRecord record;
    private String dialogTitle;
    private String dialogMessage;

    public WeituoHost(Context context) {
        super(context);
    }

    public WeituoHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.handler = new HostHandler(this, null);
        this.panel = (LinearLayout) findViewById(R.id.weituo_host_panel);
        this.checkBox = (CheckBox) findViewById(R.id.weituo_host_remember);
        this.accountEdit = (EditText) findViewById(R.id.weituo_host_account);
        this.passwordEdit = (EditText) findViewById(R.id.weituo_host_password);
        findViewById(R.id.weituo_host_login).setOnClickListener(this);
        ListView menuList = (ListView) findViewById(R.id.weituo_host_menu);
        String[] titles = getResources().getStringArray(R.array.weituo_host_menu);
        int[] frames = getResources().getIntArray(R.array.weituo_host_menu_ids);
        int[] types = getResources().getIntArray(R.array.weituo_host_menu_types);
        MenuEntry[] entries = new MenuEntry[titles.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new MenuEntry(this);
            entries[i].title = titles[i];
            entries[i].frameId = frames[i];
            entries[i].type = types[i];
        }
        HostMenuAdapter menuAdapter = new HostMenuAdapter(this, getContext());
        menuAdapter.setItems(entries);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
    }

    /** Opens the entry's frame; a password entry hands its type on as the page's mode. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuEntry entry = (MenuEntry) parent.getAdapter().getItem(position);
        ShowFrameRequest request = new ShowFrameRequest(0, entry.frameId);
        if (entry.type > 1) {
            request.setParam(new RequestParam(WeiTuoRevisePassword.PARAM_MODE, Integer.valueOf(entry.type)));
        }
        ServiceFacade.dispatchRequest(request);
    }

    public static LinearLayout getPanel(WeituoHost host) {
        return host.panel;
    }

    public static CheckBox getCheckBox(WeituoHost host) {
        return host.checkBox;
    }

    public static String getDialogTitle(WeituoHost host) {
        return host.dialogTitle;
    }

    public static String getDialogMessage(WeituoHost host) {
        return host.dialogMessage;
    }

    /** The mode; the account row shows only while the account is typed. */
    public static void setMode(WeituoHost host, Integer mode) {
        host.mode = mode.intValue();
        host.handler.sendEmptyMessage(host.mode == MODE_REMEMBERED ? 2 : 3);
    }

    public static void setAccount(WeituoHost host, String account) {
        host.account = account;
    }

    /** The input that takes the typing: it gets the soft keyboard. */
    public static void focusInput(WeituoHost host, EditText input) {
        host.focusedInput = input;
        ((InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int getInstanceId(WeituoHost host) {
        try {
            return InstanceIdPool.acquire(host);
        } catch (RequestException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** The login went out: the password is cleared and the keyboard hidden. */
    public static void onLoginRequestSent(WeituoHost host) {
        host.passwordEdit.setText("");
        host.post(new WeituoHostHideKeyboardTask(host, host.focusedInput != null ? host.focusedInput : host.passwordEdit));
    }

    @Override
    public void onClick(View v) {
        this.dialogTitle = getResources().getString(R.string.weituo_host_login_title);
        this.dialogMessage = getResources().getString(R.string.weituo_host_login_message,
                this.mode == MODE_REMEMBERED ? this.record.accountNo : this.accountEdit.getText().toString());
        new AlertDialog.Builder(getContext()).setTitle(this.dialogTitle).setMessage(this.dialogMessage)
                .setPositiveButton(R.string.button_confirm, new LoginDialogClickListener(this, 0, this.passwordEdit,
                        this.accountEdit, this.mode, this.record))
                .setNegativeButton(R.string.button_cancel, new WeituoHostLoginCancelListener(this)).show();
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            this.dialogTitle = alert.getTitle();
            this.dialogMessage = alert.getMessage();
            post(new HostSingleButtonDialogTask(this));
        }
    }

    @Override
    public void onForeground() {
        this.record = WeituoManager.getInstance().getCurrentRecord();
        if (this.record != null && this.record.accountNo != null && this.record.accountNo.length() > 0) {
            this.handler.obtainMessage(1, Integer.valueOf(MODE_REMEMBERED)).sendToTarget();
            post(new HostFillInputTask(this, this.accountEdit, this.record.accountNo, this.passwordEdit));
        } else {
            this.handler.obtainMessage(1, Integer.valueOf(MODE_TYPED)).sendToTarget();
            post(new HostFocusInputTask(this, this.accountEdit));
        }
    }
}
