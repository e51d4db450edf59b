/*
 * A table page with draggable columns that lets the user pick a start and an end date, sends a
 * date-range query through ServiceFacade and shows the reply as rows. initViews wires the views
 * before the superclass's onFinishInflate runs. request() sets the range to the last seven days
 * and queries at once, while the confirm button queries again with the chosen range. receive
 * passes each DataMessage to the result handler as message 7, and bindTableData is the public
 * route into showTableData, which builds the adapter's model. The protected create hooks let a
 * subclass supply its own handler, date listeners, model and header task, and the static accessors
 * let other classes read and set the panel's date fields.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;

import unnamed.BaseListModel;
import unnamed.DataMessage;
import unnamed.HeaderRefreshTask;
import unnamed.InstanceIdPool;
import unnamed.JmxEndDateListener;
import unnamed.JmxStartDateListener;
import unnamed.ListHeaderModel;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ShowFrameRequest;
import unnamed.KfsjjMxResultHandler;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.CachedItem;
import unnamed.KfsjjMxNoDataToast;

public class KFSJJmx extends ColumnDragableTable implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycle, RequestChannel {
	/**
	 * Query text is this prefix, the start date, BUTTON_REQUEST_2, then the end date, which makes
	 * two control lines whose values are the two yyyyMMdd strings.
	 */
	public static final String BUTTON_REQUEST_1 = "ctrlcount=2\nctrlid_0=3619\nctrlvalue_0=";
	public static final String BUTTON_REQUEST_2 = "\nctrlid_1=3620\nctrlvalue_1=";
	protected String[] headerTitles = null;
	/**
	 * Rebuilt for each reply with one -1 entry per column id, and read only through
	 * getSelectionIndexes.
	 */
	private int[] selectionIndexes;
	protected int[] fieldTypes;
	
	private Button queryButton;
	private Button confirmButton;
	protected EditText startDateEdit, endDateEdit;
	private ImageView startDatePicker, endDatePicker;
	
	/** The result handler (KfsjjMxResultHandler here); a subclass makes its own in createResultHandler. */
	protected Handler handler;
	
	/**
	 * Made by the create listener hooks in initViews, and showDatePicker passes the matching one
	 * to each dialog it opens.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener;
	private DatePickerDialog.OnDateSetListener endDateListener;
	
	/**
	 * startDate and endDate hold compact yyyyMMdd text that showDatePicker cuts by fixed offsets
	 * and the confirm button parses as integers, and the Text fields hold the dashed form shown in
	 * the edit boxes.
	 */
	protected String startDate = null;
	protected String endDate = null;
	protected String startDateText = null;
	protected String endDateText = null;
	
	public KFSJJmx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public KFSJJmx(Context context){
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		// initViews runs before the superclass step, so the handler, list and header fields are
		// already set when that step runs.
		initViews();
		super.onFinishInflate();
	}
	
	/**
	 * The hooks below make this page's own helpers; FundHistoryTable's pages (KFSJJlscj,
	 * KFSJJlswt) make their own.
	 */
	protected Handler createResultHandler() {
		return new KfsjjMxResultHandler(this);
	}
	
	protected DatePickerDialog.OnDateSetListener createStartDateListener() {
		return new JmxStartDateListener(this);
	}
	
	protected DatePickerDialog.OnDateSetListener createEndDateListener() {
		return new JmxEndDateListener(this);
	}
	
	/** A new list model of one reply; it reads the field types and header titles set before. */
	protected BaseListModel createTableModel() {
		return new ListHeaderModel(this);
	}
	
	/** The task that shows the model made by createTableModel under the titles. */
	protected Runnable createHeaderUpdate(BaseListModel tableModel, String[] titles) {
		return new HeaderRefreshTask(this, (ListHeaderModel) tableModel, titles);
	}
	
	/** Called with a reply's column ids and titles before its model is made; nothing here. */
	protected void onNewColumns(int[] ids, String[] titles) {
	}
	
	/** Called when a reply has no rows or no columns. */
	protected void showNoData(int rows) {
		post(new KfsjjMxNoDataToast(this));
	}
	
	private void initViews(){
		// Made through the hook so that a subclass's handler receives the messages that receive
		// sends.
		handler = createResultHandler();
		
		queryButton = (Button) findViewById(R.id.btn1);
		queryButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		
		//加载两个日期控件
		startDatePicker = (ImageView) findViewById(R.id.start_popup);
		// The popup icon and the edit box each open the same picker, and onFocusChange also opens
		// it when an edit gains focus.
		startDatePicker.setOnClickListener(this);
		endDatePicker = (ImageView) findViewById(R.id.end_popup);
		endDatePicker.setOnClickListener(this);
		startDateEdit = (EditText) findViewById(R.id.start_date);
		startDateEdit.setOnClickListener(this);
		startDateEdit.setOnFocusChangeListener(this);
		endDateEdit = (EditText) findViewById(R.id.end_date);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);
		
		startDateListener = createStartDateListener();
		endDateListener = createEndDateListener();
		
		
		// simpleListAdapter, listview, header and uiHandler are not declared here, so they come
		// from ColumnDragableTable, and this view registers itself as the list's scroll,
		// item-click and drag-touch listener.
		simpleListAdapter  = new ProductAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.listview1);;
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(R.id.list_header);
		// Sorting is turned off on the header, and its messages go to the uiHandler field that is
		// not declared in this class.
		header.setSortable(false);
		header.setMhandler(uiHandler);
	}
	
	/**
	 * 将返回的表格数据整理为列表模型并刷新列表
	 */
	private void showTableData(DataMessage data) {
		// Columns are laid out by ids.length, while cols from getColumnCount is only stored in the
		// model and used in the empty check.
		int rows = data.getRowCount();
		int cols = data.getColumnCount();
		String[] titles = data.getTitles();
		int[] ids = data.getDataIds();
		// A reply without ids is dropped, and the current model stays in place.
		if (ids != null) {
			selectionIndexes = new int[ids.length];
			for (int index = 0; index < ids.length; index++) {
				selectionIndexes[index] = -1;
			}
			onNewColumns(ids, titles);
			int length = ids.length;
			// The grids are rows by ids.length. With 3 rows and 2 ids, values is 3x2 and cell
			// [r][c] takes getData(ids[c])[r]. A column that lacks its values or its colors keeps
			// null strings and zero colors.
			int[][] colors = new int[rows][length];
			String[][] values = new String[rows][length];
			// The model is built only when rows is not negative. With zero rows an empty model is
			// still installed and the no-data hook fires.
			if (rows >= 0) {
				for (int col = 0; col < length; col++) {
					int id = ids[col];
					String[] columnValues = (String[]) data.getData(id);
					int[] columnColors = data.getColors(id);
					if (columnValues != null && columnColors != null) {
						for (int row = 0; row < rows; row++) {
							values[row][col] = columnValues[row];
							colors[row][col] = columnColors[row];
						}
					}
				}
				// A new model is made for each reply. totalSize equals rows and startIndex is 0,
				// so the model covers the whole reply from its first row.
				BaseListModel tableModel = createTableModel();
				tableModel.ids = ids;
				tableModel.rows = rows;
				tableModel.cols = cols;
				tableModel.values = values;
				tableModel.colors = colors;
				tableModel.titles = titles;
				tableModel.totalSize = rows;
				tableModel.startIndex = 0;
				simpleListAdapter.setModel(tableModel);
				// The adapter and the model field refer to the same object.
				model = tableModel;
				// The header is refreshed through uiHandler, and showNoData posts the empty-result
				// toast to this view, so both run on the UI thread.
				uiHandler.post(createHeaderUpdate(tableModel, titles));
				// A zero count for either rows or columns calls showNoData after the header task
				// has been posted.
				if (rows == 0 || cols == 0) {
					showNoData(rows);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// This button only dispatches a frame request and sends no data query.
			ServiceFacade.dispatch(new ShowFrameRequest(1, 2631));
			break;
		case R.id.start_popup:
		case R.id.start_date:
			showDatePicker(1);
			break;
		case R.id.end_popup:
		case R.id.end_date:
			showDatePicker(2);
			break;
		case R.id.btn_confirm:
			// The yyyyMMdd strings are compared as integers, which keeps calendar order. A start
			// greater than the end shows a toast and sends nothing.
			String start = startDate;
			String end  = endDate;
			int start_date = Integer.parseInt(start);
			int end_date = Integer.parseInt(end);
			if(start_date>end_date){
				Toast.makeText(getContext(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
				return;
			}
			sendQuery(start, end);
			break;
		default:
			break;
		}
	}
	
	/** Asks for the details between the two yyyyMMdd dates of the confirm button. */
	protected void sendQuery(String start, String end) {
		// The range text is built first, and the id check and the same-day check then decide
		// whether it is sent.
		StringBuffer requestInfo = new StringBuffer();
		//开始日期
		requestInfo.append(BUTTON_REQUEST_1);
		requestInfo.append(start);
		//结束日期
		requestInfo.append(BUTTON_REQUEST_2);
		requestInfo.append(end);
		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		//注意: 获取到的month是从0开始计算的，即当前月份是8月，这里获取到的值为7.
		//DatePickerDialog会将这个值加1并显示，而listener里的参数monthOfYear则是需加1显示和传入请求的.
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		// An id of -1 means allocation failed, so the method returns without sending anything.
		int id = getInstanceId();
		if (id == -1) {
			return;
		}
		// The Calendar month is zero-based and formatCompactDate adds one to it. When both dates
		// equal today's compact date, the request carries null instead of the range text.
		if(start.equals(formatCompactDate(year, month, day))&&end.equals(formatCompactDate(year, month, day))){
			//查询当天的数据
			ServiceFacade.sendRequest(2648, 20117, id, null);
		}else{
			ServiceFacade.sendRequest(2648, 20117, id, requestInfo.toString());
		}
	}
	
	/**
	 * Pads a single digit with a leading zero: 7 gives "07" and 12 stays "12".
	 */
	private static String formatTwoDigits(int src){
		if (src >= 10) {
			return String.valueOf(src);
		}
		return "0" + String.valueOf(src);
	}
	
	/**
	 * Takes the zero-based month that Calendar returns and adds one, so month 8 and day 3 append
	 * "0903" after the year.
	 */
	protected String formatCompactDate(int year, int month, int day){
		StringBuilder sb = new StringBuilder();
		sb.append(year)
		  .append(formatTwoDigits(month + 1))
		  .append(formatTwoDigits(day));
		return sb.toString();
	}
	
	/**
	 * Uses the same fields as formatCompactDate, joined by dashes, which gives the text shown in
	 * the edit boxes.
	 */
	protected String formatDashedDate(int year, int month, int day) {
		StringBuilder sb = new StringBuilder();
		sb.append(year)
		  .append("-")
		  .append(formatTwoDigits(month + 1))
		  .append("-")
		  .append(formatTwoDigits(day));
		return sb.toString();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens a picker, so leaving a field does not open one.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.start_date:
				showDatePicker(1);
				break;
			case R.id.end_date:
				showDatePicker(2);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 弹出日期选择控件
	 * @param type 显示的是起始日期控件还是结束日期控件. 1 - 起始日期控件, 2 - 结束日期控件
	 */
	private void showDatePicker(int type) {
		// The picker starts at today. A stored compact date replaces that default and is cut at
		// 0–4, 4–6 and 6–8, with one taken off the month because DatePickerDialog expects it
		// zero-based.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = null;
		if (type == 1) {
			if (startDate != null) {
				year = Integer.parseInt(startDate.substring(0, 4));
				month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}
			dialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
		} else if (type == 2) {
			if (endDate != null) {
				year = Integer.parseInt(endDate.substring(0, 4));
				month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}
			dialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
		}
		
		// Any type other than 1 or 2 leaves the dialog null, and nothing is shown.
		if (dialog != null) {
			dialog.show();
		}
	}
	
	/**
	 * Returns -1 when allocation throws. Callers then send nothing.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	};
	
	/**
	 * Returns 0 and ignores the message.
	 */
	public int OnNotifyProcess(String message) {
		return 0;
	}
	@Override
	public void onRemove() {
	}
	@Override
	public void onBackground() {
	}
	
	@Override
	public void receive(CachedItem resultData) {
		// Only DataMessage results are handled, and each one is queued on the result handler with
		// what = 7. Other result types are ignored.
		if (resultData instanceof DataMessage) {//业务推送结果
			Message msg = new Message();
			msg.what = 7;
			msg.obj = (DataMessage)resultData;
			handler.sendMessage(msg);
		}
		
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
	@Override
	public void request() {
		
		// Today's fields are read first, then the calendar moves back 7 days to get the start.
		// Calendar.add carries the change across month and year ends, so if today is the 3rd of
		// March in a non-leap year, the start is the 24th of February.
		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		//注意: 获取到的month是从0开始计算的，即当前月份是8月，这里获取到的值为7.
		//DatePickerDialog会将这个值加1并显示，而listener里的参数monthOfYear则是需加1显示和传入请求的.
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.DATE, -7);
		final int start_year = calendar.get(Calendar.YEAR);
		final int start_month = calendar.get(Calendar.MONTH);
		final int start_day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Both the compact field and the dashed edit text are set, so the picker's default and the
		// shown text agree.
		endDate = formatCompactDate(year, month, day);
		endDateText = formatDashedDate(year, month, day);
		endDateEdit.setText(endDateText);
		
		startDate = formatCompactDate(start_year, start_month, start_day);
		startDateText = formatDashedDate(start_year, start_month, start_day);
		startDateEdit.setText(startDateText);
		
		String start = startDate;
		String end  = endDate;
		StringBuffer requestInfo = new StringBuffer();
		//开始日期
		requestInfo.append(BUTTON_REQUEST_1);
		requestInfo.append(start);
		//结束日期
		requestInfo.append(BUTTON_REQUEST_2);
		requestInfo.append(end);
		int id = getInstanceId();
		if (id == -1) {
			return;
		}
		// The start is a week before today, so this check never matches here and the range text is
		// sent.
		if(start.equals(formatCompactDate(year, month, day))&&end.equals(formatCompactDate(year, month, day))){
			//查询当天的数据
			ServiceFacade.sendRequest(2648, 20117, id, null);
		}else{
			ServiceFacade.sendRequest(2648, 20117, id, requestInfo.toString());
		}
	}
	@Override
	public void onForeground() {
	}
	
	@Override
	public void onActivity() {
	}
	
	/**
	 * Static accessors let other classes read and set the panel's fields, and each setter returns
	 * the value it stores.
	 */
	public static String getStartDateText(KFSJJmx panel) {
		return panel.startDateText;
	}
	
	public static String formatCompactDate(KFSJJmx panel, int year, int month, int day) {
		return panel.formatCompactDate(year, month, day);
	}
	
	public static String setStartDate(KFSJJmx panel, String date) {
		panel.startDate = date;
		return date;
	}
	
	/**
	 * Public route into the private showTableData, which runs on the caller's thread.
	 */
	public static void bindTableData(KFSJJmx panel, DataMessage data) {
		panel.showTableData(data);
	}
	
	public static EditText getStartDateEdit(KFSJJmx panel) {
		return panel.startDateEdit;
	}
	
	public static String formatDashedDate(KFSJJmx panel, int year, int month, int day) {
		return panel.formatDashedDate(year, month, day);
	}
	
	public static String setStartDateText(KFSJJmx panel, String text) {
		panel.startDateText = text;
		return text;
	}
	
	public static String getEndDateText(KFSJJmx panel) {
		return panel.endDateText;
	}
	
	public static String setEndDate(KFSJJmx panel, String date) {
		panel.endDate = date;
		return date;
	}
	
	public static EditText getEndDateEdit(KFSJJmx panel) {
		return panel.endDateEdit;
	}
	
	public static String setEndDateText(KFSJJmx panel, String text) {
		panel.endDateText = text;
		return text;
	}
	
	public static int[] getSelectionIndexes(KFSJJmx panel) {
		return panel.selectionIndexes;
	}
	
	public static int[] getFieldTypes(KFSJJmx panel) {
		return panel.fieldTypes;
	}
	
	public static String[] getHeaderTitles(KFSJJmx panel) {
		return panel.headerTitles;
	}
}
