/*
 * Bank-to-securities transfer form that checks its visible fields, encodes them as CRLF-separated
 * key=value text and sends it through ServiceFacade under FRAME_ID and PAGE_ID. Replies arrive in
 * receive, possibly off the UI thread, so every view change made there is posted as a task.
 * ControlDataEvent data hides controls, refills the bank spinner and fills the hint, while
 * AlertResponse data is handed to posted tasks. The public static accessors let those task and
 * listener classes reach the private views and dialogs. The instance id sent with each request
 * comes from InstanceIdPool and is released in onRemove.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.WeiTuoBankToStockClearListener;
import unnamed.WeiTuoBankToStockVisibilityTask;
import unnamed.WeiTuoBankToStockDismissListener;
import unnamed.WeiTuoBankToStockNoOpListener;
import unnamed.WeiTuoBankToStockConfirmListener;
import unnamed.WeiTuoBankToStockDismissListenerAlt;
import unnamed.WeiTuoBankToStockSplitTask;
import unnamed.WeiTuoBankToStockSetTextTask;
import unnamed.WeiTuoBankToStockHandleTask;
import unnamed.WeiTuoBankToStockRowTask;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RuntimeParam;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.AlertResponse;

/**
 *  银证转账
 */
public class WeiTuoBankToStockLayout extends LinearLayout implements View.OnClickListener, PageLifecycle, RequestChannel{
	
	public static final int FRAME_ID = 2621;
	
	public static final int PAGE_ID = 1826;
	
	/**
	 * Last id returned by InstanceIdPool; it stays -1 until an allocation succeeds.
	 */
	private int instanceId = -1;

	private Spinner bankSpinner;
	
	private EditText codeEdit;
	
	private EditText nameEdit;
	
	private EditText priceEdit;
	
	private EditText secondCodeEdit;
	
	private EditText secondAmountEdit;
	
	private TextView hintView;
	
	private Button confirmButton;
	
	private Button secondConfirmButton;
	
	/**
	 * tabIndex and defaultTabIndex are read only through the static accessors below; nothing in
	 * this class changes them.
	 */
	private int tabIndex = 0;
	
	private int defaultTabIndex = 1;
	
	// 页面控件id
	private static final int[] ctrlIds = {116, 96, 97, 103, 120, 104};
	
	/**
	 * Source string of the last spinner fill, compared in receive so that an identical value does
	 * not rebuild the adapter.
	 */
	private String lastValue;

	public WeiTuoBankToStockLayout(Context context) {
		this(context, null);
	}

	public WeiTuoBankToStockLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	// 供回调类访问
	public static EditText getCodeEdit(WeiTuoBankToStockLayout layout) {
		// Returns the live field reference, so the caller reads and edits the same view the user
		// sees.
		return layout.codeEdit;
	}
	
	public static void callShowConfirmDialog(WeiTuoBankToStockLayout layout, CachedItem data) {
		layout.showConfirmDialog(data);
	}
	
	public static void callShowAlertDialog(WeiTuoBankToStockLayout layout, String title, String content) {
		layout.showAlertDialog(title, content);
	}
	
	public static void callSetSpinnerItems(WeiTuoBankToStockLayout layout, String[] items) {
		layout.setSpinnerItems(items);
	}
	
	public static EditText getNameEdit(WeiTuoBankToStockLayout layout) {
		return layout.nameEdit;
	}
	
	public static EditText getPriceEdit(WeiTuoBankToStockLayout layout) {
		return layout.priceEdit;
	}
	
	public static EditText getSecondCodeEdit(WeiTuoBankToStockLayout layout) {
		return layout.secondCodeEdit;
	}
	
	public static EditText getSecondAmountEdit(WeiTuoBankToStockLayout layout) {
		return layout.secondAmountEdit;
	}
	
	public static int getTabIndex(WeiTuoBankToStockLayout layout) {
		return layout.tabIndex;
	}
	
	public static int getDefaultTabIndex(WeiTuoBankToStockLayout layout) {
		return layout.defaultTabIndex;
	}
	
