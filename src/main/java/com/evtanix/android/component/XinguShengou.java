/*
 * Subscribes to a new share on its subscription day. Replies arrive on the network side in receive
 * and are posted to XinguMessageHandler under a code per kind, which calls back into the static
 * helpers here. Typing or picking a code asks that share's data, and handleControlData fills the
 * name, the amount that may be subscribed and, if the field is empty, the issue price. Setting the
 * price then asks that amount again through priceClient. stockCode names the share whose data is
 * shown, and null means none. errorState, while set, makes a tap on confirm repeat the message
 * line instead of ordering.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.CustomToast;
import unnamed.DataMessage;
import unnamed.XinguAlertDismissListener;
import unnamed.FocusOnClickListener;
import unnamed.InstanceIdPool;
import unnamed.XinguRowHolder;
import unnamed.XinguShengouCancelListener;
import unnamed.PriceChangeRequestClient;
import unnamed.ResetClickableOnDismiss;
import unnamed.StatusHolder;
import unnamed.XinguMessageHandler;

/**
 * 新股申购: subscribing to a new share on its subscription day (frame 3055, page 20432). The list
 * holds today's new shares; a click or a full code typed asks the share's name, issue price and
 * the amount the account may subscribe (its quota); a changed price asks that amount again
 * (PriceChangeRequestClient). The subscription is checked (code, price, amount within what may be
 * subscribed), confirmed in a dialog and sent; the server's answer is shown.
 */
