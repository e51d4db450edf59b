/*
 * Typing a code drives a product request. Its reply (ControlDataEvent) fills the name, rate,
 * maximum amount, term and return day, and records the code and the maximum as state. A submit tap
 * validates the code, rate and amount against that state before a confirmation dialog sends the
 * order. An accepted order's AlertResponse clears the amount and requests the product again,
 * refreshing the maximum. Every reply is handled inside a runnable posted to the view, so the
 * fields are touched from the view's thread. The details checkbox only toggles the visibility of
 * the extra views.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.RePurChaseBuyCheckListener;

/**
 * 国债逆回购: lending money against bonds for a term (frame 3058). A full product code asks the
 * product's name, its annual rate, its days and the amount the cash allows; the order (code,
 * rate, amount in whole thousands) is confirmed in a dialog and sent; the server's answer is
 * shown. The details box shows or hides the term and the day the money comes back.
 */
public class RePurChaseBuyPage extends WeituoPage implements View.OnClickListener {

    public static final int FRAME_ID = 3058;
    public static final int PAGE_ID = 20436;
    /**
     * Sent as reqctrl values. REQ_ORDER is also matched against an answer's page id, to recognise
     * the reply to an order.
     */
    public static final int REQ_CODE = 4501;
    public static final int REQ_ORDER = 4503;

    /** The rate goes where an order form puts its price (WeituoPage.CTRL_PRICE). */
    public static final int CTRL_RATE = CTRL_PRICE;
    /**
     * Its content becomes maxAmount, the upper bound checked when the order is submitted.
     */
    public static final int CTRL_MAX_AMOUNT = 2153;
    /** The term in days and the day the money comes back. */
    public static final int CTRL_DAYS = 2160;
    public static final int CTRL_RETURN_DAY = 2161;

    /**
     * The amount must be a positive multiple of this. For example, 5000 passes, while 1500 leaves
     * a remainder of 500 and is refused.
     */
    private static final int UNIT = 1000;

    private EditText codeInput;
    private EditText rateInput;
    private EditText amountInput;
    private TextView nameView;
    private TextView maxView;
    private TextView daysView;
    private TextView returnDayView;
    private View extraViews;
    /**
     * The code whose product was last requested; null means no product is current, which blocks
     * submitting.
     */
    private String code;
    /**
     * -1 means the maximum is unknown, and the upper check is skipped.
     */
    private int maxAmount = -1;

    public RePurChaseBuyPage(Context context) {
        super(context);
    }

