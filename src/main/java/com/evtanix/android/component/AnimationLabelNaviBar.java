/*
 * Title bar for a stock page. It shows a label of stock names, an action button and a share
 * button, and it follows page lifecycle, page focus and self-stock callbacks. onFinishInflate
 * binds the child views. onForeground loads the current stock list into the label, selects the
 * stock from the last runtime param, and registers with ServiceFacade; onBackground unregisters.
 * pageQueueFocusPageChange stores focusPageId. A share click uses that id to choose where to look
 * among the parent's children for the share description: CurveCtrl prices for some pages, headline
 * views inside a ViewScroller for others.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evtanix.android.view.ViewScroller;

import java.text.DecimalFormat;

import unnamed.ShareDialogHelper;
import unnamed.ShareInfo;
import unnamed.PageLifecycle;
import unnamed.ViewChangeListener;
import unnamed.PageQueueFocusListener;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.Credentials;
import unnamed.ChannelInfo;
import unnamed.StringUtils;
import unnamed.ServiceFacade;
import unnamed.SelfStockListener;

/**
 * 动画标题导航条
 */
public class AnimationLabelNaviBar extends RelativeLayout implements View.OnClickListener,
		PageLifecycle, ViewChangeListener, PageQueueFocusListener, SelfStockListener {
	/**
	 * Stock used for the label selection and the share title and key. Only parseRuntimeParam sets
	 * it, for value types 1 or 21. The share branch of onClick and onViewChange read its fields
	 * directly, so both need it to be set first.
	 */
	private Credentials stockInfo;

	/**
	 * List returned by ServiceFacade.getCurrentMode, fetched again on every onForeground.
	 */
	private ChannelInfo stockListInfo;

	private AnimationLabel animationLabel;

	private Button actionButton;

	private ImageView shareView;

	/**
	 * Read once at inflate. Only the value 10000 makes the share button visible there; any other
	 * value leaves the inflated visibility alone.
	 */
	private int weixinShareFlag = 0;
	
	private Bitmap shareBitmap;
	
	/**
	 * Share description. Each share click resets it to null, and the view searches fill it. When
	 * it stays null, ShareInfo keeps whatever description it already had.
	 */
	private String shareContent;
	
	/**
	 * Lifecycle phase: 3 in foreground, 2 in background, 4 after removal, and 0 before any
	 * callback. parseRuntimeParam checks it for 3.
	 */
	private int pageState;

	/**
	 * Page id from the last focus change. It stays 0 until the first change, and the share key
	 * then uses 2205 in its place.
	 */
	private int focusPageId = 0;
	
	public AnimationLabelNaviBar(Context context) {
		super(context);
	}

	public AnimationLabelNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationLabelNaviBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
     * Builds three lines: the latest price as plain double text, the percent change from zsPrice,
     * and the change amount. The percent becomes "--" when zsPrice is not positive. Example: 10.5
     * and 10 give (10.5-10)/10*100 = 5, so the lines are "最新价 10.5", "涨跌幅 5%" and "涨跌额 0.5".
     */
    private String buildPriceSummary(double newPrice, double zsPrice){
    	StringBuffer priceSummary = new StringBuffer();
    	// "#.##" keeps at most two decimals and drops trailing zeros, so 5.0 prints as "5" and
    	// 1.236 as "1.24".
    	DecimalFormat format = new DecimalFormat("#.##");
    	priceSummary.append("最新价 ");
    	priceSummary.append(newPrice);
    	priceSummary.append("\n");
    	priceSummary.append("涨跌幅 ");
    	if(zsPrice > 0){
    		double risePercent = (newPrice - zsPrice) / zsPrice * 100;
    		priceSummary.append(format.format(risePercent) + "%");//涨跌幅
    	}else{
    		priceSummary.append("--");
    	}
    	priceSummary.append("\n");
    	priceSummary.append("涨跌额 ");
		priceSummary.append(format.format(newPrice - zsPrice));
		return priceSummary.toString();
    }
    
    /**
     * Depth-first walk over ViewGroup children only. A StockHeadline or GuzhiHeadline supplies
     * getWeiXinData and ends the loop at its own level. The parent's loop still continues after
     * the recursive call, so a headline found later can overwrite shareContent.
     */
    private void findHeadlineData(ViewGroup vg){
    	int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = vg.getChildAt(i);
			if (child instanceof ViewGroup) {
				if(child instanceof StockHeadline){
					shareContent = ((StockHeadline)child).getWeiXinData();
					return;
				}else if(child instanceof GuzhiHeadline){
					shareContent = ((GuzhiHeadline)child).getWeiXinData();
					return;
				}else{
					findHeadlineData((ViewGroup)child);
				}
			}
		}
    }
    
    /**
     * Same walk, looking for a CurveCtrl. Text is built only when both prices are nonzero and
     * nothing was found before. Hitting a CurveCtrl ends that level even when no text was built.
     */
    private void findCurveData(ViewGroup vg){
    	int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = vg.getChildAt(i);
			if (child instanceof ViewGroup) {
				if(child instanceof CurveCtrl && shareContent == null){
					double newPrice = ((CurveCtrl)child).getCurrentNewPrice();
					double zsPrice = ((CurveCtrl)child).getZSPrice();
					if(newPrice != 0 && zsPrice != 0){
						shareContent = buildPriceSummary(newPrice,zsPrice);
					}
					return;
				}else{
					findCurveData((ViewGroup)child);
				}
			}
		}
    }
    
	@Override
	public void onClick(View v) {
		// The action button opens another frame through ShowFrameRequest(1, 2299); it carries no
		// stock param.
		if (v.getId() == R.id.action_button) {
			ServiceFacade.executeRequest(new ShowFrameRequest(1, 2299));
		}else if(v == shareView){
			ShareDialogHelper shareDialog = new ShareDialogHelper(3);
			ShareInfo shareInfo = new ShareInfo(shareDialog);
			ViewGroup vg = (ViewGroup) this.getParent();
			// Cleared so that text from an earlier click can never be reused.
			shareContent = null;
			// Pages 2216 and 2225 take their text from the price curve only.
			if(focusPageId == 2216||focusPageId == 2225){
				findCurveData(vg);
			}
			// For page 0 and these listed pages, headline text comes from the tab containers
			// inside each ViewScroller child, skipping CurveLayout. Pages 0, 2210 and 2223 also
			// search the LinearLayouts directly inside ScrollView tabs.
			if(focusPageId == 0||focusPageId == 2210||focusPageId == 2214 ||focusPageId == 2205 ||focusPageId == 2223){
				if(vg!=null){
					int count = vg.getChildCount();
					for (int i = 0; i < count; i++) {
						View child = vg.getChildAt(i);
						if (child instanceof ViewScroller) {
							int tabContainerCount = ((ViewScroller) child).getChildCount();
							for (int j = 0; j < tabContainerCount; j++) {
								View tabContainer = ((ViewScroller) child).getChildAt(j);
								if(tabContainer instanceof LinearLayout&&!(tabContainer instanceof CurveLayout)){
									findHeadlineData((LinearLayout)tabContainer);
								}
								if((focusPageId == 0||focusPageId == 2210||focusPageId == 2223)&&tabContainer instanceof ScrollView){
									int childCount = ((ScrollView)tabContainer).getChildCount();
									for (int k = 0; k < childCount; k++) {
										View childView = ((ViewGroup)tabContainer).getChildAt(k);
										if(childView instanceof LinearLayout&&!(childView instanceof CurveLayout)){
											findHeadlineData((LinearLayout)childView);
										}
									}
								}
							}
						}
					}
				}
			}
			shareBitmap = ShareDialogHelper.getDefaultIcon(getContext());
			shareInfo.thumbnail = shareBitmap;
			// Title is the name and the code joined by two spaces.
			shareInfo.title = stockInfo.stockName + "  " + stockInfo.stockCode;
			if(shareContent != null){
				shareInfo.description = shareContent;
			}
			// A focus id of 0 (no focus change yet) is keyed as page 2205.
			int pageId = focusPageId!=0?focusPageId:2205;
			shareInfo.buildShareKey(stockInfo.stockName, stockInfo.stockCode, stockInfo.marketId, pageId);
			shareInfo.shareMode = 0;
			shareDialog.setShareInfo(shareInfo);
			shareDialog.showShareDialog();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		animationLabel = (AnimationLabel) findViewById(R.id.animation_label);
		animationLabel.initStockListInfo(null, null, -1);

		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		
		shareView = (ImageView) findViewById(R.id.share_button);
		shareView.setOnClickListener(this);
		
		weixinShareFlag = ServiceFacade.getSettings().getInt("weixin_share", 0);
		if (weixinShareFlag == 10000) {
			shareView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onForeground() {
		// The order matters: the list is loaded before the index is set, so setAnimationLabelIndex
		// searches the fresh list and inserts the stock only when it is missing. addWatchItem here
		// pairs with removeWatchItem in onBackground.
		pageState = 3;
		notifyAnimationLabelInit();
		if (stockInfo != null) {
			setAnimationLabelIndex(stockInfo.stockCode, stockInfo.stockName);
		} else {
			setDefaultAnimationLabelIndex();
		}
		ServiceFacade.addWatchItem(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
		pageState = 2;
		ServiceFacade.removeWatchItem(this);
	}

	@Override
	public void onRemove() {
		pageState = 4;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Other value types keep the previous stock. The label updates at once only in foreground
		// (pageState 3); otherwise the next onForeground applies the stock.
		if (param != null) {
			if (param.getValueType() == 1
					|| param.getValueType() == 21) {
				stockInfo = (Credentials) param
						.getValue();
			}
		}

		if (pageState == 3) {
			if (stockInfo != null) {
				setAnimationLabelIndex(stockInfo.stockCode, stockInfo.stockName);
			}
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public int OnNotifyProcess(String childKey) {
		return 0;
	}

	@Override
	public void onViewChange(boolean isTabVisible) {
		// The share button follows tab visibility only when StringUtils.getMarketName gives a
		// non-empty name for the stock's market; otherwise it stays hidden.
		if(!"".equals(StringUtils.getMarketName(stockInfo.marketId))){
			setShareButtonVisible(isTabVisible);
		}else{
			setShareButtonVisible(false);
		}
	}
	
	public void setShareButtonVisible(boolean isVisible) {
		if (shareView != null) {
			shareView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void selfStockChange() {
		// A self-stock change resets the label to its default entry (index -1).
		setDefaultAnimationLabelIndex();
	}

	/**
	 * 设置默认的动画标签
	 */
	public void setDefaultAnimationLabelIndex() {
		animationLabel.showStockName(-1);
	}

	/**
	 * 设置动画标签的索引
	 */
	public void setAnimationLabelIndex(String stockCode, String stockName) {
		// Does nothing if the code or the name is null. A lookup result of -1 means the stock is
		// absent; it is then inserted, and the position returned by insert is shown.
		if (stockCode != null && stockName != null) {
			int position = animationLabel.getStockIndex(stockCode);

			if (position == -1) {
				position = animationLabel.insert(stockName, stockCode);
			}

			animationLabel.showStockName(position);
		}
	}

	/**
	 * 初始化动画标签
	 */
	public void notifyAnimationLabelInit() {
		stockListInfo = ServiceFacade.getCurrentMode();
		if (stockListInfo != null) {
			animationLabel.initStockListInfo(stockListInfo.getStockCodes(),
					stockListInfo.getStockNames(), stockListInfo.getSelectedIndex());
		}
	}

	
	@Override
	public void pageQueueFocusPageChange(int index, int pageId,
			int hasFocusPageIndex) {
		// Forwards only real changes. The null check covers focus callbacks that arrive before
		// inflation.
		if(animationLabel!=null&&focusPageId != pageId){
			focusPageId = pageId;
			animationLabel.setFocusPageId(pageId);
		}
	}
}
