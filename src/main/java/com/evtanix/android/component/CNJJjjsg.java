package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CachedItem;
import unnamed.CodeTextWatcher;
import unnamed.HeadlineData;
import unnamed.DataMessage;
import unnamed.JjjsgMessageHandler;
import unnamed.ReqTypeDialogClickListener;
import unnamed.ResultPayload;
import unnamed.ServiceFacade;
import unnamed.ShowDialogTask;

/**
 * In-exchange fund subscription (场内基金申购, frame 2633). A six-digit code is looked up (page
 * 20601, ctrl 2102); the control reply gives the fund's name (ctrl 2103), net value (2127) and the
 * amount that can be subscribed (2153). Confirming sends the code and the amount (ctrl 2126) to the
 * page id (20602); the server's text is shown for confirming, whose OK sends the page id again
 * without a body; the server's answer is shown, the form cleared, and its OK asks for the page's
 * figures again (reqtype 262144); a refusal is shown as it is. A table reply of the fund fills
 * the same fields.
 */
public class CNJJjjsg extends CNJJOrderForm {

    public static final int PAGE_CODE = 20601;
    public static final int PAGE_SUBSCRIBE = 20602;
    public static final int PAGE_QUERY = 20603;

    private TextView titleView;
    private EditText codeInput;
    private TextView nameView;
    private TextView resultView;
    private TextView availableView;
    private TextView amountLabel;
    private EditText amountInput;
    private Button confirmButton;

    private Handler handler;
    private boolean requestEnabled = true;
    private int pageId = PAGE_SUBSCRIBE;
    private int queryPageId = PAGE_QUERY;

    public CNJJjjsg(Context context) {
        super(context);
    }

    public CNJJjjsg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new JjjsgMessageHandler(this);
        titleView = (TextView) findViewById(R.id.cnjj_jjsg_title);
        codeInput = (EditText) findViewById(R.id.cnjj_jjsg_code);
        nameView = (TextView) findViewById(R.id.cnjj_jjsg_name);
        resultView = (TextView) findViewById(R.id.cnjj_jjsg_result);
        availableView = (TextView) findViewById(R.id.cnjj_jjsg_available);
        amountLabel = (TextView) findViewById(R.id.cnjj_jjsg_amount_label);
        amountInput = (EditText) findViewById(R.id.cnjj_jjsg_amount);
        confirmButton = (Button) findViewById(R.id.cnjj_jjsg_confirm);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        confirmButton.setOnClickListener(this);
    }

    /**
     * Confirm needs a fund looked up and an amount.
     */
    public void onClick(View view) {
        if (view != confirmButton) {
            return;
        }
        sendOrder(pageId, codeInput.getText().toString(), nameView.getText(), amountInput.getText().toString().trim(),
                "请输入" + amountLabel.getText());
    }

    /**
     * The page's figures are asked for when it is shown.
     */
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, queryPageId, getInstanceId(this), "reqtype=262144");
    }

    /**
     * A table goes to the handler as message 3, a control reply as 4. A text answers the confirm
     * (shown for confirming) or the confirmed order (shown, and the form cleared by message 7); a
     * refusal (an error code) is only shown.
     */
    public void receive(CachedItem item) {
        if (item instanceof DataMessage) {
            handler.sendMessage(handler.obtainMessage(3, item));
        } else if (item instanceof ResultPayload) {
            handler.sendMessage(handler.obtainMessage(4, item));
        } else if (item instanceof HeadlineData) {
            receiveText((HeadlineData) item);
        }
    }

    @Override
    protected Runnable createConfirmDialog(String title, String content) {
        return new ShowDialogTask(this, title, content);
    }

    /** The answer is shown, the form cleared by message 7, and its OK asks for the figures again. */
    @Override
    protected void showOrderDone(final HeadlineData text) {
        handler.sendEmptyMessage(7);
        post(new Runnable() {
            public void run() {
                showResult(text, new ReqTypeDialogClickListener(CNJJjjsg.this));
            }
        });
    }

    public static void handleResult(CNJJjjsg page, ResultPayload result) {
        showFundValues(result, page.nameView, page.resultView, page.availableView);
    }

    public static void handleTableData(CNJJjjsg page, DataMessage table) {
        String[] names = table.getColumn(CTRL_NAME);
        String[] prices = table.getColumn(CTRL_PRICE);
        String[] available = table.getColumn(CTRL_AVAILABLE);
        if (names != null && names.length > 0) {
            page.nameView.setText(names[0]);
        }
        if (prices != null && prices.length > 0) {
            page.resultView.setText(prices[0]);
        }
        if (available != null && available.length > 0) {
            page.availableView.setText(available[0]);
        }
    }

    /**
     * Clears what the last code looked up showed.
     */
    public static void resetDisplay(CNJJjjsg page) {
        page.nameView.setText("");
        page.resultView.setText("");
        page.availableView.setText("");
    }

    /**
     * The page id orders go to, which the confirm dialog's OK sends again.
     */
    public static int getOrderPageId(CNJJjjsg page) {
        return page.pageId;
    }

    public static int getPageId(CNJJjjsg page) {
        return page.queryPageId;
    }

    public static void setPageId(CNJJjjsg page, int pageId) {
        page.pageId = pageId;
    }

    public static void setQueryPageId(CNJJjjsg page, int pageId) {
        page.queryPageId = pageId;
    }

    public static boolean isRequestEnabled(CNJJjjsg page) {
        return page.requestEnabled;
    }

    public static void setRequestEnabled(CNJJjjsg page, boolean enabled) {
        page.requestEnabled = enabled;
    }

    public static EditText getCodeInput(CNJJjjsg page) {
        return page.codeInput;
    }

    public static EditText getAmountInput(CNJJjjsg page) {
        return page.amountInput;
    }

    public static TextView getResultView(CNJJjjsg page) {
        return page.resultView;
    }

    public static TextView getNameView(CNJJjjsg page) {
        return page.nameView;
    }

    public static TextView getAvailableView(CNJJjjsg page) {
        return page.availableView;
    }

    public static TextView getTitleView(CNJJjjsg page) {
        return page.titleView;
    }

    public static TextView getAmountLabel(CNJJjjsg page) {
        return page.amountLabel;
    }

    public static Button getConfirmButton(CNJJjjsg page) {
        return page.confirmButton;
    }
}
