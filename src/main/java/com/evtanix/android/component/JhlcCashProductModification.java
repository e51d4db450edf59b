/*
 * Drives a cash-product form that runs in one of three business modes (3024, 3025 or 3026). The
 * mode comes from a runtime parameter and sets the title, the list request code and which input
 * rows are visible. initViews must run first, from onPageFinishInflate, because every other method
 * reads the view fields it assigns. request() sends the list request, and receive() copies the
 * returned table into a ProductListModel for the list and into the spinner entries, posting view
 * updates. Picking a product fills the inputs. The confirm button then validates them, builds a
 * ctrlcount/ctrlid/ctrlvalue body and shows a confirm dialog whose OK listener carries that body.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.view.SwitchButton;
import com.evtanix.plat.android.R;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AlertDismissListener;
import unnamed.AlertNegativeListener;
import unnamed.AlertPositiveListener;
import unnamed.AlertResponse;
import unnamed.CashProductMessageCancelListener;
import unnamed.CheckChangedListener;
import unnamed.CashProductAlertOkListener;
import unnamed.DataMessage;
import unnamed.DateSetListener;
import unnamed.CashProductConfirmCancelListener;
import unnamed.CashProductConfirmListener;
import unnamed.EmptyListPost;
import unnamed.FillProductsPost;
import unnamed.CachedItem;
import unnamed.InstanceIdPool;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ProductAdapter;
import unnamed.ProductListModel;
import unnamed.ProductListPost;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.ResponseMessagePost;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class JhlcCashProductModification extends
		ColumnDragableTable
		implements
			View.OnClickListener,
			View.OnFocusChangeListener,
			AdapterView.OnItemSelectedListener,
			PageLifecycle,
			RequestChannel,
			View.OnTouchListener,
			CheckChangedListener {

	/**
	 * Only read through getVersion; nothing in this class changes it.
	 */
	private static int version = 1;

	/**
	 * Building blocks of a request body: ctrlCountKey opens it with the slot count, and each
	 * ctrlIdNKey opens slot N with CRLF, its control id and the value key, so the value appended
	 * right after it completes the slot.
	 */
	private static String ctrlCountKey = "ctrlcount=";
	private static String ctrlId0Key = "\r\nctrlid_0=36801\r\nctrlvalue_0=";
	private static String ctrlId1Key = "\r\nctrlid_1=36803\r\nctrlvalue_1=";
	private static String ctrlId2Key = "\r\nctrlid_2=36804\r\nctrlvalue_2=";
	private static String ctrlId3Key = "\r\nctrlid_3=36802\r\nctrlvalue_3=";
	/**
	 * Alternate keys reuse a slot index with another control id. 3026 uses ctrlId2AltKey for slot
	 * 2, and 3025 and the 3026 selection request use ctrlId1AltKey for slot 1.
	 */
	private static String ctrlId2AltKey = "\r\nctrlid_2=36805\r\nctrlvalue_2=";
	private static String ctrlId1AltKey = "\r\nctrlid_1=36802\r\nctrlvalue_1=";
	private static String ctrlId1StockKey = "\r\nctrlid_1=36735\r\nctrlvalue_1=";
	private static String ctrlId4Key = "\r\nctrlid_4=36819\r\nctrlvalue_4=";
	private static String ctrlId5Key = "\r\nctrlid_5=36820\r\nctrlvalue_5=";

	private String[] productNames = null;
	/**
	 * Posted to the spinner by initViews, so it is shown until a product list arrives.
	 */
	private String[] emptyProductHint = { "没有可修改产品" };
	private String[] selectProductHint = { "请选择产品" };
	private TextView titleText;
	private String titleString;
	private String confirmText;
	private EditText dateEdit;
	private EditText manualEdit;
	private EditText amountEdit;
	private TextView amountLabel;
	private TextView resultText;
	private Spinner productSpinner;
	private Button closeButton;
	private String[] productNameList;
	private Button confirmButton;
	private RelativeLayout dateLayout;
	private RelativeLayout amountLayout;
	private RelativeLayout amountLayoutHost;
	private RelativeLayout refundLayout;
	private RelativeLayout manualLayout;
	/**
	 * Rebuilt by DelArrayRepeat with the placeholder at index 0, so spinner position p refers to
	 * model row p - 1.
	 */
	private String[] spinnerItems = { "" };
	private String[] productAmounts = { "" };

	private SwitchButton statusSwitch;
	private CheckBox keepCheckBox;
	/**
	 * Both stay -1 until parseRuntimeParam sees 3024, 3025 or 3026; request() sends whatever
	 * values they hold.
	 */
	private int businessType = -1;
	private int requestCode = -1;
	/**
	 * Reset to -1 for every data id on each table received; exposed through getStatusCodes.
	 */
	private int[] statusCodes;
	/**
	 * Set by fetchRequestId, -1 when allocation failed; the 3026 selection request reuses it.
	 */
	private int requestId;
	/**
	 * True only after receive() got a table with rows and columns; gates the confirm button and
	 * spinner clicks.
	 */
	private boolean hasProducts = false;
	/**
	 * Id of the date field that opened the picker, so setInputText knows which field to write.
	 */
	private int focusedViewId;
	/**
	 * Read once in initViews: isDateMode and showAmountInput are true when their setting is 0
	 * (also the default), isCustomStyle only when its setting equals 10000.
	 */
	private boolean isDateMode;
	private boolean showAmountInput;
	private boolean isCustomStyle;
	/**
	 * Filled from ext data 34054 for 3026 and shortened in place by updateResultText.
	 */
	private String refundRate = "";
	/**
	 * Becomes true on a list click, a touch-up on the spinner or setHasSelection. fillFromModel
	 * and onItemSelected do nothing until then, so setting the spinner from code before the user
	 * acts leaves the inputs alone.
	 */
	private boolean hasSelection = false;
	/**
	 * -1 until the first table arrives, then 0. In 3026 mode a price request goes out only when
	 * the spinner position differs from this value.
	 */
	private int lastSelectedIndex = -1;
	private ArrayAdapter spinnerAdapter;
	/**
	 * Rebuilt from scratch on every submit.
	 */
	private StringBuffer confirmMessage = null;

	/**
	 * Row-by-column tables sized rowCount x number of data ids, filled in receive() and handed to
	 * the list model.
	 */
	private int[][] cellFlags;
	private String[][] cellValues;
	private int[] productAmountsDummy;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	public JhlcCashProductModification(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JhlcCashProductModification(Context context) {
		super(context);
	}

	/**
	 * Produces yyyyMMdd. The month arrives zero-based, as DatePickerDialog reports it, so month 0
	 * and day 5 give "01" then "05" after the year.
	 */
	private String formatDate(final int year, final int month, final int day) {
		StringBuffer sb = new StringBuffer();
		sb.append(year);
		sb.append(padTwo(month + 1));
		sb.append(padTwo(day));
		return sb.toString();
	}

	/**
	 * Values below 10 get a leading zero: 7 gives "07", 12 stays "12".
	 */
	private static String padTwo(int value) {
		if (value >= 10) {
			return String.valueOf(value);
		}
		return "0" + String.valueOf(value);
	}

	// 各业务类型对应的提交请求页面号
	private int getSubmitRequestCode(int type) {
		// Each submit code is one above the list request code that parseRuntimeParam sets for the
		// same type (20227 to 20228, 20229 to 20230, 20231 to 20232). Any other type gives -1.
		int code = -1;
		switch (type) {
			case 3024 :
				code = 20228;
				break;
			case 3025 :
				code = 20230;
				break;
			case 3026 :
				code = 20232;
				break;
			default :
				break;
		}
		return code;
	}

	private void initViews() {
		// The adapter starts without a model; receive() gives it one when data arrives.
		simpleListAdapter = new ProductAdapter(this);
		listview = (ColumnDragableListView) this.findViewById(R.id.CashProList);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExt) this
				.findViewById(R.id.title_list_item);

		header.setSortable(false);
		header.setMhandler(handler);

		titleText = (TextView) this.findViewById(R.id.OPER_HEADER);
		productSpinner = (Spinner) this
				.findViewById(R.id.cash_product_spinner);
		productSpinner.setOnItemSelectedListener(this);
		productSpinner.setOnTouchListener(this);
		amountLabel = (TextView) this.findViewById(R.id.amount_label);
		amountEdit = (EditText) this.findViewById(R.id.amount_edit);
		statusSwitch = (SwitchButton) findViewById(R.id.pro_switchbutton);
		statusSwitch.setTextOn("正常");
		statusSwitch.setTextOff("停止");
		statusSwitch.setOnClickListener(this);
		statusSwitch.setOnCheckedChangeListener(this);

		resultText = (TextView) this.findViewById(R.id.result_text);
		confirmButton = (Button) this.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		closeButton = (Button) this.findViewById(R.id.home_close_layout);
		closeButton.setOnClickListener(this);
		amountLayoutHost = (RelativeLayout) this
				.findViewById(R.id.amount_layout_host);
		amountLayout = (RelativeLayout) this
				.findViewById(R.id.amount_layout);
		refundLayout = (RelativeLayout) this
				.findViewById(R.id.refund_rate_layout);
		keepCheckBox = (CheckBox) this
				.findViewById(R.id.keep_amount_checkbox);
		dateEdit = (EditText) this.findViewById(R.id.date_edit);
		dateEdit.setOnClickListener(this);
		dateEdit.setOnFocusChangeListener(this);
		dateLayout = (RelativeLayout) this
				.findViewById(R.id.date_layout);
		manualEdit = (EditText) this.findViewById(R.id.manual_edit);
		manualEdit.setOnClickListener(this);
		manualEdit.setOnFocusChangeListener(this);
		manualLayout = (RelativeLayout) this.findViewById(R.id.manual_layout);
		// These three settings decide the rows that parseRuntimeParam shows, so they must be read
		// before it runs.
		isCustomStyle = ServiceFacade.getSettings().getInt("is_zheshang_style", 0) == 10000;
		showAmountInput = ServiceFacade.getSettings().getInt("is_jhlc_cash_produc_money", 0) == 0;
		isDateMode = ServiceFacade.getSettings().getInt("is_jhlc_cash_produc_data", 0) == 0;

		// Queued through post, so the spinner is filled later on the view's message queue.
		fillProducts(emptyProductHint);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(spinnerItems!=null){
		// The spinner position is the list position plus one, because spinner entry 0 is the
		// placeholder.
		productSpinner.setSelection(position + 1);
		fillFromModel(position);
		hasSelection = true;
		}
	
	}

	/*
	 * 
	 * 提交产品
	 */
	private void submitOrder(int spinnerIndex) {
		// spinnerIndex is the model row, i.e. spinner position minus one. It does nothing without
		// a model or when the row is past the end of the table.
		if (model == null || model.rows <= spinnerIndex) {
			return;
		}
		if (spinnerIndex < -1) {
			return;
		}
		String codeString = model.getValueById(spinnerIndex, 2607);
		String amountString = model.getValueById(spinnerIndex, 2606);

		// Maintenance: the trigger amount comes from the edit box when its row is shown, otherwise
		// from column 2685 of the row. A checked switch sends "0" with tip 正常; unchecked sends "1"
		// with tip 停止.
		if (businessType == 3024) {
			String amountEditText = null;
			if (amountLayoutHost.getVisibility() == View.VISIBLE) {
				amountEditText = amountEdit.getText().toString();
			} else {
				amountEditText = model.getValueById(spinnerIndex, 2685);
			}
			String manualString = "1";
			String manualTip = "停止";
			String dateEditText = dateEdit.getText().toString();
			if (statusSwitch.isChecked()) {
				manualString = "0";
				manualTip = "正常";
			} else {
				// In date mode a stopped product reveals the manual date row, because
				// buildRequestBody sends its text as slot 5.
				if (manualLayout.getVisibility() == View.GONE
						&& isDateMode == true) {
					manualLayout.setVisibility(View.VISIBLE);
				}
			}
			String key = model.getValueById(spinnerIndex, 2623);
			String confirmTip = getResources().getString(
					R.string.hkhxg_fund_confirm_title);
			if (model.rows > 0) {
				confirmMessage = new StringBuffer(getResources().getString(
						R.string.hkhxg_jhlc_tip))
						.append(amountString)
						.append(getResources()
								.getString(R.string.hkhxg_jhlc_tip1))
						.append(codeString);
				// In date mode the message shows the retention date; otherwise it shows the
				// amount.
				if (isDateMode == true) {
					confirmMessage.append("\n保留期限：");
					confirmMessage.append(dateEditText);
				} else {
					confirmMessage
							.append(getResources().getString(
									R.string.hkhxg_jhlc_tip5));
					confirmMessage.append(amountEditText);
				}
				confirmMessage.append(
						getResources().getString(R.string.hkhxg_jhlc_tip3))
						.append(manualTip);
				if (isDateMode == true) {
					confirmMessage.append(
							getResources().getString(R.string.hkhxg_jhlc_tip4));
				}
				showConfirmDialog(confirmTip, confirmMessage.toString(),
						buildRequestBody(businessType, amountString,
								amountEditText, manualString, key));
			}
		} else if (businessType == 3025) {
			// Cancellation: the same tip serves as the dialog title and inside the message, and
			// the body carries only column 2606 and the 2623 key.
			String confirmTip = getResources().getString(
					R.string.hkhxg_jhlc_tip6);
			String key = model.getValueById(spinnerIndex, 2623);
			
			if (model.rows > 0) {
				confirmMessage = new StringBuffer(getResources().getString(
						R.string.hkhxg_jhlc_tip))
						.append(amountString)
						.append(getResources().getString(R.string.hkhxg_jhlc_tip1))
						.append(codeString)
						.append(getResources().getString(R.string.hkhxg_jhlc_tip7))
						.append(confirmTip).append(
								getResources().getString(R.string.hkhxg_jhlc_tip8));
				showConfirmDialog(confirmTip, confirmMessage.toString(),
						buildRequestBody(businessType, amountString, key, null,
								null));
			}

		} else if (businessType == 3026) {
			// Redemption: the share count always comes from the edit box, and the keep flag is
			// added only in custom style.
			String amountEditText = amountEdit.getText().toString();
			String confirmTip = getResources().getString(
					R.string.hkhxg_jhlc_retpr);
			if (model.rows > 0) {
				confirmMessage = new StringBuffer(getResources().getString(
								R.string.hkhxg_jhlc_tip))
						.append(amountString)
						.append(getResources().getString(R.string.hkhxg_jhlc_tip1))
						.append(codeString)
						.append(getResources().getString(R.string.hkhxg_jhlc_tip9))
						.append(amountEditText).append(
								getResources().getString(R.string.hkhxg_jhlc_retpr1));

				showConfirmDialog(confirmTip, confirmMessage.toString(),
						buildRequestBody(businessType, amountString,
								codeString, amountEditText, getKeepFlag()));
			}
		}
	}

	/**
	 * Null outside custom style, otherwise "1" when the box is checked and "0" when not.
	 * buildRequestBody appends it only in custom style, so the null is never written.
	 */
	private String getKeepFlag() {
		String value = null;
		if (isCustomStyle == true) {
			value = keepCheckBox.isChecked() ? "1" : "0";
		}

		return value;
	}

	private void AddShowMessage(
			CachedItem message) {
		// Only an AlertResponse with non-null content is shown; a missing title becomes 提示:.
		if (message == null)
			return;
		if(message instanceof AlertResponse){
		AlertResponse msg = (AlertResponse) message;
		String msgTitle = msg.getTitle();
		String msgText = msg.getContent();
		if (msgText == null) {
			return;
		}
		if (msgTitle == null) {
			msgTitle = "提示:";
		}
		AlertDialog alert = null;
		int messageId = msg.getMessageId();
		// Message 3016 gets OK and cancel buttons; every other id gets a single cancel button
		// whose listener receives that id.
		switch (messageId) {
			case 3016 :
				alert = new AlertDialog.Builder(getContext())
						.setTitle(msgTitle)
						.setMessage(msgText)
						.setPositiveButton(
								getResources().getString(R.string.button_ok),
								new AlertPositiveListener(this))
						.setNegativeButton(
								getResources().getString(R.string.button_cancel),
								new AlertNegativeListener(this)).create();
				break;
			default :
				alert = new AlertDialog.Builder(getContext())
						.setTitle(msgTitle)
						.setMessage(msgText)
						.setNegativeButton(
								getResources().getString(
										R.string.keyboard_btn_cancel),
								new CashProductMessageCancelListener(this, messageId))
						.create();
				break;
		}
		alert.show();
	}
	}

	/**
	 * Builds the submit body for the current business type. 3025 fills 2 slots, 3026 fills 3, and
	 * 3024 fills 6. Unknown types return an empty string. For 3025 only slot1Value is used: the body
	 * is "ctrlcount=2", then slot 0 (36801) holding productId, then slot 1 (36802) holding slot1Value.
	 */
	private String buildRequestBody(final int businessType, String productId,
			String slot1Value, String slot2Value, String slot3Value) {

		StringBuffer sb = new StringBuffer();
		switch (businessType) {
			case 3025 :
				sb.append(ctrlCountKey).append(2);
				sb.append(ctrlId0Key).append(productId);
				sb.append(ctrlId1AltKey).append(slot1Value);
				break;
			case 3026 :
				// In custom style 3026 sends 4 slots, adding slot 3 with control 36735 for the
				// keep flag; otherwise it sends 3.
				sb.append(ctrlCountKey).append(isCustomStyle == true ? 4 : 3);
				sb.append(ctrlId0Key).append(productId);
				sb.append(ctrlId1Key).append(slot1Value);
				sb.append(ctrlId2AltKey).append(slot2Value);
				if (isCustomStyle == true) {
					sb.append("\r\nctrlid_3=36735\r\nctrlvalue_3=").append(slot3Value);
				}
				break;

			case 3024 :
				sb.append(ctrlCountKey).append(6);
				sb.append(ctrlId0Key).append(productId);
				sb.append(ctrlId1Key).append(slot1Value);
				sb.append(ctrlId2Key).append(slot2Value);
				sb.append(ctrlId3Key).append(slot3Value);
				// Slots 4 and 5 read the two date fields directly, not the parameters, so they
				// carry whatever is on screen at submit time.
				sb.append(ctrlId4Key).append(dateEdit.getText());
				sb.append(ctrlId5Key).append(manualEdit.getText());
				break;
			default :
				break;
		}

		return sb.toString();
	}

	private void showConfirmDialog(String title, String message,
			String requestBody) {
		// Nothing is sent here; the body travels with the OK listener and is used only if the user
		// confirms.
		AlertDialog alert = new AlertDialog.Builder(getContext()).setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						getResources().getString(R.string.button_ok),
						new CashProductConfirmListener(this,
								requestBody)
				)
				.setNegativeButton(
						getResources().getString(R.string.button_cancel),
						new CashProductConfirmCancelListener(this))
				.create();
		alert.show();
	}

	/**
	 * Opens the picker at the date held in the field that triggered it. An empty or unparsable
	 * value makes parse throw, and the picker starts at today instead.
	 */
	private void showDatePicker() {
		boolean valid = false;
		int year = 0;
		int month = 0;
		int date = 0;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			Date datetxt = null;
			if (focusedViewId == dateEdit.getId()) {
				datetxt = df.parse(dateEdit.getText().toString());
			} else {
				datetxt = df.parse(manualEdit.getText().toString());
			}

			// Date.getYear counts from 1900 and getMonth is zero-based, matching what
			// DatePickerDialog expects.
			year = datetxt.getYear() + 1900;
			month = datetxt.getMonth();
			date = datetxt.getDate();
			valid = true;
		} catch (IllegalArgumentException e) {
			date = 0;
		} catch (ParseException pe) {
			date = 0;
		}

		if (valid == false) {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			date = c.get(Calendar.DATE);
		}
		DatePickerDialog dp = new DatePickerDialog(getContext(),
				dateSetListener, year, month, date);
		if (dp != null) {
			dp.show();
		}
	}

	private void fillProducts(String[] products) {

		// Posted so the spinner update runs on the view's queue; receive() and initViews both go
		// through here or through posts.
		post(new FillProductsPost(this, products));

	}

	private void setInputText(String text) {
		// Any focus id other than dateEdit's writes to manualEdit.
		if (focusedViewId == dateEdit.getId()) {
			dateEdit.setText(text);
		} else {
			manualEdit.setText(text);
		}
	}

	@Override
	public void ChenckChanged(boolean isChecked) {
		// Turning the switch off in date mode shows the manual date row and prefills it from
		// column 2686 of row 0, not the selected row. Both date fields lose focusability, so from
		// then on only a click opens the picker. Every other case hides the row.
		if (isChecked == false && isDateMode) {
			manualLayout.setVisibility(View.VISIBLE);

			dateEdit.setFocusable(false);
			manualEdit.setFocusable(false);

			String flag = model == null ? null : model.getValueById(0, 2686);
			if (flag != null) {
				manualEdit.setText(flag);
			}
		} else {
			manualLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Index 0 is always the placeholder, and entry i+1 is amounts[i] + "-" + names[i]. For
	 * example, {"A"} with {"7"} gives {"请选择产品", "7-A"}. A null names array leaves the previous items in
	 * place.
	 */
	public void DelArrayRepeat(String[] names, String[] amounts) {
		if (names != null) {
			spinnerItems = new String[names.length + 1];
			spinnerItems[0] = "请选择产品";
			for (int i = 0; i < names.length; i++) {
				if (amounts != null && amounts.length >= i) {
					spinnerItems[i + 1] = amounts[i] + "-" + names[i];
				} else {
					spinnerItems[i + 1] = names[i];
				}
			}
		}
	}

	private void fillFromModel(int index) {
		if (model == null || model.rows <= index || index < -1) {
			return;
		}
		// Only maintenance mode fills inputs, and only after the user has made a selection.
		if (hasSelection == false
				|| businessType != 3024) {
			return;
		}

		String str = model.getValueById(index, 3887);
		// A status in column 3887 containing 正常 turns the switch on and hides the manual row. Any
		// other status turns it off, shows the row and prefills it from column 2686. on() and
		// off() are called only when the state actually changes.
		if (str != null && str.contains("正常") == true) {
			if (statusSwitch.isChecked() == false) {
				statusSwitch.on();
			}
			if (isDateMode == true) {
				manualLayout.setVisibility(View.GONE);
			}

		} else {
			if (statusSwitch.isChecked() == true) {
				statusSwitch.off();
			}
			if (isDateMode == true) {
				manualLayout.setVisibility(View.VISIBLE);
			}

			String flag = model.getValueById(index, 2686);
			if (flag != null) {
				manualEdit.setText(flag);
			}
		}
		// The amount (3888) and date (3681) are copied only into visible fields, and "--" counts
		// as no value.
		if (amountEdit.getVisibility() == View.VISIBLE) {
			str = model.getValueById(index, 3888);
			if (str != null && !"--".equals(str)) {
				amountEdit.setText(str);
			}
		}

		if (dateEdit.getVisibility() == View.VISIBLE) {
			str = model.getValueById(index, 3681);
			if (str != null && !"--".equals(str)) {
				dateEdit.setText(str);
			}
		}

	}

	private void updateResultText() {
		if (businessType == 3026) {
			// Keeps at most three digits after the dot and stores the shortened value back. For
			// example, "1.23456" has its dot at 1 and length 7 > 5, so it becomes "1.234". Null or
			// empty shows "0".
			if (refundRate != null && !"".equals(refundRate)) {
				int intDot = refundRate.indexOf(".");
				if (intDot != -1 && refundRate.length() > intDot + 4) {
					refundRate = refundRate.substring(0, intDot + 4);
				}
				resultText.setText(refundRate);
			} else {
				resultText.setText("0");
			}
		} else if (businessType == 3024) {
			// Reads row 0 of the model, so a model must be loaded before this runs in maintenance
			// mode.
			if (showAmountInput) {
				String str = model.getValueById(0, 3888);
				if (str != null && !"--".equals(str)) {
					amountEdit.setText(str);
				}
			}
		}
	}

	private int fetchRequestId() {
		// Also stored in the field. A RequestException leaves -1, which makes request() send
		// nothing.
		requestId = -1;
		try {
			requestId = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	@Override
	public void onClick(View view) {
		// Close navigates with NavigateEvent(1).
		if (view.getId() == R.id.home_close_layout) {
			ServiceFacade.navigate(new NavigateEvent(1));
		} else if (view.getId() == R.id.confirm_button) {
			// Checks run in this order: products loaded, a real product chosen in the spinner, a
			// user selection made, a date entered if its row shows, an amount entered if its row
			// shows. Only then does submitOrder run with the model row.
			if (hasProducts == false) {
				showAlert("没有获取到产品列表!");
			} else {
				if (productSpinner.getSelectedItemPosition() > 0) {
					if (hasSelection == true) {
						if (dateLayout.getVisibility() == View.VISIBLE
								&& dateEdit.length() == 0) {
							showAlert("请输入保留期限");
						} else if (amountLayoutHost.getVisibility() == View.VISIBLE &&
								(amountEdit.getText().toString() == null || 
								"".equals(amountEdit.getText().toString()))) {
							// Only maintenance and redemption have an alert for an empty amount;
							// for any other type this branch shows nothing and submits nothing.
							if(businessType==3024){
							showAlert("请输入触发金额!");
							}else if(businessType==3026 ){
								showAlert("请输入赎回份额!");
							}
						} else {
							submitOrder(productSpinner.getSelectedItemPosition() - 1);
						}
					} else {
						showAlert("请选择产品!");
					}
				} else {
					showAlert("请选择产品!");
				}
			}
		} else if (view == dateEdit || view == manualEdit) {
			// A click on either date field records which one it was, so the picked date goes back
			// into it.
			focusedViewId = view.getId();
			showDatePicker();
		}
	}

	@Override
	public void request() {
		// The list request carries an empty body; the mode and the request code set in
		// parseRuntimeParam pick what comes back.
		String requestBody = "";
		int requestId = fetchRequestId();
		if (requestId == -1) {
			return;
		}
		ServiceFacade.sendRequest(businessType, requestCode, requestId,
				requestBody);
	}

	@Override
	public void onRemove() {
		// Hides the soft keyboard from whatever view holds focus, drops the model and unregisters
		// from InstanceIdPool, undoing allocateId.
		View focusedView = ModuleManager.getFrame().getUiManager().getActivity()
				.getCurrentFocus();
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (model != null) {
			model = null;
		}
		InstanceIdPool.unregister(this);
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	public int OnNotifyProcess(String notifyString) {
		return 0;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus also opens the picker, so a picker opens whether the field is reached by
		// focus or by click.
		if (hasFocus == true && (v == dateEdit || v == manualEdit)) {
			focusedViewId = v.getId();
			showDatePicker();
		}
	}

	private void refreshTitles() {
		titleText.setText(titleString);
		confirmButton.setText(confirmText);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {
		// Only value type 5 is handled, and its value is cast to Integer. An unknown id changes
		// nothing but still refreshes the title and button text.
		if (data == null || data.getValueType() != 5) {
			return;
		}
		int id = (Integer) data.getValue();
		switch (id) {
			case 3024 : {
				titleString = "现金宝状态维护";
				businessType = 3024;
				confirmText = "确定修改";
				requestCode = 20227;
				// Maintenance shows the amount row only when showAmountInput is set, and the date
				// row only in date mode; without date mode it uses a different title.
				if (showAmountInput == true) {
					amountLayoutHost.setVisibility(View.VISIBLE);
				} else {
					amountLayoutHost.setVisibility(View.GONE);
				}
				if (isDateMode == true) {
					dateLayout.setVisibility(View.VISIBLE);
				} else {
					dateLayout.setVisibility(View.GONE);
					titleString = "现金产品修改";
				}
				break;
			}
			case 3025 : {
				titleString = "现金产品注销";
				businessType = 3025;
				confirmText = "注销";
				confirmButton.setBackgroundResource(R.drawable.red_button);
				amountLayoutHost.setVisibility(View.GONE);
				amountLayout.setVisibility(View.GONE);
				dateLayout.setVisibility(View.GONE);
				requestCode = 20229;
				break;
			}
			case 3026 : {
				titleString = "现金产品赎回";
				businessType = 3026;
				confirmText = "赎回";
				amountLayout.setVisibility(View.GONE);
				confirmButton.setBackgroundResource(R.drawable.red_button);
				amountLabel.setText("赎回份额:");
				amountEdit.setHint("请输入赎回份额");
				refundLayout.setVisibility(View.VISIBLE);
				dateLayout.setVisibility(View.GONE);
				// The keep-amount box appears only in custom style, matching the fourth slot that
				// buildRequestBody adds.
				if (isCustomStyle == true) {
					keepCheckBox.setVisibility(View.VISIBLE);
				}
				requestCode = 20231;
				break;
			}
			default :
				break;
		}
		refreshTitles();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignored until a table has arrived and the user has made a selection.
		if (model != null) {
			if (position < -1) {
				return;
			}
			if (hasSelection == true) {
				if (businessType == 3024) {
					// Position 0 is the placeholder, so it clears both date fields instead of
					// filling from a row.
					if (position >= 1) {
						fillFromModel(position - 1);
					} else {
						dateEdit.setText("");
						manualEdit.setText("");
					}
				} else if (businessType == 3026) {
					// -1 means no table has arrived yet, so no price request is sent.
					if(lastSelectedIndex==-1){
					return ;
					}
					// Sends a 2-slot request with code 20235 only when the position moved away
					// from the last one, reusing the list's request id. lastSelectedIndex is then
					// updated, so picking the same entry again sends nothing.
					if (position >= 1 && productSpinner.getSelectedItemPosition() != lastSelectedIndex) {
						String code = model.getValueById(position - 1, 2607);// 基金代码
						String productId = model.getValueById(position - 1, 2606);// 产品编号
						StringBuffer reqBuffer = new StringBuffer();
						reqBuffer.append(ctrlCountKey).append(2);
						reqBuffer.append(ctrlId0Key).append(productId);
						reqBuffer.append(ctrlId1AltKey).append(code);
						ServiceFacade.sendPlainRequest(
								businessType,
								20235,
								requestId, reqBuffer.toString());
					}
					lastSelectedIndex = productSpinner.getSelectedItemPosition();
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void receive(CachedItem model) {
		// A table without data ids is ignored completely, keeping the previous model and spinner
		// entries.
		if (model instanceof DataMessage) {
			DataMessage dataModel = (DataMessage) model;
			int rowCount = dataModel.getRowCount();
			int colCount = dataModel.getColumnCount();
			String[] columnNames = dataModel.getTableHeaders();
			int[] keys = dataModel.getDataIds();

			if (keys == null) {
				return;
			}
			int[] flagShape = new int[2];
			flagShape[0] = rowCount;
			flagShape[1] = keys.length;
			// Array.newInstance with this shape gives a rectangular, zero-filled
			// int[rowCount][ids]; the String table below starts filled with nulls.
			cellFlags = (int[][]) Array.newInstance(Integer.TYPE, flagShape);
			statusCodes = new int[keys.length];
			for (int i = 0; i < keys.length; i++) {
				statusCodes[i] = -1;
			}
			int[] valueShape = new int[2];
			valueShape[0] = rowCount;
			valueShape[1] = keys.length;
			cellValues = (String[][]) Array.newInstance(String.class, valueShape);
			// The spinner entries are built from columns 2607 and 2606 of the response.
			productNameList = dataModel.getData(2607);
			productAmounts = dataModel.getData(2606);
			DelArrayRepeat(productNameList, productAmounts);

			if (businessType == 3026) {
				Object refundRateValue = dataModel.getExtData(34054);
				if (refundRateValue != null) {
					refundRate = (String) refundRateValue;
				} else {
					refundRate = "";
				}
			}
			for (int column = 0; column < keys.length; column++) {
				int key = keys[column];
				String[] values = dataModel.getData(key);
				int[] colors = dataModel.getDataColors(key);
				// A column missing its values or colors keeps nulls and zeros; the others expect
				// at least rowCount entries.
				if (values == null || colors == null) {
					continue;
				}
				for (int row = 0; row < rowCount; row++) {
					cellValues[row][column] = values[row];
					cellFlags[row][column] = colors[row];
				}
			}

			ProductListModel listModel = new ProductListModel(this);
			listModel.ids = keys;
			listModel.rows = rowCount;
			listModel.cols = colCount;
			listModel.values = cellValues;
			listModel.colors = cellFlags;
			listModel.header = columnNames;

			simpleListAdapter.setModel(listModel);
			this.model = listModel;
			// Reset to 0 so the next real redemption selection sends its price request.
			lastSelectedIndex = 0;
			hasProducts = true;

			// hasProducts is set true first and cleared again if the table has no rows or no
			// columns, with the empty-list post queued after the list post.
			post(new ProductListPost(this,
					listModel, columnNames));
			
			if (rowCount == 0 || colCount == 0) {
				hasProducts = false;
				post(new EmptyListPost(this));
			}
		} else if (model instanceof AlertResponse) {
			// Alert responses are also posted, so their dialog is built on the view's queue.
			post(new ResponseMessagePost(this, model));
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The spinner is clickable only once products exist. A touch-up on it counts as a user
		// selection once names are loaded.
		if (hasProducts == false)
			productSpinner.setClickable(false);
		else {
			productSpinner.setClickable(true);
			if (event.getAction() == MotionEvent.ACTION_UP
					&& view.getId() == R.id.cash_product_spinner) {
				if (productNameList != null) {
					hasSelection = true;
				}

			}

		}
		// Returning false lets the spinner still handle the touch itself.
		return false;
	}

	private void showAlert(String msg) {
		// Null or empty text shows nothing; the dialog gets an OK listener and a dismiss listener.
		if (msg == null || "".equals(msg)) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(getContext())
				.setTitle("提示！")
				.setMessage(msg)
				.setPositiveButton(
						"确定",
						new CashProductAlertOkListener(
								this))
				.create();
		dialog.setOnDismissListener(new AlertDismissListener(this));
		dialog.show();
	}

	/**
	 * These static accessors expose private fields and methods to code outside the class. Each one
	 * only reads, writes or forwards to the instance member, with no checks of its own.
	 */
	public static int getBusinessType(JhlcCashProductModification page) {
		return page.businessType;
	}

	/**
	 * Returns the submit code for a type, -1 for anything other than 3024, 3025 and 3026.
	 */
	public static int getCodeForType(JhlcCashProductModification page, int type) {
		return page.getSubmitRequestCode(type);
	}

	public static int getRequestId(JhlcCashProductModification page) {
		return page.requestId;
	}

	public static int getVersion() {
		return version;
	}

	public static EditText getAmountEdit(JhlcCashProductModification page) {
		return page.amountEdit;
	}

	public static EditText getDateEdit(JhlcCashProductModification page) {
		return page.dateEdit;
	}

	public static EditText getManualEdit(JhlcCashProductModification page) {
		return page.manualEdit;
	}

	/**
	 * Setting true lets fillFromModel and onItemSelected act on the next selection.
	 */
	public static void setHasSelection(JhlcCashProductModification page, boolean selected) {
		page.hasSelection = selected;
	}

	public static String formatDateOf(JhlcCashProductModification page, int year, int month, int day) {
		return page.formatDate(year, month, day);
	}

	public static void setInputTextOf(JhlcCashProductModification page, String text) {
		page.setInputText(text);
	}

	public static String[] getEmptyProductHint(JhlcCashProductModification page) {
		return page.emptyProductHint;
	}

	public static Spinner getProductSpinner(JhlcCashProductModification page) {
		return page.productSpinner;
	}

	public static ArrayAdapter getSpinnerAdapter(JhlcCashProductModification page) {
		return page.spinnerAdapter;
	}

	public static void setSpinnerAdapter(JhlcCashProductModification page, ArrayAdapter adapter) {
		page.spinnerAdapter = adapter;
	}

	public static int[] getProductIds(JhlcCashProductModification page) {
		return page.productAmountsDummy;
	}

	public static String[] getProductNames(JhlcCashProductModification page) {
		return page.productNames;
	}

	/**
	 * The spinner update is queued through post, not applied at once.
	 */
	public static void fillProductsOf(JhlcCashProductModification page, String[] products) {
		page.fillProducts(products);
	}

	public static String[] getSpinnerItems(JhlcCashProductModification page) {
		return page.spinnerItems;
	}

	public static int[] getStatusCodes(JhlcCashProductModification page) {
		return page.statusCodes;
	}

	/**
	 * In maintenance mode this reads the model, so it needs a loaded table.
	 */
	public static void refreshResult(JhlcCashProductModification page) {
		page.updateResultText();
	}

	/**
	 * Shows nothing unless the item is an AlertResponse with content.
	 */
	public static void showMessageOf(JhlcCashProductModification page, CachedItem message) {
		page.AddShowMessage(message);
	}
}
