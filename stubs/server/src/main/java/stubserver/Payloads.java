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
     * flags byte 0 (keep the passport, no reconnect), server number, passport, an empty message
     * and an empty skipped block.
     */
    static byte[] deviceLogin(int serverNumber, byte[] passport) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.u8(0);
        w.u16(serverNumber);
        w.u16(passport.length);
        w.bytes(passport);
        w.u16(0);
        w.u16(0);
        return w.toByteArray();
    }

    /** An alert (reply structure 1): title, message, page id, message id, error code, button id. */
    static byte[] alert(String title, String message, int pageId, int messageId) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.text(title);
        w.text(message);
        w.i32(pageId);
        w.i32(messageId);
        w.i32(0);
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

    /**
     * A quote table of these stocks. The request may carry "sortid=&lt;column id&gt;" with
     * "sortorder=" 0 (descending, the default) or 1 (ascending), and "startrow=" / "rowcount="
     * to send a window of the sorted rows; totalCount is always the number of all rows.
     */
    static byte[] quoteTable(List<Map<String, String>> stocks, Request.Section params) {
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
        final int sortColumn = params != null ? indexOf(params.getInt("sortid", -1)) : -1;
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
        String[][] cells = new String[QUOTE_COLUMNS.length][n];
        int[][] colors = new int[QUOTE_COLUMNS.length][n];
        for (int r = 0; r < n; r++) {
            int src = order.get(start + r);
            for (int c = 0; c < QUOTE_COLUMNS.length; c++) {
                cells[c][r] = rows.get(src)[c];
                colors[c][r] = rowColors.get(src)[c];
            }
        }
        return table(n, total, QUOTE_COLUMNS, QUOTE_HEADERS, cells, colors);
    }

    private static int indexOf(int columnId) {
        for (int i = 0; i < QUOTE_COLUMNS.length; i++) {
            if (QUOTE_COLUMNS[i] == columnId) {
                return i;
            }
        }
        return -1;
    }

    private static String signed(BigDecimal v) {
        return (v.signum() > 0 ? "+" : "") + v.toPlainString();
    }
}
