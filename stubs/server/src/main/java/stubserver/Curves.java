package stubserver;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in curve replies of the stock page's charts, made up from the stock's price and previous
 * close in stocks.txt (no market data is served): the intraday curve (2205/1250) and the K-line
 * of a period (2205/1251 with "period=" 1..7: 5, 15, 30, 60 minutes, day, week, month). The
 * curve payload the client reads (unnamed/PayloadHelper):
 * <pre>
 * curve  "cv" + 4 bytes, u16 fieldCount, per field: i32 id, i32 count, count x i32
 * </pre>
 * Prices are thousandths; field 1 holds the times (HHMM, or yyyyMMdd for day bars and longer).
 * A K-line's last close is the stock's price and the close before it its previous close.
 */
final class Curves {

    static final int FIELD_TIME = 1;
    static final int FIELD_BASE = 6;
    static final int FIELD_OPEN = 7;
    static final int FIELD_HIGH = 8;
    static final int FIELD_LOW = 9;
    static final int FIELD_PRICE = 10;
    static final int FIELD_CLOSE = 11;
    static final int FIELD_VOLUME = 13;
    static final int FIELD_MA1 = 30001;
    static final int FIELD_MA2 = 30002;
    static final int FIELD_AVERAGE = 30010;
    static final int FIELD_SEGMENTS = 32770;
    /** Bars of each period 1..7. */
    static final int[] BARS = {48, 16, 8, 4, 60, 40, 24};
    /** Minutes of a bar of the minute periods 1..4. */
    static final int[] MINUTES = {5, 15, 30, 60};

    private Curves() {
    }

