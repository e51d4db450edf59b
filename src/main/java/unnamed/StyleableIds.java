/*
 * Holds attribute-id arrays for custom views: a block of raw int arrays, each listing ids in
 * ascending order, followed by named fields that alias some of those arrays or build one-element
 * arrays from R.attr constants. An alias is the same array object as the field it names, not a
 * copy, and array elements stay writable despite final, so a write through one name shows through
 * every name for that array. An index in the alias comments is a position in the aliased array.
 */
package unnamed;

/**
 * Only static fields; the class holds no instance state.
 */
public final class StyleableIds
{
	/**
	 * Aliased as SDMM_CONTAINER_ATTRS: three consecutive ids, of which the alias comment uses
	 * position 1.
	 */
	public static final int[] attrs7f01007fTo7f010081 = new int[] { 2130772095, 2130772096, 2130772097 };
	/**
	 * Aliased as cjtjList: eight consecutive ids matching, in order, the eight entries of that
	 * alias comment.
	 */
	public static final int[] attrs7f010082To7f010089 = new int[] { 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105 };
	/**
	 * Its first id, 2130772020, is also the first entry of attrs7f010034To7f01007e, so that
	 * attribute sits at index 0 in both arrays.
	 */
	public static final int[] attrs7f010034To7f010036 = new int[] { 2130772020, 2130772021, 2130772022 };
	/**
	 * Aliased twice, as NEWS_BASE and NEWS_EXPANDABLE_LIST_ATTRS, so three names share this one
	 * two-element array.
	 */
	public static final int[] attrs7f010068To7f010069 = new int[] { 2130772072, 2130772073 };
	public static final int[] attrs7f010037To7f010039 = new int[] { 2130772023, 2130772024, 2130772025 };
	/**
	 * Reached also as NEWS_ATTRS and, through it, NEWS_COLUMN_ATTRS; all three names are a single
	 * one-element array.
	 */
	public static final int[] attrs7f01008a = new int[] { 2130772106 };
	/**
	 * Aliased as KFSJJkh.
	 */
	public static final int[] attrs7f010053 = new int[] { 2130772051 };
	/**
	 * Aliased as SimpleNaviBar.
	 */
	public static final int[] attrs7f010024To7f010025 = new int[] { 2130772004, 2130772005 };
	public static final int[] attrs7f010045To7f01004e = new int[] { 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046 };
	public static final int[] attrs7f01004fTo7f010052 = new int[] { 2130772047, 2130772048, 2130772049, 2130772050 };
	/**
	 * Eleven consecutive ids from 2130772006 to 2130772016, the same length as
	 * attrs7f01003aTo7f010044.
	 */
	public static final int[] attrs7f010026To7f010030 = new int[] { 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016 };
	public static final int[] attrs7f01003aTo7f010044 = new int[] { 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036 };
	public static final int[] attrs7f010073To7f010075 = new int[] { 2130772083, 2130772084, 2130772085 };
	public static final int[] attrs7f010063 = new int[] { 2130772067 };
	public static final int[] attrs7f01001fTo7f010020 = new int[] { 2130771999, 2130772000 };
	/**
	 * Not one consecutive run: its first id repeats the first entry of attrs7f010034To7f010036,
	 * and its other seven run from 2130772088 to 2130772094.
	 */
	public static final int[] attrs7f010034To7f01007e = new int[] { 2130772020, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094 };
	public static final int[] attrs7f010031To7f010033 = new int[] { 2130772017, 2130772018, 2130772019 };
	/**
	 * Twenty-one consecutive ids from 2130771973 to 2130771993, the longest array in the class.
	 */
	public static final int[] attrs7f010005To7f010019 = new int[] { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };
	public static final int[] attrs7f010064To7f010067 = new int[] { 2130772068, 2130772069, 2130772070, 2130772071 };
	public static final int[] attrs7f010054To7f01005d = new int[] { 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061 };
	/**
	 * Its three ids also fill positions 1 to 3 of attrs7f01006aTo7f01006f, so each of these
	 * attributes has a different index in the two arrays.
	 */
	public static final int[] attrs7f01006bTo7f01006d = new int[] { 2130772075, 2130772076, 2130772077 };
	public static final int[] attrs7f010094 = new int[] { 2130772116 };
	public static final int[] attrs7f010093 = new int[] { 2130772115 };
	/**
	 * Aliased as BROWSER_ATTRS: four consecutive ids, of which the alias comment describes
	 * positions 0, 1 and 3.
	 */
	public static final int[] attrs7f010000To7f010003 = new int[] { 2130771968, 2130771969, 2130771970, 2130771971 };
	public static final int[] attrs7f010004 = new int[] { 2130771972 };
	/**
	 * Aliased as SEARCH_LAYOUT_ATTRS.
	 */
	public static final int[] attrs7f0100a9To7f0100aa = new int[] { 2130772137, 2130772138 };
	public static final int[] attrs7f01001aTo7f01001e = new int[] { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998 };
	public static final int[] attrs7f010070To7f010072 = new int[] { 2130772080, 2130772081, 2130772082 };
	public static final int[] attrs7f010060To7f010062 = new int[] { 2130772064, 2130772065, 2130772066 };
	public static final int[] attrs7f0100af = new int[] { 2130772143 };
	public static final int[] attrs7f010021To7f010023 = new int[] { 2130772001, 2130772002, 2130772003 };
	public static final int[] attrs7f010097To7f010098 = new int[] { 2130772119, 2130772120 };
	public static final int[] attrs7f01009a = new int[] { 2130772122 };
	public static final int[] attrs7f0100b0To7f0100b5 = new int[] { 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149 };
	public static final int[] attrs7f010076To7f010077 = new int[] { 2130772086, 2130772087 };
	public static final int[] attrs7f01009b = new int[] { 2130772123 };
	public static final int[] attrs7f0100ad = new int[] { 2130772141 };
	public static final int[] attrs7f010099 = new int[] { 2130772121 };
	public static final int[] attrs7f010095To7f010096 = new int[] { 2130772117, 2130772118 };
	public static final int[] attrs7f01006aTo7f01006f = new int[] { 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079 };
	public static final int[] attrs7f0100ab = new int[] { 2130772139 };
	public static final int[] attrs7f01009dTo7f01009e = new int[] { 2130772125, 2130772126 };
	public static final int[] attrs7f01008bTo7f01008c = new int[] { 2130772107, 2130772108 };
	public static final int[] attrs7f01009f = new int[] { 2130772127 };
	/**
	 * Aliased as PARAM_SETTING_TOOL_BAR: nine consecutive ids for that comment's indices 0 through
	 * 8.
	 */
	public static final int[] attrs7f0100a0To7f0100a8 = new int[] { 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136 };
	public static final int[] attrs7f01009c = new int[] { 2130772124 };
	/**
	 * Aliased as PullToRefresh: six consecutive ids for that comment's indices 0 through 5.
	 */
	public static final int[] attrs7f01008dTo7f010092 = new int[] { 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114 };
	public static final int[] attrs7f01005eTo7f01005f = new int[] { 2130772062, 2130772063 };
	public static final int[] attrs7f0100ac = new int[] { 2130772140 };
	public static final int[] attrs7f0100ae = new int[] { 2130772142 };
	public static final int[] attrs7f0100b7To7f0100b9 = new int[] { 2130772151, 2130772152, 2130772153 };
	public static final int[] attrs7f0100baTo7f0100c0 = new int[] { 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160 };
	/**
	 * Declared last although its id lies between the end of attrs7f0100b0To7f0100b5 and the start
	 * of attrs7f0100b7To7f0100b9, so field order here does not follow id order.
	 */
	public static final int[] attrs7f0100b6 = new int[] { 2130772150 };
	/**
	 * Browser: 0 string customerUrl, 1 boolean useFontSizePref, 3 boolean registerOnInflate.
	 */
	public static final int[] BROWSER_ATTRS = attrs7f010000To7f010003;
	/**
	 * JHLCkh: 0 integer layoutMode (1 grid with check boxes, 2 plain list).
	 */
	public static final int[] LAYOUT_ATTRS = new int[] { R.attr.jhlcLayoutMode };
	/**
	 * JDZZXXINAN: 0 integer pageType (7, 8 or 9: the group table it lists).
	 */
	public static final int[] PAGE_TYPE_ATTRS = new int[] { R.attr.xnPageType };
	/**
	 * NewsBase: 0 reference (string) title, 1 reference (layout) extraResId.
	 */
	public static final int[] NEWS_BASE = attrs7f010068To7f010069;
	/**
	 * NewsTouTiao: 0 integer columnType.
	 */
	public static final int[] NEWS_ATTRS = attrs7f01008a;
	/**
	 * KFSJJkh: 0 integer viewType (1 companies to tick, 2 a plain list).
	 */
	public static final int[] KFSJJkh = attrs7f010053;
	/**
	 * NewsColumn, NewsGroup: 0 integer columnType, the same attribute as NEWS_ATTRS.
	 */
	public static final int[] NEWS_COLUMN_ATTRS = NEWS_ATTRS;
	/**
	 * NewsExpandableListBase: 0 reference (string) title, 1 reference (layout) emptyLayoutId, the
	 * two attributes of NEWS_BASE.
	 */
	public static final int[] NEWS_EXPANDABLE_LIST_ATTRS = NEWS_BASE;
	/**
	 * PullToRefreshExpandableListView: 0 color loading-strip background, 1 reference list
	 * background, 2 reference own background, 3 color text, 4 integer refreshMode, 5 integer
	 * headerMode.
	 */
	public static final int[] PullToRefresh = attrs7f01008dTo7f010092;
	/**
	 * SimpleNaviBar: 0 reference (layout) content, 1 reference (string) title.
	 */
	public static final int[] SimpleNaviBar = attrs7f010024To7f010025;
	/** StockSDMMAndCJTJContainer: 1 integer tabIndex (0 unused). */
	public static final int[] SDMM_CONTAINER_ATTRS = attrs7f01007fTo7f010081;
	/** CJTJList: paddings left, right, top, bottom, item spacing, item height, (unused), text size. */
	public static final int[] cjtjList = attrs7f010082To7f010089;
	/**
	 * StockSearchLayout: 0 integer searchPageId, 1 integer searchFrameId.
	 */
	public static final int[] SEARCH_LAYOUT_ATTRS = attrs7f0100a9To7f0100aa;
	/**
	 * ParamSettingToolBar: 0 itemPadding, 1..4 left, right, top, bottom padding, 5 textColor,
	 * 6 textSize, 7 itemBackground, 8 textLargeSize.
	 */
	public static final int[] PARAM_SETTING_TOOL_BAR = attrs7f0100a0To7f0100a8;
	/**
	 * TableHeader: 0 string tableType.
	 */
	public static final int[] TableHeader = new int[] { R.attr.tableType };
}
