/*
 * Keeps one shared state for a trading-capital screen: an ordered list of position codes, a
 * code-to-TableRow map, a summary Hashtable keyed by summaryFieldIds, and editable cache copies of
 * the list and map. Server replies arrive as ampersand-separated key=value text, as XML or as
 * DataMessage tables, and each handler parses them into that state and then pushes rebuilt
 * StockTableData, summary values and pie slice angles into captialView, stockListView and pieView,
 * which callers assign before feeding responses. Several handlers queue a follow-up runnable on a
 * single-thread scheduler after a three-second delay. The bound account is persisted through
 * ByteCipher into a file, and the user id and timestamps through SettingsReader; the GET, POST,
 * DELETE and query request strings are built from these. stockLock guards the code list and map,
 * and summaryLock guards the summary table.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import com.evtanix.android.component.CaptialStockListDragableTable;
import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TradeCaptialManager {
	/**
	 * The single shared manager. getInstance creates it on first use, and reset(true) sets it back
	 * to null, so the next getInstance builds a fresh manager with empty lists and no scheduler.
	 */
	private static TradeCaptialManager instance;
	
	/**
	 * Assigned by callers. Handlers send balance, totals, profit text and update times here, and
	 * some code paths call it without a null check, so it must be set before responses are
	 * handled.
	 */
	public MyTradeCaptial captialView;
	/**
	 * Receives slice data from refreshPieChart and update-time and hide notifications from the
	 * response handlers. It is also dereferenced without a null check on some paths.
	 */
	public MyTradeCaptialZijinFenBu pieView;
	/**
	 * Target of every rebuilt StockTableData. Each push is guarded by a null check, but the view
	 * is still handed to the StockTableData constructor even when it is null.
	 */
	public CaptialStockListDragableTable stockListView;
	
	/**
	 * Key bytes for the shared ByteCipher. The same key reverses the transform in loadAccount that
	 * saveAccount applies.
	 */
	private static final byte[] cipherKey = "KEY_PLACEHOLDER".getBytes();
	/**
	 * Keys into summaryValues. Index 1 holds the zjye value, index 2 the formatted sum of row tail
	 * values, index 3 the profit text with an optional percentage, and index 0 the index-2 sum
	 * plus the index-1 value.
	 */
	public static final int[] summaryFieldIds = {36628, 36625, 36626, 36629 };
	/**
	 * Ids of the ten display columns. Their count sets the width of every table built here, and
	 * handlePositionTable reads the position columns at indexes 0, 1, 2, 3, 5, 7, 8 and 9 of this
	 * array.
	 */
	private static final int[] tableColumnIds = { 2103, 2102, 2147, 3616,34818, 2124, 34318, 2122, 2117, 2125 };
	/**
	 * Shared transform. process(...) is called with true on the account bytes before they are
	 * written and with false after they are read, and it works on the buffer in place.
	 */
	private static ByteCipher cipher = new ByteCipher(cipherKey);
	/**
	 * Quote column ids. analyseHangqingTable reads only the entries at indexes 1, 2, 3, 4 and 8.
	 */
	private static final int[] hangqingColumnIds = { 55, 4, 10, 34818, 34821,49, 34386, 19, 6 };
	/**
	 * Cleared by reset and by a POST reply of "1". This class does not set it to true.
	 */
	public boolean postPending = false;
	/**
	 * A DELETE reply is processed in handleResponse only while this flag is true.
	 */
	public boolean deletePending = false;
	//	请求数据的时间
	public String requestTime;
	//	最新的有变动的时间(如 数据请求回来了，或者 变动该自选股的时候) 保存这个时间
	public String updateTime;
	//	资金帐号
	public String capitalAccount;
	/**
	 * In-memory copy of the persisted user id. loadUserId fills it from settings only while it is
	 * null or empty, and saveUserId updates it and the setting together.
	 */
	public String userId;
	//key对应summaryFieldIds的值
	private Hashtable summaryValues = new Hashtable();
	/**
	 * Row order of every table and query built here. Each code in it is expected to have an entry
	 * in stockMap, because the loops over it dereference the looked-up TableRow.
	 */
	private List stockCodes = new ArrayList();
	/**
	 * Editable copy of stockCodes. It is filled by getStockCodes or getStockMap only while it is
	 * empty, then changed by addStock and removeStock without touching stockCodes.
	 */
	private List stockCodeCache = new ArrayList();
	/**
	 * Maps a code to its TableRow. Parsers replace the whole map rather than clearing it, so a
	 * reference held elsewhere keeps the old rows.
	 */
	private HashMap stockMap;
	/**
	 * Companion of stockCodeCache. Both are filled together and both are dropped by clearCaches
	 * and reset.
	 */
	private HashMap stockMapCache = new HashMap();
	/**
	 * Holds at most the summaryFieldIds[1] entry. getZjyeCache seeds it from summaryValues.
	 */
	private java.util.Hashtable zjyeCache = new java.util.Hashtable();
	private java.lang.String todayPnlText = "--";//当日盈亏的结果
	/**
	 * Placeholder put in row and summary fields that cannot be computed. isValidValue treats it as
	 * invalid.
	 */
	private java.lang.String emptyValue = "--";
	
	private android.content.Context context = null;
	/**
	 * Two-decimal money text. For example, 1234.5 becomes "1234.50" and 60 becomes "60.00".
	 * DecimalFormat rounds half-even by default.
	 */
	java.text.DecimalFormat moneyFormat = new java.text.DecimalFormat("#0.00");
	/**
	 * Three-decimal text used only by formatThreeDecimals. For example, 12.3 becomes "12.300".
	 */
	java.text.DecimalFormat priceFormat = new java.text.DecimalFormat("#0.000");
	//内容处理-定时处理
	private java.util.concurrent.ScheduledExecutorService scheduler = null;
	/**
	 * Together with delayUnit, every follow-up runnable queued by the handlers runs three seconds
	 * after it is scheduled.
	 */
	private long delayAmount = 3;
	private java.util.concurrent.TimeUnit delayUnit=java.util.concurrent.TimeUnit.SECONDS;
	//	进行数据访问的时候做同步的保护对象
	private byte[] stockLock = new byte[0];
	/**
	 * Zero-length arrays used only as monitors. stockLock covers stockCodes, stockMap and the
	 * caches, and summaryLock covers summaryValues.
	 */
	private byte[] summaryLock = new byte[0];
	
	/**
	 * Picks up the activity from the frame's page context so that SettingsReader calls have a
	 * Context. If the frame or page is absent, context stays null. Any exception is logged and the
	 * constructor still finishes.
	 */
	private TradeCaptialManager() {
		try {
			if (AppManager.getFrame() != null) {
				PageHost page = AppManager.getFrame().getPageContext();
				if (page != null) {
					context = page.getActivity();
				}
			}
		} catch (Exception e) {
			DebugLog.logError("TradeCaptialManager", "TradeCaptialManager() Exception ==>" + e.getMessage());
		}
	}
	
	/**
	 * Lazily creates the manager on first call, and again after reset(true) has cleared instance.
	 */
	public static TradeCaptialManager getInstance() {
		if (instance == null) {
			instance = new TradeCaptialManager();
		}
		return instance;
	}
	
	/**
	 * Replaces stockCodes and stockMap before parsing. If the XML fails partway, both keep only
	 * the rows read so far, because the exception is swallowed and the method just returns. A null
	 * stream leaves the old state untouched.
	 */
	private void parseStockXml(InputStream is) {
		if (is != null) {
			try {
				this.stockCodes = new ArrayList();
				stockMap = new HashMap();

				TableRow tableRow = null;
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName is null for non-tag events. The literal-first equals checks below
					// then simply fail to match.
					String names = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if ("ROW".equals(names)) {
							// A new TableRow starts only at a ROW tag. A ZQDM, ZQMC, GPSL or
							// YYB_CBJG tag outside a ROW hits a null row, and the resulting
							// exception ends the parse.
							tableRow = new TableRow(this);
						}

						if ("ZQDM".equals(names)) {
							String tagZQDM = parser.nextText();
							tableRow.label = tagZQDM;
							// The code enters stockCodes as soon as it is read, but the row enters
							// stockMap only at the closing ROW tag.
							this.stockCodes.add(tagZQDM);
						}
						if ("ZQMC".equals(names)) {
							tableRow.key = parser.nextText();
						}
						if ("GPSL".equals(names)) {
							tableRow.ratio = parser.nextText();
						}
						if ("YYB_CBJG".equals(names)) {
							tableRow.threshold = parser.nextText();
						}
						break;

					case XmlPullParser.END_TAG:
						if ("ROW".equals(names)) {
							// Keyed by label, so if a code repeats, the later row replaces the
							// earlier one while stockCodes holds the code twice.
							stockMap.put(tableRow.label, tableRow);
							tableRow = null;
						}
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				return;
			}
		}
	}
	
	/**
	 * Returns false for null, "" and "--". Any other text, including "0" or non-numeric text,
	 * counts as valid.
	 */
	public static boolean isValidValue(String strValue) {
		return (null != strValue && !"".equals(strValue) && !"--"
				.equals(strValue));
	}
	
	/**
	 * Returns the value with three decimals, or "--" when it is invalid or unparsable. For
	 * example, "12.3" becomes "12.300", "abc" becomes "--" and null becomes "--".
	 */
	private String formatThreeDecimals(String value) {
		String temp = "--";
		if (isValidValue(value)) {
			try {
				double number = Double.parseDouble(value);
				temp = priceFormat.format(number);
			} catch (NumberFormatException e) {
				temp = "--";
			}
		}
		return temp;
	}
	
	/**
	 * Reads the persisted update time and also caches it in updateTime. The result may be null if
	 * nothing has been saved.
	 */
	public String loadUpdateTime(Context context) {
		this.updateTime = SettingsReader.readString(context,
				"_sp_trade_capital", "mycapital_updatetime");
		return updateTime;
	}
	
	/**
	 * Builds the DELETE request text. The trimmed, URL-encoded session user id fills the first %s.
	 * The second gets "-1" when isDelete is true, otherwise the stored account, which also falls
	 * back to "-1" when it is empty. If the session user id is null or empty, the method returns
	 * null.
	 */
	public String buildDeleteUrl(boolean isDelete) {
		String StockListString = null;
		String userid = AppHelper.getSessionInfo().getUserId();
		String zjzh = this.loadAccount();
		if (userid != null && !"".equals(userid)) {
			try {
				userid = URLEncoder.encode(userid.trim(), "UTF-8");
				if (zjzh == null || "".equals(zjzh)) {
					zjzh = "-1";
				}
				zjzh = URLEncoder.encode(zjzh.trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			StockListString = "host=mammon\r\nurl=?usrid=%s&zjzh=%s&delete=1";
			StockListString = StockListString.replace('^','&');
			StockListString = StringFormatter.format(StockListString, userid);
			if (isDelete) {
				StockListString = StringFormatter.format(StockListString, "-1");
			}else {
				StockListString = StringFormatter.format(StockListString, zjzh);
			}
		}
		DebugLog.logDebug("KOP", "getWebSiteDeleteURL requestText"+ StockListString);
		return StockListString;
	}
	/**
	 * Updates the field and the setting together. handleTableResponse and handleResponse store
	 * epoch milliseconds as text here, which buildRealPostUrl later parses with Long.parseLong.
	 */
	public void saveUpdateTime(Context context, String time) {
		this.updateTime = time;
		SettingsReader.writeString(context, "_sp_trade_capital",
				"mycapital_updatetime", time);
	}
	
	/**
	 * Read back by isHaveUsed, which decides whether a DELETE reply wipes the local data.
	 */
	public void saveHaveUsed(Context context, boolean haveused) {
		SettingsReader.writeBoolean(context, "_sp_trade_capital",
				"mycapital_have_used", haveused);
	}

	/**
	 * Handles a balance table. From the first row of column summaryFieldIds[1] it takes zjye,
	 * shows it, and when summaryFieldIds[2] is valid also shows the total of the two. It then
	 * stores zjye, stamps the update time, queues PostWebSiteRunnableA and redraws the pie. A
	 * reply with zero rows, or one that is not a DataMessage, changes nothing.
	 */
	public void handleTableResponse(CachedItem response_handle) {
		if (response_handle instanceof DataMessage) {
			DataMessage holdTableData = (DataMessage) response_handle;
			int rows = holdTableData.getRowCount();
			if (rows > 0) {
				String[] symbolKeys = holdTableData
						.getColumn(summaryFieldIds[1]);
				// Only the first row is used. For example, column values {"250.5"} give zjye
				// "250.5", and it is shown as-is without two-decimal formatting.
				String zjye = symbolKeys[0];
				if (captialView != null) {
					captialView.notifySetZJYEData(zjye);
				}

				if (this.summaryValues != null) {
					String zqsz = (String) this.summaryValues
							.get(summaryFieldIds[2]);
					try {
						if (isValidValue(zqsz)) {
							double marketValue = Double.parseDouble(zqsz);
							double balance = 0.0;
							if (isValidValue(zjye)) {
								balance = Double.parseDouble(zjye);
							}
							// For example, a stored summaryFieldIds[2] of "1000.00" and a zjye of
							// "250.5" give 1250.5, shown as "1250.50". An invalid zjye counts as
							// 0, so the total equals the market value.
							double zzsi = marketValue + balance;
							if (captialView != null) {
								captialView
										.notifySetZongzicanData(moneyFormat
												.format(zzsi));
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}else {
					captialView.notifySetZongzicanData(zjye);
				}
				
				synchronized (this.summaryLock) {
					if (this.summaryValues == null) {
						this.summaryValues = new Hashtable();
					}
					// Stores the raw column text under summaryFieldIds[1], so later sums such as
					// the one in analyseHangqingTable parse it again.
					this.summaryValues.put(summaryFieldIds[1], zjye);
				}

				// Epoch milliseconds as text. The same string goes to settings and to both views.
				String time = String.valueOf((new Date()).getTime());
				this.saveUpdateTime(this.context, time);
				pieView.notifyUpdateTimeChange(String.valueOf(time));
				captialView.notifyUpdateTimeChange(time);

				// The scheduler is created on first need and shared by every handler. reset(true)
				// shuts it down and drops it, so the next handler creates a new one.
				if( scheduler == null ) {
					scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
				}
				scheduler.schedule( new PostWebSiteRunnableA(this),this.delayAmount,this.delayUnit);
 
				this.refreshPieChart();
			}
		}
	}
	
	/**
	 * Handles replies to the three website calls. cmdType 1 parses a GET body into codes, rows and
	 * balance, then redraws the table and saves a local copy. cmdType 0 reacts to a POST reply,
	 * and cmdType 2 to a DELETE reply while deletePending is set. The checks are separate ifs, so
	 * only the branch that matches cmdType does work.
	 */
	public void handleResponse(CachedItem response_handle, int cmdType) {
		// 返回－－－－－GET方法
		if (cmdType == 1) {
			if (response_handle instanceof BinaryResponse) {
				byte[] buffer = ((BinaryResponse) response_handle).getBytes();
				// Decodes with the platform default charset. An empty string means the server sent
				// no body.
				String tableList = new String(buffer);

				DebugLog.logDebug("KOP", "tableList:" + tableList);
				if (tableList != null) {
					if ("".equals(tableList)) {  //判断返回是空的
						// With no body but local codes or a stored balance, the local state is
						// posted again after the delay. With neither, the view is sent to its
						// holdings start page and the method stops. If captialView is null,
						// processing continues with the empty string.
						if ((this.stockCodes != null && this.stockCodes.size() != 0)
								|| (this.summaryValues != null && this.summaryValues.get(summaryFieldIds[1]) != null)) {
							if( scheduler == null ) {
								scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
							}
							scheduler.schedule( new PostWebSiteRunnableC(this),this.delayAmount,this.delayUnit);
						} else if (this.captialView != null) {
							this.captialView.notifyGotoChicangShouye();
							return;
						}
					}else {
						//本地没有记录帐户的userid,或者userid变明
						String userid = AppHelper.getSessionInfo().getUserId();
						String userid_local = loadUserId(this.context);
						// When the session user id differs from the stored one, the stored account
						// is reset to "-1" and the trimmed session id is saved, so later requests
						// do not pair the new user with the old account.
						if((userid_local != null || !"".equals(userid_local)) && !userid.trim().equals(userid_local)) {
							this.saveAccount("-1");    //设置为不邦定
							this.saveUserId(this.context, userid.trim());
						}
						String zjzh = loadAccount();  //是否记录了帐号
						// An account that was never stored is recorded as "-1", which the checks
						// below treat as not bound.
						if (zjzh == null || "".equals(zjzh))  //没有记录帐号
						{
							this.saveAccount("-1");
							this.saveUserId(this.context, userid.trim());
						}
					}
					
					String zjzh = loadAccount(); //是否记录了帐号
					// The account counts as real only when it is non-null, non-empty and not "-1".
					// A realzjzh entry later in the body also switches this to real.
					boolean notvirtualzjzh = (zjzh != null && !"".equals(zjzh)
							&& !"-1".equals(zjzh));
					boolean isVirtualzjzh = !notvirtualzjzh;
					// The body is split on '&' into entries such as "stocklist=<encoded rows>",
					// "zjye=1234.5", "realzjzh=<account>" and "sjtbsj=<yyyyMMddHHmm>". Entries
					// with other prefixes are ignored.
					String[] tokenArray = tableList.split("&");  //解析返回的数据
					String sjtbsj = null;
					for (int i = 0; i < tokenArray.length; i ++) {
						String line = tokenArray[i];
						if (line.startsWith("stocklist")) {  
					    	String stockListString = line.substring(line.indexOf("=") + 1);
							try {
								// Decoding runs before the lock block. A malformed percent escape
								// throws IllegalArgumentException here and leaves the previous
								// stockCodes and stockMap in place.
								stockListString = URLDecoder.decode(stockListString, "UTF-8");
								// Rows are separated by '#' and fields by '|', in the order
								// name|code|amount|price. For example, "Foo|600000|100|10.5" makes
								// a row with key Foo, label 600000, ratio 100 and threshold 10.5.
								String[] stockList = stockListString.split("#");  //行之间的分隔
								
								int len = stockList.length;  //行数
								synchronized (stockLock) {
									stockMap = new HashMap(len);  //重新构建hashmap
									this.stockCodes = new ArrayList();
									String stockCodes = "";  //代码列表
									for (int j = 0; j < len; j++) {  // 对于每一行
										String stockInfo = stockList[j];  //第j行
										String[] item = stockInfo.split("\\|");  //字段之间的分隔
										// A row without exactly four fields is skipped but still
										// counted in len. For example, "A|1|100|9.5#bad" yields
										// one code but rowcount=2 in the quote query.
										if (item.length == 4) {
											String name = item[0];  //名称
											String code = item[1];  //代码
											String amount = item[2];
											String price = item[3];
											//将代码放到代码列表里面
											this.stockCodes.add(code);
											//构造一条记录（TableRow）
											TableRow tableRow = new TableRow(this);
											tableRow.threshold = price;
											tableRow.ratio = amount;
											tableRow.key = name;
											tableRow.label = code;
											stockMap.put(code, tableRow);
											stockCodes += code + "|";
										}
									}
									
									if (stockCodes.length() > 0) {
										// Drops the trailing '|'. For example, codes 1 and 2 give
										// "stocklist=1|2\r\nrowcount=2" for the quote request.
										stockCodes = stockCodes.substring(0, stockCodes.length() - 1);
										stockCodes = "stocklist=" + stockCodes + "\r\nrowcount=" + len;
										DebugLog.logDebug("KOP",stockCodes);
										captialView.requesthangqing(stockCodes);
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch(IllegalArgumentException e) {
								DebugLog.logErrorWithException("KOP", "analyWebSiteGetDataError", e);
								// After a decode failure, if the old code list is non-empty, the
								// local state is posted again after the delay through
								// PostWebSiteRunnableD.
								if (this.stockCodes != null&& this.stockCodes.size() > 0) {
				            		if ( scheduler == null ) {
										scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
									}
				            		scheduler.schedule(new PostWebSiteRunnableD(this),this.delayAmount,this.delayUnit);
								}
							}
							DebugLog.logDebug("KOP","stockListString:" + stockListString);
						}else if (line.startsWith("zjye=")) {
							String zjyenum = line.substring(line.indexOf("=") + 1);
							if (isValidValue(zjyenum)) {
								try {
									// A numeric value becomes two-decimal text, for example
									// "1234.5" becomes "1234.50". Non-numeric text other than ""
									// is stored and shown unchanged, and "--" is stored as-is.
									zjyenum = moneyFormat.format(Double.parseDouble(zjyenum));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							if (!"".equals(zjyenum)) {
								if(summaryValues != null) {
									summaryValues.remove(summaryFieldIds[1]);
									summaryValues.put(summaryFieldIds[1], zjyenum);
								}else {
									summaryValues = new java.util.Hashtable();
									summaryValues.put(summaryFieldIds[1], zjyenum);
								}
								if (this.captialView != null) {
									this.captialView.notifySetZJYEData(zjyenum);
								}
							}							
						}else if (line.startsWith("realzjzh=")) {
							// Saves the account that follows the '=' and rebinds it to the userId
							// field. That field must be non-null here because it is trimmed.
							this.saveAccount(line.substring(line.indexOf("=") + 1).trim());
							this.saveUserId(this.context, this.userId.trim());
							isVirtualzjzh = false;
						}else if (line.startsWith("sjtbsj=")) {
							sjtbsj = line.substring(line.indexOf("=") + 1);
						}
					}
					
					if (isVirtualzjzh) {
						this.captialView.notifyHiddleByVIRTUALACCOUNT();
						this.pieView.notifyHiddleByVIRTUALACCOUNT();
					}else {
						// For a real account, the update time comes from sjtbsj in yyyyMMddHHmm
						// form. If the entry is missing, the null trim throws and is caught; if it
						// is unparsable, ParseException is caught. In both cases the current time
						// is used.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
						java.util.Date d = null;
						try {
							d = sdf.parse(sjtbsj.trim());
						} catch (ParseException e) {
							e.printStackTrace();
						}catch(Exception e) {
							e.printStackTrace();
						}
						if(d == null) {
							d = new Date();
						}
						String currentTime = String.valueOf(d.getTime());
						
						this.saveUpdateTime(this.context, currentTime);
						pieView.notifyUpdateTimeChange(String.valueOf(currentTime));
						this.captialView.notifyUpdateTimeChange(currentTime);
					}
				}
			}	 

			// 本地自选股列表更新数据
			if (this.stockCodes != null && this.stockCodes.size() > 0) {
				int row = this.stockCodes.size();
				int col = TradeCaptialManager.tableColumnIds.length;

				int[][] colors = new int[row][col];
				String[][] data = new String[row][col];
				for (int i = 0; i < row; i++) {
					String code = (String) this.stockCodes.get(i);
					TableRow stockRow = (TableRow) stockMap.get(code);
					data[i] = stockRow.toArray();
					colors[i] = stockRow.colors();
				}

				StockTableData tableData = new StockTableData(this.stockListView);
				tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
				tableData.setRowCount(row);
				tableData.setColumnCount(col);
				tableData.setData(data);
				tableData.setColors(colors);
				tableData.setSortColumn(0);
				tableData.setVisibleRows(row);
				
				if (this.stockListView != null) {
					this.stockListView.notifySetData(tableData);
				}
				
				// 保存获取到的数据
				String saveString = this.buildLocalDataUrl();
				this.saveStockInfo(saveString);
			}
		}

		// 返回－－－－－POST方法
		if (cmdType == 0 && response_handle instanceof BinaryResponse) {
			// A POST reply of "1" means the server stored the data. Any other reply leaves
			// postPending and the local files unchanged.
			BinaryResponse semo = (BinaryResponse) response_handle;
			byte[] buffer = semo.getBytes();
			String postSaveInfoReturn = new String(buffer);
			DebugLog.logDebug("KOP", "Post Return :" + postSaveInfoReturn);
			//该return返回1时，说明数据已保存过
			if ("1".equals(postSaveInfoReturn)) {
				this.postPending = false;
				this.saveHaveUsed(this.context, true);
				// The account is read before any "-1" is saved, so on a first POST with no stored
				// account the bound-account request below is skipped.
				String zjzh = this.loadAccount();
				if (zjzh == null || "".equals(zjzh)) {
					this.saveAccount("-1");
				}
				// The user id is filled from the session only if none is stored, so an existing
				// binding is not overwritten here.
				String userId = this.loadUserId(this.context);
				if (userId == null || "".equals(userId)) {
					String scid = AppHelper.getSessionInfo().getUserId();
					this.saveUserId(this.context, scid.trim());
				}
				String saveString = this.buildLocalDataUrl();
				this.saveStockInfo(saveString);
				//如果已经绑定了自己的资金账号，则每次POST完成后自动发送请求请求帐户内数据
				if (zjzh != null && !"".equals(zjzh) && !"-1".equals(zjzh))
				{
					if(captialView != null)
					{
						captialView.postWebSiteZJZH();
					}
				}
			}
		}

		// 返回－－－－－DELETE方法
		if (cmdType == 2 && this.deletePending == true) {
			if (response_handle instanceof BinaryResponse) {
				byte[] buffer = ((BinaryResponse) response_handle).getBytes();
				String web_delete_response = new String(buffer);
				DebugLog.logDebug("KOP", "DELETE Return " + web_delete_response);
				//该return返回1时，说明数据已删除
				if ("1".equals(web_delete_response)) {
					// Only when isHaveUsed is false are the persisted account, user id, both times
					// and the stock file emptied and the in-memory lists cleared. stockCodes
					// becomes null rather than empty, so readers must check for null.
					if ( !this.isHaveUsed(this.context) ) {
						this.saveAccount("");
						this.saveUserId(this.context, "");
						this.saveRequestTime(this.context, "");
						this.saveUpdateTime(this.context, "");
						this.saveStockInfo("");
						if (this.stockCodes != null) {
							this.stockCodes  = null;
						}
						if(this.stockMap != null) {
							this.stockMap.clear();
						}
						if(this.summaryValues != null) {
							this.summaryValues.clear();
						}
					}
				}
			}
		}
	}

	/**
	 * Writes a version string "1.0" and then the value with writeUTF, transforms the bytes in
	 * place with the shared cipher, and writes them to captial_accourt.dat, replacing the file.
	 * capitalAccount is updated only after the write, so a failure leaves the cache and file as
	 * they were. A null value is ignored.
	 */
	public void saveAccount(String value) {
		if(value != null)
		{
			ByteArrayOutputStream byteArrayStream = null;
			DataOutputStream dataOutStream = null;
			try {
				byteArrayStream = new ByteArrayOutputStream();
				dataOutStream = new DataOutputStream(byteArrayStream);

				dataOutStream.writeUTF("1.0");  //文档版本
				dataOutStream.writeUTF(value);

				byte[] buffer = byteArrayStream.toByteArray();
				TradeCaptialManager.cipher.process(buffer, 0, buffer.length,
						true);

				OutputStream rawStreamOut = AppManager.getFrame().getFileManager().openOutputStream(
						"captial_accourt.dat");
				new DataOutputStream(rawStreamOut).write(buffer);

				if (rawStreamOut != null) {
					rawStreamOut.close();
				}
				//进入缓存
				this.capitalAccount = value;
			} catch (Exception e) {
			} finally {
				try {
					if (byteArrayStream != null) {
						byteArrayStream.close();
					}
					if (dataOutStream != null) {
						dataOutStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces the map reference under stockLock. The caller's map is used directly, not copied.
	 */
	public void setStockMap(HashMap stockMap) {
		synchronized (this.stockLock) {
			this.stockMap = stockMap;
		}
	}

	public void setSummaryValues(Hashtable SummaryValues) {
		synchronized (this.summaryLock) {
			this.summaryValues = SummaryValues;
		}
	}

	/**
	 * Replaces the list reference. Code that later appends to stockCodes needs a modifiable list.
	 */
	public void setStockCodes(List newStockCodes) {
		synchronized (this.stockLock) {
			this.stockCodes = newStockCodes; 
		}
	}

	/**
	 * Adds a row to the editable caches, keyed by its label. If the code is already listed, the
	 * mapped row is still replaced but the method returns false and the list is unchanged. If
	 * either cache is null, both are recreated, so any content the other held is dropped.
	 */
	public boolean addStock(TableRow row) {
		boolean added = true;
		if (this.stockMapCache == null || this.stockCodeCache == null) {
			this.stockMapCache = new HashMap();
			this.stockCodeCache = new ArrayList();
			this.stockMapCache.put(row.label, row);
			this.stockCodeCache.add(row.label);
		} else {
			this.stockMapCache.put(row.label, row);
			if (!this.stockCodeCache.contains(row.label)) {
				this.stockCodeCache.add(row.label);
			}else {
				added = false;
			}
		}
		return added;
	}

	/**
	 * Returns the live table, not a copy, so changes made by the caller are seen by this manager.
	 */
	public Hashtable getSummaryValues() {
		synchronized (this.summaryLock) {
			return this.summaryValues;
		}
	}

	/**
	 * Updates the field and the setting together. The DELETE branch of handleResponse clears it
	 * with "".
	 */
	public void saveRequestTime(Context context, String time) {
		this.requestTime = time;
		SettingsReader.writeString(context, "_sp_trade_capital",
				"mycapital_requesttime", time);
	}

	/**
	 * Builds rows from a position table. Names give the row count. Each other column is copied
	 * only when its length equals the table's row count, so a short column leaves that field
	 * unset. It then requests quotes for the codes, shows the table and queues
	 * PostWebSiteRunnableB.
	 */
	public void handlePositionTable(CachedItem response_handle) {
		if (response_handle instanceof DataMessage) {
			DataMessage holdTableData = (DataMessage) response_handle;
			StringBuffer stockCodeBuffer = new StringBuffer();
			int rows = holdTableData.getRowCount();
			if (rows > 0) {
				int col = TradeCaptialManager.tableColumnIds.length;
				int[][] colors = new int[rows][col];
				String[][] data = new String[rows][col];
				String[] names = holdTableData.getColumn(tableColumnIds[0]);
				String[] codes = holdTableData.getColumn(tableColumnIds[1]);
				String[] profits = holdTableData.getColumn(tableColumnIds[2]);
				String[] profitRates = holdTableData.getColumn(tableColumnIds[3]);
				String[] prices = holdTableData.getColumn(tableColumnIds[5]);
				String[] costPrices = holdTableData.getColumn(tableColumnIds[7]);
				String[] volumes = holdTableData.getColumn(tableColumnIds[8]);
				String[] marketValues = holdTableData.getColumn(tableColumnIds[9]);
				if (codes != null) {
					// Arrays.asList returns a fixed-size view backed by the codes array, so add or
					// remove on stockCodes after this throws UnsupportedOperationException.
					this.stockCodes = Arrays.asList(codes);
				}
				int count = 0;
				if (names != null) {
					count = names.length;
				}
				synchronized (this.stockLock) {
					// The map is rebuilt from scratch under stockLock. Each row is stored under
					// codes[i], so codes must be at least as long as names.
					stockMap = new HashMap(count);
					for (int i = 0; i < count; i++) {
						TableRow tableRow = new TableRow(this);
						if (names != null && names.length == rows) {
							tableRow.key = names[i];
						}
						if (codes != null && codes.length == rows) {
							tableRow.label = codes[i];
						}
						if (profits != null && profits.length == rows) {
							tableRow.text = profits[i];
						}
						if (profitRates != null && profitRates.length == rows) {
							tableRow.unit = profitRates[i];
						}
						if (prices != null && prices.length == rows) {
							tableRow.value = prices[i];
						}
						if (costPrices != null && costPrices.length == rows) {
							tableRow.threshold = costPrices[i];
						}
						if (volumes != null && volumes.length == rows) {
							tableRow.ratio = volumes[i];
						}
						if (marketValues != null && marketValues.length == rows) {
							tableRow.tail = marketValues[i];
						}
						stockMap.put(codes[i], tableRow);
						data[i] = tableRow.toArray();
						colors[i] = tableRow.colors();
						stockCodeBuffer.append(codes[i]).append("|");
					}
				}
				String temp = stockCodeBuffer.toString();
				if (temp.length() > 0) {
					String codeList = temp.substring(0, temp.length() - 1);
					DebugLog.logDebug("KOP", codeList);
					// For example, codes 600000 and 000001 give
					// "stocklist=600000|000001\r\nrowcount=2". The count comes from names, not
					// from codes.
					String query = "stocklist=" + codeList + "\r\nrowcount=" + count;
					captialView.requesthangqing(query);
				}
				StockTableData tableData = new StockTableData(this.stockListView);
				tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
				tableData.setRowCount(rows);
				tableData.setColumnCount(col);
				tableData.setData(data);
				tableData.setColors(colors);
				tableData.setSortColumn(0);
				tableData.setVisibleRows(rows);
				if (this.stockListView != null) {
					this.stockListView.notifySetData(tableData);
				}
				if( scheduler == null ) {
					scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
				}
				scheduler.schedule( new PostWebSiteRunnableB(this),this.delayAmount,this.delayUnit);
			}
		}
	}

	/**
	 * Replaces the cache table directly. getZjyeCache fills its summaryFieldIds[1] entry only if
	 * that entry is missing or empty.
	 */
	public void setZjyeCache(Hashtable temp) {
		this.zjyeCache = temp;
	}

	/**
	 * Overwrites captial_stock_info.data with the given text, using the platform default charset.
	 * loadStockInfo reads it back the same way. A null argument writes nothing, and write errors
	 * are swallowed.
	 */
	public void saveStockInfo(String data) {
		OutputStream outputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		if (data != null) {
			try {
				outputStream = AppManager.getFrame().getFileManager().openOutputStream(
						"captial_stock_info.data");
				outputStreamWriter = new OutputStreamWriter(outputStream);
				outputStreamWriter.write(data);
			} catch (Exception e) {
			} finally {
				try {
					if (outputStreamWriter != null) {
						outputStreamWriter.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Drops every data and cache reference to null, so later readers see null rather than empty
	 * collections. With zero set to true, it also shuts down the scheduler and clears the
	 * singleton, so the next getInstance starts fresh. System.gc is only a request to the runtime.
	 */
	public void reset(boolean zero) {
		this.postPending = false;
		synchronized (this.stockLock) {
			if (this.summaryValues != null) {
				this.summaryValues = null;
			}
			if (this.zjyeCache != null) {
				this.zjyeCache = null;
			}
			if (this.stockCodes != null) {
				this.stockCodes = null;
			}
			if (this.stockMap != null) {
				this.stockMap = null;
			}
			if (this.stockMapCache != null) {
				this.stockMapCache = null;
			}
			if (this.stockCodeCache != null) {
				this.stockCodeCache = null;
			}
		}
		System.gc();
		if (zero) {
			if (this.scheduler != null) {
				this.scheduler.shutdown();
				this.scheduler = null;
			}
			TradeCaptialManager.instance = null;
		}
	}

	//邦定状态，用于一些逻辑判断
	public boolean isHaveUsed(Context context) {
		// Defaults to true when nothing has been written, so the DELETE wipe in handleResponse
		// runs only after saveHaveUsed(false).
		boolean _have_usered = SettingsReader.readBoolean(context,
				"_sp_trade_capital", "mycapital_have_used", true);
		return _have_usered;
	}

	/**
	 * Returns the cached id when it is non-empty. Otherwise it reads the setting and caches the
	 * result, which may be null, so the next call reads the setting again.
	 */
	public String loadUserId(Context context) {
		String strUserId = null;
		if (this.userId == null || "".equals(this.userId)) {
			strUserId =  SettingsReader.readString(context, "_sp_trade_capital","mycapital_userid");
			this.userId = strUserId;
		}
		else {
			strUserId = this.userId;
		}
		return strUserId;
	}

	/**
	 * Copies stockCodes and the matching stockMap rows into the caches only when the cache list is
	 * empty and there are codes. After that, changes to stockCodes are not reflected until
	 * clearCaches or reset. The returned list is the live cache, and it can be null if stockCodes
	 * is empty after a reset.
	 */
	public List getStockCodes() {
		synchronized (this.stockLock) {
			if (this.stockCodes != null && this.stockCodes.size() > 0){
				if(this.stockCodeCache == null)
				{
					stockCodeCache = new ArrayList();
				}
				if(this.stockCodeCache.size() == 0)
				{
					this.stockMapCache = new HashMap();
					int num = this.stockCodes.size();
					for (int i = 0; i < num; i++) 
					{
						String code = (String) this.stockCodes.get(i);
						this.stockCodeCache.add(code);
						this.stockMapCache.put(code, this.stockMap.get(code));
					}
				}
			}
		}
		return this.stockCodeCache;
	}

	/**
	 * The argument must be non-null, since it is trimmed. The trimmed value goes to both the field
	 * and the setting.
	 */
	public void saveUserId(Context context, String userid) {
		this.userId = userid.trim();
		SettingsReader.writeString(context, "_sp_trade_capital","mycapital_userid", userid.trim());
	}

	/**
	 * Removes from the editable caches only. stockCodes and stockMap keep the code until they are
	 * replaced.
	 */
	public void removeStock(String code) {
		if(this.stockMapCache != null && this.stockCodeCache!= null)
		{
			this.stockCodeCache.remove(code);
			this.stockMapCache.remove(code);
		}
	}

	/**
	 * Merges a quote table into the held rows. For each quoted code that has a TableRow, it sets
	 * the current price, then fills profit (text), return (unit) and market value (tail) using the
	 * first of three input cases that applies. Cost basis and today's change are summed along the
	 * way. Finally it recomputes the summary entries, pushes table and summary, and redraws the
	 * pie.
	 */
	public void analyseHangqingTable(CachedItem response_handle) {
		DebugLog.logDebug("KOP", "Entry analyHangqingStockTable");
		if (response_handle instanceof DataMessage) {
			DataMessage holdTableData = (DataMessage) response_handle;
			int row = holdTableData.getRowCount();
			DebugLog.logDebug("KOP", "analyHangqingStockTable row:" + row);
			if (row > 0) {
				String[] symbolKeys = holdTableData.getColumn(hangqingColumnIds[1]);  //代码
				String[] chengjiaojia = holdTableData.getColumn(hangqingColumnIds[2]);  //现价
				String[] shizhi = holdTableData.getColumn(hangqingColumnIds[3]);
				String[] name = holdTableData.getColumn(hangqingColumnIds[4]);
				String[] pe_local = holdTableData.getColumn(hangqingColumnIds[8]);   //昨日收盘价

				int col = TradeCaptialManager.tableColumnIds.length;
				int[][] colors = new int[row][col];
				String[][] data = new String[row][col];

				
				// allHandzs sums cost times volume over rows that reach a computing case. allUnit
				// sums (current minus previous close) times volume, but only in the first two
				// cases.
				double allHandzs = 0.0;
				double allUnit = 0.0;

				try {
					synchronized (this.stockLock) {
						for (int i = 0; i < row; i++) {
							String code = symbolKeys[i];
							TableRow stockRow = (TableRow) stockMap.get(code);
							if(stockRow != null){
								if( null != chengjiaojia )
								{
									stockRow.value = chengjiaojia[i];
									try {
										// First case: current price, cost and previous close are
										// all valid. For example, current 10.50, cost 10.00,
										// volume 200 and previous 10.20 give text "100.00", unit
										// "5.00%" and tail "2100.00", add 2000 to allHandzs and
										// add 60 to allUnit.
										if (isValidValue(stockRow.value)
												&& isValidValue(stockRow.threshold)
												&& isValidValue(pe_local[i])) {
											double curPrice = Double.parseDouble(stockRow.value);
											double costPrice = Double.parseDouble(stockRow.threshold);
											// ratio is parsed as an int, so text like "100.0"
											// throws. The row then keeps its new value but old
											// profit fields, and nothing is added to the sums.
											int volume = Integer.parseInt(stockRow.ratio);
											
											double pe = Double.parseDouble(pe_local[i]);

											stockRow.text = moneyFormat.format((curPrice - costPrice) * volume);  //浮动盈亏
											stockRow.unit = moneyFormat.format(((curPrice - costPrice) / costPrice) * 100) + "%"; //收益率
											stockRow.tail = moneyFormat.format(volume * curPrice);  //市值

											allHandzs += costPrice * volume;
											allUnit += (curPrice - pe) * volume;  //当前价-昨日收盘价
											
										} else if (isValidValue(stockRow.threshold)
												&& isValidValue(pe_local[i])) {
											double costPrice = Double.parseDouble(stockRow.threshold);
											int volume = Integer.parseInt(stockRow.ratio);
											
											double pe = Double.parseDouble(pe_local[i]);
											
											stockRow.value =  pe_local[i];  //使用上一收盘价
											double curPrice = Double.parseDouble(stockRow.value);

											stockRow.text = moneyFormat.format((curPrice - costPrice) * volume);
											stockRow.unit = moneyFormat.format(((curPrice - costPrice) / costPrice) * 100) + "%";
											stockRow.tail = moneyFormat.format(volume * curPrice);

											allHandzs += costPrice * volume;
											allUnit += (curPrice - pe) * volume;
										} else if (isValidValue(stockRow.threshold)
												&& isValidValue(stockRow.value)) {
											double costPrice = Double.parseDouble(stockRow.threshold);
											int volume = Integer.parseInt(stockRow.ratio);
											
											double curPrice = Double.parseDouble(stockRow.value);
											String monsy_bonus = moneyFormat.format(((curPrice - costPrice) / costPrice) * 100) + "%";
											String profit = moneyFormat.format((curPrice - costPrice) * volume);
											String currentMarketVal = moneyFormat.format(curPrice * volume);
										
											
											stockRow.unit = monsy_bonus;
											stockRow.text = profit;
											stockRow.tail = currentMarketVal;

											allHandzs += costPrice * volume;
										} else {
											stockRow.text = this.emptyValue;
											stockRow.unit = this.emptyValue;
											stockRow.tail = this.emptyValue;
										}
									} catch (NumberFormatException e) {
										DebugLog.logError("TradeCaptialManager",e.toString());
									} catch (Exception e) {
										DebugLog.logError("TradeCaptialManager",e.toString());
									}
								}
								
								// These columns are copied only when their length matches the row
								// count. extraText gets three decimals, or "--" if it is not
								// numeric.
								if( null != shizhi && shizhi.length == row )
								{
									stockRow.extra = shizhi[i];
								}
								if( null != name && name.length == row )
								{
									stockRow.extraText = this.formatThreeDecimals(name[i]);
								}

								// Rows whose code has no TableRow leave data[i] and colors[i]
								// empty in the table passed on.
								data[i] = stockRow.toArray();
								colors[i] = stockRow.colors();
							}
						}
					}
					
					try {
						// Today's change as two-decimal text. For example, allUnit 60 gives
						// "60.00".
						this.todayPnlText = this.moneyFormat.format(allUnit);
					} catch (Exception e) {
						e.printStackTrace();
						this.todayPnlText = "--";
					}
					//回调，通知资金界面当日盈亏数据
					if( this.captialView != null )
					{
						this.captialView.notifySetJRYKData(this.todayPnlText);
					}
				} catch (Exception e) {
					DebugLog.logError("KOP", e.toString());
				}
				StockTableData tableData = new StockTableData(
						this.stockListView);
				tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
				tableData.setRowCount(row);
				tableData.setColumnCount(col);
				tableData.setData(data);
				tableData.setColors(colors);
				tableData.setSortColumn(0);
				tableData.setVisibleRows(row);
				if (this.stockListView != null) {
					this.stockListView.notifySetData(tableData);	
				}
				
//				更新汇总数据
				if(this.stockCodes != null)
				{
					int count =this.stockCodes.size();
					double counttext= 0.0;
					double countunit = 0.0;
					synchronized (this.stockLock) 
					{
						for (int i = 0; i < count; i++)
						{
							String code = (String) this.stockCodes.get(i);
							TableRow stockRow = (TableRow) this.stockMap.get(code);
							if(stockRow != null)
							{
								double unit = 0;
								try 
								{
									if (isValidValue(stockRow.text)) 
									{
										unit = Double.parseDouble(stockRow.text);
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
								
								double stockValue = 0;  //市值
								try 
								{
									if (isValidValue(stockRow.tail)) 
									{
										stockValue =  Double.parseDouble(stockRow.tail);
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
									
								countunit+=stockValue;
								counttext+= unit;
							}
						}
					}
					
					String zongkuishouyi = null;
					if(allHandzs != 0)
					{
						// For example, profits 100 and -40 sum to 60, and a cost basis of 3000
						// gives "2.00%", so the summary text becomes "60.00(2.00%)". With a cost
						// basis of 0, only "60.00" is used.
						String temp = moneyFormat.format((counttext / allHandzs) * 100);
						zongkuishouyi = temp + "%";
					}
					
					String zzsy = null;
					if(zongkuishouyi == null)
					{
						zzsy = moneyFormat.format(counttext);
					}
					else
					{
						zzsy = moneyFormat.format(counttext) + "(" + zongkuishouyi + ")";
					}
					
					synchronized (this.summaryLock) {
						if(this.summaryValues == null)
						{
							this.summaryValues = new java.util.Hashtable();
						}
						this.summaryValues.put(summaryFieldIds[3], zzsy);
						this.summaryValues.put(summaryFieldIds[2], moneyFormat.format(countunit));
						try{
							if ( this.summaryValues.get(summaryFieldIds[1]) != null ) {
								// summaryFieldIds[0] is market value plus the stored balance. For
								// example, tails of 2100 and a balance of "500.00" give "2600.00".
								// A "--" balance fails to parse, is logged, and leaves the market
								// value alone.
								countunit = countunit + Double.parseDouble((String)this.summaryValues.get(summaryFieldIds[1]));
							}
						}catch (Exception e) {
							DebugLog.logError("KOP", e.toString());
						}
						this.summaryValues.put(summaryFieldIds[0], moneyFormat.format(countunit));
					}
					//通知刷新资金界面数据
					if(this.captialView != null)
					{
						// Passes the live summary table, not a copy.
						this.captialView.notifySetData(summaryValues);
					}
				}
					
// 更新饼图结构
				this.refreshPieChart();	
			}
		}
	
	}

	/**
	 * Uses the same fill-once rule as getStockCodes and returns the live map cache. Call it after
	 * the codes are loaded, or the cache stays empty until cleared.
	 */
	public HashMap getStockMap() {
		synchronized (this.stockLock) {
				if (this.stockCodes!= null && this.stockCodes.size() > 0) {
					if (this.stockCodeCache == null) {
						stockCodeCache = new ArrayList();
					}
					if (this.stockCodeCache.size() == 0) {
						this.stockMapCache = new HashMap();
						int num = this.stockCodes.size();
						for (int i = 0; i < num; i++) {
							String code = (String) this.stockCodes.get(i);
							this.stockCodeCache.add(code);
							this.stockMapCache.put(code, this.stockMap.get(code));
						}
					}
				}
		}
		return stockMapCache;
	}

	/**
	 * Parses a positions XML into stockCodes and stockMap. With no rows, it asks the view for the
	 * website list. Otherwise it requests quotes for the rows' labelKey() strings and then posts
	 * the list to the website. The buffer is non-null here, so parseStockXml has replaced
	 * stockCodes before size() is read.
	 */
	public void handleQuoteList(CachedItem response_handle) {
		      if (response_handle instanceof BinaryResponse) {
					BinaryResponse binaryResponse = (BinaryResponse) response_handle;
					binaryResponse.prepare();
					byte[] buffer = binaryResponse.getBytes();
					DebugLog.logError("MyTradeCaptialShouyilv", "xml=========>"+ new String(buffer));
					ByteArrayInputStream is = new ByteArrayInputStream(buffer);
					parseStockXml(is);	
				
				
				int len = this.stockCodes.size();
				if(len == 0)//自选股列表无数据
				{
					if(this.captialView != null)
					{
						this.captialView.requestWebSite();
					}
				}else{
					String stockCodes = "";
					for (int i = 0; i < len; i++) 
					{
						String code = (String) this.stockCodes.get(i);
						TableRow stockRow = (TableRow) this.stockMap.get(code);
						stockCodes += stockRow.labelKey();
					}
					if (stockCodes.length() > 0) {
						// Drops the final character of the joined labelKey() text before adding
						// the prefix and row count.
						stockCodes = stockCodes.substring(0,stockCodes.length() - 1);
						stockCodes = "stocklist=" + stockCodes + "\r\nrowcount="+ len;
						DebugLog.logDebug("KOP", stockCodes);
						this.captialView.requesthangqing(stockCodes);
					}
					if(this.captialView != null)
					{
						this.captialView.postWebSite();
					}
				}
		}
	}

	/**
	 * Returns the cache table, seeding its summaryFieldIds[1] entry from summaryValues when the
	 * cache is absent or that entry is empty. A non-empty cached value wins. For example, a cache
	 * of "100.00" and a summary of "200.00" return "100.00".
	 */
	public Hashtable getZjyeCache() {
		synchronized (this.summaryLock) {
			String balance = null;
			if (this.summaryValues != null) {
					balance = (String) this.summaryValues.get(summaryFieldIds[1]);
			}
			if (this.zjyeCache == null) {
				this.zjyeCache = new java.util.Hashtable();
				if (balance != null) {
					this.zjyeCache.put(summaryFieldIds[1], balance);
				}
				return this.zjyeCache;
			}
			else{
				String cached = (String) this.zjyeCache.get(summaryFieldIds[1]);
				if (cached == null || "".equals(cached) ) {
					if (balance != null) {
						this.zjyeCache.put(summaryFieldIds[1], balance);
					}
				}
			}
			return this.zjyeCache;
		}
	}
	
	/**
	 * Reads the ZJYE text from an XML reply, keeping the last one found. If none is found, or the
	 * parse fails before one is read, the method stops at the "--" check. Otherwise it stores the
	 * value with two decimals and shows it, together with the total when a valid market value is
	 * held, and queues PostWebSiteRunnableE if there are codes.
	 */
	public void handleZjyeXml(CachedItem response_handle) {
		if (response_handle instanceof BinaryResponse) {
			BinaryResponse binaryResponse = (BinaryResponse) response_handle;
			binaryResponse.prepare();
			byte[] buffer = binaryResponse.getBytes();
			String zjyenum = "--";
			DebugLog.logError("KOP", "analyXiaoCaiShenYZYEData xml=========>"
					+ new String(buffer));
			try {
				ByteArrayInputStream is = new ByteArrayInputStream(buffer);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String names = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if("ZJYE".equals(names)) {
							zjyenum = parser.nextText().trim();
						 }
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

			if (!"--".equals(zjyenum)) {
				synchronized (this.summaryLock) {
					if (this.summaryValues != null) {
						String zqsz = (String) this.summaryValues.get(summaryFieldIds[2]);
						if ( isValidValue(zqsz) && isValidValue(zjyenum)) {
							try {
								double marketValue = Double.parseDouble(zqsz);
								double balance = Double.parseDouble(zjyenum);
								// For example, ZJYE " 500 " is trimmed to "500" and stored as
								// "500.00". A held market value of "2100.00" then gives a total of
								// "2600.00".
								double zzsi = marketValue + balance;
								this.summaryValues.put(summaryFieldIds[1], moneyFormat.format(balance));
								if (this.captialView != null) {
									this.captialView.notifySetZJYEData(moneyFormat.format(balance));
									this.captialView.notifySetZongzicanData(moneyFormat.format(zzsi));
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else {
							if( isValidValue(zjyenum) ) {
								try {
									double balance = Double.parseDouble(zjyenum);
									this.summaryValues.put(summaryFieldIds[1], moneyFormat.format(balance));
									this.captialView.notifySetZJYEData(moneyFormat.format(balance));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}  else {
						if (isValidValue(zjyenum)) {
							try {
								double balance = Double.parseDouble(zjyenum);
								this.summaryValues = new Hashtable();
								this.summaryValues.put(summaryFieldIds[1], moneyFormat.format(balance));
								if (this.captialView != null) {
									this.captialView.notifySetZJYEData(moneyFormat.format(balance));
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				if(this.stockCodes != null && this.stockCodes.size() > 0 )
				{
					if( this.scheduler == null ) {
						this.scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
					}
					scheduler.schedule( new PostWebSiteRunnableE(this),this.delayAmount,this.delayUnit);
				}
			}
		}
	}

	/**
	 * Returns the cached account when it is non-empty. Otherwise it reads captial_accourt.dat byte
	 * by byte, reverses the cipher, checks the "1.0" version and reads the value written by
	 * saveAccount. A missing file, a read error or a bad layout returns null, so the file is read
	 * again on the next call.
	 */
	public String loadAccount() {	
		String strAccount = null;
		if(this.capitalAccount == null || "".equals(this.capitalAccount))
		{
			
			byte[] buffer = null;
			try {
				InputStream rawStreamIn = AppManager.getFrame().getFileManager().openInputStream("captial_accourt.dat");
				if (rawStreamIn == null) {
					return strAccount;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int bufData = -1;
				while ((bufData = rawStreamIn.read()) != -1)
					baos.write(bufData);
				buffer = baos.toByteArray();
				cipher.process(buffer, 0, buffer.length, false);
				rawStreamIn.close();
			} catch (Exception e) {
			}
			// ============deRaw===================
			if (buffer != null) {
				try {
					ByteArrayInputStream byInStream = new ByteArrayInputStream(buffer);
					DataInputStream datain = new DataInputStream(byInStream);
					String version = datain.readUTF();
					if (!"1.0".equals(version)) 
					{
						return strAccount;
					} else {
						strAccount = datain.readUTF();
					}
					datain.close();
					byInStream.close();
				} catch (Exception e) {
				}
			}
			this.capitalAccount = strAccount;
		}else{
			strAccount = this.capitalAccount;
		}
		return strAccount;
	}

	/**
	 * Returns a nine-slot array. Slot 0 holds the YLL text, and slots 1 to 8 hold the first eight
	 * comma fields of TJSTR when it has at least eight. For example, "a,b,c,d,e,f,g,h,i" fills
	 * slots 1 to 8 with a to h and drops i. Each ROW start makes a new array, so only the last
	 * row's values are returned. A non-binary reply gives null.
	 */
	public String[] parseYieldStats(CachedItem response_handle){
		String[] value = null;
		if (response_handle instanceof BinaryResponse) {
			BinaryResponse binaryResponse = (BinaryResponse) response_handle;
			binaryResponse.prepare();
			byte[] buffer = binaryResponse.getBytes();
			DebugLog.logError("MyTradeCaptialShouyilv", "xml=========>"+ new String(buffer));
			ByteArrayInputStream is = new ByteArrayInputStream(buffer);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String names = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// Created at document start, so any parsed document yields a non-null
						// array even without a ROW, with unset slots left null.
						value = new String[9];
						break;
					case XmlPullParser.START_TAG:
						if("ROW".equals(names))
						{
							value = new String[9];
						}
						if("YLL".equals(names))
						{
							value[0] = parser.nextText();   
						}
						if("TJSTR".equals(names))
						{
							String str = parser.nextText();   //获取标签内容
							String[] recent = str.split(",");
							if(recent.length >= 8)
							{
								for(int i = 0;i < 8;i ++)
								{
									value[i+1] = recent[i];
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
			}
		}
		return value;
	}
						
	/**
	 * Restores the last saved snapshot. The file's lines are joined without separators, split on
	 * '&', and the usrid, zjzh, stocklist and zjye entries are read. The rows and balance are
	 * shown only when the saved user id and account equal the trimmed session id and loadAccount.
	 * Otherwise the freshly parsed lists are replaced with empty ones and the summary is cleared.
	 * An empty file changes nothing.
	 */
	public void loadStockInfo() {
		// 获取上次请求成功后的数据
		BufferedReader br = null;
		InputStream inStream = null;
		String content = "";
		try {
			inStream = AppManager.getFrame().getFileManager().openInputStream("captial_stock_info.data");
			br = new BufferedReader(new InputStreamReader(inStream));
			String line = br.readLine();
			while (line != null) {
				content += line;
				line = br.readLine();
			}
			DebugLog.logDebug("KOP", "loadCaptialInfo==>" + content);
		} catch (Exception e) {
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String localdataUserid = "";
		String localdataZjzh = "";
		String gpZjye = "--";
		if (!"".equals(content)) {
			String[] sqlOutputArray = content.split("&");
			for (int i = 0; i < sqlOutputArray.length; i++) {
				String sqlOutput = sqlOutputArray[i];
				// Prefix checks without '=', so any entry starting with "usrid" or "zjzh" sets
				// these. A later matching entry overwrites an earlier one.
				if (sqlOutput.startsWith("usrid")) {
					localdataUserid = sqlOutput.substring(sqlOutput
							.indexOf("=") + 1);
				}
				if (sqlOutput.startsWith("zjzh")) {
					localdataZjzh = sqlOutput.substring(sqlOutput.indexOf("=") + 1);
				}
				if (sqlOutput.startsWith("stocklist")) {
					// Uses the same name|code|amount|price row format as the GET reply in
					// handleResponse. Rows without four fields are skipped.
					String stockListString = sqlOutput.substring(sqlOutput.indexOf("=") + 1);
					try {
						stockListString = URLDecoder.decode(stockListString,"UTF-8");
						String[] stockList = stockListString.split("#");
						
						int len = stockList.length;
						synchronized (this.stockLock) {
							stockMap = new HashMap(len);
							this.stockCodes = new ArrayList();
							String stockCodes = "";
							for (int j = 0; j < len; j++) {
								String stockInfo = stockList[j];
								String[] item = stockInfo.split("\\|");
								if (item.length == 4) {
									String name = item[0];
									String code = item[1];
									String amount = item[2];
									String price = item[3];
									
									this.stockCodes.add(code);
									TableRow tableRow = new TableRow(this);
									tableRow.threshold = price;
									tableRow.ratio = amount;
									tableRow.key = name;
									tableRow.label = code;
									stockMap.put(code, tableRow);
									stockCodes += code + "|";
								}
							}
							
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch(IllegalArgumentException e) {
						DebugLog.logErrorWithException("KOP", "analyWebSiteGetDataError", e);
					}
					DebugLog.logDebug("KOP","stockListString:" + stockListString);
				} else if (sqlOutput.startsWith("zjye=")) {
					gpZjye = sqlOutput.substring(sqlOutput.indexOf("=") + 1);
					// A numeric value becomes two-decimal text. If the file has no zjye entry,
					// gpZjye stays "--" and is stored that way.
					if (isValidValue(gpZjye)) {
						try {
							gpZjye = moneyFormat
									.format(Double.parseDouble(gpZjye));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
			String userid = AppHelper.getSessionInfo().getUserId();
			if(userid != null){
				userid = userid.trim();
			}
			String zjzh = this.loadAccount();

			DebugLog.logDebug("KOP",  "localdataUserid==>" + localdataUserid + " localdataZjzh==>"+ localdataZjzh + "userid==>" + userid);
			if ( localdataUserid.equals(userid)&& localdataZjzh.equals(zjzh))   // 有用户邦定且资金账号相等，加载存储的自选股数据
			{
				synchronized (this.summaryLock) {
					if(summaryValues != null){
						summaryValues.remove(summaryFieldIds[1]);
						summaryValues.put(summaryFieldIds[1], gpZjye);
					}else {
						summaryValues = new java.util.Hashtable();
						summaryValues.put(summaryFieldIds[1], gpZjye);
					}
				}
				if (this.captialView != null) {
					this.captialView.notifySetZJYEData(gpZjye);
				}

				synchronized (this.stockLock) {
					if (this.stockCodes != null && this.stockCodes.size() > 0) {
						int row = this.stockCodes.size();
						int col = TradeCaptialManager.tableColumnIds.length;

						int[][] colors = new int[row][col];
						String[][] data = new String[row][col];
						for (int i = 0; i < row; i++) {
							String code = (String) this.stockCodes.get(i);
							TableRow stockRow = (TableRow) stockMap.get(code);
							data[i] = stockRow.toArray();
							colors[i] = stockRow.colors();
						}

						StockTableData tableData = new StockTableData(
								this.stockListView);
						tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
						tableData.setRowCount(row);
						tableData.setColumnCount(col);
						tableData.setData(data);
						tableData.setColors(colors);
						tableData.setSortColumn(0);
						tableData.setVisibleRows(row);
						
						if (this.stockListView != null) {
							this.stockListView.notifySetData(tableData);
						}

					} else {
						// With no saved codes, an empty zero-row table is pushed so that the list
						// view clears.
						int row = 0;
						int col = TradeCaptialManager.tableColumnIds.length;
						int[][] colors = new int[row][col];
						String[][] data = new String[row][col];
						
						StockTableData tableData = new StockTableData(
								this.stockListView);
						tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
						tableData.setRowCount(0);
						tableData.setColumnCount(col);
						tableData.setData(data);
						tableData.setColors(colors);
						tableData.setSortColumn(0);
						tableData.setVisibleRows(0);
						
						if (this.stockListView != null) {
							this.stockListView.notifySetData(tableData);
						}
					}
				}
				
			} else {
				synchronized (this.stockLock) {
					stockMap = new HashMap();
					this.stockCodes = new ArrayList();
					summaryValues.clear();
				}
			}
		}
	}

	/**
	 * Builds the snapshot text stored by saveStockInfo. It fills the URL-encoded user id and
	 * account ("-1" when unset), the held balance ("--" when missing) and the current time as
	 * yyyyMMddHHmm, then appends "&stocklist=" with the URL-encoded concatenation of each row's
	 * key() minus its final character.
	 */
	public String buildLocalDataUrl() {
		String parseLocalDataString = null;
		try {
			String userid = AppHelper.getSessionInfo().getUserId();
			String zjzh = this.loadAccount();
			if (userid != null && !"".equals(userid)) {
				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					if (zjzh == null || "".equals(zjzh)) { // 没有绑定资金账号
						zjzh = "-1";
					}
					zjzh = URLEncoder.encode(zjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}

				parseLocalDataString = "usrid=%s&zjzh=%s&zjye=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0";
				parseLocalDataString = parseLocalDataString.replace('^', '&');
				parseLocalDataString = StringFormatter.format(parseLocalDataString, userid.trim());
				parseLocalDataString = StringFormatter.format(parseLocalDataString, zjzh.trim());
			}
			if (this.summaryValues != null) {
				String zjye = (String) this.summaryValues.get(summaryFieldIds[1]);
				if (zjye != null) {
					parseLocalDataString = StringFormatter.format(parseLocalDataString,zjye);
				}else {
					parseLocalDataString = StringFormatter.format(parseLocalDataString,"--");
				}
			} else {
				parseLocalDataString = StringFormatter.format(parseLocalDataString,"--");
			}
			
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			String sjtbsj = sdf.format(d);

			parseLocalDataString = StringFormatter.format(parseLocalDataString,sjtbsj);
			String stockListString = "";
			if (this.stockCodes != null) {
				int count = this.stockCodes.size();
				for (int t = 0; t < count; t++) {
					String code = (String) this.stockCodes.get(t);
					TableRow tableRow = (TableRow) this.stockMap.get(code);
					stockListString += tableRow.key();
				}
				if (stockListString.length() > 0) {
					String temp = stockListString.substring(0, stockListString.length() - 1);
					// Encoding the joined rows keeps their separators from being confused with the
					// '&' and '=' that split the snapshot when it is read back.
					temp = URLEncoder.encode(temp, "UTF-8");
					parseLocalDataString = parseLocalDataString + "&stocklist=" + temp;
					DebugLog.logDebug("KOP", "parseLocalDataString"+ parseLocalDataString);
					return parseLocalDataString;
				}
			}
			parseLocalDataString = parseLocalDataString + "&stocklist="+ stockListString.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			parseLocalDataString = null;
		}
		return parseLocalDataString;
	}

	/**
	 * Binds the current session user id as the stored one. It expects a logged-in session, since
	 * the id is trimmed.
	 */
	public void syncUserId() {
		String userid = AppHelper.getSessionInfo().getUserId();
		this.saveUserId(this.context, userid.trim());
	}

	/**
	 * True only for exactly "-1". A null or empty account returns false.
	 */
	public boolean isAccountUnbound() {
		String zjzh = this.loadAccount();
		if ("-1".equals(zjzh)) {
			return true;
		}
		return false;
	}

	//	显示使用资金界面初始加载
	public boolean loadCaptialData() {  
		String userid = AppHelper.getSessionInfo().getUserId();
		DebugLog.logDebug("KOP", "==userid===="+ userid);
		if (userid != null) {
			if (userid != null) {
				String userid_LC = loadUserId(this.context);
				DebugLog.logDebug("KOP", "==LocalUserid===="+ userid_LC);
				if (!userid.trim().equals(userid_LC)) {
					this.clearCaches();
					this.summaryValues.clear();
					this.captialView.notifySetData(this.summaryValues);//清理汇总
					this.pieView.clearPieView();
					int row = 0;
					int col = TradeCaptialManager.tableColumnIds.length;
					int[][] colors = new int[row][col];
					String[][] data = new String[row][col];
					
					StockTableData tableData = new StockTableData(this.stockListView);
					tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
					tableData.setRowCount(0);
					tableData.setColumnCount(col);
					tableData.setData(data);
					tableData.setColors(colors);
					tableData.setSortColumn(0);
					tableData.setVisibleRows(0);
					
					if (this.stockListView != null) {
						this.stockListView.notifySetData(tableData);
					}
					
					synchronized (this.stockLock) {
						this.stockCodes = new ArrayList();
						this.stockMap = new HashMap();
					}
					return false;
				}
			}
			if ((this.stockCodes != null && this.stockCodes.size() > 0)
					|| (this.summaryValues != null && this.summaryValues.get(summaryFieldIds[1]) != null)) {
				if (this.captialView != null && this.summaryValues != null) {
					String balanceText = (String) this.summaryValues.get(summaryFieldIds[1]);
					// For example, a held "1234.5" becomes "1234.50". With no codes, index 0 also
					// becomes "1234.50", and indexes 2 and 3 and today's change become "--".
					if (isValidValue(balanceText)) {
						double balance = Double.parseDouble(balanceText);
						balanceText = moneyFormat.format(balance);
						this.summaryValues.put(summaryFieldIds[1], balanceText);
					}

					if (this.stockCodes == null || this.stockCodes.size() == 0) {
						this.summaryValues.put(summaryFieldIds[0], this.summaryValues.get(summaryFieldIds[1]));
						this.summaryValues.put(summaryFieldIds[2], this.emptyValue);
						this.summaryValues.put(summaryFieldIds[3], this.emptyValue);
						this.todayPnlText = this.emptyValue;
					}
					this.captialView.notifySetData(this.summaryValues);
					this.captialView.notifySetJRYKData(this.todayPnlText);

				}

				if (this.stockCodes != null && this.stockCodes.size() > 0) {
					int row = this.stockCodes.size();
					int col = TradeCaptialManager.tableColumnIds.length;
					int[][] colors = new int[row][col];
					String[][] data = new String[row][col];
					String stockCode = "";
					for (int i = 0; i < row; i++) {
						String code = (String) this.stockCodes.get(i);
						TableRow stockRow = (TableRow) stockMap.get(code);
						data[i] = stockRow.toArray();
						colors[i] = stockRow.colors();
						stockCode += stockRow.labelKey();
					}
					StockTableData tableData = new StockTableData( this.stockListView);
					tableData.setColumnIds(TradeCaptialManager.tableColumnIds);
					tableData.setRowCount(row);
					tableData.setColumnCount(col);
					tableData.setData(data);
					tableData.setColors(colors);
					tableData.setSortColumn(0);
					tableData.setVisibleRows(row);
					
					if (this.stockListView != null) {
						this.stockListView.notifySetData(tableData);
					}
					
					if (stockCode.length() > 0) {
						stockCode = stockCode.substring(0, stockCode.length() - 1);
						stockCode = "stocklist=" + stockCode + "\r\nrowcount="+ row;
						DebugLog.logDebug("KOP", stockCode);
						if(this.captialView != null)
						{
							this.captialView.requesthangqing(stockCode);
						}
					}
				}else{
					if(this.pieView != null)
					{
						this.pieView.clearPieView();
					}
				}
		
				DebugLog.logDebug("KOP","loadCaptialData Success");	
				return true;
			}
		}
		return false;
	}

	/**
	 * Converts holdings into pie angles. The total is the sum of each row's score() plus the held
	 * balance, truncated to a long. Rows are sorted with ItemScoreComparator, and each slice gets
	 * (int)(score / total * 360) degrees. With a total of zero, nothing is sent.
	 */
	public void refreshPieChart() {
		synchronized (this.stockLock) {
			int count = (this.stockCodes != null)? this.stockCodes.size(): 0;
			long countScore = 0L;
			TableRow items[] = new TableRow[count];
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					String code = (String) this.stockCodes.get(i);
					TableRow stockRow = (TableRow) this.stockMap.get(code);
					items[i] = stockRow;
					countScore += items[i].score();
				}
				ItemScoreComparator scoreComparator = new ItemScoreComparator(this);
				java.util.Arrays.sort(items, scoreComparator);
			}
			
			//				资金余额
			double zzc = 0.0;
			try {
				String sjValue = (String) this.summaryValues.get(summaryFieldIds[1]);
				if (isValidValue(sjValue)) {
					zzc = Double.parseDouble(sjValue);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			countScore = (long) (countScore + zzc);
			if (countScore != 0) {
				// Up to five rows: one slice per row plus a cash slice taking the remainder. For
				// example, scores 3000 and 1000 with cash 1000 give a total of 5000 and slices of
				// 216, 72 and 72. With no rows and positive cash, the cash slice is 360.
				if (count <= 5) {  //饼图
					int angleCount = 0;
					String[][] data = new String[2][count + 1];
					for (int i = 0; i < count; i++) {
						int degree = -1;
						TableRow stockRow = items[i];
						double bili = (double) stockRow.score() / countScore;
						degree = (int) (bili * 360);
						angleCount = angleCount + degree;
						data[0][i] = stockRow.key;
						data[1][i] = String.valueOf(degree);
					}
					int degree_cash = 360 - angleCount;
					data[0][count] = "剩余资金";
					data[1][count] = String.valueOf(degree_cash);
					if(this.pieView != null)
					{
						this.pieView.notifyDataChange(data);
					}
				}else if (zzc > 0) {
					int angleCount = 0;
					String[][] data = new String[2][6];
					for (int i = 0; i < 4; i++) 
					{
						int degree = -1;
						TableRow stockRow = items[i];
						double bili = (double) stockRow.score() / countScore;
						degree = (int) (bili * 360);
						angleCount = angleCount + degree;
						data[0][i] = stockRow.key;
						data[1][i] = String.valueOf(degree);
					}
					
					int degree_cash = 0;
					double bili_cash = (double) zzc / countScore;
					degree_cash = (int) (bili_cash * 360);
					data[0][5] = "剩余资金";
					data[1][5] = String.valueOf(degree_cash);
					
					int degree_other = 360 - (angleCount + degree_cash);
					data[0][4] = "其他";
					data[1][4] = String.valueOf(degree_other);
					
					if(this.pieView != null)
					{
						this.pieView.notifyDataChange(data);
					}
				}else {
					int angleCount = 0;
					String[][] data = new String[2][6];
					for (int i = 0; i < 5; i++) 
					{
						int degree = -1;
						TableRow stockRow = items[i];
						double bili = (double) stockRow.score() / countScore;
						degree = (int) (bili * 360);
						angleCount = angleCount + degree;
						data[0][i] = stockRow.key;
						data[1][i] = String.valueOf(degree);
					}
					int degree_other = 360 - angleCount;
					data[0][5] = "其他";
					data[1][5] = String.valueOf(degree_other);
					if(this.pieView != null)
					{
						this.pieView.notifyDataChange(data);
					}
				}
			}
		}
	}

	/**
	 * Delegates to the view when it is attached. Without a view, nothing is requested.
	 */
	public void requestPositionData() {
		if (this.captialView != null) {
			this.captialView.requestWeituoChicang();
		}
	}

	/**
	 * Joins each row's labelKey(), drops the final character and adds the row count. It returns
	 * null when no codes are held, and it expects stockCodes to be non-null.
	 */
	public String buildStockListQuery() {
		StringBuffer stockCodes = new StringBuffer();
		String codes = null;
		
		synchronized (this.stockLock) {
			int count = this.stockCodes.size();
			for (int i = 0; i < count; i++) {
				String code = (String) this.stockCodes.get(i);
				TableRow stockRow = (TableRow) stockMap.get(code);
				stockCodes.append(stockRow.labelKey());
			}
			
			String temp = stockCodes.toString();
			if (temp.length() > 0) {
				temp = temp.substring(0, temp.length() - 1);
				codes = "stocklist=" + temp + "\r\nrowcount=" + count;
			}
		}
		return codes;
	}

	/**
	 * Builds the GET request. The account sent is the stored one when the stored user id is
	 * missing or matches the session, "-1" when the ids differ, and "-1" when no account is
	 * stored. It returns null when the session id is empty or when any exception occurs (after
	 * logging).
	 */
	public String buildGetUrl() {
		try {
			String userid = AppHelper.getSessionInfo().getUserId();
			String userid_loc = loadUserId(this.context);
			String zjzh;

			if ((userid_loc == null || "".equals(userid_loc)) || userid == null) {
				zjzh = loadAccount();
				if (zjzh == null || "".equals(zjzh)) {
					zjzh = "-1";
				}
			} else if (!userid.trim().equals(userid_loc)) {
				zjzh = "-1";
			} else {
				zjzh = loadAccount(); 
				if (zjzh == null || "".equals(zjzh)) {
					zjzh = "-1";
				}
			}

			String GetUrl = null;
			if (userid != null && !"".equals(userid)) {
				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					zjzh = URLEncoder.encode(zjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				
				GetUrl = "host=mammon\r\nurl=?usrid=%s&zjzh=%s";
				GetUrl = StringFormatter.format(GetUrl, userid);
				GetUrl = StringFormatter.format(GetUrl, zjzh);
			}
			DebugLog.logDebug("KOP", "getWebSiteGetURL requestText"+ GetUrl);
			return GetUrl;
		} catch (Exception e) {
			DebugLog.logErrorWithException("KOP", "getWebSiteGetURL Error", e);
			return null;
		}
	}

	/**
	 * Like buildLocalDataUrl, but with the request header in front, an empty zjye instead of "--"
	 * when no balance is held, and "\r\nflag=post" at the end. The code list is read under
	 * stockLock.
	 */
	public String buildPostUrl() {
		String PostUrl = null;
		try {
			String userid = AppHelper.getSessionInfo().getUserId();
			String zjzh = this.loadAccount();
			DebugLog.logDebug("KOP", "getWebSitePostURL userid:"+ userid + "zjzh:" + zjzh);
			if (userid != null && !"".equals(userid)) {
				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					if (zjzh == null || "".equals(zjzh)) {
						zjzh = "-1";
					}
					zjzh = URLEncoder.encode(zjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				PostUrl = "host=mammon\r\nurl=usrid=%s&zjzh=%s&zjye=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0";
				PostUrl = PostUrl.replace('^', '&');
				PostUrl = StringFormatter.format(PostUrl, userid.trim());
				PostUrl = StringFormatter.format(PostUrl, zjzh.trim());
			}
			if (this.summaryValues != null) {
				String zjye = (String) this.summaryValues.get(summaryFieldIds[1]);
				if (zjye != null) {
					PostUrl = StringFormatter.format(PostUrl, zjye);
				}else {
					PostUrl = StringFormatter.format(PostUrl, "");
				}
			} else {
				PostUrl = StringFormatter.format(PostUrl, "");
			}
			
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			String sjtbsj = sdf.format(d);

			PostUrl = StringFormatter.format(PostUrl, sjtbsj);

			String stockListString = "";
			synchronized (this.stockLock) {
				if (this.stockCodes != null) {
					int count = this.stockCodes.size();
					for (int i = 0; i < count; i++) {
						String code = (String) this.stockCodes.get(i);
						TableRow tableRow = (TableRow) this.stockMap.get(code);
						stockListString += tableRow.key();
					}
					if (stockListString.length() > 0) {
						String temp = stockListString.substring(0,stockListString.length() - 1);
						temp = URLEncoder.encode(temp, "UTF-8");
						PostUrl = PostUrl + "&stocklist=" + temp+ "\r\nflag=post";
						DebugLog.logDebug("KOP", "getWebSitePostURL PostURL"+ PostUrl);
						return PostUrl;
					}
				}
			}
			PostUrl = PostUrl + "&stocklist=" + stockListString.trim()+ "\r\nflag=post";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			PostUrl = null;
		}
		return PostUrl;
	}

	/**
	 * Sends "-1" as zjzh and the stored account as realzjzh. The stored account must be non-null,
	 * since it is trimmed. The timestamp comes from the saved update time in epoch milliseconds
	 * formatted as yyyyMMddHHmm, or from the current time when none is saved.
	 */
	public String buildRealPostUrl() {
		String PostUrl = null;
		try {
			String userid = AppHelper.getSessionInfo().getUserId();
			String realzjzh = this.loadAccount();
			DebugLog.logDebug("KOP", "getWebSitePostURL userid:"+ userid + "realzjzh:" + realzjzh);
			if (userid != null && !"".equals(userid)) {
				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					realzjzh = URLEncoder.encode(realzjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				PostUrl = "host=mammon\r\nurl=usrid=%s&zjzh=-1&realzjzh=%s&zjye=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0";
				PostUrl = PostUrl.replace('^', '&');
				PostUrl = StringFormatter.format(PostUrl, userid.trim());
				PostUrl = StringFormatter.format(PostUrl, realzjzh.trim());
			}
			if (this.summaryValues != null) {
				String zjye = (String) this.summaryValues.get(summaryFieldIds[1]);
				if (zjye != null) {
					PostUrl = StringFormatter.format(PostUrl, zjye);
				}else {
					PostUrl = StringFormatter.format(PostUrl, "");
				}
			} else {
				PostUrl = StringFormatter.format(PostUrl, "");
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			String sjtbsj = this.loadUpdateTime(this.context);
			if(sjtbsj != null && !"".equals(sjtbsj))
			{
				sjtbsj = sdf.format(new Date(Long.parseLong(sjtbsj)));
			}else {
				Date d = new Date();
				sjtbsj = sdf.format(d);
			} 
			PostUrl = StringFormatter.format(PostUrl, sjtbsj);

			String stockListString = "";
			synchronized (this.stockLock) {
				if (this.stockCodes != null) {
					int count = this.stockCodes.size();
					for (int i = 0; i < count; i++) {
						String code = (String) this.stockCodes.get(i);
						TableRow tableRow = (TableRow) this.stockMap.get(code);
						stockListString += tableRow.key();
					}
					if (stockListString.length() > 0) {
						String temp = stockListString.substring(0,stockListString.length() - 1);
						temp = URLEncoder.encode(temp, "UTF-8");
						PostUrl = PostUrl + "&stocklist=" + temp+ "\r\nflag=post";
						DebugLog.logDebug("KOP", "getWebSitePostURL PostURL"+ PostUrl);
						return PostUrl;
					}
				}
			}
			PostUrl = PostUrl + "&stocklist=" + stockListString.trim()+ "\r\nflag=post";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			PostUrl = null;
		}
		return PostUrl;
	}

	// 构造持仓查询的urlString
	public String buildChichangRequest() throws UnsupportedEncodingException {
		String requestText = null;
		String userid = AppHelper.getSessionInfo().getUserId();
		String zjzh = this.loadAccount();
		
		if (userid != null) 
		{ // 系统是否设定过用户名
			StringBuffer param = new StringBuffer();
			param.append("' '").append(",").append(userid).append(",").append("'").append(zjzh).append("',") .append("'0',").append("0");
			requestText = "host=get_chichang\r\nurl=?xdate=20090807" + "&param="+ URLEncoder.encode(param.toString(), "UTF-8");
			DebugLog.logError("KOP", "requestText=\r\n"+ requestText);
		} 
		return requestText;
	}

	/**
	 * Builds the same param as buildChichangRequest under a different host header. Encoding
	 * failures are printed and give null.
	 */
	public String buildXiaocaoshenUrl() {
		String zhgl = null;
		try {
			String userid = AppHelper.getSessionInfo().getUserId();
			String zjzh = this.loadAccount();
			if (userid != null) {
				StringBuffer param = new StringBuffer();
				param.append("' '").append(",").append(userid).append(",").append("'").append(zjzh).append("',") .append("'0',").append("0");
				String requestText = "host=zhgl\r\nurl=xdate=20090807" + "&param="+ URLEncoder.encode(param.toString(), "UTF-8");
				zhgl = requestText;
				DebugLog.logError("KOP", "getXiaocaoshenZJYEURL:requestText=\r\n"+ requestText);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return zhgl;
	}

	/**
	 * Builds the same param shape, but substitutes "-1" for a missing account before encoding.
	 */
	public String buildYlfxUrl() throws UnsupportedEncodingException {
		String PostUrl = null;
		String strAppend = null;
		String userid = AppHelper.getSessionInfo().getUserId();
		String zjzh = this.loadAccount();
		DebugLog.logDebug("KOP", "getWebSitePostURL userid:" + userid
				+ "zjzh:" + zjzh);
		
		if (userid != null) {
			StringBuffer param = new StringBuffer();
			if (zjzh == null || "".equals(zjzh)) {
				zjzh = "-1";
			}
			param.append("' '").append(",").append(userid).append(",")
					.append("'").append(zjzh).append("',").append("'0',")
					.append("0");
			DebugLog.logDebug("KOP", "param" + param.toString());
			PostUrl = "host=ylfx_mobile\r\nurl=?param="+ URLEncoder.encode(param.toString(), "UTF-8");
			DebugLog.logError("MyTradeCaptialShouyilv", "requestText=\r\n"+ PostUrl);
		}
		strAppend = PostUrl;
		return strAppend;
	}
	
	// 当天21:30对应的时间
	public long getNightCutoffTime() {
		Date now = new Date();
		// Uses the deprecated Date(year, month, day, hour, minute) fields in the default time
		// zone, with seconds and milliseconds at zero, and returns epoch milliseconds.
		Date cutoff = new Date(now.getYear(), now.getMonth(), now.getDate(), 21, 30);
		return cutoff.getTime();
	}
	
	/**
	 * Drops the cache copies. getStockCodes and getStockMap rebuild them from stockCodes on their
	 * next call, and getZjyeCache reseeds the balance cache.
	 */
	public void clearCaches()
	{
		if (this.stockCodeCache != null) {
			this.stockCodeCache = null;
		}
		
		if (this.stockMapCache != null) {
			this.stockMapCache = null;
		}
		
		if (this.zjyeCache != null) {
			this.zjyeCache = null;
		}
	}
}
