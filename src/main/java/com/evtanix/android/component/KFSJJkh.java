/*
 * Shows a server-supplied table of rows in a list and submits the rows the user checks, together
 * with client or agent form data, as request type 2651. request() sends the query while logged in,
 * at most once per instance. receive() handles three response types: a DataMessage fills the
 * static formData and options and builds the row table, a HeadlineData stores a session key and
 * token, and a ResultPayload is handed to the TradeHandler. Submitting goes straight to
 * submitSelection, or first through a form dialog, or, when webFlag is 0, sends message 3048 and
 * waits for parseRuntimeParam to receive "agree" before it sends the save body. formData, options,
 * mode and dialogBuilder are static and shared by every instance, and helper classes reach the
 * private state through the static accessors at the end.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.UnsupportedEncodingException;

import unnamed.AccessMarker;
import unnamed.ChoiceOptionsHolder;
import unnamed.CertIndexSelectListener;
import unnamed.ConfirmSaveClickListener;
import unnamed.FundAccountFormCancelListener;
import unnamed.DialogShowingDismissListener;
import unnamed.ErrorToastRunnable;
import unnamed.FormDataHolder;
import unnamed.FundListAdapter;
import unnamed.GenderOptionsHolder;
import unnamed.InitRunnable;
import unnamed.InvalidResponseRunnable;
import unnamed.ListDataHolder;
import unnamed.NoMatchToastRunnable;
import unnamed.OpenFlagSelectListener;
import unnamed.SelectedIndexListener;
import unnamed.SelectedNumberListener;
import unnamed.SessionRunnable;
import unnamed.StringArrayHolder;
import unnamed.StringFieldsHolder;
import unnamed.TradeHandler;
import unnamed.PageView;
import unnamed.LicenseProvider;
import unnamed.AppManager;
import unnamed.AppHelper;
import unnamed.ConnectionManager;
import unnamed.DataMessage;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.SettingsReader;
import unnamed.RequestException;
import unnamed.CachedItem;
import unnamed.HeadlineData;
import unnamed.ResultPayload;
import unnamed.StyleableIds;
import unnamed.Base64;
import unnamed.SessionManager;

/**
 * List page that implements the PageView lifecycle callbacks and acts as its own click, scroll and
 * item-click listener.
 */
public class KFSJJkh extends LinearLayout implements	View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageView, LicenseProvider {
	private LayoutInflater inflater;

	/**
	 * Built in initViews for view types 1 and 2; runInit and the select-all toggle call refresh on
	 * it.
	 */
	private FundListAdapter adapter;
	/**
	 * Read from styleable index 0 with default 1. Type 1 is a checkable list with submit and
	 * select-all buttons, and type 2 is a plain list; the one-argument constructor leaves it at 0.
	 */
	private int viewType;
	private ListView listView = null;
	private Button submitButton = null;
	/**
	 * Indexed [row][column]. Save bodies use column 0 of each checked row as the row's identifier.
	 */
	private String[][] table;
	/**
	 * One entry per table row, where 1 means checked and 0 means not; it is only allocated for
	 * view type 1 and is replaced on every new table.
	 */
	private int[] checkedFlags;
	/**
	 * Set once the query is sent; request() then skips it, and onForeground sends the check
	 * request instead.
	 */
	private boolean requested = false;
	private TradeHandler handler;
	/**
	 * Set from value 3096 of a DataMessage and reset to 0 when parsing fails; onClick and
	 * parseRuntimeParam test it for 1.
	 */
	private static int mode = 0;// 用于记录1客户类型查询是否成功。>0就是成功
	private static AlertDialog.Builder dialogBuilder = null; // 弹出输入窗口对话框
	private int infoFlag;
	/**
	 * Defaults to 10000; only 0 routes submitSelection through message 3048 and the later "agree"
	 * callback.
	 */
	private int webFlag;
	/**
	 * 0 selects the agent dialog layout and 10000 the client layout; any other value gives a
	 * dialog with only a title.
	 */
	private int dialogType;// 弹出对话框的种类
	/**
	 * Codes and names parsed from value 3097, used by the agent dialog's spinner and by
	 * runSaveAgentForm.
	 */
	private static ListDataHolder options = null;
	/**
	 * Static, so every instance reads and writes the same form values.
	 */
	private static FormDataHolder formData = new FormDataHolder(null);
	/**
	 * Account id appended to every saved-form key, so each account keeps its own stored agent
	 * fields.
	 */
	private String userKey;
	/**
	 * Last spinner positions, restored whenever the client dialog is reopened.
	 */
	private int selectedIndexU, selectedIndexV, selectedIndexW, selectedIndexZ;
	/**
	 * One -1 entry per column id of the last table.
	 */
	private int[] selectionState;
	/**
	 * Request codes passed with each 2651 request, one each for the query, the save and the check.
	 */
	private final int requestQuery = 2044, requestSave = 2045, requestCheck = 2046;
	private String runtimeParam = null;
	private String sessionKey = null;
	private String sessionToken = null;
	/**
	 * True from the 3048 message until parseRuntimeParam receives "agree" and sends the save body.
	 */
	private boolean pendingSave = false;
	/**
	 * Last 13-control save body; a ResultPayload is forwarded only while it is set, and
	 * onForeground clears it.
	 */
	private String pendingBody = null;

