/*
 * This is a buy or sell order form, and the view tag chooses which. It attaches watchers to the
 * code, price and amount inputs. Incoming items are posted to a handler as numbered messages, and
 * the static handle* methods then act on the page they are given. The many static getters and
 * setters let those helper objects read and change the page's private fields, so the watchers,
 * dialog listeners and handler all share one set of state. onFinishInflate must run before
 * receive, because receive posts through the handler created there.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Vector;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.DialogDismissClickListener;
import unnamed.ResultPayload;
import unnamed.TransactionNewSellDismissListener;
import unnamed.TransactionDismissStatListener;
import unnamed.TransactionNewMessageHandler;
import unnamed.TransactionNewAmountWatcher;
import unnamed.TransactionNewCloseClickListener;
import unnamed.TransactionNewConfirmListener;
import unnamed.TransactionNewDismissListener;
import unnamed.TransactionNewFavoriteClickListener;
import unnamed.TransactionNewInputWatcher;
import unnamed.TransactionNewPriceWatcher;
import unnamed.TransactionPriceRequester;
import unnamed.TransactionSortState;
import unnamed.TransactionStateHolder;

/**
 * The buy / sell page with the order's total and, on the buy page, the amount the cash buys at
 * the typed price (asked again at each price change, TransactionPriceRequester). It places its
 * orders as Transaction does; replies go through TransactionNewMessageHandler. The market type and
 * the account lists feed the account and market-order choosers; they stay empty until a reply
 * holds them.
 */
public class TransactionNew extends Transaction {

    /** An answer on this page asks for consent, which 2617/1835 gives. */
    public static final int PAGE_CONFIRM = 1835;

    /** The total of an order, price times amount. */
    public final DecimalFormat moneyFormat = new DecimalFormat("0.00");

    /**
     * Defaults to FRAME_BUY. onFinishInflate replaces it with the view tag parsed as an int, and a
     * tag that is not a number throws NumberFormatException there.
     */
    private int frame = FRAME_BUY;
    private TransactionNewMessageHandler handler;
    private TextView totalView;
    private TextView canBuyView;
    private TextView priceTipView;
    private TextView accountView;
    private Button submitButton;
    /**
     * Becomes null again in clear when the clear-all flag is set.
     */
    private String canBuyAmount;
    private TransactionPriceRequester priceRequester;
    /**
     * Read only by clear and written only by setClearAll. clear never resets it, so once it is
     * true it stays true until it is set again.
     */
    private boolean clearAll;
    private String marketType;
    private int accountIndex;
    private String accountName;
    private String accountCode;
    /**
     * These start as empty arrays and Vectors rather than null. The getters return these same
     * objects, so a caller that fills a returned Vector changes the page's list.
     */
    private String[] accountNamesType1 = new String[0];
    private String[] accountNamesType2 = new String[0];
    private String[] accountNamesType4 = new String[0];
    private String[] accountNamesType5 = new String[0];
    private Vector accountCodesType1 = new Vector();
    private Vector accountCodesType2 = new Vector();
    private Vector accountCodesType4 = new Vector();
    private Vector accountCodesType5 = new Vector();
    private String[] orderTypesMarket1 = new String[0];
    private String[] orderTypesMarket2 = new String[0];
    private String[] orderTypesMarket4 = new String[0];
    private String[] orderTypesMarket5 = new String[0];
    /**
     * Starts at 0, the first entry of a market-order list, and orderTypeListener changes it.
     */
    private int selectedOrderType;

