/*
 * Settings page for holdings: an account field above a ChicangSetTable of stock rows, each
 * carrying a ratio and a threshold. Pressing the confirm button checks the account and every row
 * not marked for deletion, writes the account and the kept codes and rows into the
 * TradeCaptialManager singleton, and may send a plain request under FRAMEID and PAGEID with a
 * newly allocated instance id. receive handles the reply: a body of "1" resets and reloads the
 * manager's caches and posts a RefreshRunnable. Lifecycle and scroll callbacks forward to the
 * table so row edits are stored when the page goes to the background or the list starts scrolling.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.TradeCaptialManager;
import unnamed.TableRow;
import unnamed.CustomToast;
import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.RemoveListener;
import unnamed.ModuleManager;
import unnamed.RuntimeParam;
import unnamed.ActionData;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.BinaryPacket;
import unnamed.SetLayoutTextWatcher;
import unnamed.DialogOkListener;
import unnamed.RefreshRunnable;

@SuppressWarnings("unused")
public class ChicangSetLayout extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener,
		PageLifecycle, RequestChannel, DragListener, DropListener, RemoveListener {
	/**
	 * Frame and page ids sent with the request built in onClick.
	 */
	public static final int PAGEID = 1310;
	public static final int FRAMEID = 2254;
	private ChicangSetTable table;
	private EditText accountInput;
	private Button confirmButton;
	private LinearLayout emptyView;
	private LinearLayout contentView;
	/**
	 * As whole-string matches, NUMBER_PATTERN takes 1 to 8 digits and PRICE_PATTERN takes 1 to 8
	 * digits, a dot and up to 2 more digits, so "12." and "12.34" match but "12.345" does not;
	 * both are exposed through the static getters.
	 */
	private final static Pattern NUMBER_PATTERN = Pattern.compile("[0-9]{1,8}");
	private final static Pattern PRICE_PATTERN = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$");
	/**
	 * Attached to accountInput in onFinishInflate.
	 */
	TextWatcher textWatcher = new SetLayoutTextWatcher(this);

	public ChicangSetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangSetLayout(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String protId) {
		return 0;
	}

	/**
	 * Needs the context to be an Activity for the cast and the dialog; the dialog has a fixed
	 * title and a single OK button.
	 */
	private void showMessage(String message) {
		Activity activity = (Activity) getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.alert_dialog_two_buttons_title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogOkListener(this));
		builder.show();
	}

	private void hideKeyboard() {
		// Focus is taken from the framework host activity rather than this view, so the keyboard
		// closes whichever field holds it.
		View vi = ModuleManager.getFrame().getHost().getActivity().getCurrentFocus();
		if (vi != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					vi.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Empty view when the manager has no stock codes (null or empty), content and table otherwise;
	 * postInvalidate may be called from any thread.
	 */
	private void refreshVisibility() {
		TradeCaptialManager manager = TradeCaptialManager.getInstance();
		List codes = manager.getStockCodes();
		if (codes != null && !codes.isEmpty()) {
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			table.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			table.setVisibility(View.GONE);
		}
		postInvalidate();
	}

	@Override
	public void receive(CachedItem result) {
		// Only a BinaryPacket whose bytes, decoded with the platform default charset, read exactly
		// "1" is acted on; every other result is ignored.
		if (result instanceof BinaryPacket) {
			BinaryPacket packet = (BinaryPacket) result;
			if ("1".equals(new String(packet.getData()))) {
				TradeCaptialManager manager = TradeCaptialManager.getInstance();
				manager.saveAccount("-1");
				manager.syncUserId();
				manager.saveHaveUsed(this.getContext(), true);
				manager.clearCaches();
				manager.getZjyeCache();
				manager.getStockCodes();
				manager.getStockMap();
				String url = TradeCaptialManager.getInstance().buildLocalDataUrl();
				TradeCaptialManager.getInstance().saveStockInfo(url);
				TradeCaptialManager.getInstance().loadStockInfo();
				// post queues the runnable on this view's UI thread with the url that was just
				// saved and loaded.
				post(new RefreshRunnable(this, url));
			}
		}
	}

	/**
	 * Writes the field text as the only entry of the zjye cache under summaryFieldIds[1], creating
	 * and installing a new table when the manager has none; an empty field leaves the cache as it
	 * was.
	 */
	private void saveInputAccount() {
		if (accountInput != null) {
			String account = accountInput.getText().toString();
			if (account != null && !"".equals(account)) {
				TradeCaptialManager manager = TradeCaptialManager.getInstance();
				Hashtable zjyeCache = manager.getZjyeCache();
				if (zjyeCache != null) {
					zjyeCache.clear();
					zjyeCache.put(TradeCaptialManager.summaryFieldIds[1], account);
				} else {
					zjyeCache = new Hashtable();
					zjyeCache.put(TradeCaptialManager.summaryFieldIds[1], account);
					manager.setZjyeCache(zjyeCache);
				}
			}
		}
	}

	@Override
	public void onBackground() {
		hideKeyboard();
		if (table != null) {
			saveInputAccount();
			table.onBackground();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tj_button:
			// Three outcomes: a blank account shows the inputAccount alert, an account ending in
			// '.' shows a toast, anything else is stored and the rows are checked.
			String account = accountInput.getText().toString();
			if (account != null && !"".equals(account.trim())) {
				char lastChar = account.charAt(account.length() - 1);
				if ('.' == lastChar) {// 最后一个字符是“.”时
					CustomToast.makeText(this.getContext(),
							this.getContext().getResources().getString(R.string.chicang_price_num_error),
							2000, 0).show();
				} else {
					TradeCaptialManager manager = TradeCaptialManager.getInstance();
					Hashtable summaryValues = manager.getSummaryValues();
					// The account goes into the zjye cache and into the summary values, which are
					// cleared first so they hold only this entry.
					manager.getZjyeCache().put(TradeCaptialManager.summaryFieldIds[1], account);
					if (summaryValues != null) {
						summaryValues.clear();
						summaryValues.put(TradeCaptialManager.summaryFieldIds[1], account);
					} else {
						summaryValues = new Hashtable();
						summaryValues.put(TradeCaptialManager.summaryFieldIds[1], account);
						manager.setSummaryValues(summaryValues);
					}

					ArrayList deleteStockList = table.getmDeleteStockList();
					// Pushes on-screen edits into the table's items before the adapter rows are
					// read below.
					table.saveChicangSetData();
					ArrayList codes = null;
					HashMap map = null;
					// Set only when a deleted row comes before the first kept row, while codes is
					// still null. Example: rows A, B with A deleted sets it; with only B deleted
					// it stays false.
					boolean saveAccountChanged = false;
					int adapterCount = table.getAdapter().getCount();

					for (int i = 0; i < adapterCount; i++) {
						TableRow row = (TableRow) table.getAdapter().getItem(i);
						String code = row.label.trim();
						if (deleteStockList != null && deleteStockList.contains(code)) {
							if (codes == null) {
								saveAccountChanged = true;
							}
						} else {
							// A kept row missing its ratio or its threshold shows an alert and
							// ends the method before any codes reach the manager, though the
							// account has already been stored above.
							String ratio = row.ratio;
							if (ratio == null || "".equals(ratio)) {
								String thresholdValue = this.getContext().getResources()
										.getString(R.string.establish_stop_loss_lines);
								showMessage(thresholdValue);
								return;
							}
							String threshold = row.threshold;
							if (threshold == null || "".equals(threshold)) {
								String getPropertyRatioValue = this.getContext().getResources()
										.getString(R.string.get_property_ratio);
								showMessage(getPropertyRatioValue);
								return;
							}
							// 最后一个字符是“.”时
							if (threshold != null && threshold.length() > 1
									&& '.' == threshold.charAt(threshold.length() - 1)) {
								// Only thresholds longer than one character that end in '.', such
								// as "5.", are refused here.
								CustomToast.makeText(
										this.getContext(),
										this.getContext().getResources().getString(R.string.chicang_price_num_error),
										2000, 0).show();
								return;
							}

							if (codes == null) {
								codes = new ArrayList();
								map = new HashMap();
							}
							codes.add(code);
							map.put(code, row);
						}
					}
					// codes and map stay null when every row is deleted or the table is empty, and
					// the manager then receives null for both.
					manager.setStockCodes(codes);
					manager.setStockMap(map);
					String url = TradeCaptialManager.getInstance().buildPostUrl();
					if (url != null) {
						int instanceId = 0;
						try {
							// If allocation throws, the trace is printed and the request goes out
							// with instance id 0.
							instanceId = InstanceIdPool.allocateId(this);
						} catch (RequestException e) {
							e.printStackTrace();
						}
						String zjyeUrl = manager.buildLocalDataUrl();
						if (zjyeUrl != null && !"".equals(zjyeUrl.trim())) {
							// A local-data url ending in '=' sends the request only when
							// saveAccountChanged is set; any other non-blank url always sends it,
							// and a null or blank one sends nothing.
							if (zjyeUrl.endsWith("=")) {
								if (saveAccountChanged) {
									ServiceFacade.sendPlainRequest(FRAMEID, PAGEID, instanceId, url);
								}
							} else {
								ServiceFacade.sendPlainRequest(FRAMEID, PAGEID, instanceId, url);
							}
						}
					}
					// Deleted codes leave the manager only after the request; the table then
					// reloads from the manager and drops its check marks.
					if (deleteStockList!=null) {
						Iterator iter = deleteStockList.iterator();
						while (iter.hasNext()) {
							manager.removeStock((String) iter.next());
						}
					}
					table.init();
					table.getAdapter().notifyDataSetChanged();
					table.clearChoices();
					CustomToast.makeText(this.getContext(),
							this.getContext().getResources().getString(R.string.setTip_string), 2000, 0)
							.show();
				}
			} else {
				String inputAccountString = this.getContext().getResources().getString(R.string.inputAccount_string);
				showMessage(inputAccountString);
			}
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		accountInput = (EditText) findViewById(R.id.zhanghuhao);
		accountInput.addTextChangedListener(textWatcher);
		confirmButton = (Button) findViewById(R.id.tj_button);
		confirmButton.setOnClickListener(this);
		table = (ChicangSetTable) findViewById(R.id.gridview);
		emptyView = (LinearLayout) findViewById(R.id.empty_content);
		contentView = (LinearLayout) findViewById(R.id.hasstock_content);

		TradeCaptialManager manager = TradeCaptialManager.getInstance();
		Hashtable zjyeCache = manager.getZjyeCache();
		// Visibility is set before the account is filled in; a missing cache or entry leaves the
		// field empty.
		refreshVisibility();
		String account = null;
		if (zjyeCache != null) {
			account = (String) zjyeCache.get(TradeCaptialManager.summaryFieldIds[1]);
		}
		if (account != null) {
			accountInput.setText(account);
		} else {
			accountInput.setText("");
		}
		table.getAdapter().notifyDataSetChanged();
		table.setOnScrollListener(this);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			// Saving as a touch scroll starts keeps edits held in row views the list is about to
			// reuse.
			table.saveChicangSetData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
	}

	public static Pattern getNumberPattern() {
		return NUMBER_PATTERN;
	}

	public static Pattern getPricePattern() {
		return PRICE_PATTERN;
	}

	public static EditText getAccountInput(ChicangSetLayout layout) {
		return layout.accountInput;
	}

	@Override
	public void onForeground() {
		if (this.table != null) {
			table.onForeground();
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param.getValueType() == 30 && ((ActionData) param.getData()).getId() == 6093) {
		}
		// The table may add a stock row from this param, so visibility is recomputed afterwards.
		if (table != null) {
			table.parseRuntimeParam(param);
		}
		refreshVisibility();
	}

	@Override
	public void drag(int from, int to) {
	}

	@Override
	public void drop(int from, int to) {
	}

	@Override
	public void remove(int which) {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void request() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

}
