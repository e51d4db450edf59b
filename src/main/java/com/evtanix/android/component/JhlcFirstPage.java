package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.FirstPageConfirmListener;
import unnamed.FirstPageDismissListener;
import unnamed.FirstPageListAdapter;
import unnamed.FirstPageListItem;
import unnamed.FirstPageOpenTask;
import unnamed.ServiceFacade;

/**
 * 理财 menu (frame 3030): the collective-wealth and cash-management pages under their section
 * titles. A tapped entry first asks the server whether the account has been risk assessed (page
 * 20230, ctrl 36735 the entry's frame); the answer ("0" not assessed) opens the entry's page, or
 * offers the assessment (2642) instead.
 */
public class JhlcFirstPage extends RequestPageLayout implements AdapterView.OnItemClickListener {

    public static final int FRAME_ID = 3030;
    public static final int PAGE_CHECK = 20230;
    public static final int CTRL_CHECK = 36735;

    /** Titles (type 0) and entries, each entry with the frame it opens. */
    private static final String[] TEXTS = {"集合理财", "理财产品认购", "理财产品申购", "理财产品赎回",
            "理财产品撤单", "理财委托查询", "理财分红设置", "理财合同签署", "理财合同解约", "现金管理", "现金产品签约", "现金产品登记", "现金产品预约取款", "现金产品额度设置",
            "现金宝状态维护", "现金产品注销", "现金产品赎回"};
    private static final int[] TARGETS = {0, 3031, 3032, 3033, 3034, 3035, 3039, 3036, 3037, 0, 3020, 3022, 3021, 3023, 3024, 3025, 3026};

    private FirstPageListAdapter adapter;
    private int targetPageId;

    public JhlcFirstPage(Context context) {
        super(context);
    }

    public JhlcFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new FirstPageListAdapter(this, null);
        FirstPageListItem[] items = new FirstPageListItem[TEXTS.length];
        for (int i = 0; i < TEXTS.length; i++) {
            items[i] = new FirstPageListItem(this, TEXTS[i], TARGETS[i] == 0 ? 0 : 1);
        }
        adapter.setItems(items);
        ListView list = (ListView) findViewById(R.id.jhlc_first_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        targetPageId = TARGETS[position];
        ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_CHECK, instanceId,
                "ctrlcount=1\r\nctrlid_0=" + CTRL_CHECK + "\r\nctrlvalue_0=" + targetPageId);
    }

    @Override
    public void receive(CachedItem item) {
        if (item instanceof ControlDataEvent) {
            post(new FirstPageOpenTask(this, ((ControlDataEvent) item).getCtrlValue(CTRL_CHECK)));
        }
    }

    public static int getTargetPageId(JhlcFirstPage page) {
        return page.targetPageId;
    }

    /** The account has not been assessed: offers the assessment. */
    public static void handleNotOpened(JhlcFirstPage page) {
        new AlertDialog.Builder(page.getContext()).setTitle("提示")
                .setMessage("您尚未进行理财产品风险测评，请先完成风险测评。")
                .setPositiveButton("去测评", new FirstPageConfirmListener(page))
                .setNegativeButton("取消", new FirstPageDismissListener(page)).show();
    }

    @Override
    public void request() {
    }
}
