/*
 * Shows fund orders in a column-draggable table: it asks the server for page 2032 of frame 2604
 * and shows the reply as a list model. request sends the query if the session is logged in;
 * otherwise it messages uiHandler with HANDLER_LOGIN_FIRST and asks to show frame 2602. receive
 * passes each DataMessage to uiHandler as UPDATE_TABLE_DATA. updateTableFrom is the way in to
 * updateTable, which copies the columns into a new model, sets it on the adapter and posts the
 * header task. initViews, run from onPageFinishInflate, must come before request or receive, since
 * both use uiHandler.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseListModel;
import unnamed.RefreshDrwtHeaderTask;
import unnamed.ShowDrwtToastTask;
import unnamed.DrwtListModel;
import unnamed.DrwtHandler;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.DataMessage;
import unnamed.ProductAdapter;

public class KFSJJdrwt extends ColumnDragableTable implements View.OnClickListener,
    AdapterView.OnItemClickListener, PageLifecycle, RequestChannel {
    /**
     * Sent as the page id together with DRWT_FRAME_ID; getPageId returns it.
     */
    public final static int DRWT_PAGE_ID = 2032;
    public static final int DRWT_FRAME_ID = 2604;
    /**
     * Carries a DataMessage in obj when sent to uiHandler.
     */
    public static final int UPDATE_TABLE_DATA = 1;
    /**
     * Sent to uiHandler before frame 2602 is asked for.
     */
    public static final int HANDLER_LOGIN_FIRST = 2;
    
    private final int[] tableColumnIds = {
            2607,2606,2139,2140,2201,2105,2624,2625,2135
    };
    /**
     * 表格数据排序标志
     */
    private int[] sortStates;
    /**
     * The column ids and titles of the last reply, null before the first one; read through
     * getColumnIds and getColumnTitles.
     */
    private int[] columnIds;
    private String[] columnTitles = null;
    /**
     * Set by fetchInstanceId, and -1 after a failed allocation.
     */
    private int instanceId;
    
    private LinearLayout headerLayout;
    private TextView titleText;
    private Button refreshButton;
    
    /**
     * The page's own handler from createUiHandler, apart from the inherited handler that gets the
     * header task.
     */
    private Handler uiHandler;

    public KFSJJdrwt(Context context) {
        this(context, null);
    }

    public KFSJJdrwt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page asked on frame 2604; KFSJJccjj, the funds held, asks its own. */
    protected int getPageId() {
        return DRWT_PAGE_ID;
    }

    /** The handler of UPDATE_TABLE_DATA and HANDLER_LOGIN_FIRST. */
    protected Handler createUiHandler() {
        return new DrwtHandler(this);
    }

    /** A new list model of one update; it reads the column ids and titles of the page. */
    protected BaseListModel createListModel() {
        return new DrwtListModel(this);
    }

    /** The task that shows the model made by createListModel under the titles. */
    protected Runnable createHeaderTask(BaseListModel listModel, String[] titles) {
        return new RefreshDrwtHeaderTask(this, (DrwtListModel) listModel, titles);
    }

    /** The toast posted when a reply has no rows or no columns. */
    protected Runnable createEmptyTableToast() {
        return new ShowDrwtToastTask(this);
    }

    /**
     * 刷新委托表格数据
     */
    private void updateTable(DataMessage tableMessage) {
        // A reply without column ids returns and leaves the model as it was. Otherwise sortStates
        // gets one -1 per column, and for each id the string values and int flags of every row go
        // into values and datas at [row][col].
        int rowCount = tableMessage.getRowCount();
        int colCount = tableMessage.getColumnCount();
        String[] titles = tableMessage.getHeaders();
        int[] ids = tableMessage.getColumnIds();
        if (ids == null) return;
        sortStates = new int[ids.length];
        for (int index = 0; index < ids.length; ++index) {
            sortStates[index] = -1;
        }

        int colLen = ids.length;
        int[][] datas = new int[rowCount][colLen];
        String[][] values = new String[rowCount][colLen];

        // rowCount 0 still builds an empty model, sets it and posts the toast.
        if (rowCount >= 0) {
            for (int colIdx = 0; colIdx < colLen; colIdx++) {
                int columnId = ids[colIdx];
                String[] colValues = (String[])tableMessage.getColumnValues(columnId);
                int[] colDatas = (int[])tableMessage.getColumnFlags(columnId);
                // A column lacking values or flags stays null in values and 0 in datas for every
                // row.
                if (colValues == null || colDatas == null)
                    continue;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    values[rowIndex][colIdx] = colValues[rowIndex];
                    datas[rowIndex][colIdx] = colDatas[rowIndex];
                }
            }

            // colCount is the message's own count, while the arrays are sized by ids.length.
            columnIds = ids;
            columnTitles = titles;
            BaseListModel listModel = createListModel();
            listModel.columnIds = ids;
            listModel.rowCount = rowCount;
            listModel.colCount = colCount;
            listModel.values = values;
            listModel.flags = datas;
            listModel.headers = titles;
            listModel.rowTotal = rowCount;
            listModel.sortColumn = 0;
            // The model is set on the adapter and stored in model before the header task is
            // posted, so the task sees the new model.
            simpleListAdapter.setListModel(listModel);
            model = listModel;
            handler.post(createHeaderTask(listModel, titles));
            // 行数或列数为0时
            if (rowCount == 0 || colCount == 0) {
                // Posted after the header task, so an empty reply still refreshes the header
                // before the toast.
                post(createEmptyTableToast());
            }
        }
    }
    
    /**
     * Binds the refresh button, the header views and the list with a ProductAdapter; the list
     * sends scroll, item and drag-touch events to this page. uiHandler is created last.
     */
    private void initViews() {
        refreshButton = (Button) findViewById(2131099690);
        refreshButton.setOnClickListener(this);
        
        headerLayout = (LinearLayout) findViewById(2131099896);
        titleText = (TextView) findViewById(2131099897);
        
        simpleListAdapter = new ProductAdapter(this);

        listview = (ColumnDragableListView) findViewById(2131099766);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        // 可拖拽列表
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExt) findViewById(2131099725);
        header.setSortable(false);
        // The header gets the inherited handler, the same one updateTable posts the header task
        // to.
        header.setMhandler(handler);

        uiHandler = createUiHandler();
    }

    /**
     * Stores the id in the field and also returns it, so request can test for -1.
     */
    private int fetchInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceIdPool.allocateId(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        this.instanceId = instanceId;
        return instanceId;
    }
    
    /**
     * Sends no table query: it messages uiHandler with HANDLER_LOGIN_FIRST and then sends a
     * ShowFrameRequest for frame 2602 with setAsync(false).
     */
    private void sendQuery() {
        Message refreshMsg = new Message();
        refreshMsg.what = HANDLER_LOGIN_FIRST;
        uiHandler.sendMessage(refreshMsg);
        
        ShowFrameRequest frmMsg = new ShowFrameRequest(0, 2602);
        frmMsg.setAsync(false);
        ServiceFacade.sendMessage(frmMsg);
    }

    public void lock() {
    }
    
    public void unlock() {
    }

    public void request() {
        // 如果当前没有登录，先登录
        if (!ModuleManager.getFrame().getSession().isLoggedIn()) {
            sendQuery();
        } else {
            // A failed allocation sends nothing.
            if (fetchInstanceId() == -1) {
                return;
            }
            // The body is empty; the reply comes back through receive.
            ServiceFacade.sendRequestWithText(DRWT_FRAME_ID, getPageId(), instanceId, "");
        }
    }


    public void onClick(View view) {
        // The refresh button posts NavigateEvent(1) and does not call request.
        if (view == refreshButton) {
            ServiceFacade.postEvent(new NavigateEvent(1));
        }
    }

    public void parseRuntimeParam(RuntimeParam param) {
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
	public void onPageFinishInflate() {
        this.initViews();
	}

	@Override
	public void onActivity() {
	}
	
	@Override
	public void onForeground() {
	}
	
	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Removes the page from InstanceIdPool, the pool fetchInstanceId allocates from.
		InstanceIdPool.unregister(this);
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void receive(CachedItem packet) {
	    // Other packet kinds are ignored; table work is left to uiHandler, with the packet in obj.
	    if (packet instanceof DataMessage) {
	        DataMessage tableMessage = (DataMessage) packet;
	        Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = tableMessage;
            uiHandler.sendMessage(msg);
        }
	}
	/** The listeners and tasks of the page read and change its table through these. */
	public static void updateTableFrom(KFSJJdrwt page, DataMessage tableMessage) {
	    page.updateTable(tableMessage);
	}

	public static int[] getColumnIds(KFSJJdrwt page) {
	    return page.columnIds;
	}

	public static String[] getColumnTitles(KFSJJdrwt page) {
	    return page.columnTitles;
	}

	public static int[] getSortStates(KFSJJdrwt page) {
	    return page.sortStates;
	}
}
