package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Reply payloads in the forms the client reads: the device-login reply (unnamed/LoginHandler
 * handleResponse) and the table reply (unnamed/PayloadHelper):
 * <pre>
 * table  "tb" + 4 bytes, i32 rowCount, i32 totalCount, u16 columnCount,
 *        per column: i32 id, text header;
 *        per column, per row: text cell, i32 colour
 * alert  text title, text message, i32 page id, i32 message id, i32 error code, i32 button id
 * controls  u16 count, per control: i32 id, text value, i32 property
 * </pre>
 * A text is a u16 character count and UTF-16LE characters.
 */
final class Payloads {

    /** Quote table columns: name, code, price, change in percent, change. */
    static final int COL_NAME = 55;
    static final int COL_CODE = 4;
    static final int COL_PRICE = 10;
    static final int COL_CHANGE_PERCENT = 34818;
    static final int COL_CHANGE = 34821;

    static final int[] QUOTE_COLUMNS = {COL_NAME, COL_CODE, COL_PRICE, COL_CHANGE_PERCENT, COL_CHANGE};
    static final String[] QUOTE_HEADERS = {"名称", "代码", "现价", "涨幅", "涨跌"};

    static final int RED = 0xFF0000;
    static final int GREEN = 0x00FF00;
    static final int WHITE = 0xFFFFFF;

    private Payloads() {
    }

    /**
     * flags byte 0 (keep the passport, no reconnect), server number, passport, the tip (温馨提示,
     * empty for none) and an empty skipped block; then the account the tip is for and the tip's
     * sequence (the client shows a sequence once per account), and the push token.
     */
    static byte[] deviceLogin(int serverNumber, byte[] passport, String pushToken, String tip, String account, String seq) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.u8(0);
        w.u16(serverNumber);
        w.u16(passport.length);
        w.bytes(passport);
        w.text(tip);
        w.u16(0);
        // then: a reserved byte and block, the account (GBK), the tip's sequence and the push token
        w.u8(0);
        w.u16(0);
        byte[] name = account.getBytes(java.nio.charset.Charset.forName("GBK"));
        w.u16(name.length);
        w.bytes(name);
        w.u16(seq.length());
        w.bytes(seq.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        w.u16(pushToken.length());
        w.bytes(pushToken.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        return w.toByteArray();
    }

    /**
     * The platform login's reply: as the device login's, with a message (u16 character count,
     * UTF-16LE) where the server has something to say, e.g. why a login was refused, and the
     * login name (flag 0x80, u16 length, GBK) of a user that logged in; a user's notice is the
     * message of its login, with the account it is for and its sequence as in the device login's, and the user's push token
     * (null for none).
     */
    static byte[] platformLogin(int serverNumber, byte[] passport, byte[] loginName, String message, String account, String seq, String pushToken) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.u8(loginName != null ? 0x80 : 0);
        w.u16(serverNumber);
        w.u16(passport.length);
        w.bytes(passport);
        if (loginName != null) {
            w.u16(loginName.length);
            w.bytes(loginName);
        }
        w.text(message);
        w.u16(0);
        w.u8(0);
        w.u16(0);
        byte[] name = account.getBytes(java.nio.charset.Charset.forName("GBK"));
        w.u16(name.length);
        w.bytes(name);
        w.u16(seq.length());
        w.bytes(seq.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        if (pushToken != null) {
            w.u16(pushToken.length());
            w.bytes(pushToken.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        }
        return w.toByteArray();
    }

    /** An alert (reply structure 1): title, message, page id, message id, error code, button id. */
    static byte[] alert(String title, String message, int pageId, int messageId, int errorCode) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.text(title);
        w.text(message);
        w.i32(pageId);
        w.i32(messageId);
        w.i32(errorCode);
        w.i32(0);
        return w.toByteArray();
    }

    static byte[] table(int rowCount, int totalCount, int[] ids, String[] headers, String[][] cells, int[][] colors) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.bytes(new byte[] {'t', 'b', 0, 0, 0, 0});
        w.i32(rowCount);
        w.i32(totalCount);
        w.u16(ids.length);
        for (int c = 0; c < ids.length; c++) {
            w.i32(ids[c]);
            w.text(headers[c]);
        }
        for (int c = 0; c < ids.length; c++) {
            for (int r = 0; r < rowCount; r++) {
                w.text(cells[c][r]);
                w.i32(colors[c][r]);
            }
        }
        return w.toByteArray();
    }

