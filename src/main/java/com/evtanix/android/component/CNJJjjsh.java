package com.evtanix.android.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.DialogHost;
import unnamed.HeadlineData;
import unnamed.JjjshConfirmListener;
import unnamed.ResultPayload;
import unnamed.ServiceFacade;

/**
 * In-exchange fund redemption (场内基金赎回, requests to frame 2633). A six-digit code is looked up
 * (page 20604, ctrl 2102); the control reply gives the fund's name (ctrl 2103), net value (2127)
 * and the shares that can be redeemed (2153). Confirming sends the code and the shares (ctrl 2126)
 * to page 20605; the server's text is shown for confirming ({@link DialogHost}), whose OK sends
 * 20605 again without a body and whose cancel sends 20607; the server's answer is shown, the form
 * cleared, and its OK asks for the fund's figures again. A refusal is shown as it is.
 */
public class CNJJjjsh extends CNJJOrderForm {

    public static final int PAGE_CODE = 20604;
    public static final int PAGE_REDEEM = 20605;
    public static final int CTRL_SHARES = CTRL_AMOUNT;

    private EditText codeInput;
    private TextView nameView;
    private TextView priceView;
    private TextView availableView;
    private EditText sharesInput;
    private Button confirmButton;

    public CNJJjjsh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        codeInput = (EditText) findViewById(R.id.cnjj_jjsh_code);
        nameView = (TextView) findViewById(R.id.cnjj_jjsh_name);
        priceView = (TextView) findViewById(R.id.cnjj_jjsh_price);
        availableView = (TextView) findViewById(R.id.cnjj_jjsh_available);
        sharesInput = (EditText) findViewById(R.id.cnjj_jjsh_shares);
        confirmButton = (Button) findViewById(R.id.cnjj_jjsh_confirm);
        confirmButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                request();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /** Confirm needs a fund looked up and a number of shares. */
    public void onClick(View view) {
        sendOrder(PAGE_REDEEM, codeInput.getText().toString(), nameView.getText(), sharesInput.getText().toString().trim(),
                "请输入赎回份额");
    }

    /** Clears what was shown of a fund and looks the fund of a six-digit code up. */
    public void request() {
        nameView.setText("");
        priceView.setText("");
        availableView.setText("");
        String code = codeInput.getText().toString();
        if (code.length() == 6) {
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_CODE, getInstanceId(this), "ctrlcount=1\nctrlid_0="
                    + CTRL_CODE + "\nctrlvalue_0=" + code);
        }
    }

    public void receive(CachedItem item) {
        if (item instanceof ResultPayload) {
            final ResultPayload result = (ResultPayload) item;
            post(new Runnable() {
                public void run() {
                    showFundValues(result, nameView, priceView, availableView);
                }
            });
        } else if (item instanceof HeadlineData) {
            receiveText((HeadlineData) item);
        }
    }

    @Override
    protected Runnable createConfirmDialog(String title, String content) {
        return new DialogHost(this, title, content);
    }

    /** The answer is shown and the shares cleared; its OK looks the fund up again. */
    @Override
    protected void showOrderDone(final HeadlineData text) {
        post(new Runnable() {
            public void run() {
                sharesInput.setText("");
                showResult(text, new JjjshConfirmListener(CNJJjjsh.this));
            }
        });
    }
}
