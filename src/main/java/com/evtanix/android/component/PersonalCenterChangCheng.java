package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccountInfo;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ModuleManager;
import unnamed.PersonalCenterAdapter;
import unnamed.PersonalCenterHandler;
import unnamed.PersonalCenterItem;
import unnamed.PersonalCenterRefresh;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.SessionUser;

/**
 * The ChangCheng personal center (个人中心): the logged-in user and trade account (type 2 row),
 * the account's balance and available money (type 0, the capital query 2605/1807 in RMB), and
 * the rows that open the account's pages (type 1: personal info 3095, trade password 2613). A
 * capital reply refreshes the rows (PersonalCenterRefresh); a reply that is no table is told as
 * a failed request (handler message 1). The instance id is RequestPageLayout's.
 */
public class PersonalCenterChangCheng extends RequestPageLayout implements AdapterView.OnItemClickListener {

    /** The frames the type 1 rows open, in the order of personal_center_menu. */
    private static final int[] MENU_FRAMES = {3095, 2613};

    /** Capital fields: balance and available money. */
    private static final int FIELD_BALANCE = 36622;
    private static final int FIELD_AVAILABLE = 36625;

    private LayoutInflater inflater;
    private PersonalCenterAdapter adapter;
    private Handler handler;
    private String balance = "--";
    private String available = "--";

    public PersonalCenterChangCheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        adapter = new PersonalCenterAdapter(this, null);
        handler = new PersonalCenterHandler(this, null);
        ListView list = (ListView) findViewById(R.id.personal_center_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        refreshData(this);
    }

    public static LayoutInflater getInflater(PersonalCenterChangCheng page) {
        return page.inflater;
    }

    public static PersonalCenterAdapter getAdapter(PersonalCenterChangCheng page) {
        return page.adapter;
    }

    /** Builds the rows from the logged-in user, its trade account and the last capital reply. */
    public static void refreshData(PersonalCenterChangCheng page) {
        ArrayList items = new ArrayList();
        SessionUser user = ServiceFacade.getSessionInfo();
        AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
        HashMap account = new HashMap();
        account.put("name", user == null || user.getUserName() == null ? "--" : user.getUserName());
        String tradeAccount = accountInfo == null ? null : accountInfo.getAccount();
        account.put("account", tradeAccount == null || tradeAccount.length() == 0 ? "--" : tradeAccount);
        items.add(new PersonalCenterItem(page, 2, 0, account));
        HashMap money = new HashMap();
        money.put("left", page.balance);
        money.put("avable", page.available);
        items.add(new PersonalCenterItem(page, 0, 0, money));
        String[] menu = page.getResources().getStringArray(R.array.personal_center_menu);
        for (int i = 0; i < menu.length && i < MENU_FRAMES.length; i++) {
            HashMap row = new HashMap();
            row.put("name", menu[i]);
            items.add(new PersonalCenterItem(page, 1, MENU_FRAMES[i], row));
        }
        page.adapter.setItems(items);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PersonalCenterItem item = (PersonalCenterItem) adapter.getItem(position);
        if (item.extra > 0) {
            ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, item.extra));
        }
    }

    @Override
    public void request() {
        if (instanceId >= 0) {
            ServiceFacade.sendRequest(2605, 1807, instanceId, "reqctrl=2012");
        }
    }

    @Override
    public void receive(CachedItem data) {
        if (data instanceof DataMessage) {
            DataMessage table = (DataMessage) data;
            balance = first(table.getStrings(FIELD_BALANCE));
            available = first(table.getStrings(FIELD_AVAILABLE));
            post(new PersonalCenterRefresh(this));
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 || values[0] == null ? "--" : values[0];
    }

    @Override
    public void onForeground() {
        post(new PersonalCenterRefresh(this));
    }
}