    /** Today's orders columns (component/TodayWeituoCommon): time, code, name, side, price, amount, filled, status, order no. */
    static final int[] ORDER_COLUMNS = {2139, 2102, 2103, 2109, 2127, 2126, 2128, 2105, 2135};
    static final String[] ORDER_HEADERS = {"时间", "代码", "名称", "操作", "委托价", "委托量", "成交量", "状态", "合同号"};
    /** Today's deals columns (component/TodayDealCommon): time, code, name, side, price, amount, money, deal no. */
    static final int[] DEAL_COLUMNS = {2142, 2102, 2103, 2109, 2129, 2128, 2131, 2130};
    static final String[] DEAL_HEADERS = {"时间", "代码", "名称", "操作", "成交价", "成交量", "成交金额", "成交号"};

    static final int TEXT = 0xFF000000;
    static final int BUY = 0xFFFF0000;
    static final int SELL = 0xFF008000;

    /** The cells of the rows (a String[] a row) by column, as table() takes them. */
    static String[][] columns(List<String[]> rows, int columnCount) {
        String[][] cells = new String[columnCount][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            for (int c = 0; c < columnCount; c++) {
                cells[c][i] = rows.get(i)[c];
            }
        }
        return cells;
    }

    /** The cells of the rows' fields by column, one column for each key. */
    static String[][] fieldColumns(List<Map<String, String>> rows, String... keys) {
        String[][] cells = new String[keys.length][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            for (int c = 0; c < keys.length; c++) {
                cells[c][i] = rows.get(i).get(keys[c]);
            }
        }
        return cells;
    }

    static byte[] alert(String title, String message, int pageId, int errorCode) {
        return alert(title, message, pageId, 0, errorCode);
    }

