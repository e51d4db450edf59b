/*
 * Holds constant lookup tables (widget type names, attribute keys, pairs of indexes, and
 * semicolon-separated column header strings for several table listings) plus one mutable scale
 * value.
 */
package unnamed;

public final class WidgetTables {

	
	/**
	 * Public and non-final, so any caller can change it; it stays 0 until one does.
	 */
	public static float scaleFactor = 0f;
	
	/**
	 * Holds 25 names at indexes 0 to 24; final fixes only the array reference, so any caller can
	 * still overwrite the elements.
	 */
	public final static String[] widgetTypeNames = new String[] {
		"Style", "Page", "Button", "Label", "Edit", "Menu", "Picture",
		"Radio", "Combox", "CheckBox", "TitleBar", "ToolBar", "Static",
		"Scrollbar", "Sip", "Progress", "Marquee", "CurveUnit", "CurveCtrl",
		"TableSimple", "Animation", "WebCtrl", "ChooseList", "KlineUnit",
		"Scale"
	};
	
	/**
	 * Wherever these keys are read by position, inserting a name mid-list shifts every later
	 * index, so new names belong at the end.
	 */
	public final static String[] attributeNames = new String[] {
		"for", "colorStart", "colorEnd", "direction", "balanceF", "id", "dependStyleId",
		"marginL", "marginR", "marginT", "marginB", "paddingL", "paddingR", "paddingT", "paddingB",
		"frontGroundColor", "backGroundColor", "frameColor",
		"selectedFGC", "selectedBGC", "selectedFC",
		"pressedFGC", "pressedBGC", "pressedFC",
		
		"trans", "font", "gradient", "bac_trans", "ignoreTouch",
		"requestType", "picNormal", "picPressed",
		"textPrefixC", "textSuffixC", "textClueC", "textClearC",
		"bkPrefixC", "bkSuffixC", "bkClearC", "bkClearPressedC",
		"bkSysIptShowC", "bkSysIptShowPressedC", 
		"colCount", "buttonStyleId", "perRowHeight", "default_text",
		"textKeyValC", "textFuncBtnC", "textFuncBtnDisableC", "textFuncBtnPressedC",
		"bdrKeyPressed", "bdrFuncBtnC",
		"bkLineC", "textC", "textCancelBtnC",
		"vLineC", "topLineC",
		"top", "bottom", "left", "right", "unitAry", "titleStyle", "nameStyle", "staticStyle", "lineSytle",
		"horizontal", "vertical", "oblique_up", "oblique_down", "size", "type", "style", "groupBaseAdd", "diffRows", "diffGroupIncrease",
		"singalChoose", "width", "riseBorderColor", "fallBorderColor", "riseFillColor", "fallFillColor", 
		"picFocus", "unitInfo", "unitGrid", "center",
		"topStyle", "bottomStyle", "leftStyle", "rightStyle", "centerStyle",
		"in", "showType"
		, "part"
	};
	
	/**
	 * Sixteen pairs: the first values cover 0 to 15 once each, while the second values run 0 to 6
	 * for the first seven pairs and are -1 for the other nine.
	 */
	public final static int[][] styleIndexPairs = new int[][] {
		{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {13, 5}, {15, 6}, {10, -1}, {9, -1},
		{8, -1}, {7, -1}, {6, -1}, {5, -1}, {14, -1}, {11, -1}, {12, -1}
	};
	
	//标题部分
	public final static String[] tableColumnsE = new String[] {
		"基金名称\n基金代码;当前份额\n可用份额;基金净值\n参考成本;参考市值\n参考盈亏;",
		"基金代码;基金名称;当前份额;分红方式;",
		"基金名称\n基金代码;成交日期\n成交时间;操作\n手续费;成交金额\n成交份额;"
	};
	/**
	 * Each entry lists column headers split by ';', and a header may hold two labels split by a
	 * newline or '|'.
	 */
	public final static String[] tableColumnsF = new String[] {
		"证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
		"名称|时间;成交价格;成交数量;金额|操作;",
		"证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
		"名称|市值;浮动盈亏;持仓|可用;成本|现价;",
		"证券名称;证券代码;尚欠数量;融券盈亏;",
		"证券名称\n成交金额;负债利率\n融资负债量;融资息费\n负债金额;开仓日期\n到期日期;",
		"证券名称\n负债金额;融券盈亏\n成交数量;负债利率\n负债数量;开仓日期\n到期日期;",
		"证券名称;委托日期;委托数量;委托状态;",
		"证券名称\n证券代码;融资盈亏;期初负债额;当前负债额;",
		"证券名称\n证券代码;融券盈亏;期初负债额;当前负债额"
	};
	
	
	/**
	 * Matches tableColumnsF in its first eight entries; only the last two header strings differ.
	 */
	public final static String[] tableColumnsG = new String[] {
		"证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
		"名称|时间;成交价格;成交数量;金额|操作;",
		"证券名称\n委托时间;委托价格\n成交均价;委托数量\n成交数量;操作类别\n委托状态;",
		"名称|市值;浮动盈亏;持仓|可用;成本|现价;",
		"证券名称;证券代码;尚欠数量;融券盈亏;",
		"证券名称\n成交金额;负债利率\n融资负债量;融资息费\n负债金额;开仓日期\n到期日期;",
		"证券名称\n负债金额;融券盈亏\n成交数量;负债利率\n负债数量;开仓日期\n到期日期;",
		"证券名称;委托日期;委托数量;委托状态;",
		"证券名称\n证券代码;盈亏;T日之前归还数量;T日归还数量;",
		"证券名称\n证券代码;盈亏;T日之前归还金额;T日归还金额;"
	};
	
	/**
	 * Seven entries in the same ';'-separated form, with '\n' splitting a header into two lines.
	 */
	public final static String[] tableColumnsH = new String[] {
		"产品代码\n产品名称;产品期限;到期年收益率;提前终止年收益率;",
		"产品代码\n产品名称;成交日期\n成交金额;收益率到期\n  提前终止; 成交金额\n成交编号;",
		"产品代码\n产品名称;成交日期\n成交金额;收益率到期\n提前终止;成交金额\n成交编号;",
		"产品代码\n产品名称;成交日期\n成交金额;收益率到期\n提前终止;到期日期\n预约日期;",
		"产品代码\n产品名称;成交日期\n成交金额;到期收益率;成交编号;",
		"产品代码\n产品名称;委托时间;操作;委托金额\n成交金额;",
		"产品代码\n产品名称;成交日期\n到期日期;收益率到期\n提前终止;成交金额\n成交编号;"
	};
	
	
}
