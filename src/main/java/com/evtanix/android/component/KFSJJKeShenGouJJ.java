package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.HeaderModel;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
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
public class KFSJJKeShenGouJJ extends ColumnDragableTable implements PageLifecycle, RequestChannel,
        View.OnClickListener {
    public static final int FRAME_ID = 2604;
    public static final int PAGE_ID = 2024;

    private EditText codeInput;
    private int[] ids;
    private String[] titles;
    private int[] headerIds;
    private String errorMessage;
    private String askedCode = "";

    public KFSJJKeShenGouJJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        codeInput = (EditText) findViewById(R.id.kfsjj_sg_code);
        findViewById(R.id.kfsjj_sg_query).setOnClickListener(this);
        simpleListAdapter = new ProductAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.kfsjj_sg_list);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.kfsjj_sg_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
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
    public void receive(CachedItem item) {
        if (item instanceof AlertResponse) {
            errorMessage = ((AlertResponse) item).getContent();
            post(new ShenGouErrorToast(this));
            return;
        }
        if (!(item instanceof DataMessage)) {
            return;
        }
        DataMessage table = (DataMessage) item;
        int rows = table.getRowCount();
        int[] columns = table.getColumnIds();
        if (columns == null) {
            return;
        }
        ids = columns;
        titles = table.getHeaders();
        headerIds = new int[columns.length];
        String[][] values = new String[rows][columns.length];
        int[][] colors = new int[rows][columns.length];
        for (int c = 0; c < columns.length; c++) {
            headerIds[c] = -1;
            String[] column = table.getColumn(columns[c]);
            for (int r = 0; r < rows && column != null; r++) {
                values[r][c] = column[r];
                colors[r][c] = 0xFF000000;
            }
        }
        HeaderModel tableModel = new HeaderModel(this);
        tableModel.rows = rows;
        tableModel.cols = columns.length;
        tableModel.values = values;
        tableModel.colors = colors;
        tableModel.totalSize = rows;
        simpleListAdapter.setModel(tableModel);
        model = tableModel;
        post(new ShenGouHeaderUpdater(this, tableModel, titles));
        post(new ShenGouScrollUpdater(this));
        if (rows == 0) {
            post(askedCode.length() > 0 ? new ShenGouNoMatchToast(this) : new ShenGouNoFundToast(this));
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    public static String getErrorMessage(KFSJJKeShenGouJJ page) {
        return page.errorMessage;
    }

    public static int[] getIds(KFSJJKeShenGouJJ page) {
        return page.ids;
    }

    public static String[] getTitles(KFSJJKeShenGouJJ page) {
        return page.titles;
    }

    public static int[] getHeaderIds(KFSJJKeShenGouJJ page) {
        return page.headerIds;
    }
}
