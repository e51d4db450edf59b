package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.PeroidTechL2ButtonList;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedItem;
import unnamed.CurveData;
import unnamed.CurveDataModel;
import unnamed.CurveItem2;
import unnamed.CurveItemInfo;
import unnamed.CurveListener;
import unnamed.CurveSeriesData;
import unnamed.CurveUnitModel;
import unnamed.CurveUpdateTask;
import unnamed.IndicatorInfo;
import unnamed.OnPeroidChangeListener;
import unnamed.ServerRoute;
import unnamed.ServiceFacade;
import unnamed.TechIndicatorConfig;
import unnamed.UnitActionListener;

/**
 * The frame of a stock's curve: its curve units (the first the price, the second the volume) and,
 * for a K-line, the period bar. It asks for the stock's curve (2205/1250 intraday, 2205/1251 the
 * K-line of the chosen period, "stockcode=" and "period="), hands each reply to its units, and
 * keeps the latest price and the previous close (昨收) of the curve; both are 0 until the curve
 * has data.
 */
public class CurveCtrl extends StockDataView implements OnPeroidChangeListener, UnitActionListener {

	static final int PAGE_FENSHI = 1250;
	static final int PAGE_KLINE = 1251;
	/** The day period (the period bar's data id 5). */
	static final int DEFAULT_PERIOD = 5;

	static final int FIELD_OPEN = 7;
	static final int FIELD_HIGH = 8;
	static final int FIELD_LOW = 9;
	static final int FIELD_PRICE = 10;
	static final int FIELD_CLOSE = 11;
	static final int FIELD_VOLUME = 13;
	static final int FIELD_MA5 = 30001;
	static final int FIELD_MA10 = 30002;
	static final int FIELD_AVERAGE = 30010;

	private double currentNewPrice;

	private double zsPrice;

	private int period = DEFAULT_PERIOD;

	private boolean kline;

	private final List<CurveUnit> units = new ArrayList<CurveUnit>();

	private PeroidTechL2ButtonList periodBar;

	public CurveCtrl(Context context) {
		super(context);
	}

	public CurveCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrices(double newPrice, double closePrice) {
		currentNewPrice = newPrice;
		zsPrice = closePrice;
	}

	public double getCurrentNewPrice() {
		return currentNewPrice;
	}

	public double getZSPrice() {
		return zsPrice;
	}

	public int getPeriod() {
		return period;
	}

