/*
 * Builds the indicator parameter settings page: a toolbar of indicator buttons and, below it, one
 * editable row per parameter of the selected indicator. loadIndexData fills the toolbar and the
 * parallel list of indicator codes. It then calls showParams, which rebuilds the scroll view's
 * content for indexNames.get(selectedIndex). selectedIndex, indexNames and paramItems are shared
 * by every handler, and paramItems must hold the rows now on screen so that buildParamMap reads
 * the right values. Confirm, onRemove and a toolbar switch each store the edited rows in
 * IndicatorParams.selectedParams before anything else changes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.view.ParamSettingToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.AppHelper;
import unnamed.IndexDetail;
import unnamed.IndicatorParams;
import unnamed.NavigateEvent;
import unnamed.OnSelectedIndexChangeListener;
import unnamed.ParamLoadTask;
import unnamed.ParamRefreshTask;
import unnamed.ParamRow;
import unnamed.PageLifecycle;
import unnamed.CustomToast;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TechIndicatorConfig;

/**
 * 指标参数设置页面
 */
public class IndexSetting extends RelativeLayout implements PageLifecycle,
		OnClickListener, OnFocusChangeListener , OnSelectedIndexChangeListener{

	private RelativeLayout contentLayout;// 内容主容器
	private ParamSettingToolBar toolBar;// 标题和指数选择按钮容器
	private HorizontalScrollView buttonScrollView;// 按钮容器的滚动视图，用于添加按钮
	/**
	 * Read by onSelectedIndexChange as the scroll target, one X position per toolbar button. It is
	 * public and is not assigned in this class.
	 */
	public ArrayList buttonPositionXIndex;// 保存按钮位置X坐标的集合
	private LinearLayout paramContainer;// 参数容器，用于添加参数项
	private RelativeLayout extraLayout;// 参数项中的日均线Layout
	private Button defaultButton;// 重置按钮
	private ScrollView scrollView;// 用于放置Title和参数项
	private TextView headerText;// 显示名称
	/**
	 * Row views now shown, in display order. showParams replaces the contents and the add button
	 * appends, and a row's position here is the parameter position given to isValidParam.
	 */
	private ArrayList paramItems;// 参数项视图
	/**
	 * Indicator codes parallel to the toolbar names, so selectedIndex picks the same indicator in
	 * both.
	 */
	private ArrayList indexNames; // 指数
	private Button confirmButton; // 确认按钮
	private TextView hintText; // 提示文字
	private RelativeLayout footerLayout; // 底部重置
	private ImageView addButton; // 增加一个参数
	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * context here.
	 */
	LayoutInflater inflater = LayoutInflater.from(getContext());
	/**
	 * Position in indexNames of the indicator being edited, set from a runtime parameter or from
	 * the toolbar.
	 */
	private int selectedIndex = 0;// 当前选中按钮的索引

	public IndexSetting(Context context) {
		super(context);
	}

	public IndexSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * defaultButton and confirmButton get listeners without a null check, so the layout must
	 * contain both. The toolbar is optional.
	 */
	private void initView() {
		toolBar = (ParamSettingToolBar) findViewById(R.id.param_setting_titlebar1);
		if(toolBar != null)
		{
			toolBar.addStateChangeListener(this);
		}
		contentLayout = (RelativeLayout) findViewById(R.id.param_setting_contentlayout);
		buttonScrollView = (HorizontalScrollView) findViewById(R.id.param_setting_content_btngroupscrollview);
		paramContainer = (LinearLayout) findViewById(R.id.param_setting_contenta1);
		extraLayout = (RelativeLayout) findViewById(R.id.param_setting_contentarea2);
		defaultButton = (Button) findViewById(R.id.param_setting_contentuninstall);
		defaultButton.setOnClickListener(this);
		headerText = (TextView) findViewById(R.id.param_setting_contenttitle);
		confirmButton = (Button) findViewById(R.id.titlebar_confirm);
		confirmButton.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.param_setting_contentjttitle);
		footerLayout = (RelativeLayout) findViewById(R.id.param_setting_contentfoot);
		scrollView = (ScrollView) findViewById(R.id.param_setting_contentscrollview);
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only once inflation has finished, so the lookups run from here.
		initView();
		super.onFinishInflate();
	}

	private void loadIndexData() {
		// When this flag equals 10000, four display names are dropped from the toolbar list, and
		// BBD and DDJL are dropped from the codes.
		int zfFlag = ServiceFacade.getSettings().hasFile("zengzhifuwu", 0);
		
		ArrayList showNames = IndicatorParams.getIndexNames();
		
		if(zfFlag==10000){
			// i advances only when nothing is removed, because remove shifts later items left. For
			// example, in [A, X, B] with X removed, i = 1 removes X, and B moves to 1 and is
			// checked next.
			for (int i = 0; i < showNames.size();) {
				String name = (String) showNames.get(i);
				
				if (name.equals("\u5927\u76d8K\u7ebfBBD")
						|| name.equals("\u5927\u5355\u51c0\u91cf")
						|| name.equals("\u5927\u5355\u91d1\u989d")
						|| name.equals("\u4e3b\u529b\u4e70\u5356")) {
					showNames.remove(i);
					
				} else {
					++i;
				}
				
			}
		}
		
		// When this second flag equals 10000, two more display names and the codes DPQYB and SQDB
		// are dropped.
		int xgFlag = ServiceFacade.getSettings().hasFile("jcmm_xgmm", 0);
		
		if(xgFlag==10000){
			for (int i = 0; i < showNames.size();) {
				String name = (String) showNames.get(i);
				
				if (name.equals("\u5927\u76d8\u6674\u96e8\u8868")
						|| name.equals("\u795e\u5947\u7535\u6ce2")) {
					showNames.remove(i);
					
				} else {
					++i;
				}
				
			}
		}
		
		
		// 将指数填充到工具条上
		if (showNames != null&&toolBar!=null) {
			toolBar.initToolBarModel((String[]) showNames.toArray(new String[0]));

			// The codes are built only on the first load and reused afterwards. Removals must
			// match the toolbar removals one for one, or a toolbar position would map to a
			// different code.
			if (indexNames == null) {
				indexNames = IndicatorParams.getAllIndexNames();
				
				if(zfFlag==10000){
					
					for (int i = 0; i < indexNames.size();) {
						String name = (String) indexNames.get(i);
						if (name.equals("BBD")
								|| name.equals("DDJL")) {
							indexNames.remove(i);
						} else {
							++i;
						}
					}
				}
				
				if(xgFlag==10000){
					
					for (int i = 0; i < indexNames.size();) {
						String name = (String) indexNames.get(i);
						if (name.equals("DPQYB")
								|| name.equals("SQDB")) {
							indexNames.remove(i);
						} else {
							++i;
						}
					}
				}
			}
			
			// Shows the detail of the selected code, which may come from a runtime parameter that
			// arrived before this call.
			showParams(IndicatorParams.getIndexDetail((String) indexNames.get(selectedIndex),
					false));

			// A zero delay still defers ParamLoadTask to a later pass of the UI message loop,
			// after this method returns.
			postDelayed(new ParamLoadTask(this), 0);
		}

	}

	/**
	 * 增加参数、确认和重置按钮的点击处理
	 * 
	 * @param view
	 */
    public void onClick(View view) {
		if (view == addButton) {
			// At most six rows. For example, with five rows the new row gets index 5 from
			// createDefaultParam and the count becomes 6.
			if (paramItems != null&&paramItems.size()<6) {
				clearFocus();
				
				IndexSettingParamItem item = (IndexSettingParamItem)inflater.inflate(R.layout.index_setting_item, null);
				item.setModel(createDefaultParam());
				paramItems.add(item);
				clearFocus();
				EditText edText = (EditText)item.findViewById(R.id.param_item_edittext);
				// The container is looked up by id instead of using paramContainer so that the
				// search runs on the current view tree after showParams has replaced the scroll
				// view's content.
				LinearLayout parent = (LinearLayout)findViewById(R.id.param_setting_contenta1);
				parent.addView(item);
				edText.requestFocus();
				toggleKeyboard();
				
				// The extra area is hidden once the row count reaches six for KLINE or five for
				// VOL.
				if ("KLINE".equals(indexNames.get(selectedIndex))) {
					if (paramItems.size() == 6) {
						extraLayout.setVisibility(View.GONE);
					}
				}else if("VOL".equals(indexNames.get(selectedIndex))){
					if (paramItems.size() == 5) {
						extraLayout.setVisibility(View.GONE);
					}
				}
				
			}
		}
		
		// 确认：保存当前指标参数
		if (confirmButton == view) {
			// The save sequence matches onRemove: it hides the keyboard, stores the rows under the
			// code in the shared map, and passes a copy together with the hidden indicators to
			// setCurrentConfig. It then leaves the page through navigate event 1.
			InputMethodManager mgr = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(scrollView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			String paramName = (String) indexNames.get(selectedIndex);
			HashMap params = IndicatorParams.buildParamMap((String) indexNames
					.get(selectedIndex), paramItems);
			TechIndicatorConfig settings = TechIndicatorConfig.getInstance();
			LinkedHashMap availableParams = settings.getHiddenIndicators();
			IndicatorParams.selectedParams.put(paramName, params);
			LinkedHashMap params2set = new LinkedHashMap();
			params2set.putAll(IndicatorParams.selectedParams);
			settings.setCurrentConfig(params2set, availableParams);
			AppHelper.sendEvent(new NavigateEvent(1));
		}
		
		// The reset reloads the detail from getIndexInfo and rebuilds every row, so unsaved edits
		// are discarded.
		if (defaultButton == view) {
			// 显示参数
			showParams(IndicatorParams.getIndexInfo((String)indexNames
					.get(selectedIndex)));
		}
	}

	/**
	 * The index equals the current row count, so the new row's scale line shows the next position.
	 * The value box starts empty.
	 */
	private ParamRow createDefaultParam() {
		ParamRow model = new ParamRow();
		if (paramItems != null) {
			model.index = paramItems.size();
		} else {
			model.index = 0;
		}
		model.unit = "日均线";
		model.value = "";
		model.movingAverage = true;
		return model;
	}

	/**
	 * 显示指数参数
	 * 
	 * @param model
	 */
	private void showParams(IndexDetail model) {
		
		// A null model leaves the previous content on screen.
		if (model == null) {
			return;
		}
		// Each call inflates a fresh content block and replaces the scroll view's children.
		// addButton and extraLayout are therefore reassigned to point into the newest block.
		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.index_setting_item_arera, null);
		TextView headView = (TextView) ll.findViewById(R.id.param_setting_contenttitle);// 显示名称
		RelativeLayout dayLine = (RelativeLayout) ll.findViewById(R.id.param_setting_contentlayout);// 分组布局，布局中包含布局一
		RelativeLayout footView = (RelativeLayout) ll.findViewById(R.id.param_setting_contentfoot);// 底部重置，布局中包含布局一
		// This local hintText hides the field of the same name, so the hint is written into the
		// new block.
		TextView hintText = (TextView) ll.findViewById(R.id.param_setting_contentjttitle);// 提示文字
		LinearLayout paramRowViews = (LinearLayout) ll.findViewById(R.id.param_setting_contenta1);
		addButton = (ImageView) ll.findViewById(R.id.param_setting_addbutton);
		addButton.setOnClickListener(this);
		extraLayout = (RelativeLayout) ll.findViewById(R.id.param_setting_contentarea2);
		
		if (defaultButton != null) {
			defaultButton.setVisibility(View.INVISIBLE);
		}
		if (headView != null)
			headView.setVisibility(View.INVISIBLE);
		if (dayLine != null)
			dayLine.setVisibility(View.INVISIBLE);
		if (footView != null)
			footView.setVisibility(View.INVISIBLE);
		// For KLINE or VOL a scrolling list shows the extra area with a matching hint. Other codes
		// keep the hint as inflated.
		if (model.isScrollParamList) {
			extraLayout.setVisibility(View.VISIBLE);
			Resources res = getContext().getResources();
			if("KLINE".equals(indexNames.get(selectedIndex))){
				hintText.setText(res.getString(R.string.param_setting_title_mark_line_left));
			}else if("VOL".equals(indexNames.get(selectedIndex))){
				hintText.setText(res.getString(R.string.param_setting_title_mark_vol_left));
			}
		} else {
			extraLayout.setVisibility(View.GONE);
		}

		ArrayList rows = model.parameterInfo;
		paramRowViews.removeAllViews();
		// paramItems is emptied in place, not replaced, so it lines up with the rows built below.
		if(paramItems==null){
			paramItems = new ArrayList();
		}else{
			paramItems.clear();
		}
		if (rows != null) {
			paramRowViews.setVisibility(View.INVISIBLE);
			for (int i = 0; i < rows.size(); i++) {
				ParamRow row = (ParamRow) rows.get(i);
				IndexSettingParamItem setItem = ((IndexSettingParamItem)inflater.inflate(R.layout.index_setting_item, null));
				setItem.setModel(row);
				paramItems.add(setItem);
				paramRowViews.addView(setItem);
				
				// Focus validation is attached only outside KLINE and VOL, matching the check
				// onFocusChange makes.
				if (!"KLINE".equals(indexNames.get(selectedIndex))&&!"VOL".equals(indexNames.get(selectedIndex))) {
					EditText edText = (EditText)setItem.findViewById(R.id.param_item_edittext);
					edText.setOnFocusChangeListener(this);
				}
			}
			
			dayLine.setVisibility(View.VISIBLE);
			
			paramRowViews.setVisibility(View.VISIBLE);
			
			
		} else {
			dayLine.setVisibility(View.GONE);
		}

		// defaultButton belongs to the page from initView, not to the new block. It is shown only
		// when model.isApplied is set.
		if(model.isApplied){
			defaultButton.setVisibility(View.VISIBLE);
		}else{
			defaultButton.setVisibility(View.GONE);
		}
		
		if (footView != null)
			footView.setVisibility(View.VISIBLE);
		if (headView != null) {

			headView.setText(model.indexName);
			headView.setVisibility(View.VISIBLE);// 确保可用
		}

		// MACD alone shows the extra column view of the block.
		if ("MACD".equals(indexNames.get(selectedIndex))) {
			View v =ll.findViewById(R.id.param_setting_col_price);
			v.setVisibility(View.VISIBLE);
		}
		
		scrollView.removeAllViews();
		scrollView.addView(ll);
		
		// The first row takes focus after the block is attached.
		if(paramItems.size()>0){
			IndexSettingParamItem item = (IndexSettingParamItem)paramItems.get(0);
			EditText edText = (EditText)item.findViewById(R.id.param_item_edittext);
			edText.requestFocus();
		}
	}
	

	/**
	 * 弹出软键盘
	 */
	private void toggleKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, with
		// HIDE_IMPLICIT_ONLY as the hide flag.
		mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void onActivity() {
		
	}

	public void onBackground() {

	}

	public void onForeground() {
		// A toast from a string resource appears each time the page comes to the foreground.
		showToast(getContext().getResources().getString(2131297015));
	}

	public void onRemove() {
		
		// The rows are saved as on confirm, but there is no navigation. Then the page detaches
		// from the toolbar, so indexNames, scrollView and toolBar must already be set.
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(scrollView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String paramName = (String) indexNames.get(selectedIndex);
		HashMap params = IndicatorParams.buildParamMap((String) indexNames
				.get(selectedIndex), paramItems);
		TechIndicatorConfig settings = TechIndicatorConfig.getInstance();
		LinkedHashMap availableParams = settings.getHiddenIndicators();
		IndicatorParams.selectedParams.put(paramName, params);
		LinkedHashMap params2set = new LinkedHashMap();
		params2set.putAll(IndicatorParams.selectedParams);
		settings.setCurrentConfig(params2set, availableParams);
		toolBar.removeStateChangeListener(this);
	}

	public int OnNotifyProcess(String msg) {

		return 0;
	}

	public void lock() {

	}

	public void unlock() {

	}

	public void onPageFinishInflate() {
		// Opened from the menu of 1724 with no parameter: the first indicator's parameters show.
		loadIndexData();
	}

	public void parseRuntimeParam(RuntimeParam param) {
		// Value type 0 carries an Integer position in indexNames, which is applied before the data
		// loads.
		if (param.getValueType() == 0) {
			selectedIndex = (Integer) param.getValue();
			loadIndexData();
		}
	}


	/**
	 * 失去焦点的时候判断当前选中的是哪个按钮，然后验证数据的有效性
	 * 
	 * @param view
	 * @param focused
	 */
	public void onFocusChange(View view, boolean focused) {
		//判断当前用户是否获取了一个焦点
		if(!focused){
			// 如果等于日线的时候就不判断了吧
			if (!"KLINE".equals(indexNames.get(selectedIndex))&&!"VOL".equals(indexNames.get(selectedIndex))) {
				String paramName = (String) indexNames.get(selectedIndex);
				if (view instanceof EditText) {
					EditText et = ((EditText) view);

					String etText = et.getText().toString();
					// The box sits three levels below its row view in the item layout. If it does
					// not, item stays null, indexOf gives -1 and the range check is skipped.
					ViewParent parent2 = et.getParent().getParent().getParent();
					IndexSettingParamItem item = null;
					if(parent2 instanceof IndexSettingParamItem){
						item = (IndexSettingParamItem)parent2;
					}
					int index = -1;
					// An empty box gives the invalid toast whatever row it is in.
					if (etText == null || "".equals(etText)) {
						showToast(getResources().getString(
								R.string.param_setting_toast_invalidate));
					} else {
						index = paramItems.indexOf(item);
						// 验证数据的有效性，参数依次为指标名称、输入框内容和参数的位置
						// return true表示用户输入的值是有效的
						if (index != -1) {
							// The check takes the code, the text and the row position. For
							// example, the second row is checked with position 1.
							if (!IndicatorParams
									.isValidParam(paramName, etText, index)) {
								showToast(getResources().getString(
										R.string.param_setting_toast_invalidate_interval));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Toast显示
	 * 
	 * @param text
	 */
	private void showToast(String text)
	{
		CustomToast.makeText(getContext(), text, 2000, 0).show();
	}

	public void onSelectedIndexChange(int index) {
		// Only positions strictly between the first and the last button scroll the strip, to the X
		// of the button before. For example, index 3 scrolls to entry 2 and keeps the previous
		// button in view.
		if(index>0&&index<buttonPositionXIndex.size()-1){
			int scrollX = (Integer) buttonPositionXIndex.get(index-1);
			int scrollY = buttonScrollView.getScrollY();
			buttonScrollView.smoothScrollTo(scrollX, scrollY);
		}
		// 拿到当前界面上的所有数据
		HashMap params2set = IndicatorParams.buildParamMap((String) indexNames
				.get(selectedIndex), paramItems);
		IndicatorParams.selectedParams.put(indexNames.get(selectedIndex), params2set);
		// 确保指数列表已加载
		if(indexNames==null){
			indexNames =  IndicatorParams.getAllIndexNames();
		}
		selectedIndex = index;
		if(indexNames!=null){
			paramContainer.removeAllViews();
			paramContainer.setBackgroundColor(Color.BLACK);
			IndexSetting.this.invalidate();
			// The container is cleared and ParamRefreshTask is posted to rebuild the rows for the
			// new selection.
			post(new ParamRefreshTask(this));
		}
	}

	/**
	 * These static accessors give the task classes access to private state and to showParams.
	 */
	public static int getSelectedIndex(IndexSetting setting) {
		return setting.selectedIndex;
	}

	public static void requestShowParams(IndexSetting setting, IndexDetail model) {
		setting.showParams(model);
	}

	public static ArrayList getIndexNames(IndexSetting setting) {
		return setting.indexNames;
	}

	public static ParamSettingToolBar getToolBar(IndexSetting setting) {
		return setting.toolBar;
	}

	public static HorizontalScrollView getButtonScrollView(IndexSetting setting) {
		return setting.buttonScrollView;
	}

	public static ArrayList getParamItems(IndexSetting setting) {
		return setting.paramItems;
	}
}
