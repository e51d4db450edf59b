package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.CustomShowTypeList;

import unnamed.AppHelper;
import unnamed.DataMessage;
import unnamed.ListItemData;
import unnamed.RequestBody;
import unnamed.ServiceFacade;
import unnamed.SmsPayConfigListener;
import unnamed.SmsPayConfigLoader;

import java.util.HashMap;

/**
 * The list of a Level-2 "特技" or stock-picking page: a subclass builds its entries in
 * initListItems, when the list is inflated, and calls updateList to show their titles. When the
 * layout's android:tag holds a frame id, a tap on an entry with data (flag 1) and no page URL
 * opens that frame with the entry. A paid entry (one with a product id) loads the product's
 * SMS-pay configuration and, when it sells the product on the purchase page, opens that page
 * (2788) with it.
 */
public abstract class TejiList extends CustomShowTypeList implements AdapterView.OnItemClickListener, SmsPayConfigListener {

    protected ListItemData[] listItems;

    public TejiList(Context context) {
        super(context);
    }

    public TejiList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TejiList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void initListItems();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnItemClickListener(this);
        initListItems();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItemData item = listItems[position];
        if (item.getProductId() != null) {
            SmsPayConfigLoader loader = new SmsPayConfigLoader();
            loader.setRequestParam(item.getProductId());
            loader.addListener(this);
            loader.sendRequest();
            return;
        }
        if (getTag() == null || item.getFlag() != 1 || item.getUrl() != null) {
            return;
        }
        DataMessage msg = new DataMessage(1, Integer.parseInt(getTag().toString()));
        msg.setBody(new RequestBody(0, item));
        AppHelper.sendDataMessage(msg);
    }

    public void receiveSMSPayConfigData(final HashMap data) {
        int payStatus = (Integer) data.get(TejiBuyDescriptionDialog.dataIDS[2]);
        if (payStatus == TejiBuyDescriptionDialog.GOTO_DEFAULT || payStatus == TejiBuyDescriptionDialog.GOTO_PURCHASE_PAGE
                || payStatus == TejiBuyDescriptionDialog.GOTO_PURCHASE_PAGE_ALT) {
            post(new Runnable() {
                public void run() {
                    DataMessage msg = new DataMessage(1, 2788);
                    msg.addParam(new RequestBody(0, data));
                    ServiceFacade.setLogListener(msg);
                }
            });
        }
    }

    /**
     * Shows the current entries.
     */
    protected void updateList() {
        adapter.setItems(listItems);
    }
}
