/*
 * Stores raw response bytes in files named by a prefix plus stock code, or SELFSTOCK.dat, each as
 * an 8-byte millisecond timestamp followed by the data, and rebuilds entries on load through
 * ResponseDecoder.parseEntry. Intraday and self-stock files count only if written on the current
 * calendar day, kline files at any age. The intraday and kline counters start from the loader's
 * values, clamped to zero, and grow on each successful save so trimming can start at 100.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class QuoteFileCache {

	private int klineCount;

	private int fenshiCount;

	private int tableCount;

	public QuoteFileCache(ConfigResourceLoader loader) {
		this.fenshiCount = Math.max(loader.getFileLength("FENSHI_"), 0);
		this.klineCount = Math.max(loader.getFileLength("KLINE_"), 0);
		this.tableCount = Math.max(loader.getFileLength("TABLE_"), 0);
	}

	/**
	 * Returns null when the file cannot be opened, the day check fails, nothing follows the
	 * timestamp, parsing yields nothing or an IOException occurs; all remaining bytes are read as
	 * one payload.
	 */
	private static CachedItem readEntry(String name, boolean checkDay) {
		CachedItem entry = null;
		InputStream fileStream = AppHelper.openAssetStream(name);
		if (fileStream != null) {
			DataInputStream input = new DataInputStream(fileStream);
			try {
				long timestamp = input.readLong();
				if (checkDay) {
					if (!isSameDay(timestamp)) {
						return entry;
					}
				}

				int size = input.available();
				if (size <= 0) {
					return entry;
				}

				byte[] data = new byte[size];
				input.read(data);

				// the first 24 bytes hold the packet header
				PacketHeader head = PacketHeader.parse(data, 0, data.length);
				// extraFlag is false here, so DataMessage and CurveDataModel entries built from a
				// file get a false flag whatever the header's request id.
				entry = ResponseDecoder.parseEntry(data, 24, data.length - 24, head, false);
				if (entry != null) {
					entry.setLoaded(true);
					entry.setTimestamp(timestamp);
				}

			} catch (IOException e) {
				;
			} finally {
				try {
					input.close();
				} catch (IOException e) {
					;
				}
			}
		}
		return entry;
	}

	/**
	 * Acts only once a prefix has reached 100 saves. The caller then lowers its counter by the ten
	 * files removed.
	 */
	private static void trimCache(String prefix, int threshold) {
		if (threshold >= 100) {
			AppHelper.hasFile(prefix, 10);
		}
	}

	/**
	 * Compares year, month and day in the default time zone, so a file saved at 23:59 is stale one
	 * minute later.
	 */
	private static boolean isSameDay(long timestamp) {
		Calendar current = Calendar.getInstance();
		current.setTimeInMillis(System.currentTimeMillis());
		int year = current.get(Calendar.YEAR);
		int month = current.get(Calendar.MONTH);
		int day = current.get(Calendar.DAY_OF_MONTH);

		Calendar cached = Calendar.getInstance();
		cached.setTimeInMillis(timestamp);
		int cYear = cached.get(Calendar.YEAR);
		int cMonth = cached.get(Calendar.MONTH);
		int cDay = cached.get(Calendar.DAY_OF_MONTH);

		return (cYear == year) && (cMonth == month) && (cDay == day);
	}

	/**
	 * Returns true only when timestamp, data and flush all succeed; a failing close is ignored.
	 */
	private static boolean writeEntry(String name, byte[] data) {
		boolean result = false;
		OutputStream fileStream = AppHelper.openTempStream(name);
		if (fileStream != null) {
			DataOutputStream output = new DataOutputStream(fileStream);
			try {
				output.writeLong(System.currentTimeMillis());
				output.write(data);
				output.flush();
				result = true;
			} catch (IOException e) {
				;
			} finally {
				try {
					output.close();
				} catch (IOException e) {
					;
				}
			}
		}
		return result;
	}

	public CurveDataModel loadFenshi(String stockCode) {
		CachedItem result = null;
		if (stockCode != null) {
			result = readEntry("FENSHI_" + stockCode, true);
		}
		return result instanceof CurveDataModel ? ((CurveDataModel) result) : null;
	}

	public DataMessage loadSelfStock() {
		CachedItem result = readEntry("SELFSTOCK.dat", true);
		return result instanceof DataMessage ? ((DataMessage) result) : null;
	}

	/**
	 * Trace: with the counter at 100, trimming runs, the counter drops to 90, and a successful
	 * write raises it to 91. Saving the same code again still counts, so the counter tracks saves,
	 * not distinct files.
	 */
	public void saveFenshi(String stockCode, byte[] data) {
		if (stockCode != null && data != null) {
			trimCache("FENSHI_", fenshiCount);
			if (fenshiCount >= 100) {
				fenshiCount -= 10;
			}
			boolean saved = writeEntry("FENSHI_" + stockCode, data);
			if (saved) {
				++fenshiCount;
			}
		}
	}

	public void saveSelfStock(byte[] data) {
		if (data != null) {
			writeEntry("SELFSTOCK.dat", data);
		}
	}

	public CurveDataModel loadKline(String stockCode) {
		CachedItem result = null;
		if (stockCode != null) {
			result = readEntry("KLINE_" + stockCode, false);
		}
		return result instanceof CurveDataModel ? ((CurveDataModel) result) : null;
	}

	public void saveKline(String stockCode, byte[] data) {
		if (stockCode != null && data != null) {
			trimCache("KLINE_", klineCount);
			if (klineCount >= 100) {
				klineCount -= 10;
			}
			boolean saved = writeEntry("KLINE_" + stockCode, data);
			if (saved) {
				klineCount++;
			}
		}
	}
}
