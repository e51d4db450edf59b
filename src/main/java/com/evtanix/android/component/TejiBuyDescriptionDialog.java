package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Vector;

import unnamed.SmsPayConfigListener;
import unnamed.SmsPayConfigLoader;
import unnamed.TejiBuyConfirmClickListener;
import unnamed.TejiBuyDialogHandler;
import unnamed.TejiBuyRequestCallback;

/**
 * The purchase of a paid Level-2 product ("101" Level-2, "113" the stock-picking models): shown in
 * a dialog, it asks the SMS-pay configuration of the product (SmsPayConfigLoader, 2023/1719) and
 * shows its title, text and buy button; the button orders the product through the carrier's
 * billing (TejiBuyRequestCallback, 2016/1002), whose answer is shown in a second dialog.
 */
public class TejiBuyDescriptionDialog extends LinearLayout implements SmsPayConfigListener, View.OnClickListener {

    /** The keys of the configuration's values, in SmsPayConfigLoader's order. */
    public static final String[] dataIDS = { "page_vercode", "expire_days", "goto", "title", "text", "funids",
            "funnames", "funcmds", "dhnumbers", "fee_id" };

    private final String productType;

    private boolean success;

    private HashMap config;

    private final TextView titleView;

    private final TextView textView;

    private final Button buyButton;

    private final TejiBuyDialogHandler handler = new TejiBuyDialogHandler(this);

    public TejiBuyDescriptionDialog(Context context, String productType) {
        super(context);
        this.productType = productType;
        LayoutInflater.from(context).inflate(R.layout.i7_teji_buy, this, true);
        titleView = (TextView) findViewById(R.id.i7_teji_buy_title);
        textView = (TextView) findViewById(R.id.i7_teji_buy_text);
        buyButton = (Button) findViewById(R.id.i7_teji_buy_button);
        buyButton.setOnClickListener(this);
    }

    /** Shows the dialog and asks the product's configuration. */
    public void show() {
        new AlertDialog.Builder(getContext()).setView(this).setNegativeButton(android.R.string.cancel, null).show();
        SmsPayConfigLoader loader = new SmsPayConfigLoader();
        loader.setRequestParam(productType);
        loader.addListener(this);
        loader.sendRequest();
    }

    public static String getProductType(TejiBuyDescriptionDialog dialog) {
        return dialog.productType;
    }

    public static boolean isSuccess(TejiBuyDescriptionDialog dialog) {
        return dialog.success;
    }

    public static void setSuccess(TejiBuyDescriptionDialog dialog, boolean success) {
        dialog.success = success;
    }

    public void receiveSMSPayConfigData(HashMap data) {
        config = data;
        handler.sendEmptyMessage(data.get(dataIDS[4]) != null ? 1 : 2);
    }

    /** Shows the configuration's title and text, and its first button's name on the buy button. */
    public static void refresh(TejiBuyDescriptionDialog dialog) {
        dialog.titleView.setText((String) dialog.config.get(dataIDS[3]));
        dialog.textView.setText((String) dialog.config.get(dataIDS[4]));
        Vector names = (Vector) dialog.config.get(dataIDS[6]);
        if (names != null && names.size() > 0) {
            dialog.buyButton.setText((String) names.elementAt(0));
        }
        dialog.buyButton.setEnabled(true);
    }

    /** The configuration could not be read: says so, and nothing can be bought. */
    public static void showError(TejiBuyDescriptionDialog dialog) {
        dialog.textView.setText(R.string.i7_teji_buy_error);
        dialog.buyButton.setEnabled(false);
    }

    /** The billing's answer to the order. */
    public static void showResult(TejiBuyDescriptionDialog dialog, String title, String message) {
        new AlertDialog.Builder(dialog.getContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new TejiBuyConfirmClickListener(dialog)).show();
    }

    /** The buy button: orders the product. */
    @Override
    public void onClick(View v) {
        buyButton.setEnabled(false);
        new TejiBuyRequestCallback(this).sendRequest(true);
    }
}