	private void collect(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof CurveUnit) {
				units.add((CurveUnit) child);
			} else if (child instanceof PeroidTechL2ButtonList) {
				periodBar = (PeroidTechL2ButtonList) child;
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child);
			}
		}
	}

	/** A K-line when the frame holds a period bar, else an intraday curve. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		collect(this);
		kline = periodBar != null;
		for (int i = 0; i < units.size(); i++) {
			CurveUnit unit = units.get(i);
			unit.setKline(kline);
			unit.setFenshi(!kline);
			unit.setOnUnitActionListener(this);
			int code = kline ? (i == 0 ? 7101 : 7102) : (i == 0 ? 7001 : 7002);
			CurveUnitModel model = new CurveUnitModel(unit);
			model.setCode(code);
			unit.setCurrentTechType(code);
			model.setData(itemsOf(code));
			unit.setEqModel(model);
		}
		if (periodBar != null) {
			periodBar.setOnPeroidTechL2ButtonListListener(this);
			List<Integer> techIds = new ArrayList<Integer>();
			List<ServerRoute> techs = new ArrayList<ServerRoute>();
			TechIndicatorConfig config = TechIndicatorConfig.getInstance();
			for (Object key : config.getVisibleIndicators().keySet()) {
				IndicatorInfo info = (IndicatorInfo) config.getIndicators().get(key);
				// the price unit's own K线 is no indicator of the groups
				if (info != null && info.getId() != 7101) {
					techIds.add(info.getId());
					techs.add(new ServerRoute(info.getName(), info.getId(), 0, info.getId(), 4, 0, true));
				}
			}
			periodBar.setValue(7102, period, techIds, techs);
		}
	}

	private static CurveItemInfo item(int dataId, String name, int type, int roles, int field, int precision,
			int flags, int color) {
		return new CurveItemInfo(dataId, name, type, roles, new int[] { field }, new int[] { field }, precision,
				flags, new int[] { color });
	}

	/** The items each unit shows: price candles or line with averages, the time, and the volume. */
	private static CurveData itemsOf(int code) {
		CurveData data = new CurveData();
		int text = CurveItemInfo.PRIMARY_TEXT;
		int floaterTime = CurveItemInfo.LEFT_FLOATER | CurveItemInfo.NAME_HIDDEN;
		switch (code) {
		case 7101:
			data.add(new CurveItemInfo(FIELD_CLOSE, "K线", CurveItemInfo.TYPE_CANDLE,
					CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL, new int[] { FIELD_CLOSE },
					new int[] { FIELD_OPEN, FIELD_HIGH, FIELD_LOW, FIELD_CLOSE }, 2, CurveItem2.SESSION_BASED,
					new int[] { 0xffffffff }));
			data.add(item(FIELD_MA5, "MA5", CurveItemInfo.TYPE_LINE, CurveItemInfo.GRAPH_OVERLAY | text, FIELD_MA5, 2,
					CurveItem2.SESSION_BASED, 0xffffffff));
			data.add(item(FIELD_MA10, "MA10", CurveItemInfo.TYPE_LINE, CurveItemInfo.GRAPH_OVERLAY | text, FIELD_MA10,
					2, CurveItem2.SESSION_BASED, 0xffffff00));
			data.add(item(CurveListener.FIELD_TIME, null, CurveItemInfo.TYPE_LINE, floaterTime, CurveListener.FIELD_TIME,
					0, 0, 0xffffffff));
			break;
		case 7001:
			data.add(item(FIELD_PRICE, "价格", CurveItemInfo.TYPE_PRICE,
					CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL | text, FIELD_PRICE, 2,
					CurveItem2.SESSION_BASED, 0xffffffff));
			data.add(item(FIELD_AVERAGE, "均价", CurveItemInfo.TYPE_LINE, CurveItemInfo.GRAPH_OVERLAY | text,
					FIELD_AVERAGE, 2, CurveItem2.SESSION_BASED, 0xffffff00));
			data.add(item(CurveListener.FIELD_TIME, null, CurveItemInfo.TYPE_LINE, floaterTime, CurveListener.FIELD_TIME,
					0, CurveItem2.TIME_FORMAT, 0xffffffff));
			break;
		default:
			data.add(item(FIELD_VOLUME, "VOL", CurveItemInfo.TYPE_BAR,
					CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL | text, FIELD_VOLUME, 0, 0, 0xffffff00));
			break;
		}
		return data;
	}

	/** Gives the reply to each unit, then takes the latest price and the one before it. */
	public void applyCurveData(CurveDataModel data) {
		String key = stockInfo != null ? stockInfo.stockCode + "_" + (kline ? period : 0) : null;
		for (CurveUnit unit : units) {
			CurveUnitModel model = unit.getEqModel();
			model.handlePacket(data);
			if (model.getSession() != null) {
				model.getSession().setKey(key);
			}
			unit.updateModel(model);
		}
		if (units.isEmpty() || units.get(0).getEqModel().getSession() == null) {
			return;
		}
		CurveListener session = units.get(0).getEqModel().getSession();
		CurveSeriesData prices = session.getSeriesAt(kline ? FIELD_CLOSE : FIELD_PRICE);
		if (prices == null || prices.getValues().length == 0) {
			return;
		}
		double[] values = prices.getValues();
		double last = values[values.length - 1];
		CurveSeriesData base = session.getSeriesAt(CurveListener.FIELD_BASE);
		if (!kline && base != null && base.getValues().length > 0) {
			setPrices(last, base.getValues()[0]);
		} else if (values.length > 1) {
			setPrices(last, values[values.length - 2]);
		}
	}

	@Override
	public void receive(CachedItem item) {
		if (item instanceof CurveDataModel) {
			new CurveUpdateTask(this, (CurveDataModel) item).run();
		}
	}

	@Override
	public void request() {
		if (!hasStockCode()) {
			return;
		}
		ServiceFacade.sendRequestWithText(2205, kline ? PAGE_KLINE : PAGE_FENSHI, getInstanceId(), requestText());
	}

	private String requestText() {
		String text = "\r\nstockcode=" + stockInfo.stockCode;
		return kline ? text + "\r\nperiod=" + period : text;
	}

	/**
	 * A period chosen on the period bar asks for the K-line of that period. The units drop the
	 * curve shown first: a reply to a request comes as an append, which starts a new curve only
	 * in a unit without one.
	 */
	@Override
	public void onPeroidChanage(int barId, int dataId) {
		if (barId == R.id.period_tech && dataId > 0 && dataId != period) {
			period = dataId;
			for (CurveUnit unit : units) {
				CurveUnitModel model = unit.getEqModel();
				model.setData(model.getData());
				unit.resetModels();
			}
			// the page's standing request takes the new period, and it is asked for at once
			request();
			if (stockInfo != null && stockInfo.stockCode != null) {
				ServiceFacade.postRequest(2205, PAGE_KLINE, getInstanceId(), requestText());
			}
		}
	}

	@Override
	public void onUnitAction(int action, int code) {
		if (action == 1) {
			onPeroidChanage(R.id.period_tech, code);
		} else if (action == 2 && periodBar != null) {
			periodBar.setTechButtonFocus(code);
		}
	}

	@Override
	public void onTechChanaged(int techType) {
		if (periodBar != null) {
			periodBar.setTechButtonFocus(techType);
		}
	}

	/** Premium (Level-2) techs are open only to a user who has bought Level-2; none has here. */
	@Override
	public boolean isPremiumTech(int techType) {
		return false;
	}
}
