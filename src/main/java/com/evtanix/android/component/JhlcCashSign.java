package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.CashSignDismissListener;
import unnamed.CashSignHandler;
import unnamed.CashSignHideTask;
import unnamed.CashSignNoOpClickListener;
import unnamed.CashSignOptionListener;
import unnamed.CashSignShowTask;
import unnamed.CashSignUpdateTask;
import unnamed.CashSignWebViewClient;
import unnamed.ControlDataEvent;
import unnamed.ModuleManager;
import unnamed.PageHost;
import unnamed.ServiceFacade;

/**
 * 现金产品签约 (frame 3020): the cash-management agreement (page 20266, a control reply: ctrl 36801
 * the product, 36850 the agreement's text, 36852 "1" when the account has signed it). 签约 asks the
 * server (20266 with the product); its message 3093 is the confirmation, whose OK signs (frame
 * 3042, page 20267) and shows the hint; 3092 is the agreement signed (OK opens 3020 again), 3094 the
 * risk assessment the account needs first (3040). A request without an answer shows the failure.
 */
public class JhlcCashSign extends RequestPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 3020;
    public static final int PAGE_AGREEMENT = 20266;

    private final Handler handler = new CashSignHandler(this);
    private WebView agreementView;
    private View actionView;
    private TextView resultView;
    private View progressView;
    private TextView hintView;
    private String productCode;
    private boolean signing;
    private boolean pageLoaded;

    public JhlcCashSign(Context context) {
        super(context);
    }

    public JhlcCashSign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        agreementView = (WebView) findViewById(R.id.jhlc_contract);
        agreementView.setWebViewClient(new CashSignWebViewClient(this, null));
        actionView = findViewById(R.id.jhlc_submit);
        resultView = (TextView) findViewById(R.id.jhlc_result);
        progressView = findViewById(R.id.jhlc_progress);
        hintView = (TextView) findViewById(R.id.jhlc_empty);
        actionView.setOnClickListener(this);
    }

    /** 签约: one request at a time, while the result area says it is on its way. */
    @Override
    public void onClick(View v) {
        if (productCode == null) {
            handler.sendEmptyMessage(2);
        } else if (!signing) {
            signing = true;
            resultView.setText("正在签约…");
            post(new CashSignShowTask(this));
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_AGREEMENT, instanceId,
                    "ctrlcount=1\r\nctrlid_0=36801\r\nctrlvalue_0=" + productCode);
        }
    }

    @Override
    public void request() {
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_AGREEMENT, instanceId, "");
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof ControlDataEvent) {
            handler.obtainMessage(3, item).sendToTarget();
        } else if (item instanceof AlertResponse) {
            post(new CashSignUpdateTask(this, item));
        }
    }

    /** The agreement: its text, and the sign button or the signed state. */
    public static void handleSignEvent(JhlcCashSign page, ControlDataEvent controls) {
        page.productCode = controls.getCtrlValue(36801);
        String text = controls.getCtrlValue(36850);
        if (text != null) {
            page.agreementView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
        boolean signed = "1".equals(controls.getCtrlValue(36852));
        page.actionView.setVisibility(signed ? View.GONE : View.VISIBLE);
        page.resultView.setText(signed ? "已签约" : "");
        page.resultView.setVisibility(signed ? View.VISIBLE : View.GONE);
        page.progressView.setVisibility(View.GONE);
    }

    /** The server's answer to the signing, with the option its message names. */
    public static void showSignData(JhlcCashSign page, CachedItem item) {
        AlertResponse alert = (AlertResponse) item;
        page.post(new CashSignHideTask(page));
        page.actionView.setVisibility(View.VISIBLE);
        page.signing = false;
        int option = alert.getMessageId();
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(alert.getTitle())
                .setMessage(alert.getMessage());
        if (option == 3092 || option == 3093 || option == 3094) {
            builder.setPositiveButton("确定", new CashSignOptionListener(page, option));
        }
        if (option != 3092) {
            builder.setNegativeButton("取消", new CashSignNoOpClickListener(page));
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new CashSignDismissListener(page));
        dialog.show();
    }

    /** The agreement has loaded: the progress dialog its loading showed goes. */
    public void dismissProgressBar() {
        pageLoaded = true;
        PageHost host = ModuleManager.getFrame().getPageHost();
        if (host != null) {
            host.hideWaiting();
        }
    }

    public static View getActionView(JhlcCashSign page) {
        return page.actionView;
    }

    public static TextView getResultView(JhlcCashSign page) {
        return page.resultView;
    }

    public static View getProgressView(JhlcCashSign page) {
        return page.progressView;
    }

    public static TextView getHintView(JhlcCashSign page) {
        return page.hintView;
    }

    public static int getSignParam(JhlcCashSign page) {
        return page.instanceId;
    }

    public static void setSigning(JhlcCashSign page, boolean signing) {
        page.signing = signing;
    }
}