	public static TextView getHintView(WeiTuoBankToStockLayout layout) {
		return layout.hintView;
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		bankSpinner = (Spinner)findViewById(R.id.sp_yinhang);
		codeEdit = (EditText)findViewById(R.id.et_bank_code);
		nameEdit = (EditText)findViewById(R.id.et_name);
		priceEdit = (EditText)findViewById(R.id.et_price);
		secondCodeEdit = (EditText)findViewById(R.id.et_second_code);
		secondAmountEdit = (EditText)findViewById(R.id.et_second_amount);
		hintView = (TextView)findViewById(R.id.tv_hint);
		confirmButton = (Button)findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);
		secondConfirmButton = (Button)findViewById(R.id.bt_second_confirm);
		secondConfirmButton.setOnClickListener(this);
	}
	
	/**
	 * 在主线程设置控件可见性
	 */
	private void hideView(final View view, final int visibility){
		// View.post queues the task on the UI thread, so receive can ask for hiding from any
		// thread; the task itself does the setVisibility.
		post(new WeiTuoBankToStockVisibilityTask(this, view, visibility));
	}
	
	/**
	 * 展示确认银转证信息框
	 */
	private void showConfirmDialog(CachedItem data){
		// Any other CachedItem type shows nothing; the confirm button, the cancel button and
		// dismissal each get their own listener bound to this layout.
		if(data instanceof AlertResponse){
			AlertResponse amItem = (AlertResponse)data;
			Dialog dialog = new AlertDialog.Builder(getContext())  
			.setTitle("银行转证券确认")
			.setMessage(amItem.getMessage())
			.setPositiveButton("确定", new WeiTuoBankToStockConfirmListener(this))
			.setNegativeButton("取消", new WeiTuoBankToStockNoOpListener(this)).create();
			dialog.setOnDismissListener(new WeiTuoBankToStockDismissListenerAlt(this));
			dialog.show();
		}
	}
	
	/**
	 * 提示信息
	 * @param text
	 */
	private void showAlert(String text){
		showAlertDialog(null, text);
	}
	
	/**
	 * 显示提示框
	 * @param title 标题
	 * @param content 内容
	 */
	private void showAlertDialog(String title, final String content){
		// Null or empty content shows no dialog at all; a missing title falls back to the default
		// prompt title.
		if(content != null && !"".equals(content)){
			if(title == null || "".equals(title)){
				title = "提示：";
			}
			AlertDialog dialog = new AlertDialog.Builder(getContext())
			.setTitle(title)
			.setMessage(content)
			.setPositiveButton("确定", new WeiTuoBankToStockClearListener(this)).create();
			dialog.setOnDismissListener(new WeiTuoBankToStockDismissListener(this));
			dialog.show();
		}
	}
	
	
	/**
	 * 设置Spinner内容
	 * @param items
	 */
	private void setSpinnerItems(String[] items) {
		// Builds a fresh adapter on each call, so the spinner shows exactly the latest array;
		// within this file it is reached only through callSetSpinnerItems.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The spinner position is sent as the bank value, so both requests depend on the order of
		// the last fill; with nothing selected it is -1.
		int index = bankSpinner.getSelectedItemPosition();
		if(viewId == R.id.bt_confirm){
			String code = codeEdit.getText().toString();
			// Hidden fields skip the empty check and are still sent with whatever text they hold,
			// which may be empty. Each failed check shows one alert and returns before any
			// request.
			if(codeEdit.getVisibility() == View.VISIBLE && (code == null || "".equals(code))){
				showAlert(getResources().getString(R.string.yzzz_bankcode_null));
				return;
			}
			String name = nameEdit.getText().toString();
			if(nameEdit.getVisibility() == View.VISIBLE && (name == null || "".equals(name))){
				showAlert(getResources().getString(R.string.yzzz_name_null));
				return;
			}
			String price = priceEdit.getText().toString();
			if(priceEdit.getVisibility() == View.VISIBLE && (price == null || "".equals(price))){
				showAlert(getResources().getString(R.string.yzzz_price_null));
				return;
			}
			// ctrlcount must equal the number of ctrlid/ctrlvalue pairs that follow. Example:
			// position 0, code 123, name A and price 50 give ctrlcount=4, ctrlid_0=116,
			// ctrlvalue_0=0, ctrlid_1=96, ctrlvalue_1=123, ctrlid_2=97, ctrlvalue_2=A,
			// ctrlid_3=98, ctrlvalue_3=50, reqctrl=6011, each joined by CRLF.
			String content = "ctrlcount=4\r\nctrlid_0=116\r\nctrlvalue_0=" 
					+ index + "\r\nctrlid_1=96" 
					+ "\r\nctrlvalue_1=" + code + "\r\nctrlid_2=97" 
					+ "\r\nctrlvalue_2=" + name + "\r\nctrlid_3=98" 
					+ "\r\nctrlvalue_3=" + price + "\r\nreqctrl=6011";
			ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, getInstanceid(), content);
		}else if(viewId == R.id.bt_second_confirm){
			// The second form uses its own code and amount fields but the same empty-text alerts
			// as the first.
			String code = secondCodeEdit.getText().toString();
			if(secondCodeEdit.getVisibility() == View.VISIBLE && (code == null || "".equals(code))){
				showAlert(getResources().getString(R.string.yzzz_bankcode_null));
				return;
			}
			String price = secondAmountEdit.getText().toString();
			if(secondAmountEdit.getVisibility() == View.VISIBLE && (price == null || "".equals(price))){
				showAlert(getResources().getString(R.string.yzzz_price_null));
				return;
			}
			// Three pairs here: spinner position under 116, code under 103 and amount under 120,
			// with reqctrl=6015 instead of 6011.
			String content = "ctrlcount=3\r\nctrlid_0=116\r\nctrlvalue_0=" 
					+ index + "\r\nctrlid_1=103"
					+ "\r\nctrlvalue_1=" + code + "\r\nctrlid_2=120" 
					+ "\r\nctrlvalue_2=" + price + "\r\nreqctrl=6015";
			ServiceFacade.sendPlainRequest(FRAME_ID, PAGE_ID, getInstanceid(), content);
		}
	}
	

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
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
	public void onRemove() {
		// Hands this layout back to InstanceIdPool, pairing with the allocations made in
		// getInstanceid.
		InstanceIdPool.unregister(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		Object value = null;
		// A null param or a value that is not an AlertResponse is ignored; an AlertResponse opens
		// the prompt dialog directly on the calling thread.
		if(param != null){
			value = param.getValue();
		}
		if(value instanceof AlertResponse){
			AlertResponse alert = (AlertResponse)value;
			showAlertDialog(alert.getTitle(), alert.getMessage());
		}
	}

	public int OnNotifyProcess(String dataInfo) {
		return 0;
	}

	@Override
	public void receive(CachedItem data) {
		if(data instanceof ControlDataEvent){
			ControlDataEvent evt = (ControlDataEvent)data;
			for (int i = 0, len = ctrlIds.length; i < len; i++) {
				// hasData below is true only when bit 0x08000000 of the control's flags is clear;
				// when the bit is set, the matching view is hidden and the control's value is not
				// read.
				int flage = evt.getCtrlFlags(ctrlIds[i]);
				boolean isInvisible = (flage & 0x08000000) == 0x08000000;
				boolean isVisible = (flage & 0x08000000) == 0x08000000;
				boolean hasData = isInvisible ? false : !isVisible;
				
				if (!hasData) {
					switch (ctrlIds[i]) {
						case 116:
							hideView(bankSpinner, View.GONE);
							break;
						case 96:
							hideView(codeEdit, View.GONE);
							break;
						case 97:
							hideView(nameEdit, View.GONE);
							break;
						case 104:
							hideView(hintView, View.GONE);
							break;
						case 103:
							hideView(secondCodeEdit, View.GONE);
							break;
						case 120:
							hideView(secondAmountEdit, View.GONE);
							break;
						default:
							break;
					}
					continue;
				}
				String value = evt.getCtrlValue(ctrlIds[i]);
				switch (ctrlIds[i]) {
					case 116:
						// 防止重绘重新调用setSpinnerItems
						if((lastValue != null && !lastValue.equals(value)) || lastValue == null){
							if(value != null){
								lastValue = value;
								post(new WeiTuoBankToStockSplitTask(this, value));
							}
						}
						break;
					case 104:
						if (value != null && !"".equals(value)) {
							try {
								// Takes the text between the first and second newline: "a\n80\nb"
								// gives start 1, end 4 and "80". Without a second newline end is
								// -1, substring throws, and the empty catch leaves the hint
								// unchanged.
								int start = value.indexOf('\n');
								int end = value.indexOf('\n', start + 1);
								final String enableMoney = value.substring(start + 1, end);
								// The literal text "null" counts as no value, so the hint is never
								// overwritten with it.
								if (enableMoney != null && !"null".equals(enableMoney)) {
									post(new WeiTuoBankToStockSetTextTask(this, enableMoney));
								}
							} catch (Exception e) {
							}
						} 
						break;
					default:
						break;
				}
			}
			
			
		}else if(data instanceof AlertResponse){
			final AlertResponse amItem = (AlertResponse)data;
			// Replies for page 3014 go to the handle task and every other AlertResponse goes to
			// the row task; both are posted to the UI thread.
			if(amItem.getPageId() == 3014){// 银转证券确认框
				post(new WeiTuoBankToStockHandleTask(this, data));
			}else{
				post(new WeiTuoBankToStockRowTask(this, amItem));
			}
		}
	}

	@Override
	public void request() {
		// Sends an empty text body for this frame and page.
		ServiceFacade.sendRequestWithText(FRAME_ID, PAGE_ID,getInstanceid(), "");
	}

	/**
	 * Asks InstanceIdPool on every call; if allocation throws RequestException, the trace is
	 * printed and the previously stored id is returned, which is -1 before any success.
	 */
	public int getInstanceid() {
		try {
			instanceId = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

}
