/*
 * Walks a list of market ids one at a time on a fixed timer, sending one delayed request per
 * market and passing each data reply to a StockTableWorker thread that stores the rows. request()
 * starts a Timer whose SyncTimerTask reads and advances index and calls requestMarket. When the
 * index passes the end, the task sets stopped and unregisters. The market list comes from
 * ServiceFacade.readText, with a built-in fallback list. The stopped flag and lock field are
 * shared with StockTableWorker, which skips storing once stopped is set.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.util.Timer;

public class MarketSyncer implements RequestChannel,Refreshable{
	/**
	 * Holds this instance so the timer task and refresh() unregister the same object through
	 * owner.self.
	 */
	MarketSyncer self;
	String[] markets;
	/**
	 * Position of the next market to request; advanced by requestMarket and by SyncTimerTask when
	 * it skips markets already marked as synced.
	 */
	int index = 0;
	/**
	 * Timer period used by request(): 10 * 1000 gives 10000 ms between ticks, with the first tick
	 * at once.
	 */
	private static long intervalMs = 10 * 1000;
	boolean stopped = false;
	private String requestBody;
	/**
	 * Starts true and is cleared by the constructor as soon as one market lacks its synced flag;
	 * read by buildMarketParam and SyncTimerTask.
	 */
	boolean allUpdate = true;
	Object lock  = new Object();
	public MarketSyncer() {
		super();
		String list = ServiceFacade.readText("341");
		if (list != null && list.length() > 0) {
			// A list text of "17,33" gives markets {"17","33"}; null or empty text falls back to
			// the built-in list.
			this.markets = list.split(",");
		} else {
			this.markets = new String[] { "17", "33", "16", "32", "18", "34",
					"19", "35", "20", "36", "145", "146", "24", "88", 
					"177", "176", "178", "180", "181", "65", "66", "67", "97",
					"98", "99" };
		}
		self = this;
		for(int i = 0; i < markets.length; i++){
			boolean a = 
					SharedPrefs.getBoolean(
							HexinApplication.getInstance(), 
							"is_all_sync_stocklist", 
							"_key_all_sync_stocklist_" + markets[i], 
							false);
			// Stops at the first market whose flag is false or unset, so allUpdate stays true only
			// when every market's flag is set.
			if(!a){
				allUpdate = false;
				break;
			}
		}
	}
	/**
	 * Returns "2" for "17", "1" for "33" and "0" for any other value, including null;
	 * StockTableWorker stores the result in an extra column.
	 */
	String marketFlag(String market){
		String flag = "0";
		if ("17".equals(market))
			flag = "2";
		else if ("33".equals(market))
			flag = "1";
		return flag;
	}
	void requestMarket(int index){
		requestBody = buildMarketParam(index);
		// When buildMarketParam returns null nothing is sent, but the field index still advances,
		// so that market is passed over.
		if (requestBody != null)
			ServiceFacade.sendDelayedRequest(9000, 8 * 1000, register(), Integer.MAX_VALUE, requestBody);
		this.index++;
	}
	/**
	 * With getMarketType returning 3 for "17", this builds "sl_rev=3\nmarket=17", plus
	 * "\nall_update=1" when allUpdate is false; a negative type gives null.
	 */
	private String buildMarketParam(int position) {
		String market = markets[position];
		int marketOrder = ServiceFacade.getMarketType(market);
		if (marketOrder < 0)
			return null;
		String s = "sl_rev=" + marketOrder + "\n" + "market=" + market;
		if (!allUpdate)
			s = (new StringBuilder()).append(s).append("\nall_update=1")
					.toString();
		return s;
	}
	// maps letters to phone keypad digits
	String pinyinToDigits(String s) {
		// Lower-cases first, so "AbZ" becomes "229"; characters outside a to z, such as digits,
		// are copied unchanged, and null input gives an empty string.
		StringBuffer sb = new StringBuffer();
		if (s != null) {
			String tmp = s.toLowerCase();
			int len = tmp.length();
			for (int i = 0; i < len; i++) {
				switch (tmp.charAt(i)) {
				case 97: // 'a'
				case 98: // 'b'
				case 99: // 'c'
					sb.append("2");
					break;

				case 100: // 'd'
				case 101: // 'e'
				case 102: // 'f'
					sb.append("3");
					break;

				case 103: // 'g'
				case 104: // 'h'
				case 105: // 'i'
					sb.append("4");
					break;

				case 106: // 'j'
				case 107: // 'k'
				case 108: // 'l'
					sb.append("5");
					break;

				case 109: // 'm'
				case 110: // 'n'
				case 111: // 'o'
					sb.append("6");
					break;

				case 112: // 'p'
				case 113: // 'q'
				case 114: // 'r'
				case 115: // 's'
					sb.append("7");
					break;

				case 116: // 't'
				case 117: // 'u'
				case 118: // 'v'
					sb.append("8");
					break;

				case 119: // 'w'
				case 120: // 'x'
				case 121: // 'y'
				case 122: // 'z'
					sb.append("9");
					break;

				default:
					sb.append(tmp.charAt(i));
					break;
				}
			}

		}
		return sb.toString();
	}
	
	public int register() {
		// Returns -1 when allocation throws RequestException; the exception is only printed.
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void refresh() {
		// Setting stopped makes later timer ticks do nothing and makes pending workers skip
		// storing.
		stopped = true;
		InstanceIdPool.unregister(self);
	}

	@Override
	public void receive(CachedItem message) {
		// Only DataMessage replies are handled; each is parsed on its own thread so receive
		// returns at once.
		if(message instanceof DataMessage){
			StockTableWorker r = new StockTableWorker(this, message);
			r.start();
		}
	}
	@Override
	public void request() {
		// Each call creates a new Timer; SyncTimerTask cancels it after the last market.
		Timer timer = new Timer();
		timer.schedule(new SyncTimerTask(this, timer), 0, MarketSyncer.intervalMs);
	}
}
