/*
 * Lets the user edit the self-stock list. The codes from ServiceFacade become SelfcodeSettingItem
 * rows, and drop reorders them. Rows leave through remove or through the popup delete button, and
 * checked rows are tracked by code in a set. Every edit sets the changed flag. onBackground, which
 * onRemove also reaches, dismisses the popup, cancels the timer and, only when something changed,
 * writes the codes back in list order. Checks schedule the tick task only between onForeground and
 * onBackground, since the timer exists only in that span.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.evtanix.android.view.TouchInterceptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;

import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.RemoveListener;
import unnamed.SelfcodeSettingHandler;
import unnamed.SelfcodeSettingItem;
import unnamed.SelfcodeSettingListAdapter;
import unnamed.SelfcodeSettingTickTask;
import unnamed.SelfcodeSettingTouchListener;
import unnamed.ServiceFacade;

/**
 * 自选股编辑: the self-stocks in their order, sorted by dragging a row's right edge; a fast fling
 * to the right removes a row, and checked rows are removed with the delete button that pops up
 * while any row is checked (it hides by itself 4 s after a check). Leaving the page
 * saves the new list and order.
 */
public class SelfcodeSetting extends TouchInterceptor implements PlainPageLifecycle, DragListener,
		DropListener, RemoveListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Rows shown by the adapter, in the order that save writes back.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Codes of checked rows, kept by code rather than position so a mark follows its stock when
	 * rows move.
	 */
	private HashSet checkedCodes = new HashSet();
	private SelfcodeSettingListAdapter adapter;
	private Handler handler = new SelfcodeSettingHandler(this);
	/**
	 * Created in onForeground and cancelled in onBackground; while it is null, checks schedule no
	 * tick task.
	 */
	private Timer timer;
	private PopupWindow popup;
	/**
	 * Cleared on each check; read and set from outside through hasTimedOut and setTimedOut.
	 */
	private boolean timedOut = false;
	/**
	 * Set by every drop, every remove and every delete that drops a row; save writes nothing while
	 * it is false and resets it after writing.
	 */
	private boolean changed = false;

	public SelfcodeSetting(Context context) {
		super(context);
	}

	public SelfcodeSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These static accessors give code outside the class access to private state such as the list,
	 * timer, adapter, popup and handler.
	 */
	public static ArrayList getItems(SelfcodeSetting setting) {
		return setting.items;
	}

	public static Timer getTimer(SelfcodeSetting setting) {
		return setting.timer;
	}

	public static SelfcodeSettingListAdapter getAdapter(SelfcodeSetting setting) {
		return setting.adapter;
	}

	public static PopupWindow getPopup(SelfcodeSetting setting) {
		return setting.popup;
	}

	public static Handler getHandler(SelfcodeSetting setting) {
		return setting.handler;
	}

	public static boolean hasTimedOut(SelfcodeSetting setting) {
		return setting.timedOut;
	}

	public static void setTimedOut(SelfcodeSetting setting, boolean timedOut) {
		setting.timedOut = timedOut;
	}

	public static boolean isChecked(SelfcodeSetting setting, String code) {
		return setting.checkedCodes.contains(code);
	}

	/** No check for 4 s: the delete button hides. */
	public static void onTimeout(SelfcodeSetting setting) {
		// Dismissing fires the listener set in showDeleteButton, which clears popup and the touch
		// listener; with no button showing the call does nothing.
		if (setting.popup != null) {
			setting.popup.dismiss();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The adapter must exist before loadItems, which ends by notifying it.
		adapter = new SelfcodeSettingListAdapter(this);
		setDragListener(this);
		setDropListener(this);
		setRemoveListener(this);
		loadItems();
		setAdapter(adapter);
	}

	private void loadItems() {
		items.clear();
		checkedCodes.clear();
		// A missing code list leaves the list empty; a stock without a name shows its code as its
		// title.
		String[] codes = ServiceFacade.getStockCodes();
		if (codes != null) {
			for (int i = 0; i < codes.length; i++) {
				SelfcodeSettingItem item = new SelfcodeSettingItem(this);
				item.setCode(codes[i]);
				String name = ServiceFacade.getStringValue(codes[i]);
				item.setTitle(name != null ? name : codes[i]);
				items.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void drag(int from, int to) {
	}

	@Override
	public void drop(int from, int to) {
		changed = true;
		adapter.moveItem(from, to);
	}

	@Override
	public void remove(int index) {
		changed = true;
		// The code is read before the adapter removes the row, so the row's check mark is dropped
		// along with it.
		checkedCodes.remove(((SelfcodeSettingItem) items.get(index)).getCode());
		adapter.removeItem(index);
	}

	/** A row's check box: marks its stock and shows the delete button while any is marked. */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		View row = button;
		// Walks up from the check box to its row view; a box outside any row is ignored.
		while (row != null && !(row instanceof SelfstockSettingItemView)) {
			row = (View) row.getParent();
		}
		if (row == null) {
			return;
		}
		// The row's tag must be its position as a decimal string; e.g. tag "3" picks items.get(3).
		int position = Integer.parseInt((String) row.getTag());
		String code = ((SelfcodeSettingItem) items.get(position)).getCode();
		if (isChecked) {
			checkedCodes.add(code);
		} else {
			checkedCodes.remove(code);
		}
		// Unchecking the last mark hides the delete button instead of restarting its timeout.
		if (checkedCodes.isEmpty()) {
			onTimeout(this);
			return;
		}
		// A button already showing is kept, so repeated checks never stack popups.
		if (popup == null) {
			showDeleteButton();
		}
		// Each check restarts the timeout: the flag is cleared and a tick task is scheduled at
		// once on the timer.
		timedOut = false;
		if (timer != null) {
			timer.schedule(new SelfcodeSettingTickTask(this), 0);
		}
	}

	private void showDeleteButton() {
		Button delete = new Button(getContext());
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteChecked();
			}
		});
		popup = new PopupWindow(delete, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// While the button shows, touches on the list go to this listener; the dismiss listener
		// below removes it again.
		setOnTouchListener(new SelfcodeSettingTouchListener(this));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				setOnTouchListener(null);
				// Clearing popup lets the next check build a new button.
				popup = null;
			}
		});
		popup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
	}

	private void deleteChecked() {
		// Walking from the end keeps the indices of unvisited rows valid while rows are removed;
		// e.g. with rows 1 and 3 checked, row 3 goes first and row 1 is still at index 1.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (checkedCodes.contains(((SelfcodeSettingItem) items.get(i)).getCode())) {
				items.remove(i);
				changed = true;
			}
		}
		checkedCodes.clear();
		onTimeout(this);
		adapter.notifyDataSetChanged();
	}

	/** Writes the list back as the self-stocks, in its order. */
	private void save() {
		// An unchanged list is not written, so leaving the page without edits sends nothing.
		if (!changed) {
			return;
		}
		String[] codes = new String[items.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = ((SelfcodeSettingItem) items.get(i)).getCode();
		}
		// The whole list is handed over in its current order, then the subscriptions are renewed
		// for the new set.
		ServiceFacade.addStockCodes(codes);
		ServiceFacade.refreshSubscriptions();
		changed = false;
	}

	@Override
	public void onForeground() {
		// A fresh timer each time, since a cancelled java.util.Timer cannot schedule again.
		timer = new Timer();
	}

	@Override
	public void onBackground() {
		// The delete button is hidden and the timer cancelled before saving.
		onTimeout(this);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		save();
	}

	@Override
	public void onRemove() {
		// Removal runs the same teardown and save as going to the background.
		onBackground();
	}
}