    static byte[] payload(Map<Integer, int[]> fields) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.bytes(new byte[] {'c', 'v', 0, 0, 0, 0});
        w.u16(fields.size());
        for (Map.Entry<Integer, int[]> e : fields.entrySet()) {
            w.i32(e.getKey());
            w.i32(e.getValue().length);
            for (int v : e.getValue()) {
                w.i32(v);
            }
        }
        return w.toByteArray();
    }

    private static int milli(String price) {
        return new BigDecimal(price).movePointRight(3).intValue();
    }

    /** The n-th trading minute's HHMM: 09:30..11:30, then 13:01..15:00. */
    static int minuteTime(int n) {
        int m = n <= 120 ? 570 + n : 780 + (n - 120);
        return m / 60 * 100 + m % 60;
    }

    /**
     * The K-line of a period 1..7 (anything else: the day), with the moving averages over the two
     * periods asked ("MA_PERIOD0=", "MA_PERIOD1=": 5 and 10 when not sent) and the lines of the
     * indicator asked ("tech=", Indicators). Each bar's big orders (DDE): as the trade statistics
     * count a minute, its volume is a buy when its close did not fall from the close before, else a
     * sell; so is each bar of each of the market's stocks (stocks.txt), for 大盘晴雨表.
     */
    static byte[] kline(Map<String, String> stock, int period, Request.Section asked, Map<String, String> dde,
            List<Map<String, String>> market) {
        if (period < 1 || period > 7) {
            period = 5;
        }
        int n = BARS[period - 1];
        int price = milli(stock.get("price"));
        int prev = milli(stock.get("prevclose"));
        int[] time = new int[n];
        int[] open = new int[n];
        int[] high = new int[n];
        int[] low = new int[n];
        int[] close = new int[n];
        int[] volume = new int[n];
        double[] bigNet = new double[n];
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.DECEMBER, 14);
        for (int i = n - 1; i >= 0; i--) {
            if (period <= 4) {
                time[i] = minuteTime((i + 1) * MINUTES[period - 1]);
            } else {
                time[i] = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
                if (period == 5) {
                    do {
                        day.add(Calendar.DAY_OF_MONTH, -1);
                    } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
                } else if (period == 6) {
                    day.add(Calendar.DAY_OF_MONTH, -7);
                } else {
                    day.add(Calendar.MONTH, -1);
                }
            }
            close[i] = close(i, n, price, prev, period);
        }
        for (int i = 0; i < n; i++) {
            open[i] = i == 0 ? close[0] : close[i - 1];
            high[i] = Math.max(open[i], close[i]) + prev / 200;
            low[i] = Math.min(open[i], close[i]) - prev / 200;
            volume[i] = volume(i, period);
            bigNet[i] = close[i] < (i == 0 ? open[0] : close[i - 1]) ? -volume[i] : volume[i];
        }
        double[] marketBuys = new double[n];
        for (Map<String, String> other : market) {
            int p = milli(other.get("price"));
            int pc = milli(other.get("prevclose"));
            for (int i = 0; i < n; i++) {
                marketBuys[i] += i > 0 && close(i, n, p, pc, period) < close(i - 1, n, p, pc, period) ? 0 : 100.0 / market.size();
            }
        }
        Map<Integer, int[]> fields = new LinkedHashMap<Integer, int[]>();
        fields.put(FIELD_TIME, time);
        fields.put(FIELD_OPEN, open);
        fields.put(FIELD_HIGH, high);
        fields.put(FIELD_LOW, low);
        fields.put(FIELD_CLOSE, close);
        fields.put(FIELD_VOLUME, volume);
        fields.put(FIELD_MA1, average(close, asked.getInt("MA_PERIOD0", 5)));
        fields.put(FIELD_MA2, average(close, asked.getInt("MA_PERIOD1", 10)));
        Indicators.put(fields, asked, high, low, close, volume, bigNet, dde == null ? Double.NaN
                : volume(BARS[4] - 1, 5) * 100 / Math.abs(Double.parseDouble(dde.get("34313"))), marketBuys);
        return payload(fields);
    }

    /**
     * The shares of bar i of a period. The float is what makes the last day bar's big-order net
     * the DDX (34313, in percent) of the stock's dde.txt row.
     */
    private static int volume(int i, int period) {
        return 1000 * (100 + (i * 37 + period * 11) % 400);
    }

    /** The close of bar i of n: they wander around the previous close and end at the price. */
    private static int close(int i, int n, int price, int prev, int period) {
        return i == n - 1 ? price : i == n - 2 ? prev : prev + (int) (prev * 0.03 * Math.sin(i * 0.7 + period));
    }

    /** The change in percent of the day K-line's last close over the close this many days before. */
    static double change(Map<String, String> stock, int days) {
        int n = BARS[4];
        int price = milli(stock.get("price"));
        int prev = milli(stock.get("prevclose"));
        int before = close(n - 1 - days, n, price, prev, 5);
        return (price - before) * 100.0 / before;
    }

    /** The mean of the last k closes, Integer.MIN_VALUE until there are k of them. */
    static int[] average(int[] close, int k) {
        int[] ma = new int[close.length];
        long sum = 0;
        for (int i = 0; i < close.length; i++) {
            sum += close[i];
            if (i >= k) {
                sum -= close[i - k];
            }
            ma[i] = i >= k - 1 ? (int) (sum / k) : Integer.MIN_VALUE;
        }
        return ma;
    }

    /** The whole trading day (241 minutes) from the previous close to the price. */
    static byte[] intraday(Map<String, String> stock) {
        int[][] day = minutes(stock);
        Map<Integer, int[]> fields = new LinkedHashMap<Integer, int[]>();
        fields.put(FIELD_TIME, day[0]);
        fields.put(FIELD_PRICE, day[1]);
        fields.put(FIELD_AVERAGE, day[2]);
        fields.put(FIELD_VOLUME, day[3]);
        fields.put(FIELD_BASE, new int[] {milli(stock.get("prevclose"))});
        fields.put(FIELD_SEGMENTS, new int[] {570, 690, 780, 900});
        return payload(fields);
    }

    /**
     * The day's figures of the stock's minutes as one table row: open (the first minute's price),
     * high, low (in red above the previous close, green below) and the volume in lots.
     */
    static byte[] day(Map<String, String> stock) {
        int[][] day = minutes(stock);
        int prev = milli(stock.get("prevclose"));
        int high = Integer.MIN_VALUE;
        int low = Integer.MAX_VALUE;
        long shares = 0;
        for (int i = 0; i < day[1].length; i++) {
            high = Math.max(high, day[1][i]);
            low = Math.min(low, day[1][i]);
            shares += day[3][i];
        }
        int[] prices = {day[1][0], high, low};
        int[] ids = {FIELD_OPEN, FIELD_HIGH, FIELD_LOW, FIELD_VOLUME};
        String[][] cells = new String[4][1];
        int[][] colors = new int[4][1];
        for (int i = 0; i < 3; i++) {
            cells[i][0] = BigDecimal.valueOf(prices[i]).movePointLeft(3).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            colors[i][0] = prices[i] > prev ? Payloads.RED : prices[i] < prev ? Payloads.GREEN : Payloads.WHITE;
        }
        cells[3][0] = String.valueOf(shares / 100);
        colors[3][0] = Payloads.WHITE;
        return Payloads.table(1, 1, ids, new String[] {"今开", "最高", "最低", "成交量"}, cells, colors);
    }

    /** The order sizes of the trade statistics, by the shares a minute traded: at least these. */
    static final String[] SIZE_NAMES = {"特大单", "大单", "中单", "小单"};
    static final int[] SIZE_SHARES = {50000, 40000, 25000, 0};

    /**
     * The day's trade statistics (成交统计): each minute's amount (price times shares, in yuan) is a
     * buy when its price did not fall from the minute before, else a sell, and counts under the
     * order size of its shares. Rows: the four buy sizes, then the four sell sizes, each with its
     * colour, name, amount and share of the day's amount.
     */
    static byte[] tradeStatistics(Map<String, String> stock) {
        int[][] day = minutes(stock);
        long[] amounts = new long[8];
        long total = 0;
        for (int i = 0; i < day[1].length; i++) {
            long amount = (long) day[1][i] * day[3][i] / 1000;
            int size = 0;
            while (day[3][i] < SIZE_SHARES[size]) {
                size++;
            }
            boolean sell = i > 0 && day[1][i] < day[1][i - 1];
            amounts[(sell ? 4 : 0) + size] += amount;
            total += amount;
        }
        int[] ids = {3265, 3266, 3267, 3268};
        String[][] cells = new String[4][8];
        int[][] colors = new int[4][8];
        for (int r = 0; r < 8; r++) {
            cells[0][r] = String.valueOf(r < 4 ? Payloads.RED : Payloads.GREEN);
            cells[1][r] = SIZE_NAMES[r % 4];
            cells[2][r] = String.valueOf(amounts[r]);
            cells[3][r] = BigDecimal.valueOf(amounts[r] * 100).divide(BigDecimal.valueOf(total), 2,
                    java.math.RoundingMode.HALF_UP).toPlainString() + "%";
            for (int c = 0; c < 4; c++) {
                colors[c][r] = Payloads.WHITE;
            }
        }
        return Payloads.table(8, 8, ids, new String[] {"颜色", "名称", "金额", "占比"}, cells, colors);
    }

    /**
     * The day's last trades (成交明细), one a minute, oldest first: time (HH:MM), price (red above
     * the trade before, green below), volume in lots and the day's lots so far.
     */
    static byte[] tradeDetails(Map<String, String> stock, int count) {
        int[][] day = minutes(stock);
        int n = day[1].length;
        int first = Math.max(0, n - count);
        int rows = n - first;
        long lots = 0;
        for (int i = 0; i < first; i++) {
            lots += day[3][i] / 100;
        }
        String[][] cells = new String[4][rows];
        int[][] colors = new int[4][rows];
        for (int r = 0; r < rows; r++) {
            int i = first + r;
            lots += day[3][i] / 100;
            int before = i > 0 ? day[1][i - 1] : milli(stock.get("prevclose"));
            cells[0][r] = String.format("%02d:%02d", day[0][i] / 100, day[0][i] % 100);
            cells[1][r] = BigDecimal.valueOf(day[1][i]).movePointLeft(3).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            cells[2][r] = String.valueOf(day[3][i] / 100);
            cells[3][r] = String.valueOf(lots);
            int color = day[1][i] > before ? Payloads.RED : day[1][i] < before ? Payloads.GREEN : Payloads.WHITE;
            colors[0][r] = Payloads.WHITE;
            colors[1][r] = color;
            colors[2][r] = color;
            colors[3][r] = Payloads.WHITE;
        }
        return Payloads.table(rows, rows, new int[] {FIELD_TIME, FIELD_PRICE, 12, FIELD_VOLUME},
                new String[] {"时间", "成交价", "现手", "总手"}, cells, colors);
    }

    /** The day's minutes: time, price, average price and volume (shares), prices in thousandths. */
    private static int[][] minutes(Map<String, String> stock) {
        int price = milli(stock.get("price"));
        int prev = milli(stock.get("prevclose"));
        int n = 241;
        int[] time = new int[n];
        int[] last = new int[n];
        int[] average = new int[n];
        int[] volume = new int[n];
        long sum = 0;
        long lots = 0;
        for (int i = 0; i < n; i++) {
            time[i] = minuteTime(i);
            last[i] = prev + (int) ((long) (price - prev) * i / (n - 1)) + (int) (prev * 0.004 * Math.sin(i / 9.0));
            volume[i] = 1000 * (10 + (i * 13) % 50);
            sum += (long) last[i] * (volume[i] / 1000);
            lots += volume[i] / 1000;
            average[i] = (int) (sum / lots);
        }
        last[n - 1] = price;
        return new int[][] {time, last, average, volume};
    }
}
