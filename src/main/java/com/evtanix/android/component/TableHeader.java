/*
 * Keeps a table header's title text in step with the sort column stored for its table type.
 * tableType comes from the first styleable attribute, and only the (Context, AttributeSet)
 * constructor sets it and the labels; refreshOrder and titleChange both call equals on it.
 * refreshOrder runs after inflation and on each onForeground, reads the stored sort id under
 * "_sp_hexin_table", and recomputes the text only when the id has changed. titleChange sets the
 * title for enlarge or shrink events. Both pass the text to the view by posting update runnables,
 * which read it back through the static getters.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.SettingsReader;
import unnamed.PageView;
import unnamed.RuntimeParam;
import unnamed.StyleableIds;
import unnamed.TableHeaderAltTextUpdate;
import unnamed.TableHeaderFallbackUpdate;
import unnamed.TableHeaderNameUpdate;
import unnamed.TableHeaderTitleUpdate;
import unnamed.TableHeaderValueUpdate;
import unnamed.TitleChangeListener;

public class TableHeader extends RelativeLayout implements TitleChangeListener,
		PageView {
	/**
	 * Re-reads the stored sort order each time the page comes back, so a newly stored id shows up.
	 */
	@Override
	public void onForeground() {
		refreshOrder();
	}

	@Override
	public void onBackground() {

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

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {

	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	public static final String TABLE_MARKET = "market";
	public static final String TABLE_SELFCODE = "selfcode";
	public static final String TABLE_BANKUAI_GEGU = "bankuaigegu";
	public static final String TABLE_DDE_GEGU = "ggdde";
	public static final String TABLE_DDE_BKGG = "bkggdde";
	public static final String TABLE_DDE_SELF = "selfdde";
	private TextView titleView;
	private String tableType;
	private int marketPageIndex;

	private String title;
	private String defaultLabel;
	private String orderedLabel;
	private String zjlxOrderBy;
	private String ddeLabel;
	/**
	 * The last ids seen by refreshOrder start at 0, so the first refresh posts an update unless
	 * the stored id is also 0.
	 */
	private int marketOrderId;
	private int lastMarketOrderId;
	private int bankuaiOrderId;
	private int lastBankuaiOrderId;
	private int zjlxOrderId;
	private int lastZjlxOrderId;
	/**
	 * Bound to the Looper of the thread that constructs the view; the update runnables run there.
	 */
	private Handler handler = new Handler();

	public static String getTitle(TableHeader instance) {
		return instance.title;
	}

	public static String getZjlxOrderBy(TableHeader instance) {
		return instance.zjlxOrderBy;
	}

	public static String getDdeLabel(TableHeader instance) {
		return instance.ddeLabel;
	}

	public TableHeader(Context context) {
		super(context);
	}

	public TableHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableIds.TableHeader);
		tableType = ta.getString(0);
		ta.recycle();
		defaultLabel = context.getResources().getString(R.string.market_price);
		orderedLabel = context.getResources().getString(R.string.component_zuzhuang_tiaozheng);

		ddeLabel = context.getResources().getString(R.string.vs_zhujinglx);
	}

	public TableHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// titleView must be found before refreshOrder posts, because the runnables read it through
		// getTitleView.
		titleView = (TextView) findViewById(R.id.zdf);
		refreshOrder();

	}

	private void refreshOrder() {
		if (tableType.equals(TABLE_MARKET)) {
			marketOrderId = SettingsReader.getInt(getContext(),
					"_sp_hexin_table", "market_order_by_id", 0x8802);

			// With nothing stored, the default 0x8802 differs from the initial 0, so the title
			// becomes defaultLabel. A later stored id of 10 or 0x8802 also maps to defaultLabel;
			// any other id maps to the stored name, or to all_stock when none is stored.
			if (marketOrderId != lastMarketOrderId) {
				lastMarketOrderId = marketOrderId;
				if (marketOrderId == 10 || marketOrderId == 0x8802) {
					title = defaultLabel;
				} else {
					title = SettingsReader.getString(getContext(),
							"_sp_hexin_table", "market_order_by_name");
					if (title == null) {
						title = getContext().getResources().getString(
								R.string.all_stock);
					}
				}
				handler.post(new TableHeaderTitleUpdate(this));
			}

		} else if (tableType.equals(TABLE_BANKUAI_GEGU)) {
			bankuaiOrderId = SettingsReader.getInt(getContext(),
					"_sp_hexin_table", "bankuai_order_by_id", 0x8802);

			if (bankuaiOrderId != lastBankuaiOrderId) {
				lastBankuaiOrderId = bankuaiOrderId;
				if (bankuaiOrderId == 10 || bankuaiOrderId == 0x8802) {
					title = defaultLabel;
				} else {
					title = SettingsReader.getString(getContext(),
							"_sp_hexin_table", "bankuai_order_by");
					if (title == null) {
						title = getContext().getResources().getString(
								R.string.all_stock);
					}
				}
				handler.post(new TableHeaderNameUpdate(this));
			}

		} else if (tableType.equals(TABLE_DDE_GEGU)) {
			// The default here is 0x8642, which is neither 0x8609 nor 10. So with nothing stored,
			// the text comes from the stored zjlx_gg_order_by name or, failing that, vs_zhujinglx.
			zjlxOrderId = SettingsReader.getInt(getContext(),
					"_sp_hexin_table", "zjlx_gg_order_by_id", 0x8642);
			if (zjlxOrderId != lastZjlxOrderId) {
				lastZjlxOrderId = zjlxOrderId;
				if (zjlxOrderId == 0x8609 || zjlxOrderId == 10) {
					zjlxOrderBy = getContext().getResources().getString(
							R.string.vs_zhujinglx);
				} else {
					zjlxOrderBy = SettingsReader.getString(getContext(),
							"_sp_hexin_table", "zjlx_gg_order_by");
					if (zjlxOrderBy == null) {
						zjlxOrderBy = getContext().getResources().getString(
								R.string.vs_zhujinglx);
					}
				}
				if (zjlxOrderBy != null) {
					handler.post(new TableHeaderAltTextUpdate(this));
				}
			}
		} else if (tableType.equals(TABLE_DDE_SELF)) {
			// Posted on every refresh with no change check; TABLE_SELFCODE and TABLE_DDE_BKGG do
			// nothing in this method.
			handler.post(new TableHeaderFallbackUpdate(this));
		}
	}

	public static TextView getTitleView(TableHeader instance) {
		return instance.titleView;
	}

	@Override
	public void titleChange(boolean isEnlarge, int type4000) {

		// A shrink (isEnlarge false) always restores defaultLabel. On enlarge, market and bankuai
		// tables use orderedLabel for ids 10 and 0x8802, whereas refreshOrder shows defaultLabel
		// for the same ids.
		if (tableType.equals(TABLE_MARKET)) {
			if (isEnlarge == false) {
				title = defaultLabel;
			} else {
				if (type4000 == 0x8802 || type4000 == 10) {
					title = orderedLabel;
				} else {
					title = SettingsReader.getString(getContext(),
							"_sp_hexin_table", "market_order_by_name");
					if (title == null) {
						title = getContext().getResources().getString(
								R.string.all_stock);
					}
				}
			}
		} else if (tableType.equals(TABLE_SELFCODE)) {
			if (isEnlarge == false) {
				title = defaultLabel;
			} else {
				title = orderedLabel;
			}
		} else if (tableType.equals(TABLE_BANKUAI_GEGU)) {
			if (isEnlarge == false) {
				title = defaultLabel;
			} else {
				if (type4000 == 0x8802 || type4000 == 10) {
					title = orderedLabel;
				} else {
					title = SettingsReader.getString(getContext(),
							"_sp_hexin_table", "bankuai_order_by");
					if (title == null) {
						title = getContext().getResources().getString(
								R.string.all_stock);
					}
				}
			}

		} else if (tableType.equals(TABLE_DDE_GEGU)) {
			if (isEnlarge == false) {
				title = defaultLabel;
			} else {
				if (type4000 == 0x8609 || type4000 == 10) {
					title = getContext().getResources().getString(
							R.string.vs_zhujinglx);
				} else {
					title = SettingsReader.getString(getContext(),
							"_sp_hexin_table", "zjlx_gg_order_by");
					if (title == null) {
						title = getContext().getResources().getString(
								R.string.vs_zhujinglx);
					}
				}
			}
		} else if ((tableType.equals(TABLE_DDE_SELF))
				| (tableType.equals(TABLE_DDE_BKGG))) {
			if (isEnlarge == false) {
				title = defaultLabel;
			} else {
				title = ddeLabel;
			}
		}
		// Posted even when tableType matches none of the branches; the runnable then gets the
		// previous title.
		handler.post(new TableHeaderValueUpdate(this));

	}

	/**
	 * marketPageIndex is only stored and returned here.
	 */
	public int getMarketPageIndex() {
		return marketPageIndex;
	}

	public void setMarketPageIndex(int marketPageIndex) {
		this.marketPageIndex = marketPageIndex;

	}

}