    /** Picks a market-order type; the cancel button keeps the one picked before. */
    private final DialogInterface.OnClickListener orderTypeListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Dialog buttons report negative which values, such as BUTTON_NEGATIVE, while list
            // items report indices from 0. A button press therefore only dismisses the dialog and
            // keeps the earlier choice.
            if (which >= 0) {
                selectedOrderType = which;
            }
            dialog.dismiss();
        }
    };

    public TransactionNew(Context context) {
        super(context);
    }

    public TransactionNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no tag the page stays in buy mode. For example, a tag of "2" sets frame to 2.
        if (getTag() != null) {
            this.frame = Integer.parseInt(getTag().toString());
        }
        // receive posts through this handler, so an item arriving before inflation ends would find
        // it null.
        this.handler = new TransactionNewMessageHandler(this);
        this.totalView = (TextView) findViewById(R.id.transaction_total);
        this.canBuyView = (TextView) findViewById(R.id.transaction_can_buy);
        this.priceTipView = (TextView) findViewById(R.id.transaction_price_tip);
        this.accountView = (TextView) findViewById(R.id.transaction_account);
        this.submitButton = (Button) findViewById(R.id.transaction_submit);
        // The watchers are attached only after every view above is found, since they receive this
        // page and may reach those views through the static getters.
        getStockCodeEditText(this).addTextChangedListener(new TransactionNewInputWatcher(this));
        getPriceEditText(this).addTextChangedListener(new TransactionNewPriceWatcher(this));
        getAmountEditText(this).addTextChangedListener(new TransactionNewAmountWatcher(this));
    }

    public static boolean isBuyMode(TransactionNew t) {
        return t.frame == FRAME_BUY;
    }

    /**
     * Gives the same answer as isBuyMode.
     */
    public static boolean isBuying(TransactionNew t) {
        return isBuyMode(t);
    }

    public static EditText getStockCodeInput(TransactionNew t) {
        return getStockCodeEditText(t);
    }

    public static EditText getPriceInput(TransactionNew t) {
        return getPriceEditText(t);
    }

    public static EditText getAmountInput(TransactionNew t) {
        return getAmountEditText(t);
    }

    public static TextView getTotalView(TransactionNew t) {
        return t.totalView;
    }

    public static TextView getCanBuyView(TransactionNew t) {
        return t.canBuyView;
    }

    public static TextView getPriceTipView(TransactionNew t) {
        return t.priceTipView;
    }

    public static TextView getAccountView(TransactionNew t) {
        return t.accountView;
    }

    public static Button getSubmitButton(TransactionNew t) {
        return t.submitButton;
    }

    public static String getCanBuyAmount(TransactionNew t) {
        return t.canBuyAmount;
    }

    public static void setCanBuyAmount(TransactionNew t, String amount) {
        t.canBuyAmount = amount;
    }

    public static TransactionPriceRequester getPriceRequester(TransactionNew t) {
        return t.priceRequester;
    }

    public static void setPriceRequester(TransactionNew t, TransactionPriceRequester requester) {
        t.priceRequester = requester;
    }

    public static void setClearAll(TransactionNew t, boolean all) {
        t.clearAll = all;
    }

    public static String getMarketType(TransactionNew t) {
        return t.marketType;
    }

    public static int getAccountIndex(TransactionNew t) {
        return t.accountIndex;
    }

    public static void setAccountIndex(TransactionNew t, int index) {
        t.accountIndex = index;
    }

    public static void setAccountName(TransactionNew t, String name) {
        t.accountName = name;
    }

    public static void setAccountCode(TransactionNew t, String code) {
        t.accountCode = code;
    }

    public static String[] getAccountNamesType1(TransactionNew t) {
        return t.accountNamesType1;
    }

    public static String[] getAccountNamesType2(TransactionNew t) {
        return t.accountNamesType2;
    }

    public static String[] getAccountNamesType4(TransactionNew t) {
        return t.accountNamesType4;
    }

    public static String[] getAccountNamesType5(TransactionNew t) {
        return t.accountNamesType5;
    }

    public static Vector getAccountCodesType1(TransactionNew t) {
        return t.accountCodesType1;
    }

    public static Vector getAccountCodesType2(TransactionNew t) {
        return t.accountCodesType2;
    }

    public static Vector getAccountCodesType4(TransactionNew t) {
        return t.accountCodesType4;
    }

    public static Vector getAccountCodesType5(TransactionNew t) {
        return t.accountCodesType5;
    }

    public static String[] getOrderTypesMarket1(TransactionNew t) {
        return t.orderTypesMarket1;
    }

    public static String[] getOrderTypesMarket2(TransactionNew t) {
        return t.orderTypesMarket2;
    }

    public static String[] getOrderTypesMarket4(TransactionNew t) {
        return t.orderTypesMarket4;
    }

    public static String[] getOrderTypesMarket5(TransactionNew t) {
        return t.orderTypesMarket5;
    }

    public static int getSelectedOrderType(TransactionNew t) {
        return t.selectedOrderType;
    }

    public static DialogInterface.OnClickListener getOrderTypeListener(TransactionNew t) {
        return t.orderTypeListener;
    }

    /** The instance id the page's requests are answered to. */
    public static int getRequestParams(TransactionNew t) {
        // Returns the pooled instance id for this page. If acquire throws, the stack trace is
        // printed and -1 is returned.
        try {
            return unnamed.InstanceIdPool.acquire(t);
        } catch (unnamed.RequestException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static BaseAdapter getEntrustAdapter(TransactionNew t) {
        return getListAdapter(t);
    }

    /** Asks this stock's name, price and tradable amount. */
    public static void requestStock(TransactionNew t, String code) {
        // A null code leaves the current stock code as it is.
        if (code != null) {
            setStockCode(t, code);
        }
    }

    /** Clears the form; with the clear-all flag set the amount the cash buys goes too. */
    @Override
    public void clear(boolean all) {
        super.clear(all);
        // The amount is hidden only when the flag is set and the view exists. Hiding it with
        // INVISIBLE keeps its layout space, so the form does not shift.
        if (this.clearAll && this.canBuyView != null) {
            this.canBuyAmount = null;
            this.canBuyView.setVisibility(INVISIBLE);
        }
    }

    /** The stock's name and price; the tradable amount goes on as a sort state (message 4). */
    public static void handleResultPayload(TransactionNew t, ResultPayload payload) {
        String name = payload.getValueById(CTRL_NAME);
        // With no name, the whole payload is ignored, including its price and maximum amount.
        if (name == null) {
            return;
        }
        getStockCodeLabel(t).setText(name);
        String price = payload.getValueById(CTRL_PRICE);
        // The reply's price is used only when the price field is empty, so a price the user typed
        // is not overwritten.
        if (price != null && getPriceEditText(t).getText().length() == 0) {
            getPriceEditText(t).setText(price);
        }
        String max = payload.getValueById(CTRL_MAX_AMOUNT);
        if (max != null) {
            TransactionSortState state = new TransactionSortState(t);
            // The maximum is trimmed before it is parsed, so " 300" gives 300. A value that is not
            // a number throws NumberFormatException.
            TransactionSortState.setIndex(state, Integer.parseInt(max.trim()));
            // The label is the can-buy text in buy mode and the can-sell text otherwise. It
            // travels with the count as the state's value.
            TransactionSortState.setValue(state, t.getResources().getString(
                    isBuyMode(t) ? R.string.transaction_can_buy : R.string.transaction_can_sell));
            // The state is handed back through the handler as message 4, not applied here.
            t.handler.obtainMessage(4, state).sendToTarget();
        }
    }

    public static void handleSortState(TransactionNew t, TransactionSortState state) {
        TransactionStateHolder holder = new TransactionStateHolder(t);
        // Copies the count and label from the sort state into a state holder, which onStateChanged
        // takes.
        TransactionStateHolder.setState(holder, TransactionSortState.getIndex(state));
        TransactionStateHolder.setLabel(holder, TransactionSortState.getValue(state));
        onStateChanged(t, holder);
    }

    /**
     * The server's answer. An accepted order (error code 0) clears the form and asks the
     * holdings again; when its alert closes, the submit button takes clicks again (sell) or the
     * buy is counted. Other alerts are shown as Transaction shows them.
     */
    public static void handleAlertResponse(TransactionNew t, AlertResponse response) {
        // Only answers for the order page get the dialog below; every other page goes to the
        // inherited handling.
        if (response.getPageId() != PAGE_ORDER) {
            onAlertResponse(t, response);
            return;
        }
        // The confirm button has no listener, so it only closes the dialog, and the dismiss
        // listener then does the follow-up.
        AlertDialog dialog = new AlertDialog.Builder(t.getContext()).setTitle(response.getTitle())
                .setMessage(response.getMessage()).setPositiveButton(R.string.button_confirm, null).create();
        // The dismiss listener is chosen by frame and is attached whatever the error code, so it
        // runs after a refused order too.
        dialog.setOnDismissListener(isBuyMode(t) ? (DialogInterface.OnDismissListener) new TransactionDismissStatListener(t)
                : new TransactionNewSellDismissListener(t));
        // On error code 0 the status is reset, clear(true) empties the form, and request() asks
        // again before the dialog is shown.
        if (response.getErrorCode() == 0) {
            resetStatus(t);
            t.clear(true);
            t.request();
        }
        dialog.show();
    }

    /** An answer that asks for consent: OK confirms it (2617/1835), close drops it. */
    public static void handleReplyResponse(TransactionNew t, AlertResponse response) {
        // Confirm and cancel each get a listener that receives this page, and a separate dismiss
        // listener covers closing the dialog by any route.
        AlertDialog dialog = new AlertDialog.Builder(t.getContext()).setTitle(response.getTitle())
                .setMessage(response.getMessage())
                .setPositiveButton(R.string.button_confirm, new TransactionNewConfirmListener(t))
                .setNegativeButton(R.string.button_cancel, new TransactionNewCloseClickListener(t)).create();
        dialog.setOnDismissListener(new TransactionNewDismissListener(t));
        dialog.show();
    }

    public static void handleTextMessage(TransactionNew t, String text) {
        // A plain prompt whose confirm button is handled by DialogDismissClickListener.
        new AlertDialog.Builder(t.getContext()).setTitle(R.string.dialog_title_prompt).setMessage(text)
                .setPositiveButton(R.string.button_confirm, new DialogDismissClickListener(t)).show();
    }

    /** The order dialog's confirm records the stock as bought or sold before the order goes out. */
    @Override
    protected DialogInterface.OnClickListener orderConfirmListener() {
        // Replaces the base class's confirm listener, so on this page confirming goes through
        // TransactionNewFavoriteClickListener.
        return new TransactionNewFavoriteClickListener(this);
    }

    /** A recorded buy: the order goes out. */
    public static void onBuyRecorded(TransactionNew t) {
        sendOrder(t);
    }

    /** A recorded sell: the order goes out, and the submit button takes no clicks until its answer closes. */
    public static void onSellRecorded(TransactionNew t) {
        // Clicks are turned off before the order is sent, so a second tap cannot send the same
        // sell twice.
        t.submitButton.setClickable(false);
        sendOrder(t);
    }

    public static void handleDataMessage(TransactionNew t, DataMessage data) {
        onDataMessage(t, data);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            // Item types map to handler message codes: DataMessage is 7, ResultPayload is 1, and
            // AlertResponse is 9 or 2. Any other item is dropped.
            this.handler.obtainMessage(7, item).sendToTarget();
        } else if (item instanceof ResultPayload) {
            this.handler.obtainMessage(1, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            AlertResponse alert = (AlertResponse) item;
            // Answers for page PAGE_CONFIRM (1835) become message 9, and every other page becomes
            // message 2.
            this.handler.obtainMessage(alert.getPageId() == PAGE_CONFIRM ? 9 : 2, alert).sendToTarget();
        }
    }

}
