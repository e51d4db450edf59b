package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Vector;

import unnamed.RuntimeParam;
import unnamed.SmsPayConfigListener;
import unnamed.TejiBuyConfirmClickListener;
import unnamed.TejiBuyDialogHandler;
import unnamed.TejiBuyRequestCallback;

/**
 * The purchase page of a paid Level-2 product (frame 2788, shown as a dialog): it is handed the
 * product's SMS-pay configuration (SmsPayConfigLoader's values, "fee_id" the product: "101"
 * Level-2, "113" the stock-picking models) and shows its title, text and buy button; the button
 * orders the product through the carrier's billing (TejiBuyRequestCallback, 2016/1002), whose
 * answer is shown in a second dialog while the page closes.
 */
public class TejiBuyDescriptionDialog extends PlainPageLayout implements SmsPayConfigListener, View.OnClickListener {

    /** The keys of the configuration's values, in SmsPayConfigLoader's order. */
    public static final String[] dataIDS = { "page_vercode", "expire_days", "goto", "title", "text", "funids",
            "funnames", "funcmds", "dhnumbers", "fee_id" };

    /**
     * The configuration's "goto": the page that sells the product. GOTO_DEFAULT (what a
     * configuration without goto gets), GOTO_PURCHASE_PAGE and GOTO_PURCHASE_PAGE_ALT: this page
     * (2788); GOTO_SMS_PAY: the SMS payment (1719); GOTO_SMS_PAY_THREE_STEP: the three-step SMS
     * payment (1720).
     */
    public static final int GOTO_DEFAULT = 0;
    public static final int GOTO_PURCHASE_PAGE = 1;
    public static final int GOTO_SMS_PAY = 2;
    public static final int GOTO_SMS_PAY_THREE_STEP = 3;
    public static final int GOTO_PURCHASE_PAGE_ALT = 4;

    private String productType;

    private boolean success;

    private HashMap config;

    private TextView titleView;

    private TextView textView;

    private Button buyButton;

    private final TejiBuyDialogHandler handler = new TejiBuyDialogHandler(this);

    public TejiBuyDescriptionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.teji_buy_title);
        textView = (TextView) findViewById(R.id.teji_buy_text);
        buyButton = (Button) findViewById(R.id.teji_buy_button);
        buyButton.setOnClickListener(this);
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

    /** The product's configuration, as handed to the page or as loaded again. */
    public void receiveSMSPayConfigData(HashMap data) {
        config = data;
        productType = (String) data.get(dataIDS[9]);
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

    /** The configuration has no text: says so, and nothing can be bought. */
    public static void showError(TejiBuyDescriptionDialog dialog) {
        dialog.textView.setText(R.string.teji_buy_error);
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

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValue() instanceof HashMap) {
            receiveSMSPayConfigData((HashMap) param.getValue());
        }
    }
}