	private EditText nameEdit;
	private EditText idNumEdit;
	private EditText jbrPhoneEdit;
	private EditText jbrIdNumEdit;
	private Spinner areaSpinner;
	private EditText idNumberEdit;
	private EditText emailAddressEdit;
	private EditText certNumberEdit;
	private EditText faxNumberEdit;
	private EditText addressEdit;
	private EditText zipEdit;
	private Spinner districtSpinner;
	private EditText emailEdit;
	private EditText faxEdit;

	private Spinner idTypeSpinner;
	private EditText nameInput;
	private EditText nameInput2;
	private Spinner typeSpinner;
	private EditText phoneEdit;
	private Spinner citySpinner;
	private Button toggleButton;
	/**
	 * True while the next press of the toggle button checks every row.
	 */
	private boolean allSelected = true;

	public KFSJJkh(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this constructor, so viewType comes from XML.
	 */
	public KFSJJkh(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// The TypedArray must be recycled after reading, which the last line does.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.KFSJJkh);
		viewType = a.getInt(0, 1);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	/**
	 * Requires a layout holding _tablelist, plus the submit and select-all buttons when viewType
	 * is 1.
	 */
	private void initViews() {
		if (inflater == null) {

			inflater = LayoutInflater.from(getContext());
		}

		this.listView = ((ListView) findViewById(R.id._tablelist));
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		webFlag = AppHelper.getSettings().getInt(
				"is_kfsjj_kaihu_web", 10000);
		if (viewType == 1) {
			this.submitButton = ((Button) findViewById(R.id.submit));
			this.submitButton.setOnClickListener(this);
			// Stays disabled until refreshSubmitEnabled finds a checked row.
			this.submitButton.setEnabled(false);
			this.toggleButton = ((Button) findViewById(R.id.button_trade_selectall));
			toggleButton.setOnClickListener(this);
			toggleButton.setVisibility(View.VISIBLE);
			this.adapter = new FundListAdapter(this, null);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnItemClickListener(this);
		} else if (viewType == 2) {
			this.adapter = new FundListAdapter(this, null);
			this.listView.setAdapter(this.adapter);
		}

		// infoFlag and dialogType read the same setting, so when onClick sees infoFlag 10000 the
		// dialog it opens uses the 10000 layout.
		infoFlag = AppHelper.getSettings().getInt(
				"is_kfsjj_kaihu_info", 0);
		dialogType = AppHelper.getSettings().getInt(
				"is_kfsjj_kaihu_info", 0);
		userKey = SessionManager.getInstance(getContext()).getAccountId();
		// Receives the ResultPayload messages that receive() sends with what = 1.
		handler = new TradeHandler(this, null);
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * After the query has been sent, each return to the foreground sends a check request whose
	 * ctrlvalue_0 is 1 or 2, matching viewType.
	 */
	@Override
	public void onForeground() {
		if (this.requested) {
			if (viewType == 1) {

				// Bodies are newline-separated: ctrlcount, then ctrlid_n and ctrlvalue_n pairs for
				// n from 0 to count minus 1.
				String ctrlBody = "ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=1";
				AppHelper.sendPlainRequest(2651, requestCheck,
						this.getInstanceId(), ctrlBody);
			} else {

				String ctrlBody = "ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=2";
				AppHelper.sendPlainRequest(2651, requestCheck,
						this.getInstanceId(), ctrlBody);
			}
		}
		// Drops any pending save body, so a later ResultPayload is treated as invalid until
		// submitSelection sets a new one.
		pendingBody = null;
		// Clears a stale "agree" or "userclass" so the next request() is not skipped because of
		// it.
		if ("agree".equals(runtimeParam) || "userclass".equals(runtimeParam)) {
			runtimeParam = null;
		}
	}

	@Override
	public void onBackground() {
	}

	/**
	 * Releases the per-instance arrays and the static dialog builder; the static formData and
	 * options survive for other instances.
	 */
	@Override
	public void onRemove() {
		selectionState = null;
		table = null;
		checkedFlags = null;
		dialogBuilder = null;
	}

	@Override
	public void request() {
		// When logged out, nothing is queried; requestFailed reports the failure instead.
		if (!AppManager.getFrame().getSession().isLoggedIn()) {
			requestFailed();
		} else {

			// The query is skipped once it has been sent, and also when returning with "agree",
			// because parseRuntimeParam then sends the save itself.
			if (!requested && !"agree".equals(runtimeParam)) {

				if (viewType == 1) {
					AppHelper.sendRequestWithText(2651, requestQuery,
							this.getInstanceId(), buildCtrlBody(1));
				} else {
					AppHelper.sendRequestWithText(2651, requestQuery,
							this.getInstanceId(), buildCtrlBody(2));
				}
				requested = true;

			}
			if ("agree".equals(runtimeParam)) {
				runtimeParam = null;
			}
		}
	}

	/**
	 * Dispatches on the concrete type of the response; null or other types are ignored.
	 */
	@Override
	public void receive(CachedItem response) {
		if (response != null) {
			if (response instanceof DataMessage) {
				DataMessage tableData = (DataMessage) response;

				if (formData == null) {
					formData = new FormDataHolder(null);
				}
				// A non-numeric mode, or an id-type string with no '#', throws here. Mode and
				// options are then reset, but fields already copied stay set and the table below
				// is still built.
				try {
					Object modeValue = tableData.getValue(3096);
					Object idTypesValue = tableData.getValue(3097);
					Object phoneValue = tableData.getValue(3098);
					Object cityValue = tableData.getValue(3099);
					Object emailValue = tableData.getValue(3100);
					Object certNumberValue = tableData.getValue(3101);
					Object faxValue = tableData.getValue(3103);
					Object postCodeValue = tableData.getValue(3102);
					Object contactAddressValue = tableData.getValue(3104);
					Object remarkValue = tableData.getValue(3105);
					Object extraValue = tableData.getValue(3106);
					Object clientNameValue = tableData.getValue(3107);
					Object clientAddressValue = tableData.getValue(3108);
					Object genderCodeValue = tableData.getValue(3109);
					Object idTypeValue = tableData.getValue(3110);
					if (modeValue instanceof String) {
						// For example, "1" gives mode 1, which, together with infoFlag 10000,
						// makes the submit button open the form dialog.
						mode = Integer.valueOf((String) modeValue);
					}
					if (idTypesValue instanceof String) {
						options = parseOptions((String) idTypesValue);
						formData.idTypes = options;
					}
					if (phoneValue instanceof String) {
						formData.phone = (String) phoneValue;
					}
					if (cityValue instanceof String) {
						formData.cityOptions = parseArrayOptions((String) cityValue);
					}
					if (emailValue instanceof String) {
						formData.email = (String) emailValue;
					}
					if (certNumberValue instanceof String) {
						formData.certNumber = (String) certNumberValue;
					}
					if (faxValue instanceof String) {
						formData.fax = (String) faxValue;
					}
					if (postCodeValue instanceof String) {
						formData.postCode = (String) postCodeValue;
					}
					if (contactAddressValue instanceof String) {
						formData.contactAddress = (String) contactAddressValue;
					}
					if (remarkValue instanceof String) {
						formData.remark = (String) remarkValue;
					}
					if (extraValue instanceof String) {
						formData.extra = (String) extraValue;
					}
					if (clientNameValue instanceof String) {
						formData.clientName = (String) clientNameValue;
					}
					if (clientAddressValue instanceof String) {
						formData.clientAddress = (String) clientAddressValue;
					}
					if (genderCodeValue instanceof Integer) {
						// No break, so if a gender code repeats, the last matching index is kept.
						for (int j = 0; j < formData.genderOptions.genderCodes.length; j++) {
							if (formData.genderOptions.genderCodes[j] == ((Integer) genderCodeValue)
									.intValue()) {
								selectedIndexW = j;
								formData.genderIndex = j;
							}
						}
					}
					if (idTypeValue instanceof String && formData.idTypes != null) {
						String tmp = (String) idTypeValue;
						// The first name equal to the server's id type wins, and its index also
						// preselects typeSpinner.
						for (int i = 0; i < formData.idTypes.names.length; i++) {
							if (formData.idTypes.names[i].equals(tmp)) {
								selectedIndexU = i;
								formData.typeIndex = i;
								break;
							}
						}
					}

					// New holders replace the previous gender and choice holders on every
					// DataMessage.
					ChoiceOptionsHolder choice = new ChoiceOptionsHolder(this,
							null);
					formData.genderOptions = new GenderOptionsHolder(this,
							null);
					formData.choiceOptions = choice;
				} catch (Exception e) {
					mode = 0;
					options = null;
					Log.e("KFSJJkh", "账户类型查询失败或者证件类型获取失败");
				}

				// Row count, used as the table's first dimension. For example, 3 rows and column
				// ids {a, b} give a 3x2 table and selectionState {-1, -1}.
				int columnWidth = tableData.getRowCount();
				int[] rowIds = tableData.getColumnIds();

				if (rowIds != null) {
					selectionState = new int[rowIds.length];
					for (int i = 0; i < rowIds.length; i++) {
						selectionState[i] = -1;
					}
					// The table is indexed [row][column].
					this.table = new String[columnWidth][rowIds.length];
					for (int i = 0; i < rowIds.length; i++) {
						String[] column = tableData.getColumn(rowIds[i]);
						// A column the message lacks leaves that column null in every row.
						if (column == null)
							continue;
						for (int j = 0; j < columnWidth; j++) {
							// Empty strings are not copied, so those cells stay null.
							if (!"".equals(column[j])) {
								this.table[j][i] = "--";
								this.table[j][i] = column[j];
							}
						}
					}

					// An empty result still runs postInit, so the list and the submit state are
					// refreshed.
					if (this.table.length == 0) {
						post(new NoMatchToastRunnable(this));
					}
					// All flags start at 0, so checks from an earlier table are lost.
					if (viewType == 1)
						checkedFlags = new int[this.table.length];

					postInit();
				}
			}else if(response instanceof HeadlineData) {
				
				// The key and token are read later through getSessionKey and getSessionToken; the
				// request index goes to a SessionRunnable posted to the UI thread.
				HeadlineData hd = (HeadlineData)response;
				int requestId = hd.getIndex();
				sessionKey = hd.getSessionKey();
				sessionToken =hd.getSessionToken();
				
				post(new SessionRunnable(this, requestId));
			}
			else if(response instanceof ResultPayload) {
				
				ResultPayload rp = (ResultPayload)response;
				StringFieldsHolder sh = new StringFieldsHolder(this);
				// Values 36721 and 36713 are multi-line, and only their second line is used.
				String title = rp.getString(36721);
				if(title!=null)
				{
					String[] ary = title.split("\n");
					if ((ary.length > 1)&&(ary[1] != null)) {
						sh.title = ary[1];
					}
				}
				title = rp.getString(36713);
				if(title!=null)
				{
					String[] codeLines = title.split("\n");
					if ((codeLines.length > 1)&&(codeLines[1] != null)) {
						// "%3D" is turned back into "=" before Base64 decoding; for example,
						// "ab%3D" becomes "ab=".
						String tmp = codeLines[1].replace("%3D", "=");
						byte[] tmpAry = Base64.decodeString(tmp, 0);
						try {
							// UTF-8 is always supported in Java, so tmp becomes the decoded text.
							tmp = new String(tmpAry, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						sh.code = tmp;
					}
				}
				sh.value = pendingBody;
				// The handler gets the payload only when a code was decoded and a save body is
				// pending; otherwise an InvalidResponseRunnable is posted.
				if((sh.code!=null)&&(pendingBody!=null))
				{
					Message msg = new Message();
					msg.what = 1;
					msg.obj = sh;
					handler.sendMessage(msg);
				}else
				{
					post(new InvalidResponseRunnable(this));
				}
			}
		}
	}

	
	/**
	 * Posts to the view's message queue so that list setup runs on the UI thread after receive()
	 * returns.
	 */
	private void postInit() {
		
		post(new InitRunnable(this));
	}

	
	/**
	 * Posts an error runnable and sends a DataMessage with command 2602 and flag false.
	 */
	private void requestFailed() {
		
		post(new ErrorToastRunnable(this));
		DataMessage response = new DataMessage(0, 2602);
		response.setFlag(false);
		AppHelper.sendDataMessage(response);
	}

	public int OnNotifyProcess(String srcStr) {
		return 0;
	}

	/**
	 * Submit opens the agent form when mode is 1 and infoFlag is 10000, and otherwise submits at
	 * once; the other button toggles all rows.
	 */
	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			if (mode == 1 && infoFlag == 10000) {
				loadSavedForm();
				showFormDialog();
			} else {
				submitSelection();
			}
		} else if (v.getId() == R.id.button_trade_selectall) {
			// No table has arrived yet, so there is nothing to toggle.
			if (checkedFlags == null) {
				return;
			}
			if (allSelected) {
				fillCheckedFlags(1);
				toggleButton.setText(R.string.button_text_cancellselectall);
				allSelected = false;
			} else {
				fillCheckedFlags(0);
				toggleButton.setText(R.string.button_text_selectall);
				allSelected = true;
			}
			adapter.refresh();
			refreshSubmitEnabled();
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * "agree" while a save is pending sends the stored selection; "userclass" opens the form
	 * dialog and clears the bundle's parameter.
	 */
	@Override
	public void parseRuntimeParam(RequestBundle info) {
		if (info.getParam() != null) {
			runtimeParam = info.getParam().toString();
			if (pendingSave && "agree".equals(runtimeParam)) {
				StringBuilder sb = new StringBuilder();
				// Collects column 0 of each checked row with a '|' after it; rows "A" and "C" give
				// "A|C" once the last '|' is removed.
				for (int i = 0; i < this.checkedFlags.length; ++i) {
					if (this.checkedFlags[i] == 1)
						sb.append(this.table[i][0]).append("|");
				}
				// Relies on at least one checked row, which submitSelection checked before setting
				// pendingSave; with none there would be no trailing '|' to remove.
				sb.deleteCharAt(sb.length() - 1);
				StringBuilder body = new StringBuilder();
				// pendingSave is only set when webFlag is 0, so in practice mode 1 chooses the
				// 6-control agent body and any other mode chooses the 13-control client body.
				if (mode == 1 && webFlag == 0) {
					body.append("ctrlcount=6\nctrlid_0=36734\nctrlvalue_0=");
					body.append(sb);
					body.append("\nctrlid_1=36774\nctrlvalue_1="
							+ formData.frName + "");
					body.append("\nctrlid_2=36775\nctrlvalue_2="
							+ formData.jbrName + "");
					body.append("\nctrlid_3=36776\nctrlvalue_3="
							+ formData.jbrPhone + "");
					body.append("\nctrlid_4=36777\nctrlvalue_4="
							+ formData.jbrIdType + "");
					body.append("\nctrlid_5=36778\nctrlvalue_5="
							+ formData.jbrIdNum + "");
				} else {

					body.append("ctrlcount=13\nctrlid_0=36734\nctrlvalue_0=");
					body.append(sb);
					appendClientFields(body);
				}
				// The body is only sent for view type 1, but pendingSave is cleared either way.
				if (this.viewType == 1) {
					AppHelper.sendPlainRequest(2651, requestSave, getInstanceId(), body.toString());
				}
				pendingSave = false;
			} else if ("userclass".equals(runtimeParam)) {
				showFormDialog();
				info.setParam(null);
			}
		}

	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Only view type 1 has checkboxes; in view type 2 a click does nothing.
	 */
	@Override
	public void onItemClick(AdapterView realParent, View realChild,
			int position, long id) {
		if (this.viewType == 1) {
			CheckBox box = (CheckBox) realChild
					.findViewById(R.id.checkbox_trade_select);
			box.toggle();
		}
	}

	/**
	 * Static accessor for the shared form data, read by the helper listeners and runnables.
	 */
	public static FormDataHolder getFormData() {
		return formData;
	}

	public static ListDataHolder getOptions() {
		return options;
	}

	// Parses "prefix#code|name|code|name..." into code and name arrays
	private ListDataHolder parseOptions(String str) {
		// Keeps the text after the first '#'. For example, "x#01|A|02|B" gives codes {01, 02} and
		// names {A, B}; an odd trailing element is dropped.
		str = str.split("#")[1];
		String[] splitArray = str.split("\\|");
		ListDataHolder holder = new ListDataHolder(this, null);
		String[] values = new String[splitArray.length / 2];
		String[] names = new String[splitArray.length / 2];
		for (int i = 0, size = splitArray.length / 2, j = 0; i < size; j += 2, i++) {
			values[i] = splitArray[j];
			names[i] = splitArray[(j + 1)];
		}
		holder.codes = values;
		holder.names = names;
		return holder;
	}

	/**
	 * Builds a new dialog each time and keeps its builder in the static field. Type 0 needs
	 * options to be set, and type 10000 needs the formData holders to be parsed.
	 */
	private void showFormDialog() {
		dialogBuilder = new AlertDialog.Builder(getContext());
		Resources resource = getResources();
		dialogBuilder.setTitle(resource.getString(R.string.kfsjj_account_title));
		if (dialogType == 0) {
			View dialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.view_trade_fundaccount, null);
			nameEdit = (EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount1);
			nameEdit.setText(formData.frName);
			idNumEdit = (EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount2);
			idNumEdit.setText(formData.jbrName);
			jbrPhoneEdit = (EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount3);
			jbrPhoneEdit.setText(formData.jbrPhone);
			jbrIdNumEdit = (EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount4);
			jbrIdNumEdit.setText(formData.jbrIdNum);
			idTypeSpinner = (Spinner) dialogView
					.findViewById(R.id.spinner_trade_fundaccount1);
			idTypeSpinner
					.setAdapter(new ArrayAdapter(getContext(),
							android.R.layout.simple_spinner_item,
							options.names));
			// Preselects the id type that matches the stored agent id type code, or the first
			// entry.
			idTypeSpinner.setSelection(findOptionIndex());
			dialogBuilder.setView(dialogView);
			dialogBuilder
					.setPositiveButton(
							getContext().getResources().getString(
									R.string.id_confim), new AccessMarker(this));
			dialogBuilder.setNegativeButton(getContext().getResources()
					.getString(R.string.id_cancel),
					new DialogShowingDismissListener(this));
		} else if (dialogType == 10000) {
			View dialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.view_trade_fundaccount2, null);
			nameInput = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount5));
			nameInput2 = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount6));
			typeSpinner = ((Spinner) dialogView
					.findViewById(R.id.spinner_trade_fundaccount2));
			phoneEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount7));
			areaSpinner = ((Spinner) dialogView
					.findViewById(R.id.spinner_trade_fundaccount3));
			citySpinner = ((Spinner) dialogView
					.findViewById(R.id.spinner_trade_fundaccount4));
			districtSpinner = ((Spinner) dialogView
					.findViewById(R.id.spinner_trade_fundaccount5));
			idNumberEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount8));
			emailAddressEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount9));
			certNumberEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount10));
			faxNumberEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount11));
			addressEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount12));
			zipEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount13));
			emailEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount14));
			faxEdit = ((EditText) dialogView
					.findViewById(R.id.edittext_trade_fundaccount15));

			if (formData != null) {
				nameInput.setText(formData.clientName);
				nameInput2.setText(formData.clientAddress);

				typeSpinner
						.setAdapter(new ArrayAdapter(getContext(),
								android.R.layout.simple_spinner_item,
								formData.idTypes.names));

				typeSpinner
						.setOnItemSelectedListener(new CertIndexSelectListener(
								this));
				// Indices U, V, W and Z reopen the spinners at whatever was last stored through
				// the static setters.
				typeSpinner.setSelection(selectedIndexU);
				phoneEdit.setText(formData.phone);

				// Shows the odd-position items of value 3099, for example {1, 2} for "a|1|b|2".
				areaSpinner.setAdapter(new ArrayAdapter(getContext(),
						android.R.layout.simple_spinner_item,
						formData.cityOptions.values));
				areaSpinner.setOnItemSelectedListener(new SelectedIndexListener(
						this));
				areaSpinner.setSelection(selectedIndexV);

				citySpinner
						.setAdapter(new ArrayAdapter(getContext(),
								android.R.layout.simple_spinner_item,
								formData.genderOptions.genders));
				citySpinner
						.setOnItemSelectedListener(new SelectedNumberListener(
								this));
				citySpinner.setSelection(selectedIndexW);

				districtSpinner
						.setAdapter(new ArrayAdapter(getContext(),
								android.R.layout.simple_spinner_item,
								formData.choiceOptions.labels));
				districtSpinner
						.setOnItemSelectedListener(new OpenFlagSelectListener(
								this));
				districtSpinner.setSelection(selectedIndexZ);

				idNumberEdit.setText(formData.idNumber);

				emailAddressEdit.setText(formData.email);

				certNumberEdit.setText(formData.certNumber);

				faxNumberEdit.setText(formData.fax);

				addressEdit.setText(formData.postCode);

				zipEdit.setText(formData.contactAddress);

				emailEdit.setText(formData.remark);

				faxEdit.setText(formData.extra);
			}

			dialogBuilder.setView(dialogView);
			dialogBuilder
					.setPositiveButton(
							getContext().getResources().getString(
									R.string.id_confim),
							new ConfirmSaveClickListener(this));

			dialogBuilder.setNegativeButton(getContext().getResources()
					.getString(R.string.id_cancel),
					new FundAccountFormCancelListener(this));
		}

		dialogBuilder.create();
		dialogBuilder.show();
	}

	/**
	 * Returns the first index whose code equals formData.jbrIdType, or 0 when nothing matches or
	 * the type is null.
	 */
	private int findOptionIndex() {
		int i = 0;
		for (int size = options.codes.length; i < size; i++) {
			if (options.codes[i].equals(formData.jbrIdType))
				return i;
		}
		return 0;
	}

	/**
	 * For example, 1 gives "ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=1".
	 */
	private String buildCtrlBody(int index) {
		StringBuilder builder = new StringBuilder();
		builder.append("ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=")
				.append(index);
		return builder.toString();
	}

	/**
	 * Each of the five agent fields lives in its own store, under a key ending in userKey. A null
	 * read leaves the current formData value as it is, and saveForm writes the same five pairs.
	 */
	private void loadSavedForm() {
		String frName = SettingsReader.readValue(
				getContext(),
				"sb_xd_jgkh_frxm", "sb_key_xd_jgkh_frxm" + userKey);
		String jbrName = SettingsReader.readValue(
				getContext(),
				"sb_xd_jgkh_jbrxm", "sb_key_xd_jgkh_jbrxm" + userKey);
		String jbrPhone = SettingsReader.readValue(
				getContext(),
				"sb_xd_jgkh_jbrsj", "sb_key_xd_jgkh_jbrsj" + userKey);
		String jbrIdNum = SettingsReader.readValue(
				getContext(),
				"sb_xd_jgkh_jbrzjhm", "sb_key_xd_jgkh_jbrzjhm" + userKey);
		String jbrIdType = SettingsReader.readValue(
				getContext(),
				"sb_xd_jgkh_jbrzjlx", "sb_key_xd_jgkh_jbrzjlx" + userKey);
		if (frName != null) {
			formData.frName = frName;
		}
		if (jbrName != null) {
			formData.jbrName = jbrName;
		}
		if (jbrPhone != null) {
			formData.jbrPhone = jbrPhone;
		}
		if (jbrIdNum != null) {
			formData.jbrIdNum = jbrIdNum;
		}
		if (jbrIdType != null) {
			formData.jbrIdType = jbrIdType;
		}
	}

	/**
	 * Writes the same store and key pairs that loadSavedForm reads, so values persist per account.
	 */
	private void saveForm() {
		SettingsReader.writeValue(getContext(), "sb_xd_jgkh_frxm",
				"sb_key_xd_jgkh_frxm" + userKey, formData.frName);
		SettingsReader.writeValue(getContext(), "sb_xd_jgkh_jbrxm",
				"sb_key_xd_jgkh_jbrxm" + userKey, formData.jbrName);
		SettingsReader.writeValue(getContext(), "sb_xd_jgkh_jbrsj",
				"sb_key_xd_jgkh_jbrsj" + userKey, formData.jbrPhone);
		SettingsReader.writeValue(getContext(), "sb_xd_jgkh_jbrzjhm",
				"sb_key_xd_jgkh_jbrzjhm" + userKey, formData.jbrIdNum);
		SettingsReader.writeValue(getContext(), "sb_xd_jgkh_jbrzjlx",
				"sb_key_xd_jgkh_jbrzjlx" + userKey, formData.jbrIdType);
	}

	// Parses "name|value|name|value..." into name and value arrays
	private StringArrayHolder parseArrayOptions(String str) {
		// For example, "a|1|b|2" gives names {a, b} and values {1, 2}; an odd trailing element is
		// dropped.
		String[] splitArray = str.split("\\|");
		StringArrayHolder holder = new StringArrayHolder(this, null);
		String[] values = new String[splitArray.length / 2];
		String[] names = new String[splitArray.length / 2];
		for (int i = 0, size = splitArray.length / 2, j = 0; i < size; j += 2, i++) {
			values[i] = splitArray[j];
			names[i] = splitArray[(j + 1)];
		}
		holder.names = values;
		holder.values = names;
		return holder;
	}

	/**
	 * Does nothing when no row is checked. With webFlag 0 it only sends message 3048, leaving
	 * parseRuntimeParam to build the body; otherwise it builds the 13-control body now.
	 */
	private void submitSelection() {
		int selectedCount = 0;
		for (int i = 0; i < this.checkedFlags.length; ++i) {
			if (this.checkedFlags[i] == 1)
				selectedCount++;
		}
		if (selectedCount > 0) {
			if (webFlag == 0) {
				// Command 3048 is sent with a RequestBody of type 5, and pendingSave marks that an
				// "agree" reply should trigger the save.
				DataMessage response = new DataMessage(0, 3048);
				response.setBody(new RequestBody(5, Integer
						.valueOf(3048)));
				response.setCommand(3048);
				AppHelper.sendDataMessage(response);
				pendingSave = true;
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("ctrlcount=13\nctrlid_0=36734\nctrlvalue_0=");
				for (int i = 0; i < this.checkedFlags.length; ++i) {
					if (this.checkedFlags[i] == 1)
						sb.append(this.table[i][0]).append("|");
				}
				// selectedCount > 0 guarantees a trailing '|' to remove.
				sb.deleteCharAt(sb.length() - 1);
				appendClientFields(sb);

				if (viewType == 1) {

					// Stored before the id check, so a later ResultPayload can carry it even when
					// no id was allocated.
					pendingBody = sb.toString();
					int id = getInstanceId();
					if (id == -1) {
						return;
					}
					AppHelper.sendPlainRequest(2651, requestSave, id, pendingBody);
				}
			}

		}
	}

	/** Appends the client's form fields, controls 1 to 12, of the 13-control save body. */
	private void appendClientFields(StringBuilder sb) {
		// Null fields are written as the text "null" by string concatenation, and typeIndex and
		// genderIndex are sent as spinner positions.
		sb.append("\nctrlid_1=36833" + "\nctrlvalue_1="
				+ formData.clientAddress + "");
		sb.append("\nctrlid_2=36834" + "\nctrlvalue_2="
				+ formData.postCode + "");
		sb.append("\nctrlid_3=36835" + "\nctrlvalue_3="
				+ formData.certNumber + "");
		sb.append("\nctrlid_4=36836" + "\nctrlvalue_4="
				+ formData.typeIndex + "");
		sb.append("\nctrlid_5=36837" + "\nctrlvalue_5="
				+ formData.idNumber + "");
		sb.append("\nctrlid_6=36838" + "\nctrlvalue_6="
				+ formData.clientName + "");
		sb.append("\nctrlid_7=36839" + "\nctrlvalue_7="
				+ formData.phone + "");
		sb.append("\nctrlid_8=36840" + "\nctrlvalue_8="
				+ formData.email + "");
		sb.append("\nctrlid_9=36841" + "\nctrlvalue_9="
				+ formData.contactAddress + "");
		sb.append("\nctrlid_10=36842" + "\nctrlvalue_10="
				+ formData.fax + "");
		sb.append("\nctrlid_11=36843" + "\nctrlvalue_11="
				+ formData.genderIndex + "");
		// Control 12 is always sent with an empty value.
		sb.append("\nctrlid_12=36721" + "\nctrlvalue_12=");
	}

	private void setSubmitEnabled(Boolean b) {
		// Null in view type 2, which has no submit button.
		if (submitButton!=null)
			submitButton.setEnabled(b);
	}

	public int getInstanceId()
	{
		// -1 is returned when allocation fails. submitSelection then sends nothing; the other
		// requests still use it as the instance id.
		int id=-1;
		try {
			// Each call asks ConnectionManager for a fresh id.
			id = ConnectionManager.allocateId(this);
		} catch (RequestException e) {			
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * Enables submit exactly when some flag is 1; a null array leaves it disabled.
	 */
	private void refreshSubmitEnabled() {
		boolean b = false;
		if (checkedFlags != null) {
			for (int i = 0; i < checkedFlags.length; i++) {
				if (checkedFlags[i] == 1) {
					b = true;
					break;
				}
			}
		}
		setSubmitEnabled(Boolean.valueOf(b));
	}

	/**
	 * Sets every row to i; callers pass 1 to check all rows or 0 to clear them.
	 */
	private void fillCheckedFlags(int i) {
		for (int j = 0; j < checkedFlags.length; j++)
			checkedFlags[j] = i;
	}

	/**
	 * Keeps the toggle label in step with the checks. For example, with 3 rows all checked and
	 * allSelected true, the label becomes "cancel select all" and allSelected becomes false; it
	 * changes only when the label and the checks disagree.
	 */
	private void updateToggleText() {
		int j = 0;
		for (int i = 0; i < checkedFlags.length; i++) {
			if (checkedFlags[i] == 1)
				j++;
		}
		if ((j == checkedFlags.length) && (allSelected == true)) {
			this.toggleButton.setText(R.string.button_text_cancellselectall);
			allSelected = false;
		} else if ((j != checkedFlags.length) && (allSelected == false)) {
			this.toggleButton.setText(R.string.button_text_selectall);
			allSelected = true;
		}
	}

	/**
	 * Static accessors and setters that give helper classes access to private state.
	 */
	public static String[][] getCheckOptions(KFSJJkh ov) {
		return ov.table;
	}

	public static int[] getCheckedFlags(KFSJJkh ov) {
		return ov.checkedFlags;
	}

	public static int getViewType(KFSJJkh ov) {
		return ov.viewType;
	}

	public static LayoutInflater getInflater(KFSJJkh ov) {
		return ov.inflater;
	}

	public static EditText getNameInput(KFSJJkh ov) {
		return ov.nameInput;
	}

	public static EditText getNameInput2(KFSJJkh ov) {
		return ov.nameInput2;
	}

	public static EditText getPhoneEdit(KFSJJkh ov) {
		return ov.phoneEdit;
	}

	public static Spinner getTypeSpinner(KFSJJkh ov) {
		return ov.typeSpinner;
	}

	public static Spinner getAreaSpinner(KFSJJkh ov) {
		return ov.areaSpinner;
	}

	public static Spinner getCitySpinner(KFSJJkh ov) {
		return ov.citySpinner;
	}

	public static Spinner getDistrictSpinner(KFSJJkh ov) {
		return ov.districtSpinner;
	}

	public static EditText getIdNumberEdit(KFSJJkh ov) {
		return ov.idNumberEdit;
	}

	public static EditText getEmailAddressEdit(KFSJJkh ov) {
		return ov.emailAddressEdit;
	}

	public static EditText getCertNumberEdit(KFSJJkh ov) {
		return ov.certNumberEdit;
	}

	public static EditText getFaxNumberEdit(KFSJJkh ov) {
		return ov.faxNumberEdit;
	}

	public static EditText getAddressEdit(KFSJJkh ov) {
		return ov.addressEdit;
	}

	public static EditText getZipEdit(KFSJJkh ov) {
		return ov.zipEdit;
	}

	public static EditText getEmailEdit(KFSJJkh ov) {
		return ov.emailEdit;
	}

	public static EditText getFaxEdit(KFSJJkh ov) {
		return ov.faxEdit;
	}

	public static void setSelectedIndexU(KFSJJkh ov, int index) {
		ov.selectedIndexU = index;
	}

	public static void setSelectedIndexV(KFSJJkh ov, int index) {
		ov.selectedIndexV = index;
	}

	public static void setSelectedIndexW(KFSJJkh ov, int index) {
		ov.selectedIndexW = index;
	}

	public static void setSelectedIndexZ(KFSJJkh ov, int index) {
		ov.selectedIndexZ = index;
	}

	public static void runLoadSavedForm(KFSJJkh ov) {
		ov.loadSavedForm();
	}

	public static void runRefreshSubmitEnabled(KFSJJkh ov) {
		ov.refreshSubmitEnabled();
	}

	public static void runUpdateToggleText(KFSJJkh ov) {
		ov.updateToggleText();
	}

	/**
	 * Copies the agent dialog's fields into formData, with the id type stored as the code at the
	 * spinner's position, saves them for the account and then submits. It requires the type-0
	 * dialog to have been built.
	 */
	public static void runSaveAgentForm(KFSJJkh ov) {
		formData.frName = ov.nameEdit.getText().toString();
		formData.jbrName = ov.idNumEdit.getText().toString();
		formData.jbrPhone = ov.jbrPhoneEdit.getText().toString();
		formData.jbrIdNum = ov.jbrIdNumEdit.getText().toString();
		formData.jbrIdType = options.codes[ov.idTypeSpinner.getSelectedItemPosition()];
		ov.saveForm();
		ov.submitSelection();
	}

	public static String getSessionKey(KFSJJkh ov) {
		return ov.sessionKey;
	}

	public static String getSessionToken(KFSJJkh ov) {
		return ov.sessionToken;
	}

	/**
	 * Refreshes the list from the new table and then enables or disables submit to match the
	 * flags.
	 */
	public static void runInit(KFSJJkh ov) {
		ov.adapter.refresh();
		ov.refreshSubmitEnabled();
	}

}