    public RePurChaseBuyPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.codeInput = (EditText) findViewById(R.id.repo_code);
        this.rateInput = (EditText) findViewById(R.id.repo_rate);
        this.amountInput = (EditText) findViewById(R.id.repo_amount);
        this.nameView = (TextView) findViewById(R.id.repo_name);
        this.maxView = (TextView) findViewById(R.id.repo_max);
        this.daysView = (TextView) findViewById(R.id.repo_days);
        this.returnDayView = (TextView) findViewById(R.id.repo_return_day);
        this.extraViews = findViewById(R.id.repo_extra);
        ((CheckBox) findViewById(R.id.repo_details)).setOnCheckedChangeListener(new RePurChaseBuyCheckListener(this));
        findViewById(R.id.repo_submit).setOnClickListener(this);
        this.codeInput.addTextChangedListener(new CodeWatcher());
    }

    /** A full code asks its product (its rate then fills the emptied field); a shorter one forgets the product shown. */
    private class CodeWatcher extends AfterTextWatcher {
        public void afterTextChanged(Editable s) {
            // Comparing with code avoids a second request when the same full code is set again.
            if (s.length() == CODE_LENGTH && !s.toString().equals(code)) {
                code = s.toString();
                // Clearing the rate lets showProduct fill it, since showProduct writes the rate
                // only into an empty field.
                rateInput.setText("");
                send("ctrlcount=1\r\nctrlid_0=" + CTRL_CODE + "\r\nctrlvalue_0=" + code + "\r\nreqctrl=" + REQ_CODE);
            } else if (s.length() < CODE_LENGTH && code != null) {
                // Dropping below full length resets the product state, so a stale maximum cannot
                // cap a different code.
                code = null;
                maxAmount = -1;
                nameView.setText("");
                maxView.setText("");
            }
        }
    }

    /** Shows (0, View.VISIBLE) or hides (4, View.INVISIBLE) the term and the return day. */
    public static void setExtraViewVisibility(RePurChaseBuyPage page, int visibility) {
        page.extraViews.setVisibility(visibility);
    }

    private void send(String body) {
        send(FRAME_ID, PAGE_ID, body);
    }

    @Override
    public void onClick(View v) {
        final String codeText = this.codeInput.getText().toString();
        final String rate = this.rateInput.getText().toString().trim();
        final String amount = this.amountInput.getText().toString().trim();
        int message = 0;
        // Both the typed length and a requested product are needed. A full code whose request has
        // not gone out still has code null.
        if (codeText.length() != CODE_LENGTH || this.code == null) {
            message = R.string.repo_code_missing;
        } else if (rate.length() == 0 || parseNumber(rate) <= 0) {
            message = R.string.repo_rate_missing;
        } else if (amount.length() == 0 || parseAmount(amount) <= 0 || parseAmount(amount) % UNIT != 0) {
            message = R.string.repo_amount_unit;
        } else if (this.maxAmount >= 0 && parseAmount(amount) > this.maxAmount) {
            message = R.string.repo_amount_over;
        }
        if (message != 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The order is sent only from the positive button, using the texts captured when the tap
        // happened.
        new AlertDialog.Builder(getContext()).setTitle(R.string.repo_confirm_title)
                .setMessage(getResources().getString(R.string.repo_confirm_message, codeText, this.nameView.getText(),
                        rate, amount))
                .setPositiveButton(R.string.button_confirm, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        send(orderBody(codeText, rate, amount, REQ_ORDER));
                    }
                })
                .setNegativeButton(R.string.button_cancel, null).show();
    }

    private void showProduct(ControlDataEvent event) {
        String name = event.getContent(CTRL_NAME);
        // An empty or missing name shows the unknown-code text, while submitting stays allowed.
        this.nameView.setText(name == null || name.length() == 0 ? getResources().getString(R.string.repo_code_unknown) : name);
        // A rate the user already typed is kept; only an empty field takes the product's rate.
        if (this.rateInput.getText().length() == 0 && event.getContent(CTRL_RATE) != null) {
            this.rateInput.setText(event.getContent(CTRL_RATE));
        }
        String max = event.getContent(CTRL_MAX_AMOUNT);
        // A missing maximum resets the value to -1, turning off the upper check instead of keeping
        // an old value.
        this.maxAmount = max != null ? Integer.parseInt(max.trim()) : -1;
        this.maxView.setText(max != null ? getResources().getString(R.string.repo_max, max) : "");
        this.daysView.setText(event.getContent(CTRL_DAYS));
        this.returnDayView.setText(event.getContent(CTRL_RETURN_DAY));
    }

    /** The order's answer: accepted (error code 0) clears the amount and asks the product again. */
    private void showAnswer(AlertResponse response) {
        new AlertDialog.Builder(getContext()).setTitle(response.getTitle()).setMessage(response.getMessage())
                .setPositiveButton(R.string.button_confirm, null).show();
        // Any other answer, including a refused order, only shows its dialog and leaves the form
        // unchanged.
        if (response.getPageId() == REQ_ORDER && response.getErrorCode() == 0) {
            this.amountInput.setText("");
            send("ctrlcount=1\r\nctrlid_0=" + CTRL_CODE + "\r\nctrlvalue_0=" + this.code + "\r\nreqctrl=" + REQ_CODE);
        }
    }

    @Override
    public void receive(final CachedItem item) {
        // Views are only touched inside the posted runnable, on the view's thread. Items of any
        // other type are ignored.
        post(new Runnable() {
            public void run() {
                if (item instanceof ControlDataEvent) {
                    showProduct((ControlDataEvent) item);
                } else if (item instanceof AlertResponse) {
                    showAnswer((AlertResponse) item);
                }
            }
        });
    }
}
