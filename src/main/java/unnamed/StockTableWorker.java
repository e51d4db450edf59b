/*
 * Turns one market-data reply into a table of rows and stores it with ServiceFacade.storeRecords
 * while holding the owner's lock, unless the owner has stopped. The reply's index, request id and
 * time values are passed along with the rows.
 */
package unnamed;

class StockTableWorker extends Thread {
	final MarketSyncer owner;
	final CachedItem message;

	StockTableWorker(MarketSyncer syncer, CachedItem message) {
		owner = syncer;
		this.message = message;
	}

	@Override
	public void run() {
		String[] cachedFields = null;
		String[][] cachedData = null;
		Integer cachedIndex = null;
		Integer cachedRequestId = null;
		DataMessage dmsg = (DataMessage) message;
		cachedIndex = (Integer) dmsg.getValue(34066);
		cachedRequestId = (Integer) dmsg.getValue(34067);
		Long cachedTime  = (Long)dmsg.getValue(34068);
		int rowCount = dmsg.getRowCount();
		int columnCount = dmsg.getColumnCount();
		// Each row gets three extra cells: the market flag, the keypad digits of column 34064, and
		// the keypad digits of column 4, in that order after the reply's own columns.
		cachedData = new String[rowCount][columnCount + 3];
		cachedFields = (new String[] { "", "code", "name", "pinyin", "market",
				"market_order", "pinyin_key", "code_key" });
		// Column i of this list is copied into cell i of each row, so cells 0 to 4 hold these ids
		// in order; a column missing from the reply leaves its cells null.
		int cachedColumns[] = { 34065, 4, 55, 34064,  2 };
		for (int i = 0; i < cachedColumns.length; i++) {
			
			String cache2[] = null;
			cache2 = (String[]) dmsg.getStringArray(cachedColumns[i]);
			if (cache2 != null) {
				for (int j = 0; j < rowCount; j++) {
					cachedData[j][i] = cache2[j];
					switch (cachedColumns[i]) {
					case 2: // '\002'
						cachedData[j][columnCount] = owner.marketFlag(cache2[j]);
						break;
					case 4: // '\004'
						cachedData[j][columnCount + 2] = owner
								.pinyinToDigits(cache2[j]);
						break;
					case 34064:
						cachedData[j][columnCount + 1] = owner.pinyinToDigits(cache2[j]);
						break;
					}
				}

			}
		}

		// Any exception, including unboxing a missing time or index value, is printed and the
		// whole batch is dropped.
		try {
			if (!owner.stopped) {
				synchronized (owner.lock) {
					ServiceFacade.storeRecords(cachedTime.longValue(), cachedRequestId + "",
							cachedFields, cachedData, cachedIndex.intValue());
					DebugLog
							.logSpeed(9000, 8 * 1000, this.message.getCount(), 10, "COMPONENT_SHOW_ENTILY");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
