/*
 * Switches between three horizontally scrolling button bars, a fixed list of chart periods and two
 * groups of indicators, using three tab buttons. A bar selection becomes a data id passed to one
 * OnPeroidChangeListener. onFinishInflate must run first: it finds the tabs, bars and scroll views
 * by id and creates the id lists that setValue fills and that the show and focus methods read.
 * setValue splits the given data ids into the two groups, labels them through names taken from
 * route objects and sets the initial selections. onSelectedChange maps a tapped index back to an
 * id through the same lists, and onMeasure sizes all three scroll views from the measured width.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MessageCodes;
import unnamed.OnPeroidChangeListener;
import unnamed.PeroidTechScrollTask;
import unnamed.PeroidTechPeriodOnlyScrollTask;
import unnamed.TextViewBarListener;
import unnamed.ServerRoute;

public class PeroidTechL2ButtonList extends RelativeLayout implements View.OnClickListener, TextViewBarListener {
	/**
	 * setValue moves this id to the front of the second group, ahead of ids kept in their given
	 * order.
	 */
	public static final int DATAID_DPQYB = 7135;
	/**
	 * Labels of the period bar. Position i pairs with PERIOD_NAME_DEFAULT_DATAID[i], so each id is
	 * its position plus one.
	 */
	public static final String[] PERIOD_NAME_TECH_DEFAULT = { "5分", "15分", "30分", "60分", "日", "周", "月" };
	public static final int[] PERIOD_NAME_DEFAULT_DATAID = { 1, 2, 3, 4, 5, 6, 7 };

	private TextViewBar firstGroupBar;
	private TextViewBar secondGroupBar;
	private TextViewBar periodBar;
	private Button periodTab;
	private Button firstGroupTab;
	private Button secondGroupTab;
	private OnPeroidChangeListener listener;
	/**
	 * Indicator id last chosen or set, -1 until then; the show and focus methods test which group
	 * holds it.
	 */
	private int currentValue;
	/**
	 * Each group's names and ids lists are parallel: entry i labels button i of that group's bar,
	 * and the matching id is what gets reported for it.
	 */
	private ArrayList firstGroupNames;
	private ArrayList firstGroupIds;
	private ArrayList secondGroupNames;
	private ArrayList secondGroupIds;
	/**
	 * Maps id to label, filled from routes. It is never cleared, so labels from earlier setValue
	 * calls remain.
	 */
	private HashMap idToName;
	private HorizontalScrollView firstGroupScroll;
	private HorizontalScrollView secondGroupScroll;
	private HorizontalScrollView periodScroll;

	/**
	 * Stays -1 until the first measure pass sets it.
	 */
	private int contentWidth;

	public PeroidTechL2ButtonList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.idToName = null;

		this.firstGroupNames = null;
		this.firstGroupIds = null;

		this.secondGroupNames = null;
		this.secondGroupIds = null;

		this.contentWidth = -1;

		this.currentValue = -1;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		// The two constants are MeasureSpec.AT_MOST and EXACTLY, both of which take the given
		// size; UNSPECIFIED falls back to 500 pixels.
		if ((specMode == -2147483648) || (specMode == 1073741824))
			result = specSize;
		else
			result = 500;
		return result;
	}

	/**
	 * Linear search returning the first matching position, or -1 for no match or a null array.
	 */
	private int indexOfId(int[] ids, int dataId) {
		if (ids != null) {
			for (int i = 0; i < ids.length; i++)
				if (ids[i] == dataId)
					return i;
			return -1;
		}

		return -1;
	}

	public static TextViewBar getPeriodBar(PeroidTechL2ButtonList list){
		return list.periodBar;
	}
	
	/**
	 * Empties both groups' lists but keeps idToName.
	 */
	private void clearLists() {
		if (this.firstGroupIds != null)
			this.firstGroupIds.clear();

		if (this.firstGroupNames != null)
			this.firstGroupNames.clear();

		if (this.secondGroupIds != null)
			this.secondGroupIds.clear();

		if (this.secondGroupNames != null)
			this.secondGroupNames.clear();
	}

	/**
	 * A later route with the same operator type overwrites the earlier name.
	 */
	private void fillNameMap(List<ServerRoute> list) {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			ServerRoute route = (ServerRoute) list.get(i);
			this.idToName.put(route.getOperatorType(), route.getName());
		}
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		// Same rule as measureHeight.
		if ((specMode == -2147483648) || (specMode == 1073741824))
			result = specSize;
		else
			result = 500;
		return result;
	}

	public static HorizontalScrollView getPeriodScroll(PeroidTechL2ButtonList list){
		return list.periodScroll;
	}
	
	/**
	 * Shows the first group and hides the other two. It then drops focus from the first bar if
	 * currentValue is not in it, otherwise from the second bar if the id is not there. The first
	 * tab's colour is left to the caller.
	 */
	private void showFirstGroup() {
		if (this.periodScroll != null)
			this.periodScroll.setVisibility(8);

		if (this.firstGroupScroll != null) {
			this.firstGroupScroll.setVisibility(View.VISIBLE);
			this.firstGroupBar.setsetButtonFocusByDefault();

		}

		if ((this.firstGroupIds.indexOf(Integer.valueOf(this.currentValue)) == -1) && (this.firstGroupBar != null))
			this.firstGroupBar.lostFocus();
		else if ((this.secondGroupIds.indexOf(Integer.valueOf(this.currentValue)) == -1) && (this.secondGroupBar != null))
			this.secondGroupBar.lostFocus();

		if (this.secondGroupScroll != null)
			this.secondGroupScroll.setVisibility(8);

		// -1 paints the inactive tabs; the active tab gets -256 from onClick or
		// focusFirstGroupItem.
		if (this.periodTab != null)
			this.periodTab.setTextColor(-1);
		if (this.secondGroupTab != null)
			this.secondGroupTab.setTextColor(-1);

	}

	/**
	 * Mirrors showFirstGroup with the two groups swapped.
	 */
	private void showSecondGroup() {
		if (this.periodScroll != null)
			this.periodScroll.setVisibility(8);
		if (this.firstGroupScroll != null)
			this.firstGroupScroll.setVisibility(8);
		if (this.secondGroupScroll != null) {
			this.secondGroupScroll.setVisibility(View.VISIBLE);
			this.secondGroupBar.setsetButtonFocusByDefault();
		}

		if ((this.secondGroupIds.indexOf(Integer.valueOf(this.currentValue)) == -1) && (this.secondGroupBar != null))
			this.secondGroupBar.lostFocus();
		else if ((this.firstGroupIds.indexOf(Integer.valueOf(this.currentValue)) == -1) && (this.firstGroupBar != null))
			this.firstGroupBar.lostFocus();

		if (this.periodTab != null)
			this.periodTab.setTextColor(-1);
		if (this.firstGroupTab != null)
			this.firstGroupTab.setTextColor(-1);
	}

	/**
	 * contentWidth is the width less three button margins and 15 more pixels; for example, 720
	 * with a 10px margin gives 675. The scroll views' parents must use LinearLayout params for
	 * these casts to hold.
	 */
	private void applyContentWidth(int dw) {
		int w = dw;
		int margin = getResources().getDimensionPixelOffset(R.dimen.goods_button_margin);
		this.contentWidth = w - margin * 3 - 15;

		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) this.periodScroll.getLayoutParams();
		p.width = this.contentWidth;
		this.periodScroll.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) this.secondGroupScroll.getLayoutParams();
		p.width = this.contentWidth;
		this.secondGroupScroll.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) this.firstGroupScroll.getLayoutParams();
		p.width = this.contentWidth;
		this.firstGroupScroll.setLayoutParams(p);
	}

	/**
	 * Scrolls the second group toward the item and focuses it. Only when the first group is the
	 * one on screen does it switch to the second group and highlight that tab.
	 */
	private void focusSecondGroupItem(int index) {
		if ((this.secondGroupBar == null) || (this.secondGroupScroll == null)) {
			return;
		}
		int itemWidth = this.secondGroupBar.getChildWidth(index);
		if (index == 0)
			this.secondGroupScroll.scrollTo(this.secondGroupBar.getScrollX(), 0);
		// An item wider than the viewport scrolls by the overhang plus 50; for example, a 400-wide
		// item in a 300 viewport scrolls 150.
		if (itemWidth > this.secondGroupScroll.getWidth())
			this.secondGroupScroll.scrollBy(Math.abs(itemWidth - this.secondGroupScroll.getWidth() + 50), 0);

		this.secondGroupBar.setButtonFocusByIndex(index);

		if (((this.secondGroupScroll != null) && (this.secondGroupScroll.getVisibility() != View.VISIBLE))
				&& ((this.firstGroupScroll != null) && (this.firstGroupScroll.getVisibility() == View.VISIBLE))) {
			showSecondGroup();
			if (this.secondGroupTab != null)
				this.secondGroupTab.setTextColor(-256);
		}
	}

	/**
	 * Same steps as focusSecondGroupItem, except that position 0 returns to the start and the
	 * overhang check applies only to later positions.
	 */
	private void focusFirstGroupItem(int position) {
		if ((this.firstGroupBar == null) || (this.firstGroupScroll == null))
			return;
		int itemWidth = this.firstGroupBar.getChildWidth(position);
		if (position == 0)
			this.firstGroupScroll.scrollTo(0, 0);
		else if (itemWidth > this.firstGroupScroll.getWidth()) {
			this.firstGroupScroll.scrollBy(Math.abs(itemWidth - this.firstGroupScroll.getWidth() + 50), 0);
		}

		if (this.firstGroupBar != null) {
			this.firstGroupBar.setButtonFocusByIndex(position);
		}

		if (this.firstGroupScroll.getVisibility() != View.VISIBLE) {
			if ((this.secondGroupScroll != null) && (this.secondGroupScroll.getVisibility() == View.VISIBLE)) {
				showFirstGroup();
				if (this.firstGroupTab != null)
					this.firstGroupTab.setTextColor(-256);
			}
		}
	}

	/**
	 * Removes the buttons of all three bars; the lists and idToName keep their contents.
	 */
	public void clear() {
		if (this.firstGroupBar != null)
			this.firstGroupBar.removeChildView();
		if (this.secondGroupBar != null)
			this.secondGroupBar.removeChildView();
		if (this.periodBar != null)
			this.periodBar.removeChildView();
	}

	public OnPeroidChangeListener getOnPeroidTechL2ButtonListListener() {
		return this.listener;
	}

	@Override
	public void onClick(View view) {
		// Any clicked button, including the three tabs, first gets the -256 highlight colour; the
		// branches below then reset the other tabs.
		if ((view instanceof Button)) {
			Button selectedBtn = (Button) view;
			selectedBtn.setTextColor(-256);
		}
		switch (view.getId()) {
		case R.id.tab_period:
			if (this.periodScroll != null) {
				this.periodScroll.setVisibility(View.VISIBLE);
				this.periodBar.setsetButtonFocusByDefault();
			}
			if (this.firstGroupScroll != null)
				this.firstGroupScroll.setVisibility(8);
			if (this.secondGroupScroll != null)
				this.secondGroupScroll.setVisibility(8);
			if (this.firstGroupTab != null)
				this.firstGroupTab.setTextColor(-1);
			if (this.secondGroupTab != null)
				this.secondGroupTab.setTextColor(-1);
			break;
		// tab_forth opens the first group and tab_third opens the second.
		case R.id.tab_forth:
			showFirstGroup();
			break;
		case R.id.tab_third:
			showSecondGroup();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every id below must exist in the inflated layout with the cast type, since the results
		// are used without null checks. The period tab starts with the highlight colour.
		this.periodTab = ((Button) findViewById(R.id.tab_period));
		this.periodTab.setTextColor(-256);
		this.periodTab.setOnClickListener(this);

		this.firstGroupTab = ((Button) findViewById(R.id.tab_forth));
		this.firstGroupTab.setOnClickListener(this);

		this.secondGroupTab = ((Button) findViewById(R.id.tab_third));
		this.secondGroupTab.setOnClickListener(this);

		this.periodBar = ((TextViewBar) findViewById(R.id.period_tech));
		this.periodBar.setSelectedChangeListener(this);

		this.firstGroupBar = ((TextViewBar) findViewById(R.id.button_group_forth));
		this.firstGroupBar.setSelectedChangeListener(this);

		this.secondGroupBar = ((TextViewBar) findViewById(R.id.button_group_third));
		this.secondGroupBar.setSelectedChangeListener(this);

		this.periodScroll = ((HorizontalScrollView) findViewById(R.id.period_tech_scroll));

		this.firstGroupScroll = ((HorizontalScrollView) findViewById(R.id.button_scroll_forth));

		this.secondGroupScroll = ((HorizontalScrollView) findViewById(R.id.button_scroll_third));

		// The lists are created here rather than in the constructor, so setValue and the show
		// methods must not run before inflation finishes.
		this.firstGroupNames = new ArrayList();
		this.firstGroupIds = new ArrayList();

		this.secondGroupNames = new ArrayList();
		this.secondGroupIds = new ArrayList();

		this.idToName = new HashMap();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureHeight(heightMeasureSpec);
		// Recomputes the scroll view widths from the width spec on every measure pass.
		int measureWidth = measureWidth(widthMeasureSpec);
		applyContentWidth(measureWidth);
	}

	@Override
	public void onSelectedChange(int barId, int buttonId, int index) {
		// -1 means no selection and produces no callback.
		if (index == -1)
			return;
		int dataId = -1;
		switch (barId) {
		case R.id.button_group_third:
			// An out-of-range index leaves currentValue unchanged and reports dataId -1.
			if (index < this.secondGroupIds.size()) {
				this.currentValue = ((Integer) this.secondGroupIds.get(index)).intValue();
				dataId = this.currentValue;
			}
			// The first bar loses focus only when the new id is not among its ids, so an id
			// present in both groups stays focused in both.
			if ((this.firstGroupIds.indexOf(Integer.valueOf(this.currentValue)) != -1) || (this.firstGroupBar == null)) {
				break;
			}
			this.firstGroupBar.lostFocus();
			break;

		case R.id.button_group_forth:
			if (index < this.firstGroupIds.size()) {
				this.currentValue = ((Integer) this.firstGroupIds.get(index)).intValue();
				dataId = this.currentValue;
			}
			if ((this.secondGroupIds.indexOf(Integer.valueOf(this.currentValue)) != -1) || (this.secondGroupBar == null)) {
				break;
			}
			this.secondGroupBar.lostFocus();
			break;

		case R.id.period_tech:
			// Maps the period index to its id; for example, index 4 ("日") gives 5.
			if (index < PERIOD_NAME_DEFAULT_DATAID.length) {
				dataId = PERIOD_NAME_DEFAULT_DATAID[index];
			}
		}
		// Called even when dataId stayed -1. A listener must be set before any selection, since it
		// is not null-checked.
		this.listener.onPeroidChanage(barId, dataId);
	}

	@Override
	public void onSelectedIdChange(int barId) {
	}

	public void setOnPeroidTechL2ButtonListListener(OnPeroidChangeListener callback) {
		this.listener = callback;
	}

	public void setPeroidButtonFocus(int selectedId) {
		// selectedId is a period id from PERIOD_NAME_DEFAULT_DATAID; an unknown id changes
		// nothing.
		int target = indexOfId(PERIOD_NAME_DEFAULT_DATAID, selectedId);

		if ((target == -1) || (this.periodBar == null)) {
			return;
		}
		// Only a visible period bar is scrolled and focused directly; a hidden one gets
		// setSelectIndex instead.
		if (this.periodScroll.getVisibility() == View.VISIBLE) {
			int itemWidth = this.periodBar.getChildWidth(target);

			if (target == 0)
				this.periodScroll.scrollTo(0, 0);
			if (itemWidth > this.periodScroll.getWidth()) {
				this.periodScroll.scrollBy(Math.abs(itemWidth - this.periodScroll.getWidth() + 50), 0);
			}
			this.periodBar.setButtonFocusByIndex(target);
		} else {
			this.periodBar.setSelectIndex(target);
		}
	}

	/**
	 * currentValue takes operateType even when neither group contains it, so later show calls test
	 * against it. isMergedSeries selects the second group; otherwise the first group is searched.
	 */
	public void setTechButtonFocus(int operateType) {
		this.currentValue = operateType;

		int targetIndex = -1;
		if (MessageCodes.isMergedSeries(operateType)) {
			targetIndex = this.secondGroupIds.indexOf(Integer.valueOf(this.currentValue));
			if (targetIndex != -1)
				focusSecondGroupItem(targetIndex);
		} else {
			targetIndex = this.firstGroupIds.indexOf(Integer.valueOf(this.currentValue));
			if (targetIndex != -1)
				focusFirstGroupItem(targetIndex);
		}
	}

	/**
	 * Period-only variant that leaves the groups as they are. selectedPeriod is a 1-based period
	 * id, so 3 focuses index 2 ("30分"), while -1 focuses index 4, the entry for id 5. The posted
	 * task runs later on the UI thread.
	 */
	public void setValue(int defaultOpt, int selectedPeriod) {
		this.currentValue = defaultOpt;
		if (this.periodBar != null) {
			this.periodBar.setItems(PERIOD_NAME_TECH_DEFAULT);
			if (selectedPeriod != -1) {
				this.periodBar.setButtonFocusByIndex(selectedPeriod - 1);
			} else {
				this.periodBar.setButtonFocusByIndex(4);
			}
		}
		post(new PeroidTechPeriodOnlyScrollTask(this, selectedPeriod));

	}

	/**
	 * dataIds must hold Integer values. Routes go into idToName before the lists are cleared, and
	 * an id with no name gets a null label.
	 */
	public void setValue(int defaultOpt, int selectedPeriod, List dataIds, List routes) {
		this.currentValue = defaultOpt;
		fillNameMap(routes);
		clearLists();

		for (int i = 0; i < dataIds.size(); i++) {
			int tmp = ((Integer) dataIds.get(i)).intValue();
			// Ids that fail isSeries4 join the first group in order. Series-4 ids join the second
			// group, with DATAID_DPQYB placed at its front. For example, [a, DATAID_DPQYB, b],
			// with a and DATAID_DPQYB series 4 and b not, gives first [b] and second
			// [DATAID_DPQYB, a].
			if (!MessageCodes.isSeries4(tmp)) {
				this.firstGroupIds.add(Integer.valueOf(tmp));
				this.firstGroupNames.add(this.idToName.get(Integer.valueOf(tmp)));
			} else if (tmp == DATAID_DPQYB) {
				this.secondGroupIds.add(0, Integer.valueOf(tmp));
				this.secondGroupNames.add(0, this.idToName.get(Integer.valueOf(tmp)));
			} else {
				this.secondGroupIds.add(Integer.valueOf(tmp));
				this.secondGroupNames.add(this.idToName.get(Integer.valueOf(tmp)));
			}
		}

		// Selection uses isMergedSeries, a different test from the isSeries4 split above. Only the
		// bar it picks gets setSelectIndex, receiving -1 if defaultOpt is not among that group's
		// ids.
		boolean mergedFlag = MessageCodes.isMergedSeries(defaultOpt);
		if (this.firstGroupBar != null) {
			String[] items = new String[this.firstGroupNames.size()];

			for (int i = 0; i < this.firstGroupNames.size(); i++) {
				items[i] = ((String) this.firstGroupNames.get(i));
			}

			this.firstGroupBar.setItems(items);
			if (!mergedFlag)
				this.firstGroupBar.setSelectIndex(this.firstGroupIds.indexOf(Integer.valueOf(defaultOpt)));
		}

		if (this.secondGroupBar != null) {
			String items[] = new String[this.secondGroupNames.size()];

			for (int i = 0; i < this.secondGroupNames.size(); i++) {
				items[i] = ((String) this.secondGroupNames.get(i));
			}
			this.secondGroupBar.setItems(items);

			if (mergedFlag)
				this.secondGroupBar.setSelectIndex(this.secondGroupIds.indexOf(Integer.valueOf(defaultOpt)));
		}
		if (this.periodBar != null) {
			this.periodBar.setItems(PERIOD_NAME_TECH_DEFAULT);
			if (selectedPeriod != -1) {
				this.periodBar.setButtonFocusByIndex(selectedPeriod - 1);
			} else {
				this.periodBar.setButtonFocusByIndex(4);
			}
		}
		// Unlike the two-argument setValue, this posts PeroidTechScrollTask rather than the
		// period-only task.
		post(new PeroidTechScrollTask(this, selectedPeriod));
	}
}
