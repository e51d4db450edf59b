package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.PeroidTechL2ButtonList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CachedItem;
import unnamed.CurveData;
import unnamed.CurveDataModel;
import unnamed.CurveItemDescriptor;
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
 * The frame of a stock's curve: its curve units (the first the price, the second the volume, on a
 * K-line the indicator chosen) and, for a K-line, the period bar with the shown indicators. It asks
 * for the stock's curve (2205/1250 intraday, 2205/1251 the K-line of the chosen period and
 * indicator, "stockcode=", "period=", "tech=" and the indicator's parameters), hands each reply to
 * its units, and keeps the latest price and the previous close (昨收) of the curve; both are 0 until
 * the curve has data.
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
	/** The moving averages over the first and second period of the settings' K线均线 (KLINE). */
	static final int FIELD_MA1 = 30001;
	static final int FIELD_MA2 = 30002;
	static final int FIELD_AVERAGE = 30010;

	private double currentNewPrice;

	private double zsPrice;

	private int period = DEFAULT_PERIOD;

	/** The indicator the second unit of a K-line shows (VOL first). */
	private int tech = 7102;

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
		List<Integer> techIds = new ArrayList<Integer>();
		List<ServerRoute> techs = new ArrayList<ServerRoute>();
		if (periodBar != null) {
			TechIndicatorConfig config = TechIndicatorConfig.getInstance();
			for (Object key : config.getVisibleIndicators().keySet()) {
				IndicatorInfo info = (IndicatorInfo) config.getIndicators().get(key);
				// the price unit's own K线 is no indicator of the groups
				if (info != null && info.getId() != 7101) {
					techIds.add(info.getId());
					techs.add(new ServerRoute(info.getName(), info.getId(), 0, info.getId(), 4, 0, true));
				}
			}
		}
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
			if (code == 7102) {
				// the queue of the shown indicators, which a tap on the period bar's groups selects from
				List<CurveUnitModel> queue = new ArrayList<CurveUnitModel>();
				for (int id : techIds) {
					CurveUnitModel queued = id == code ? model : new CurveUnitModel(unit);
					queued.setCode(id);
					queued.setData(itemsOf(id));
					queue.add(queued);
				}
				unit.setQueueUnitModelList(queue);
			}
		}
		if (periodBar != null) {
			periodBar.setOnPeroidTechL2ButtonListListener(this);
			periodBar.setValue(7102, period, techIds, techs);
		}
	}

	private static CurveItemInfo item(int dataId, String name, int type, int roles, int field, int precision,
			int flags, int color) {
		return new CurveItemInfo(dataId, name, type, roles, new int[] { field }, new int[] { field }, precision,
				flags, new int[] { color });
	}

	/**
	 * The items each unit shows: price candles or line with averages, the time, the volume, or an
	 * indicator's lines.
	 */
	private static CurveData itemsOf(int code) {
		CurveData data = new CurveData();
		int text = CurveItemInfo.PRIMARY_TEXT;
		int floaterTime = CurveItemInfo.LEFT_FLOATER | CurveItemInfo.NAME_HIDDEN;
		switch (code) {
		case 7101:
			data.add(new CurveItemInfo(FIELD_CLOSE, "K线", CurveItemInfo.TYPE_CANDLE,
					CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL, new int[] { FIELD_CLOSE },
					new int[] { FIELD_OPEN, FIELD_HIGH, FIELD_LOW, FIELD_CLOSE }, 2, CurveItemDescriptor.SESSION_BASED,
					new int[] { 0xffffffff }));
			Map ma = techParams(code);
			data.add(item(FIELD_MA1, "MA" + ma.get("PERIOD0"), CurveItemInfo.TYPE_LINE, CurveItemInfo.GRAPH_OVERLAY | text,
					FIELD_MA1, 2, CurveItemDescriptor.SESSION_BASED, 0xffffffff));
			data.add(item(FIELD_MA2, "MA" + ma.get("PERIOD1"), CurveItemInfo.TYPE_LINE, CurveItemInfo.GRAPH_OVERLAY | text,
					FIELD_MA2, 2, CurveItemDescriptor.SESSION_BASED, 0xffffff00));
			data.add(item(CurveListener.FIELD_TIME, null, CurveItemInfo.TYPE_LINE, floaterTime, CurveListener.FIELD_TIME,
					0, 0, 0xffffffff));
			break;
		case 7001:
			data.add(item(FIELD_PRICE, "价格", CurveItemInfo.TYPE_PRICE,
					CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL | text, FIELD_PRICE, 2,
					CurveItemDescriptor.SESSION_BASED, 0xffffffff));
			data.add(item(FIELD_AVERAGE, "均价", CurveItemInfo.TYPE_LINE, CurveItemInfo.GRAPH_OVERLAY | text,
					FIELD_AVERAGE, 2, CurveItemDescriptor.SESSION_BASED, 0xffffff00));
			data.add(item(CurveListener.FIELD_TIME, null, CurveItemInfo.TYPE_LINE, floaterTime, CurveListener.FIELD_TIME,
					0, CurveItemDescriptor.TIME_FORMAT, 0xffffffff));
			break;
		case 7002:
		case 7102:
			data.add(item(FIELD_VOLUME, "VOL", CurveItemInfo.TYPE_BAR,
					CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL | text, FIELD_VOLUME, 0, 0, 0xffffff00));
			break;
		case 7103:
			lines(data, code, 2, "DIF", "DEA", "MACD");
			break;
		case 7104:
			lines(data, code, -1, "K", "D", "J");
			break;
		case 7105:
			Map params = techParams(code);
			lines(data, code, -1, "RSI" + params.get("PERIOD0"), "RSI" + params.get("PERIOD1"), "RSI" + params.get("PERIOD2"));
			break;
		case 7106:
			lines(data, code, -1, "WR");
			break;
		case 7107:
			lines(data, code, -1, "VR");
			break;
		case 7112:
			lines(data, code, -1, "CCI");
			break;
		case 7113:
			lines(data, code, -1, "DDD", "AMA");
			break;
		case 7114:
			lines(data, code, -1, "MID", "UPPER", "LOWER");
			break;
		case 7115:
			lines(data, code, -1, "SAR");
			break;
		case 7116:
			params = techParams(code);
			lines(data, code, -1, "BIAS" + params.get("PERIOD0"), "BIAS" + params.get("PERIOD1"), "BIAS" + params.get("PERIOD2"));
			break;
		case 7130:
			lines(data, code, -1, "BBD");
			break;
		case 7131:
			lines(data, code, 0, "大单净量");
			break;
		case 7132:
			lines(data, code, 0, "大单金额");
			break;
		case 7133:
			lines(data, code, -1, "主力买", "主力卖");
			break;
		case 7134:
			lines(data, code, 0, "神奇电波");
			break;
		case 7135:
			lines(data, code, -1, "大盘晴雨表");
			break;
		default:
			lines(data, code, -1, (String) null);
			break;
		}
		return data;
	}

	/** An indicator's lines: line k (from 1) reads field code * 10 + k; the one at index bar is drawn as bars. */
	private static void lines(CurveData data, int code, int bar, String... names) {
		int[] colors = { 0xffffffff, 0xffffff00, 0xffff00ff };
		for (int k = 0; k < names.length; k++) {
			int roles = CurveItemInfo.PRIMARY_TEXT
					| (k == 0 ? CurveItemInfo.GRAPH_LINE | CurveItemInfo.SCALE_LABEL : CurveItemInfo.GRAPH_OVERLAY);
			data.add(item(code * 10 + k + 1, names[k], k == bar ? CurveItemInfo.TYPE_BAR : CurveItemInfo.TYPE_LINE, roles,
					code * 10 + k + 1, 2, 0, colors[k]));
		}
	}

	/** The parameters of the indicator with this id in the indicator settings (none when not shown). */
	private static Map techParams(int id) {
		TechIndicatorConfig config = TechIndicatorConfig.getInstance();
		for (Object key : config.getVisibleIndicators().keySet()) {
			IndicatorInfo info = (IndicatorInfo) config.getIndicators().get(key);
			if (info != null && info.getId() == id && config.getVisibleIndicators().get(key) != null) {
				return (Map) config.getVisibleIndicators().get(key);
			}
		}
		return new java.util.HashMap();
	}

	/**
	 * Gives the reply to each unit that it has the first item of, then takes the latest price and
	 * the one before it.
	 */
	public void applyCurveData(CurveDataModel data) {
		String key = stockInfo != null ? stockInfo.stockCode + "_" + (kline ? period : 0) : null;
		for (CurveUnit unit : units) {
			CurveUnitModel model = unit.getEqModel();
			// a reply to the request before a tap has none of the new indicator's lines
			if (!data.hasField(model.getData().getCodeAt(0))) {
				continue;
			}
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
		if (!kline) {
			return text;
		}
		text += "\r\nperiod=" + period + "\r\ntech=" + tech;
		Map params = techParams(tech);
		for (Object name : params.keySet()) {
			text += "\r\n" + name + "=" + params.get(name);
		}
		// the price unit's moving averages: the periods of K线均线 (KLINE), e.g. MA_PERIOD0=5
		Map ma = techParams(7101);
		for (Object name : ma.keySet()) {
			text += "\r\nMA_" + name + "=" + ma.get(name);
		}
		return text;
	}

	/**
	 * A period chosen on the period bar asks for the K-line of that period, an indicator of its
	 * groups (指标, L2指标) is shown by the second unit and asked for with the K-line. The units drop
	 * the curve shown first: a reply to a request comes as an append, which starts a new curve only
	 * in a unit without one.
	 */
	@Override
	public void onPeroidChanage(int barId, int dataId) {
		boolean newPeriod = barId == R.id.period_tech && dataId > 0 && dataId != period;
		if (newPeriod || barId != R.id.period_tech && dataId != tech && units.size() > 1 && units.get(1).selectTech(dataId)) {
			if (newPeriod) {
				period = dataId;
			} else {
				tech = dataId;
				units.get(1).setCurrentTechType(tech);
			}
			for (CurveUnit unit : units) {
				CurveUnitModel model = unit.getEqModel();
				model.setData(model.getData());
				unit.resetModels();
			}
			// the page's standing request takes the new period or indicator, and it is asked for at once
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
		} else if (action == 3) {
			// the cover's 开通 over a Level-2 indicator: the page's Level-2 order (我要订购)
			findViewById(R.id.btn_wydg).performClick();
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
