package com.evtanix.android.component;

import android.app.AlertDialog;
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
public class CNJJjjsh extends FundLayoutPage implements View.OnClickListener {

    public static final int FRAME_ID = 2633;
    public static final int PAGE_CODE = 20604;
    public static final int PAGE_REDEEM = 20605;
    public static final int CTRL_CODE = 2102;
    public static final int CTRL_NAME = 2103;
    public static final int CTRL_PRICE = 2127;
    public static final int CTRL_SHARES = 2126;
    public static final int CTRL_AVAILABLE = 2153;

    private EditText codeInput;
    private TextView nameView;
    private TextView priceView;
    private TextView availableView;
    private EditText sharesInput;
    private Button confirmButton;
    private boolean confirming;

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
        String code = codeInput.getText().toString();
        String shares = sharesInput.getText().toString().trim();
        if (code.length() != 6 || nameView.getText().length() == 0) {
            showMessage("请输入基金代码");
        } else if (shares.length() == 0) {
            showMessage("请输入赎回份额");
        } else {
            confirming = true;
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_REDEEM, getInstanceId(this), "ctrlcount=2\nctrlid_0="
                    + CTRL_CODE + "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_SHARES + "\nctrlvalue_1=" + shares);
        }
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null).show();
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
                    if (result.getValue(CTRL_NAME) != null) {
                        nameView.setText(result.getValue(CTRL_NAME));
                    }
                    if (result.getValue(CTRL_PRICE) != null) {
                        priceView.setText(result.getValue(CTRL_PRICE));
                    }
                    if (result.getValue(CTRL_AVAILABLE) != null) {
                        availableView.setText(result.getValue(CTRL_AVAILABLE));
                    }
                }
            });
        } else if (item instanceof HeadlineData) {
            final HeadlineData text = (HeadlineData) item;
            boolean toConfirm = confirming;
            confirming = false;
            if (text.getErrorCode() != 0) {
                post(new Runnable() {
                    public void run() {
                        showMessage(text.getContent());
                    }
                });
            } else if (toConfirm) {
                post(new DialogHost(this, text.getTitle(), text.getContent()));
            } else {
                post(new Runnable() {
                    public void run() {
                        sharesInput.setText("");
                        new AlertDialog.Builder(getContext()).setTitle(text.getTitle()).setMessage(text.getContent())
                                .setPositiveButton("确定", new JjjshConfirmListener(CNJJjjsh.this)).show();
                    }
                });
            }
        }
    }
}
