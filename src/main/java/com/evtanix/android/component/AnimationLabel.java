/*
 * A header label that shows one stock name from two lists, codes and names, kept in step by index,
 * with prev and next arrows to cycle through them. initStockListInfo sets the lists and index,
 * insert adds a stock after the current one, and showStockName writes the name into the flipper's
 * current TextView. After each arrow click the index wraps around, the name is shown, and a packet
 * with the new name and code is sent to the page set by focusPageId. onClick and showStockName
 * index both lists with one index, so the lists must stay the same length.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import unnamed.ChannelInfo;
import unnamed.Credentials;
import unnamed.ObjectList;
import unnamed.Packet;
import unnamed.RequestParam;
import unnamed.ServiceFacade;

public class AnimationLabel extends LinearLayout implements View.OnClickListener {
	private ImageView prevArrow;
	private ImageView nextArrow;

	private ViewFlipper flipper;

	private Animation nextInAnimation;
	private Animation nextOutAnimation;
	private Animation prevInAnimation;
	private Animation prevOutAnimation;

	private ObjectList stockNameList;
	private ObjectList stockCodeList;

	private int currentIndex;

	/**
	 * 当前要保存的焦点股票代码
	 */
	private String currentStockName;

	/**
	 * Target page for the packet sent after a switch; setFocusPageId replaces it.
	 */
	private int focusPageId = 2205;


	public AnimationLabel(Context context) {
		super(context);
	}

	public AnimationLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据相关值设箭头的显示隐藏
	 */
	private void updateArrowVisibility() {
		// Arrows are hidden while the code list holds zero or one entry.
		if (!hasMultipleStocks()) {
			prevArrow.setVisibility(INVISIBLE);
			nextArrow.setVisibility(INVISIBLE);
		} else {
			prevArrow.setVisibility(VISIBLE);
			nextArrow.setVisibility(VISIBLE);
		}
	}

	/**
	 * 切换股票
	 * 
	 * @param index
	 *            股票的索引号
	 * @param next
	 *            是否是向下一个股票切换
	 */
	private void switchStock(int index, boolean next) {

		showStockName(index);

	}

	/**
	 * 是否存在大于一个以上的股票信息
	 */
	private boolean hasMultipleStocks() {
		return stockCodeList.size() > 1;
	}

	/**
	 * 获取当前的代码和股票序列对象
	 * 
	 * @return 当前的 股票代码、名称序列对象。
	 */
	public ChannelInfo getCurrentStruct() {
		ChannelInfo channelInfo = new ChannelInfo();
		channelInfo.setCodeList(stockCodeList);
		channelInfo.setNameList(stockNameList);
		channelInfo.setIndex(currentIndex);
		return channelInfo;
	}

	/**
	 * 获取一个股票的索引
	 */
	public int getStockIndex(String code) {
		return stockCodeList.indexOf(code);
	}

	/**
	 * 初始化股票列表信息
	 */
	public void initStockListInfo(ObjectList code, ObjectList name, int index) {
		// If either list is null both are replaced with empty lists, so a single non-null list is
		// dropped; the index is kept as given.
		if (code == null || name == null) {
			code = new ObjectList();
			name = new ObjectList();
		}
		this.stockCodeList = code;
		this.stockNameList = name;
		this.currentIndex = index;
		updateArrowVisibility();

	}

	/**
	 * 插入该股票
	 */
	public int insert(String stockName, String stockCode) {
		// Inserts after the current item and selects it, e.g. at index 2 the new stock goes to 3
		// and 3 is returned.
		stockCodeList.add(stockCode, currentIndex + 1);
		stockNameList.add(stockName, currentIndex + 1);
		currentIndex++;
		updateArrowVisibility();
		return currentIndex;
	}

	/**
	 * 股票项的前后切换控制
	 */
	public void onClick(View v) {
		// Does nothing when exactly one stock is listed.
		if (stockCodeList.size() != 1) {
			if (v.getId() == R.id.next) {
				// Wraps around: next from the last index goes to 0, and prev from 0 goes to the
				// last; with four stocks, next from 3 gives 0.
				if (currentIndex >= stockNameList.size() - 1) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
				switchStock(currentIndex, true);
			} else if (v.getId() == R.id.prev) {
				if (currentIndex <= 0) {
					currentIndex = stockNameList.size() - 1;
				} else {
					currentIndex--;
				}
				switchStock(currentIndex, false);
			}
			/**
			 * 完成股票的切换后，发送当前股票信息
			 */
			Credentials stockItem = new Credentials(
					stockNameList.getString(currentIndex),
					stockCodeList.getString(currentIndex));
			// The name and code are set as the value of parameter 1 in a packet to focusPageId.
			Packet packet = new Packet(1, focusPageId, (byte) 1);
			RequestParam param = new RequestParam(1, null);
			param.setValue(stockItem);
			param.lockValue();
			packet.setParam(param);
			ServiceFacade.dispatchPacket(packet);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		prevArrow = (ImageView) findViewById(R.id.prev);
		nextArrow = (ImageView) findViewById(R.id.next);
		prevArrow.setOnClickListener(this);
		nextArrow.setOnClickListener(this);
		flipper = (ViewFlipper) findViewById(R.id.flipper);

		nextInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.viewflipper_next_in);
		nextOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.viewflipper_next_out);
		prevInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.viewflipper_prev_in);
		prevOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.viewflipper_prev_out);
	}

	public void setFocusPageId(int focusPageId) {
		this.focusPageId = focusPageId;
	}

	/**
	 * 显示该股票的名称
	 * 
	 * @param index
	 *            股票的索引
	 */
	public void showStockName(int index) {
		// -1 stands for the current index.
		index = index == -1 ? currentIndex : index;
		String stockName = (String) stockNameList.get(index);
		String stockCode = (String) stockCodeList.get(index);
		TextView name = (TextView) flipper.getCurrentView();
		name.setText(stockName);
		// Codes that ServiceFacade.isSpecialCode accepts get their own text color instead of
		// white.
		if (ServiceFacade.isSpecialCode(stockCode))
			name.setTextColor(0XFF02E2F4);
		else {
			name.setTextColor(0XFFFFFFFF);
		}
		// Showing an index also selects it, and currentStockName stores the code.
		currentIndex = index;
		currentStockName = stockCode;
	}
}
