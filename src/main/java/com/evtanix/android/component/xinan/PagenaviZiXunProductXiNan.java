/*
 * Shows three news categories as pages in a swipeable pager, kept in step with a three-button
 * radio group: checking a tab moves the pager, and swiping checks the matching tab. pageViews
 * holds one inflated view per NewsCategory ordinal and is given to ViewPagerAdapter once, so later
 * changes to its slots reach the pager only after notifyDataSetChanged. The YYBJX slot is filled
 * with one of two layouts, depending on whether an active user with sale records exists. That
 * choice is made again on each onForeground after the first while that category is selected.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtanix.android.view.ViewScrollerWithIndex;

import unnamed.CachedItem;
import unnamed.NewsCategory;
import unnamed.PageController;
import unnamed.PageScrollListener;
import unnamed.PageView;
import unnamed.LicenseProvider;
import unnamed.RequestBundle;
import unnamed.UserInfoManager;
import unnamed.ViewPagerAdapter;

/**
 * Shows the news categories as swipeable pages selected by tabs.
 * 
 */
public class PagenaviZiXunProductXiNan extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageView,
		PageController, LicenseProvider, PageScrollListener {

	/**
	 * the views per category.
	 */
	private View[] pageViews = null;

	/**
	 * the tabs selecting the category.
	 */
	private RadioGroup typeGroup;
	private RadioButton jdzRadio;
	private RadioButton yybRadio;
	private RadioButton xzyRadio;
	
	/**
	 * Skips the YYBJX rebuild on the first onForeground, since initViews has just chosen the
	 * layout.
	 */
	private boolean firstForeground = true;
	
	/**
	 * Ordinal of the selected NewsCategory; it starts at JDZZX.
	 */
	private int currentType;

	/**
	 * onPageSelected indexes these by pager position, so this order is assumed to match the
	 * category order in pageViews.
	 */
	private RadioButton[] radioButtons;

	public static final String TAG = "PagenaviJDZZiXunXiNan";

	/**
	 * the pages layout.
	 */
	private ViewScrollerWithIndex pager;
	/**
	 * pager adapter, the data provider to pages.
	 */
	private ViewPagerAdapter pagerAdapter;

	public PagenaviZiXunProductXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagenaviZiXunProductXiNan(Context context) {
		super(context);
	}

	/**
	 * The array length follows NewsCategory.copyValues(), while the layout provides three tabs.
	 * The adapter receives the array before its slots are filled, which is why
	 * notifyDataSetChanged runs at the end.
	 */
	private void initViews() {
		if (pageViews == null) {
			pageViews = new View[NewsCategory.copyValues().length];
		}

		typeGroup = (RadioGroup) this.findViewById(R.id.jdz_zixun_radiogroup);

		radioButtons = new RadioButton[3];
		
		jdzRadio = (RadioButton) this.findViewById(R.id.sub_jdzzixun);
		radioButtons[0] = jdzRadio;
		
		yybRadio = (RadioButton) this.findViewById(R.id.sub_yybzixun);
		radioButtons[1] = yybRadio;
		
		xzyRadio = (RadioButton) this.findViewById(R.id.sub_xzyzixun);
		radioButtons[2] = xzyRadio;

		
		pager = (ViewScrollerWithIndex) findViewById(R.id.jdz_product_pager);
		pagerAdapter = new ViewPagerAdapter(this, pageViews);
		pager.setOffscreenPageLimit(0);
		pager.setAdapter(pagerAdapter);
		pager.setOnViewScrollerPageChangeListener(this);

		if (typeGroup != null) {
			typeGroup.setOnCheckedChangeListener(this);
		}

		View jdzView = inflate(getContext(), R.layout.page_jingdingziyuan, null);
		pageViews[NewsCategory.JDZZX.ordinal()] = jdzView;
		View yybViewVip = inflate(getContext(), R.layout.page_yingyebutouzixun_vip, null);
		View yybViewNoVip = inflate(getContext(), R.layout.page_yingyebutouzixun_novip, null);
		// The YYBJX page uses the vip layout only when an active user exists and has sale records;
		// both layouts are inflated either way. Any earlier view in the slot is hidden before it
		// is replaced.
		if (UserInfoManager.getInstance().getActiveUserInfo() != null && UserInfoManager.getInstance().hasSaleRecords()) {
			if (pageViews[NewsCategory.YYBJX.ordinal()] != null) {
				pageViews[NewsCategory.YYBJX.ordinal()].setVisibility(View.GONE);
			}
			pageViews[NewsCategory.YYBJX.ordinal()] = yybViewVip;
		} else {
			if (pageViews[NewsCategory.YYBJX.ordinal()] != null) {
				pageViews[NewsCategory.YYBJX.ordinal()].setVisibility(View.GONE);;
			}
			pageViews[NewsCategory.YYBJX.ordinal()] = yybViewNoVip;
		}
		View xzyView = inflate(getContext(), R.layout.page_xinzhiyuanzixun, null);
		pageViews[NewsCategory.XZYJ.ordinal()] = xzyView;
		pagerAdapter.notifyDataSetChanged();
		currentType = NewsCategory.JDZZX.ordinal();
	}

	/**
	 * Checks the current item first, so a tab change caused by a swipe does not set the pager
	 * again.
	 */
	private void selectType(NewsCategory category) {
		currentType = category.ordinal();
		if (pager.getCurrentItem() != category.ordinal()) {
			pager.setCurrentItem(category.ordinal());
		}
	}

	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	/**
	 * Maps the checked tab to its category, then runs onForeground so that selecting YYBJX picks
	 * its layout again.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == jdzRadio.getId()) {
			selectType(NewsCategory.JDZZX);
		} else if (checkId == yybRadio.getId()) {
			selectType(NewsCategory.YYBJX);
		} else if (checkId == xzyRadio.getId()) {
			selectType(NewsCategory.XZYJ);
		}
		onForeground();
		request();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {
		if(firstForeground){
			firstForeground = false;
		}else if(currentType == NewsCategory.YYBJX.ordinal()){
			View yybViewVip = inflate(getContext(), R.layout.page_yingyebutouzixun_vip, null);
			View yybViewNoVip = inflate(getContext(), R.layout.page_yingyebutouzixun_novip, null);
			if (UserInfoManager.getInstance().getActiveUserInfo() != null && UserInfoManager.getInstance().hasSaleRecords()) {
				if (pageViews[NewsCategory.YYBJX.ordinal()] != null) {
					pageViews[NewsCategory.YYBJX.ordinal()].setVisibility(View.GONE);
				}
				pageViews[NewsCategory.YYBJX.ordinal()] = yybViewVip;
			} else {
				if (pageViews[NewsCategory.YYBJX.ordinal()] != null) {
					pageViews[NewsCategory.YYBJX.ordinal()].setVisibility(View.GONE);;
				}
				pageViews[NewsCategory.YYBJX.ordinal()] = yybViewNoVip;
			}
			pagerAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RequestBundle param) {
		// Id 35 carries a NewsCategory; only JDZZX is acted on, by checking its tab, which fires
		// onCheckedChanged.
		if (param != null && 35 == param.getId()) {
			NewsCategory category = (NewsCategory) param.getValue();
			if (NewsCategory.JDZZX.equals(category)) {
				jdzRadio.setChecked(true);
				
			}
		}
		if (typeGroup.getCheckedRadioButtonId() == jdzRadio.getId()) {
		} else if (typeGroup.getCheckedRadioButtonId() == yybRadio.getId()) {
		} else if (typeGroup.getCheckedRadioButtonId() == xzyRadio.getId()) {
		}
	}

	@Override
	public void receive(CachedItem msg) {
	}

	@Override
	public void request() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tabs in step with swipes. setChecked fires onCheckedChanged, whose selectType
		// finds the pager already at this position and does not move it. The position must be
		// below 3.
		if (!radioButtons[position].isChecked()) {
			radioButtons[position].setChecked(true);
		}
	}

}
