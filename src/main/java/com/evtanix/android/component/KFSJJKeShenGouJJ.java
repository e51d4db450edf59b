package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import unnamed.BaseListModel;
import unnamed.HeaderModel;
import unnamed.InstanceIdPool;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.ShenGouErrorToast;
import unnamed.ShenGouHeaderUpdater;
import unnamed.ShenGouHideKeyboardTask;
import unnamed.ShenGouNoFundToast;
import unnamed.ShenGouNoMatchToast;
import unnamed.ShenGouScrollUpdater;
import unnamed.ShenGouTip;

/**
 * 可申购基金: the funds open for purchase, asked on the trade gateway (frame 2604, page 2024, ctrl
 * 36676 a fund code, empty for all). The query button asks for the code typed.
 */
public class KFSJJKeShenGouJJ extends FundOfferTable implements View.OnClickListener {
    public static final int PAGE_ID = 2024;

    private EditText codeInput;
    private String askedCode = "";

    public KFSJJKeShenGouJJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        codeInput = (EditText) findViewById(R.id.kfsjj_sg_code);
        findViewById(R.id.kfsjj_sg_query).setOnClickListener(this);
        initList(R.id.kfsjj_sg_list, R.id.kfsjj_sg_header);
    }

    private void ask(String code) {
        askedCode = code;
        try {
            ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, InstanceIdPool.allocateId(this),
                    "ctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + code);
        } catch (RequestException e) {
            post(new ShenGouTip(this));
        }
    }

    @Override
    public void request() {
        ask("");
    }

    /** The query button: the funds of the code typed, all of them when it is empty. */
    @Override
    public void onClick(View v) {
        post(new ShenGouHideKeyboardTask(this, codeInput));
        ask(codeInput.getText().toString().trim());
    }

    @Override
    protected Runnable createErrorToast() {
        return new ShenGouErrorToast(this);
    }

    @Override
    protected BaseListModel createTableModel() {
        return new HeaderModel(this);
    }

    @Override
    protected Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles) {
        return new ShenGouHeaderUpdater(this, (HeaderModel) tableModel, titles);
    }

    @Override
    protected Runnable createListRefresh() {
        return new ShenGouScrollUpdater(this);
    }

    /** No fund of the code asked, or none at all. */
    @Override
    protected Runnable createNoRowsToast() {
        return askedCode.length() > 0 ? new ShenGouNoMatchToast(this) : new ShenGouNoFundToast(this);
    }
}
