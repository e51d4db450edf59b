/*
 * SQL store over a SqlExecutor for the stock list (hx_stocklist), search history (hx_searchlog),
 * news read flags (hx_newslog), watch-list stocks (hx_selfstock) and per-market versions
 * (hx_version). Every statement is built as text, with values escaped by quote and column names by
 * quoteIdentifier. syncStockList applies server diffs and then compares a hash of the market's
 * codes with the server sequence. It stores the result in SharedPrefs, so an unfinished market is
 * wiped before its next sync. Two in-memory caches sit in front of the database: cachedStock for
 * single-code lookups, and selfStockCodes, which answers isSelfStock once replaceSelfStocks has
 * filled it.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.Vector;

public class StockLocalStore {

	private SqlExecutor db;

	/**
	 * Last stock returned by findStockByCode, so a repeated lookup of the same code skips the
	 * query. Only findStockByCode assigns it, and syncStockList clears it before changing rows.
	 */
	private LocalStockEntry cachedStock;

	protected QueryResult query(String sql) {
		return this.db.query(sql);
	}

	public Cursor queryCursor(String sql) {
		return this.db.rawQuery(sql);
	}

	/**
	 * Stays null until refreshSelfStockCache runs. While it is null, isSelfStock queries the
	 * table, and addSelfStock and removeSelfStock leave it alone.
	 */
	private Vector selfStockCodes;//保存自选股代码的Vector

	private static final int[] messageTypes = { 17, 18, 19, 20, 33, 34, 35, 36,
			0x90, 0x92 };

	public StockLocalStore(SqlExecutor executor) {
		this.db = executor;
	}

	/**
	 * String.valueOf turns null into the text null, so a null value is stored as the string
	 * 'null', not SQL NULL. Embedded single quotes are doubled, e.g. O'Neil becomes 'O''Neil'.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private static String quoteIdentifier(String name) {
		// Wraps a column name in double quotes and doubles any quote inside it, e.g. na"me becomes
		// "na""me".
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	/**
	 * 更新数据库版本信息
	 */
	private void setVersion(String marketType, int version) {
		// UPDATE only, so a market with no existing hx_version row gets no version written.
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("UPDATE hx_version SET version = \""
				+ version 
				+ "\" WHERE name = "
				+ quote(marketType));
		this.db.execSQL(insertSql.toString());
	}

	private boolean isStockExists(String code, String pinyin) {
		// A row matches only when both code and pinyin are equal, so the same code with a
		// different pinyin counts as a new stock.
		StringBuffer countSql = new StringBuffer();
		countSql
				.append("SELECT * FROM hx_stocklist WHERE code=")
				.append(quote(code)).append(" and pinyin=").append(
						quote(pinyin));
		QueryResult queryResult = this.db.query(countSql.toString());
		if (queryResult != null && queryResult.getCount() > 0)
			return true;
		else
			return false;
	}

	private void refreshSelfStockCache(String[] selfStockCodeArray) {
		// Reuses the existing Vector and skips null entries. A null array leaves an empty,
		// non-null cache, and isSelfStock then returns false for every code without querying.
		if (selfStockCodes != null) {
			selfStockCodes.removeAllElements();
		} else {
			selfStockCodes = new Vector();
		}
		if (selfStockCodeArray != null) {
			int len = selfStockCodeArray.length;
			for (int i = 0; i < len; i++) {
				if (selfStockCodeArray[i] != null) {
					selfStockCodes.add(selfStockCodeArray[i]);
				}
			}
		}
	}

	/**
	 * 删除某个市场类型的所有股票
	 * 
	 * @param marketType
	 *            市场类型
	 */
	private void deleteStocksByMarket(String marketType) {
		String deleteSql = "DELETE FROM hx_stocklist WHERE market="
				+ quote(marketType);
		this.db.executeDelete(deleteSql);
	}

	private String queryStockCodes(String marketType) {//查询股票代码并拼接成字符串
		// A null or empty market selects every row. Codes are joined in ascending order with no
		// separator, e.g. 000001 and 600000 give "000001600000". An empty result gives "".
		// syncStockList hashes this string.
		StringBuilder scanBuffer = new StringBuilder();
		StringBuffer sqlBuffer = new StringBuffer();
		if (marketType == null || "".equals(marketType)) {
			sqlBuffer.append("SELECT code FROM hx_stocklist order by code");
		} else {
			sqlBuffer
					.append("SELECT code FROM hx_stocklist WHERE market=")
					.append(quote(marketType)).append(" order by code");
		}
		QueryResult queryResult = this.db.query(sqlBuffer.toString());
		if (queryResult != null) {
			int total = queryResult.getCount();
			if (queryResult.moveToFirst() && total > 0) {
				scanBuffer.append(queryResult.getString(0));
				while (queryResult.moveToNext()) {
					scanBuffer.append(queryResult.getString(0));
				}
			}
		}
		return scanBuffer.toString();
	}

	/**
	 * 查询股票代码
	 */
	private QueryResult queryStockRecord(String code) {
		String countSql = 
				"SELECT code FROM hx_stocklist WHERE code = "
						+ quote(code);
		return query(countSql);
	}

	private QueryResult querySearchLog(String code) {	//查询搜索记录中的股票代码
		String countSql = 
				"SELECT code FROM hx_searchlog WHERE code = "
						+ quote(code);
		return query(countSql);
	}

	private void incrementFrequency(String code) {//股票的搜索次数加一
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(
				"UPDATE hx_stocklist SET frequency = frequency + 1 WHERE code = ")
				.append(quote(code));
		this.db.execSQL(sqlBuffer.toString());
	}

	private void updateSearchTime(String code) {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(
				"UPDATE hx_searchlog SET last_time = ").append(
				System.currentTimeMillis()).append(
				" WHERE code = ").append(quote(code));
		this.db.execSQL(sqlBuffer.toString());
	}

	private void logSearch(String code) {
		StringBuffer sqlBuffer = new StringBuffer();
		// last_time is stored here as quoted millisecond text, while updateSearchTime writes a
		// bare number.
		sqlBuffer.append(
				"INSERT INTO hx_searchlog(code,last_time) values (")
				.append(quote(code)).append(",'").append(
						System.currentTimeMillis()).append("')");
		this.db.execSQL(sqlBuffer.toString());
	}

	public String getStockName(String code) {
		LocalStockEntry stockInfo2 = findStockByCode(code);
		if (stockInfo2 != null) {
			return stockInfo2.getName();
		}
		return null;
	}

	public String getStockPinyin(String code) {
		LocalStockEntry stockInfo2 = findStockByCode(code);
		if (stockInfo2 != null) {
			return stockInfo2.getPinyin();
		}
		return null;
	}

	private LocalStockEntry findStockByCode(String code) {
		// Hits the cache only when the code equals the cached code. A lookup that finds no row
		// leaves the previous cache in place. If several rows share the code, the one with the
		// lowest pinyin_key wins. Result columns 1 to 5 follow the select list, and _id at index 0
		// is not read.
		if (null == code) {
			return null;
		} else if (null != cachedStock && code.equals(cachedStock.getCode())) {
			return cachedStock;
		}
		QueryResult result = query(new StringBuffer().append("select ")
				.append(
						"_id, code, name, pinyin, market, star from hx_stocklist ")
				.append("where").append(" code = ").append(quote(code)).append(
						" order by pinyin_key asc limit 1").toString());
		LocalStockEntry si = null;
		if (null != result && result.moveToFirst()) {
			String code1 = result.getString(1);
			String name = result.getString(2);
			String pinyin = result.getString(3);
			String market = result.getString(4);
			String star = result.getString(5);
			si = new LocalStockEntry(code1, name, pinyin, market, star);
			cachedStock = si;
		}
		return si;
	}

	public int getStockCount() {
		return db.getStockCount();
	}

	/**
	 * 同步某个市场的股票列表
	 */

	public void syncStockList(long syncSeq, String marketType,
			String[] fields, String[][] data, int newDBVersion) {
		// Column 0 of each data row is the operation marker, and columns 1 to n pair with
		// fields[1..n]. fields[0] is skipped.
		if (null == fields || null == data) {
			return;
		} else if (data.length == 0) {
			//没有数据需要同步，标记该市场的股票列表已同步完成
			SharedPrefs.setBoolean(HexinApplication.getInstance(), "is_all_sync_stocklist",
					"_key_all_sync_stocklist_" + marketType, true);
		} else {
			//上次未同步完成时，先删除该市场的所有股票
			if (!SharedPrefs.getBoolean(HexinApplication.getInstance(), "is_all_sync_stocklist",
					"_key_all_sync_stocklist_" + marketType, false)) {
    			// If the previous sync of this market was not confirmed, all its rows are deleted
    			// so this batch rebuilds them from scratch.
    			deleteStocksByMarket(marketType);
    		}
			StringBuffer sqlBuffer = new StringBuffer();
			// Cleared because the rows behind a cached lookup may change below.
			cachedStock = null;
			try {
				int stockCount = data.length;
				for (int j = 0; j < stockCount; j++) {
					sqlBuffer.setLength(0);
					// A "+" row is an upsert keyed on code and pinyin. If fields lacks either
					// column, "" is used as its key. An existing pair gets every given column
					// updated; otherwise the row is inserted.
					if ("+".equals(data[j][0])) {
						String tmpCode = "";
						String tmpPiny = "";
						for (int i = 1; i < fields.length; i++) {
							if ("code".equals(fields[i])) {
								tmpCode = data[j][i];
							} else if ("pinyin".equals(fields[i])) {
								tmpPiny = data[j][i];
							}
						}
						if (isStockExists(tmpCode, tmpPiny)) {
							sqlBuffer.append("UPDATE").append(" hx_stocklist SET ");
							for (int i = 1; i < fields.length; i++) {
								sqlBuffer.append(quoteIdentifier(fields[i])).append("=");
								sqlBuffer.append(quote(data[j][i]));
								if (i < fields.length - 1) {
									sqlBuffer.append(",");
								}
							}
							sqlBuffer.append(" WHERE code=").append(
									quote(tmpCode)).append(
									" and pinyin=").append(quote(tmpPiny));
						} else {
							sqlBuffer.append("INSERT INTO ").append("hx_stocklist").append("(");
							for (int i = 1; i < fields.length; i++) {
								sqlBuffer.append(quoteIdentifier(fields[i]));
								if (i < fields.length - 1) {
									sqlBuffer.append(",");
								}
							}
							sqlBuffer.append(") VALUES (");
							for (int i = 1; i < fields.length; i++) {
								sqlBuffer.append(quote(data[j][i]));
								if (i < fields.length - 1) {
									sqlBuffer.append(",");
								}
							}
							sqlBuffer.append(")");
						}
					} else if ("-".equals(data[j][0])) {
						// A "-" row deletes rows whose every given column equals the row's values,
						// joined with and.
						sqlBuffer.append("DELETE FROM ").append("hx_stocklist").append(" WHERE ");
						for (int i = 1; i < fields.length; i++) {
							sqlBuffer.append(quoteIdentifier(fields[i])).append(" = ");
							sqlBuffer.append(quote(data[j][i]));
							if (i < fields.length - 1) {
								sqlBuffer.append(" and ");
							}
						}
						sqlBuffer.append("");
					}
					this.db.execSQL(sqlBuffer.toString());
				}
				// 告诉手机里股票列表是否同步完成
				long serverSeq = syncSeq;
				// Confirms the sync by hashing the market's sorted, concatenated codes. A match
				// with syncSeq marks the market complete; a mismatch marks it incomplete, so the
				// next non-empty batch starts by deleting the market.
				String aa = queryStockCodes(marketType);
				long localSeq = StringUtils.computeHash(aa);
				if (localSeq == serverSeq) {//同步成功
					SharedPrefs.setBoolean(HexinApplication.getInstance(), "is_all_sync_stocklist",
							"_key_all_sync_stocklist_" + marketType, true);
				} else {
					SharedPrefs.setBoolean(HexinApplication.getInstance(), "is_all_sync_stocklist",
							"_key_all_sync_stocklist_" + marketType, false);
				}
			} catch (Exception e) {
				// Any exception while writing or hashing ends the method here, so the version
				// below is not updated.
				return;
			}
			// A null or empty market never gets a version written.
			if (marketType != null && !"".equals(marketType)) {
				setVersion(marketType, newDBVersion);
			}
		}
	}

	public void recordStockSearch(String code) {
		// Only codes already present in hx_stocklist are recorded. Each one has its frequency
		// bumped and its search-log time updated, or a log row inserted.
		if (code != null) {
			QueryResult cursor = queryStockRecord(code);
			if (cursor != null && cursor.moveToFirst()) {
				incrementFrequency(code);
				cursor = querySearchLog(code);
				if (cursor != null && cursor.moveToFirst()) {
					updateSearchTime(code);
				} else {
					logSearch(code);
				}
			}
		}
	}

	/**
	 * Returns at most limit rows, newest first by last_time.
	 */
	public QueryResult queryRecentSearches(int limit) {//查询最近的搜索记录
		// Joins on code. Grouping by last_time and code collapses stock rows that share a code
		// into one row per search time. limit is appended as a number.
		return query(new StringBuffer().append(
				"SELECT a._id as _id, a.code as code, a.name as name, ")
				.append("a.pinyin as pinyin, b.last_time as last_time ")
				.append("FROM hx_stocklist a, hx_searchlog b ").append(
						"WHERE a.code = b.code group by last_time, a.code order by last_time DESC LIMIT ")
				.append(limit).toString());
	}
	
	public QueryResult queryRecentFilteredStocks(int limit) {//查询最近的搜索记录(代码以43开头)
		// Same as queryRecentSearches, but only codes beginning with 43 are kept.
		return query(new StringBuffer().append(
				"SELECT a._id as _id, a.code as code, a.name as name, ")
				.append("a.pinyin as pinyin, b.last_time as last_time ")
				.append("FROM hx_stocklist a, hx_searchlog b ").append(
						"WHERE a.code = b.code and a.code like '43%' group by last_time, a.code order by last_time DESC LIMIT ")
				.append(limit).toString());
	}

	// ------------------------------------------------
	// 新闻消息存储
	// ------------------------------------------------

	/**
	 * 将消息写入到数据库
	 * 
	 * @param id
	 * @param part
	 * @param time
	 * @param flag
	 * @param bRead
	 */

	public void saveNewsRecord(int id, String part, long time, int flag,
			boolean bRead) {
		// Once a part holds 160 or more rows, its oldest rows are removed first.
		if (isNewsPartFull(part)) {
			deleteOldestNews(part);
		}
		int oldFlag = 0;
		// When bRead is set and a stored flag exists that is non-zero and different, only the flag
		// is updated. A missing row and a stored flag of 0 both read as 0, and both fall through
		// to the insert.
		if (bRead) {
			oldFlag = getNewsFlag(id, part);
			if (oldFlag != 0 && oldFlag != flag) {
				updateNewsFlag(id, part, flag);
				return;
			}
		}
		StringBuilder scanBuffer = new StringBuilder();
		scanBuffer.append("INSERT INTO hx_newslog ");
		scanBuffer.append("(seq, part, time, flag) VALUES(");
		scanBuffer.append(id);
		scanBuffer.append(", ");
		scanBuffer.append(quote(part));
		// time is written inside double quotes.
		scanBuffer.append(", \"");
		scanBuffer.append(time);
		scanBuffer.append("\", ");
		scanBuffer.append(flag);
		scanBuffer.append(")");
		this.db.execSQL(scanBuffer.toString());
	}

	/**
	 * 更新消息阅读标签(未读，已读)
	 * 
	 * @param id
	 * @param part
	 * @param flag
	 */
	public void updateNewsFlag(int id, String part, int flag) {
		// Matches on seq alone, and part is not used, so every row with this seq gets the new
		// flag.
		StringBuilder scanBuffer = new StringBuilder();
		scanBuffer.append("UPDATE hx_newslog SET flag = ");
		scanBuffer.append(flag);
		scanBuffer.append(" WHERE seq = ");
		scanBuffer.append(id);
		this.db.execSQL(scanBuffer.toString());
	}

	/**
	 * 查询消息阅读标签(未读，已读)
	 * 
	 * @param id
	 * @param part
	 */
	public int getNewsFlag(int id, String part) {
		// Also matches on seq alone. Returns the first row's flag, or 0 when no row exists.
		String newsFlagSql = "SELECT flag FROM hx_newslog WHERE seq = " + id;
		QueryResult queryResult = query(newsFlagSql);
		if (queryResult != null && queryResult.moveToFirst()) {
			return Integer.parseInt(queryResult.getString(0));
		}
		return 0;
	}

	/**
	 * 某个部分新闻条数是否达到160条
	 */
	private boolean isNewsPartFull(String part) {
		String countSql = 
				"SELECT count(_id) FROM hx_newslog WHERE part = "
						+ quote(part);
		QueryResult queryResult = query(countSql);
		// A count of 160 or more reports the part as full, e.g. 159 rows gives false and 160 gives
		// true.
		if (queryResult != null && queryResult.moveToNext()) {
			int countSql2 = Integer.parseInt(queryResult.getString(0));
			if (countSql2 >= 160)
				return true;
		}
		return false;
	}

	/**
	 * 删除某个部分最早的一条新闻
	 */
	private void deleteOldestNews(String part) {
		// Deletes every row of the part whose time equals the minimum, so tied timestamps remove
		// more than one row.
		String deleteSql = "DELETE FROM hx_newslog WHERE part = " + quote(part)
				+ " AND time = "
				+ "(SELECT MIN(time) as time FROM hx_newslog "
				+ "WHERE part = " + quote(part) + ")";
		this.db.execSQL(deleteSql);
	}

	/**
	 * 删除不在列表中的新闻
	 * 
	 * @param partArray
	 */
	public void deleteNewsNotIn(String[] partArray) {
		// A null or empty array deletes nothing. For ["a","b"] the statement is DELETE FROM
		// hx_newslog WHERE part NOT IN('a', 'b').
		if (partArray != null && partArray.length > 0) {
			StringBuilder scanBuffer = new StringBuilder();
			boolean bFlag = true;
			for (String temp : partArray) {
				if (bFlag) {
					bFlag = false;
				} else {
					scanBuffer.append(", ");
				}
				scanBuffer.append(quote(temp));
			}
			String arrayToSQLString = scanBuffer.toString();
			scanBuffer.setLength(0);
			scanBuffer.append("DELETE FROM hx_newslog WHERE part NOT IN(");
			scanBuffer.append(arrayToSQLString);
			scanBuffer.append(")");
			this.db.execSQL(scanBuffer.toString());
		}
	}

	// ------------------------------------------------
	// 自选股部分
	// ------------------------------------------------
	/**
	 * 添加一支股票到自选股
	 * 
	 * @param code
	 * @param name
	 */
	public void addSelfStock(String code, String name) {//向自选股中添加数据
		// The duplicate check uses the cache when it exists, otherwise the table. The cache is
		// appended to only if it has already been built.
		if (!isSelfStock(code)) {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append(
					"insert into hx_selfstock(code,name) values (")
					.append(quote(code)).append(",").append(quote(name)).append(")");
			this.db.execSQL(sqlBuffer.toString());
			if(selfStockCodes != null)
			{
				selfStockCodes.add(code);
			}
		}
	}

	/**
	 * 替换自选股 用于处理自选股合并
	 */
	public void replaceSelfStocks(String[] codes) {
		StringBuffer sqlBuffer = new StringBuffer();
		// WHERE 1 matches every row, so the whole watch list is replaced. The new rows carry a
		// code but no name.
		sqlBuffer.append("DELETE FROM hx_selfstock WHERE 1");
		this.db.execSQL(sqlBuffer.toString());
		if (codes != null) {
			for (int i = 0; i < codes.length; i++) {
				sqlBuffer.setLength(0);
				sqlBuffer.append("INSERT INTO hx_selfstock(code) VALUES (");
				sqlBuffer.append(quote(codes[i]));
				sqlBuffer.append(")");
				this.db.execSQL(sqlBuffer.toString());
			}
		}
		// From here on, selfStockCodes is non-null and mirrors the given codes.
		refreshSelfStockCache(codes);
	}

	/**
	 * 将一支股票从自选股删除
	 * 
	 * @param code
	 * @return
	 */

	public boolean removeSelfStock(String code) {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(
				"delete from hx_selfstock where code = ").append(quote(code));
		// Returns true whether or not a row matched. The cache drops only its first equal entry.
		this.db.execSQL(sqlBuffer.toString());
		if(selfStockCodes != null)
		{
			selfStockCodes.remove(code);
		}
		

		return true;
	}

	/**
	 * 查询指定股票是否在自选股中
	 * 
	 * @param code
	 * @return
	 */
	public boolean isSelfStock(String code) {
		// When the cache exists, it alone decides the answer, and the table is not consulted.
		if(selfStockCodes != null)
		{
			return selfStockCodes.contains(code);
		}
		else{
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append(
					"select count(_id) from hx_selfstock where code = ")
					.append(quote(code));
			QueryResult queryResult = query(sqlBuffer.toString());
			if (queryResult != null && queryResult.moveToFirst()) {
				String count = queryResult.getString(0);
				if (count != null && Integer.parseInt(count) > 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 将自选股股票转换成股票代码组成的数组
	 * 
	 * @return
	 */
	public String[] getSelfStockCodes() {
		String[] stocks = null;
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT DISTINCT(code) FROM hx_selfstock");
		// Reads the table, not the cache. Returns null, not an empty array, when there are no
		// rows.
		QueryResult queryResult = this.db.query(sqlBuffer.toString());
		if (queryResult != null) {
			int total = queryResult.getCount();
			if (queryResult.moveToFirst() && total > 0) {
				stocks = new String[total];
				for (int i = 0; i < total; i++, queryResult.moveToNext()) {
					String tmp = queryResult.getString(0);
					stocks[i] = tmp;
				}
			}
		}
		return stocks;
	}

	/**
	 * 自选股数量
	 */
	public int getSelfStockCount() {
		return this.db.getSelfStockCount();
	}

	/**
	 * 读取版本号
	 * 
	 * @param marketType
	 * @return
	 */
	public int getVersion(String marketType) {
		// Returns -1 when the market has no row or a null version.
		int version = -1;
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(
				"select version from hx_version where name = " + quote(marketType));
		QueryResult queryResult = query(sqlBuffer.toString());
		if (queryResult != null && queryResult.moveToFirst()) {
			String tmp = queryResult.getString(0);
			if (tmp != null) {
				version = Integer.parseInt(tmp);
			}
		}
		return version;
	}

}