    static byte[] controls(int[] ids, String[] values, int[] properties) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.u16(ids.length);
        for (int i = 0; i < ids.length; i++) {
            w.i32(ids[i]);
            w.text(values[i]);
            w.i32(properties[i]);
        }
        return w.toByteArray();
    }

    /** A table followed by text extras (id, value pairs; flags 0). */
    static byte[] table(int rowCount, int totalCount, int[] ids, String[] headers, String[][] cells, int[][] colors,
            Object... extras) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.bytes(table(rowCount, totalCount, ids, headers, cells, colors));
        w.u16(extras.length / 2);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            w.i32(((Integer) extras[i]).intValue());
            w.i32(0);
            w.text(String.valueOf(extras[i + 1]));
        }
        return w.toByteArray();
    }

    /** An orders.txt row's time "093015" as "09:30:15". */
    private static String time(String t) {
        return t.length() == 6 ? t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4) : t;
    }

    private static String side(Map<String, String> o) {
        return "buy".equals(o.get("side")) ? "买入" : "卖出";
    }

    /** A table of orders.txt rows, shown as orders or as deals. */
    private static byte[] rows(List<Map<String, String>> orders, DataStore store, int[] ids, String[] headers, boolean deals) {
        int n = orders.size();
        String[][] cells = new String[ids.length][n];
        int[][] colors = new int[ids.length][n];
        for (int r = 0; r < n; r++) {
            Map<String, String> o = orders.get(r);
            Map<String, String> stock = store.stock(o.get("code"));
            int color = "buy".equals(o.get("side")) ? BUY : SELL;
            BigDecimal price = new BigDecimal(o.get("price")).setScale(2, RoundingMode.HALF_UP);
            String[] row = deals
                    ? new String[] {time(o.get("time")), o.get("code"), stock != null ? stock.get("name") : "", side(o),
                            price.toPlainString(), o.get("filled"),
                            price.multiply(new BigDecimal(o.get("filled"))).toPlainString(), o.get("orderno")}
                    : new String[] {time(o.get("time")), o.get("code"), stock != null ? stock.get("name") : "", side(o),
                            price.toPlainString(), o.get("qty"), o.get("filled"),
                            state(o), o.get("orderno")};
            for (int c = 0; c < ids.length; c++) {
                cells[c][r] = row[c];
                colors[c][r] = c == 3 ? color : TEXT;
            }
        }
        return table(n, n, ids, headers, cells, colors);
    }

    /** An order's state: cancelled, filled, part filled or reported. */
    private static String state(Map<String, String> o) {
        if ("cancelled".equals(o.get("status"))) {
            return "已撤";
        }
        if ("filled".equals(o.get("status"))) {
            return "已成";
        }
        return "0".equals(o.get("filled")) ? "已报" : "部成";
    }

    /** Holdings columns (component/Transaction): code, name, amount, amount that can be sold. */
    static final int[] HOLDING_COLUMNS = {2102, 2103, 2117, 2121};
    static final String[] HOLDING_HEADERS = {"代码", "名称", "持仓", "可卖"};

    static byte[] holdingTable(List<Map<String, String>> positions, DataStore store) {
        int n = positions.size();
        String[][] cells = new String[HOLDING_COLUMNS.length][n];
        int[][] colors = new int[HOLDING_COLUMNS.length][n];
        for (int r = 0; r < n; r++) {
            Map<String, String> p = positions.get(r);
            Map<String, String> stock = store.stock(p.get("code"));
            String[] row = {p.get("code"), stock != null ? stock.get("name") : "", p.get("qty"), p.get("available")};
            for (int c = 0; c < HOLDING_COLUMNS.length; c++) {
                cells[c][r] = row[c];
                colors[c][r] = TEXT;
            }
        }
        return table(n, n, HOLDING_COLUMNS, HOLDING_HEADERS, cells, colors);
    }

    static byte[] orderTable(List<Map<String, String>> orders, DataStore store) {
        return rows(orders, store, ORDER_COLUMNS, ORDER_HEADERS, false);
    }

    static byte[] dealTable(List<Map<String, String>> deals, DataStore store) {
        return rows(deals, store, DEAL_COLUMNS, DEAL_HEADERS, true);
    }

    /**
     * A quote table of these stocks. The request may carry "sortid=&lt;column id&gt;" with
     * "sortorder=" 0 (descending, the default) or 1 (ascending), and "startrow=" / "rowcount="
     * to send a window of the sorted rows; totalCount is always the number of all rows.
     */
    static byte[] quoteTable(List<Map<String, String>> stocks, Request.Section params) {
        return quoteTable(stocks, params, QUOTE_COLUMNS);
    }

    /**
     * The same table under other column ids (name, code, price, change in percent, change, in
     * this order), e.g. the ranking's change column 34387.
     */
    static byte[] quoteTable(List<Map<String, String>> stocks, Request.Section params, int[] columns) {
        List<String[]> rows = new ArrayList<String[]>();
        List<int[]> rowColors = new ArrayList<int[]>();
        final List<BigDecimal[]> numbers = new ArrayList<BigDecimal[]>();
        for (Map<String, String> s : stocks) {
            BigDecimal price = new BigDecimal(s.get("price"));
            BigDecimal prev = new BigDecimal(s.get("prevclose"));
            BigDecimal change = price.subtract(prev);
            BigDecimal percent = prev.signum() == 0 ? BigDecimal.ZERO
                    : change.multiply(BigDecimal.valueOf(100)).divide(prev, 2, RoundingMode.HALF_UP);
            int color = change.signum() > 0 ? RED : change.signum() < 0 ? GREEN : WHITE;
            rows.add(new String[] {s.get("name"), s.get("code"), price.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    signed(percent) + "%", signed(change.setScale(2, RoundingMode.HALF_UP))});
            rowColors.add(new int[] {WHITE, WHITE, color, color, color});
            numbers.add(new BigDecimal[] {null, null, price, percent, change});
        }

        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < rows.size(); i++) {
            order.add(i);
        }
        final int sortColumn = params != null ? indexOf(columns, params.getInt("sortid", -1)) : -1;
        if (sortColumn >= 0) {
            final boolean ascending = params.getInt("sortorder", 0) == 1;
            final List<String[]> texts = rows;
            Collections.sort(order, new Comparator<Integer>() {
                public int compare(Integer a, Integer b) {
                    BigDecimal na = numbers.get(a)[sortColumn];
                    int c = na != null ? na.compareTo(numbers.get(b)[sortColumn])
                            : texts.get(a)[sortColumn].compareTo(texts.get(b)[sortColumn]);
                    return ascending ? c : -c;
                }
            });
        }

        int total = rows.size();
        int start = params != null ? Math.max(0, params.getInt("startrow", 0)) : 0;
        int count = params != null ? params.getInt("rowcount", total) : total;
        start = Math.min(start, total);
        int end = count < 0 ? total : Math.min(total, start + count);
        int n = end - start;
        String[][] cells = new String[columns.length][n];
        int[][] colors = new int[columns.length][n];
        for (int r = 0; r < n; r++) {
            int src = order.get(start + r);
            for (int c = 0; c < columns.length; c++) {
                cells[c][r] = rows.get(src)[c];
                colors[c][r] = rowColors.get(src)[c];
            }
        }
        return table(n, total, columns, QUOTE_HEADERS, cells, colors);
    }

    /**
     * A table of rows whose fields are named by their column ids (e.g. sectors.txt), asked with
     * "sortid=" (a column id; numbers compare as numbers, a trailing % and a sign allowed),
     * "sortorder=" (0 high to low, 1 low to high), "startrow=" and "rowcount=". A field that
     * starts with "+" is red, with "-" green.
     */
    static byte[] fieldTable(List<Map<String, String>> rows, int[] ids, Request.Section params) {
        List<Map<String, String>> order = new ArrayList<Map<String, String>>(rows);
        final String sortId = params != null ? params.get("sortid") : null;
        if (sortId != null && !rows.isEmpty() && rows.get(0).containsKey(sortId.trim())) {
            final String key = sortId.trim();
            final boolean ascending = params.getInt("sortorder", 0) == 1;
            Collections.sort(order, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> b) {
                    int c;
                    try {
                        c = number(a.get(key)).compareTo(number(b.get(key)));
                    } catch (NumberFormatException e) {
                        c = a.get(key).compareTo(b.get(key));
                    }
                    return ascending ? c : -c;
                }
            });
        }
        int total = order.size();
        int start = params != null ? Math.min(total, Math.max(0, params.getInt("startrow", 0))) : 0;
        int count = params != null ? params.getInt("rowcount", total) : total;
        int end = count < 0 ? total : Math.min(total, start + count);
        int n = end - start;
        String[] headers = new String[ids.length];
        String[][] cells = new String[ids.length][n];
        int[][] colors = new int[ids.length][n];
        for (int c = 0; c < ids.length; c++) {
            headers[c] = String.valueOf(ids[c]);
            for (int r = 0; r < n; r++) {
                String v = order.get(start + r).get(String.valueOf(ids[c]));
                cells[c][r] = v != null ? v : "--";
                colors[c][r] = cells[c][r].startsWith("+") ? RED : cells[c][r].startsWith("-") ? GREEN : WHITE;
            }
        }
        return table(n, total, ids, headers, cells, colors);
    }

    private static BigDecimal number(String text) {
        String t = text.trim();
        if (t.endsWith("%")) {
            t = t.substring(0, t.length() - 1);
        }
        return new BigDecimal(t.startsWith("+") ? t.substring(1) : t);
    }

    /** Price and volume column ids of the five-level book, sell 5 to sell 1, then buy 1 to buy 5. */
    static final int[] BOOK_COLUMNS = {156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155};

    /**
     * The five-level book of a stock, one row: sell k at price + k ticks with 100*k lots, buy k at
     * price - (k-1) ticks with 100*(6-k) lots; prices coloured against the previous close.
     */
    static byte[] book(Map<String, String> stock) {
        return levels(stock, BOOK_COLUMNS, 5, true);
    }

    /**
     * A book of depth levels a side, one row in the order of columns: sell depth down to sell 1,
     * then the buys (buy 1 up when buyUp, else buy depth down). Sell k is at price + k ticks with
     * 100*k lots, buy k at price - (k-1) ticks with 100*(depth+1-k) lots; prices coloured against
     * the previous close.
     */
    private static byte[] levels(Map<String, String> stock, int[] columns, int depth, boolean buyUp) {
        BigDecimal price = new BigDecimal(stock.get("price"));
        BigDecimal prev = new BigDecimal(stock.get("prevclose"));
        BigDecimal tick = new BigDecimal("0.01");
        int n = columns.length;
        String[][] cells = new String[n][1];
        int[][] colors = new int[n][1];
        String[] headers = new String[n];
        for (int i = 0; i < 2 * depth; i++) {
            boolean sell = i < depth;
            int k = sell ? depth - i : buyUp ? i - depth + 1 : 2 * depth - i;
            BigDecimal p = sell ? price.add(tick.multiply(BigDecimal.valueOf(k)))
                    : price.subtract(tick.multiply(BigDecimal.valueOf(k - 1)));
            int c = p.compareTo(prev);
            cells[i * 2][0] = p.setScale(2, RoundingMode.HALF_UP).toPlainString();
            colors[i * 2][0] = c > 0 ? RED : c < 0 ? GREEN : WHITE;
            cells[i * 2 + 1][0] = String.valueOf(100 * (sell ? k : depth + 1 - k));
            colors[i * 2 + 1][0] = WHITE;
            headers[i * 2] = (sell ? "卖" : "买") + k;
            headers[i * 2 + 1] = (sell ? "卖" : "买") + k + "量";
        }
        return table(1, 1, columns, headers, cells, colors);
    }

    /** Order-queue columns: time, price, side total, side count, order size, flags. */
    static final int[] QUEUE_COLUMNS = {1, 10, 34103, 34104, 34105, 34106};

    /** Sizes (lots) queued at buy 1 and at sell 1; the large ones (500 lots or more) are flagged. */
    static final int[] BUY_QUEUE = {300, 1200, 150, 80, 500};
    static final int[] SELL_QUEUE = {200, 90, 1500, 60};

    /**
     * The order queues of a stock: one row per queued order, buy side first (flags 0, large
     * ones 1), then sell side (flags 0x1000, large ones 0x1001); each row carries its side's
     * total lots and order count.
     */
    static byte[] orderQueue(Map<String, String> stock) {
        BigDecimal price = new BigDecimal(stock.get("price")).setScale(2, RoundingMode.HALF_UP);
        int n = BUY_QUEUE.length + SELL_QUEUE.length;
        String[][] cells = new String[QUEUE_COLUMNS.length][n];
        int[][] colors = new int[QUEUE_COLUMNS.length][n];
        int row = 0;
        for (int side = 0; side < 2; side++) {
            int[] sizes = side == 0 ? BUY_QUEUE : SELL_QUEUE;
            int total = 0;
            for (int size : sizes) {
                total += size;
            }
            for (int size : sizes) {
                int flags = (side == 0 ? 0 : 0x1000) | (size >= 500 ? 1 : 0);
                String[] values = {"093000", side == 0 ? price.toPlainString() : price.add(new BigDecimal("0.01")).toPlainString(),
                        String.valueOf(total), String.valueOf(sizes.length), String.valueOf(size), String.valueOf(flags)};
                for (int c = 0; c < values.length; c++) {
                    cells[c][row] = values[c];
                    colors[c][row] = WHITE;
                }
                row++;
            }
        }
        return table(n, n, QUEUE_COLUMNS, new String[] {"时间", "价格", "总量", "笔数", "委托量", "标志"}, cells, colors);
    }

    /** Level-2 price and volume ids, sell 10 down to sell 1, then buy 10 down to buy 1. */
    static final int[] TEN_LEVEL_COLUMNS = {120, 121, 116, 117, 112, 113, 108, 109, 104, 105, 156, 157, 152, 153,
            34, 35, 32, 33, 30, 31, 118, 119, 114, 115, 110, 111, 106, 107, 102, 103, 154, 155, 150, 151, 28, 29,
            26, 27, 24, 25};

    /**
     * The ten-level book, one row: sell k at price + k ticks with 100*k lots, buy k at
     * price - (k-1) ticks with 100*(11-k) lots.
     */
    static byte[] tenLevels(Map<String, String> stock) {
        return levels(stock, TEN_LEVEL_COLUMNS, 10, false);
    }

    private static int indexOf(int[] columns, int columnId) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == columnId) {
                return i;
            }
        }
        return -1;
    }

    private static String signed(BigDecimal v) {
        return (v.signum() > 0 ? "+" : "") + v.toPlainString();
    }
}