public class XinguShengou extends WeituoPage implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int FRAME_ID = 3055;
    public static final int PAGE_ID = 20432;
    /** reqctrl values: today's new shares, one share's data, the subscription. */
    public static final int REQ_LIST = 4490;
    /**
     * Also used by receive, which sends an alert whose page id equals REQ_ORDER to the handler as
     * message 9 rather than 2, marking it as the subscription's answer.
     */
    public static final int REQ_CODE = 4491;
    public static final int REQ_ORDER = 4493;

    /** The amount that may be subscribed, "label\namount". */
    public static final int CTRL_BUYABLE = 3016;
    /** List columns: code, name, issue price, the most one account may subscribe. */
    public static final int[] LIST_COLUMNS = {2102, 2103, 2127, 2153};

    private TextView messageView;
    private TextView nameView;
    private TextView buyableCountView;
    private EditText codeInput;
    private EditText priceInput;
    private EditText countInput;
    private Button confirmButton;
    private ListView listView;
    private XinguListAdapter listAdapter;
    private XinguMessageHandler handler;
    private PriceChangeRequestClient priceClient;
    /**
     * Kept as text: "0" when the reply held no readable amount, and null until the first share's
     * data is shown.
     */
    private String buyableCount;
    /**
     * The code whose data was last asked for or shown; null when no full code is in the field or
     * after an accepted subscription.
     */
    private String stockCode;
    /**
     * Set from outside through setErrorState and cleared by updateStatus whenever a share's data
     * arrives.
     */
    private boolean errorState;

    public XinguShengou(Context context) {
        super(context);
    }

    public XinguShengou(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.handler = new XinguMessageHandler(this);
        this.priceClient = new PriceChangeRequestClient(this);
        this.messageView = (TextView) findViewById(R.id.xingu_message);
        this.nameView = (TextView) findViewById(R.id.xingu_stock_name);
        this.buyableCountView = (TextView) findViewById(R.id.xingu_buyable);
        this.codeInput = (EditText) findViewById(R.id.xingu_code);
        this.codeInput.addTextChangedListener(new CodeWatcher());
        this.priceInput = (EditText) findViewById(R.id.xingu_price);
        this.priceInput.addTextChangedListener(new PriceWatcher());
        this.countInput = (EditText) findViewById(R.id.xingu_count);
        this.confirmButton = (Button) findViewById(R.id.xingu_confirm);
        this.confirmButton.setOnClickListener(this);
        this.listAdapter = new XinguListAdapter();
        this.listView = (ListView) findViewById(R.id.xingu_list);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(this);
    }

    /** A full code asks that share; a shorter one forgets the share shown. */
    private class CodeWatcher extends AfterTextWatcher {
        /**
         * The watcher also fires for setText calls, such as onItemClick's and clear(true)'s, not
         * only for typing.
         */
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            // Retyping the code already held sends nothing, so a share is asked once until the
            // code is shortened or cleared.
            if (code.length() == CODE_LENGTH && !code.equals(stockCode)) {
                stockCode = code;
                send("ctrlcount=1\r\nctrlid_0=" + CTRL_CODE + "\r\nctrlvalue_0=" + code + "\r\nreqctrl=" + REQ_CODE);
            } else if (code.length() < CODE_LENGTH && stockCode != null) {
                // stockCode is nulled before clear(false) empties the price, so PriceWatcher sees
                // a null code and asks no amount for the vanished share.
                stockCode = null;
                nameView.setText("");
                buyableCount = null;
                buyableCountView.setText("");
                clear(false);
            }
        }
    }

    /** A changed price of a known share asks again the amount that may be subscribed. */
    private class PriceWatcher extends AfterTextWatcher {
        public void afterTextChanged(Editable s) {
            // An empty price field, or no share shown yet, asks nothing; filling the price in
            // handleControlData passes this test because stockCode was set when the code was sent.
            if (stockCode != null && s.length() > 0) {
                priceClient.request();
            }
        }
    }

    /** The rows of today's new shares. */
    private class XinguListAdapter extends BaseAdapter {
        private String[][] rows = new String[0][];

        public int getCount() {
            return rows.length;
        }

        public Object getItem(int position) {
            return rows[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            XinguRowHolder holder;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.xingu_list_item, parent, false);
                holder = new XinguRowHolder(XinguShengou.this);
                holder.view = row;
                row.setTag(holder);
            } else {
                holder = (XinguRowHolder) row.getTag();
            }
            // Rows are recycled, so the holder's position is refreshed on every bind, not only
            // when it is created.
            holder.position = position;
            String[] r = rows[position];
            ((TextView) row.findViewById(R.id.xingu_item_code)).setText(r[0]);
            ((TextView) row.findViewById(R.id.xingu_item_name)).setText(r[1]);
            ((TextView) row.findViewById(R.id.xingu_item_price)).setText(r[2]);
            ((TextView) row.findViewById(R.id.xingu_item_max)).setText(r[3]);
            return row;
        }
    }

    public static TextView getMessageView(XinguShengou x) {
        return x.messageView;
    }

    public static String getBuyableCount(XinguShengou x) {
        return x.buyableCount;
    }

    public static void setBuyableCount(XinguShengou x, String count) {
        x.buyableCount = count;
    }

    public static TextView getBuyableCountView(XinguShengou x) {
        return x.buyableCountView;
    }

    public static EditText getPriceInput(XinguShengou x) {
        return x.priceInput;
    }

    public static EditText getCountInput(XinguShengou x) {
        return x.countInput;
    }

    public static Button getConfirmButton(XinguShengou x) {
        return x.confirmButton;
    }

    public static BaseAdapter getListAdapter(XinguShengou x) {
        return x.listAdapter;
    }

    public static void setErrorState(XinguShengou x, boolean error) {
        x.errorState = error;
    }

    public static void showMessage(XinguShengou x, String text) {
        if (text != null && text.length() > 0) {
            // The toast uses a duration of 2000; null or empty text shows nothing, so an empty
            // message line gives no toast.
            CustomToast.makeText(x.getContext(), text, 2000, 0).show();
        }
    }

    /** Clears the amount and price, and the code too when all is set. */
    public void clear(boolean all) {
        if (all) {
            this.codeInput.setText("");
        }
        this.priceInput.setText("");
        this.countInput.setText("");
    }

    /**
     * A share's data: without a name the code is no new share of today (message 6); else its
     * name and the amount that may be subscribed (message 4), and its issue price.
     */
    public static void handleControlData(XinguShengou x, ControlDataEvent event) {
        String name = event.getContent(CTRL_NAME);
        if (name == null || name.length() == 0) {
            // Message 6 carries the text saying the code is no new share of today; no status is
            // sent, so the name and amount views keep their earlier text.
            x.handler.obtainMessage(6, x.getResources().getString(R.string.xingu_code_unknown)).sendToTarget();
            return;
        }
        StatusHolder status = new StatusHolder(x);
        StatusHolder.setText(status, name);
        // A missing or malformed amount becomes 0, so updateStatus then shows "可买0股".
        StatusHolder.setValue(status, parseBuyable(event.getContent(CTRL_BUYABLE)));
        x.handler.obtainMessage(4, status).sendToTarget();
        String price = event.getContent(CTRL_PRICE);
        // A price the user already typed is kept; only an empty field takes the issue price, and
        // setting it fires PriceWatcher.
        if (price != null && x.priceInput.getText().length() == 0) {
            x.priceInput.setText(price);
        }
    }

    /** The amount of a "label\namount" value, 0 when it has none. */
    private static int parseBuyable(String value) {
        if (value == null) {
            return 0;
        }
        String[] parts = value.split("\n");
        try {
            // Only the second line is read; "label\nabc" and a value without a newline both give
            // 0.
            return parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void updateStatus(XinguShengou x, StatusHolder status) {
        x.errorState = false;
        x.nameView.setText(StatusHolder.getText(status));
        // buyableCount comes from an int here, so the parseInt in onClick can read it back; 500
        // shows as "可买500股".
        x.buyableCount = String.valueOf(StatusHolder.getValue(status));
        x.buyableCountView.setText("可买" + x.buyableCount + "股");
        x.messageView.setText("");
    }

    public static void setupListData(XinguShengou x, DataMessage data) {
        // A negative row count is clamped to 0, giving an empty list.
        x.listAdapter.rows = TableReply.texts(data, LIST_COLUMNS, Math.max(0, data.getRowCount()));
        x.listAdapter.notifyDataSetChanged();
    }

    /** An alert of the server other than the subscription's answer. */
    public static void showAlertDialog(XinguShengou x, AlertResponse response) {
        new AlertDialog.Builder(x.getContext()).setTitle(response.getTitle()).setMessage(response.getMessage())
                .setPositiveButton(R.string.button_confirm, new XinguAlertDismissListener(x)).show();
    }

    /**
     * The subscription's answer: accepted (error code 0) clears the form and shows the answer
     * (message 3) and asks the list again; refused shows it in a dialog.
     */
    public static void handleAlertReply(XinguShengou x, AlertResponse response) {
        if (response.getErrorCode() == 0) {
            // Only the share's views and code are reset here; the answer text goes out as message
            // 3, and request reloads today's new shares.
            x.stockCode = null;
            x.nameView.setText("");
            x.buyableCountView.setText("");
            x.handler.obtainMessage(3, response.getMessage()).sendToTarget();
            x.request();
        } else {
            new AlertDialog.Builder(x.getContext()).setTitle(response.getTitle()).setMessage(response.getMessage())
                    .setPositiveButton(R.string.button_confirm, new FocusOnClickListener(x, 2)).show();
        }
    }

    private void send(String body) {
        send(FRAME_ID, PAGE_ID, body);
    }

    /** A dialog telling what is wrong; its button moves the focus to that field (1 price, 2 amount). */
    private void showMissing(int message, int field) {
        showPrompt(message, new FocusOnClickListener(this, field));
    }

    @Override
    public void onClick(View v) {
        final String code = this.codeInput.getText().toString();
        final String price = this.priceInput.getText().toString().trim();
        final String amount = this.countInput.getText().toString().trim();
        // While in error the message line is shown again as a toast and the checks below are
        // skipped.
        if (this.errorState) {
            showMessage(this, this.messageView.getText().toString());
            return;
        }
        // A full code is not enough: stockCode must also be set, so a code whose data reply said
        // unknown still cannot be ordered.
        if (code.length() != CODE_LENGTH || this.stockCode == null) {
            showMessage(this, getResources().getString(R.string.xingu_code_missing));
            return;
        }
        if (price.length() == 0 || parseNumber(price) <= 0) {
            showMissing(R.string.xingu_price_missing, 1);
            return;
        }
        if (amount.length() == 0 || parseAmount(amount) <= 0) {
            showMissing(R.string.xingu_amount_missing, 2);
            return;
        }
        // The amount is checked against the last quota shown: with buyableCount "500", an amount
        // of 600 is refused and its dialog button moves the focus to the amount field.
        if (this.buyableCount != null && Integer.parseInt(amount) > Integer.parseInt(this.buyableCount)) {
            showMissing(R.string.xingu_amount_over, 2);
            return;
        }
        // The button stays unclickable while the dialog is up, so a second tap cannot open
        // another; the dismiss listener is set on the dialog itself, so it runs however the dialog
        // closes.
        this.confirmButton.setClickable(false);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.xingu_confirm_title)
                .setMessage(getResources().getString(R.string.xingu_confirm_message, code, this.nameView.getText(),
                        price, amount))
                .setPositiveButton(R.string.button_confirm, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface d, int which) {
                        // code, price and amount were read when the button was tapped, so edits
                        // made while the dialog is open do not change the order sent.
                        send(orderBody(code, price, amount, REQ_ORDER));
                    }
                })
                .setNegativeButton(R.string.button_cancel, new XinguShengouCancelListener(this)).create();
        dialog.setOnDismissListener(new ResetClickableOnDismiss(this));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Putting the code in the field lets CodeWatcher ask that share's data, as if it had been
        // typed.
        this.codeInput.setText(this.listAdapter.rows[position][0]);
    }

    /** Asks today's new shares. */
    @Override
    public void request() {
        // Sends only reqctrl, with no control values, so today's whole list comes back as a table
        // (message 7).
        send("reqctrl=" + REQ_LIST);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            // The handler codes sent from here are 7 for a table, 1 for a share's control data,
            // and 9 or 2 for an alert; other items are dropped.
            this.handler.obtainMessage(7, item).sendToTarget();
        } else if (item instanceof ControlDataEvent) {
            this.handler.obtainMessage(1, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            AlertResponse response = (AlertResponse) item;
            this.handler.obtainMessage(response.getPageId() == REQ_ORDER ? 9 : 2, item).sendToTarget();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // priceClient is given its own id from InstanceIdPool, so that id is released here along
        // with the page's.
        InstanceIdPool.release(this.priceClient);
    }
}
