package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Answers of the trade account's queries (frame 2605): the holdings table (page 1808), the
 * capital of one currency (page 1807, "reqctrl=2012" RMB, 2013 US dollar, 2014 HK dollar; page 20513 the
 * same as controls), the dynamic session id and token (page 1836, a control reply) and the safety message (page 20305,
 * an alert), the history queries of frame 2611 (1811 orders, 1812 deals, 1813 capital flow: the
 * deals' and bank transfers' money, ctrl 36633 and 36634 the first and last day, yyyyMMdd), and the password changes of frames 2613, 2614 and 2617. The account is the trading account of the session's user in accounts.txt; its
 * money is in funds.txt and its stocks in positions.txt.
 */
final class TradeQueries {

    static final int FRAME_POSITIONS = 2605;
    static final int PAGE_CAPITAL = 1807;
    static final int PAGE_HOLDINGS = 1808;
    static final int PAGE_TOKEN = 1836;
    static final int PAGE_CURRENCY_CAPITAL = 20513;
    static final int PAGE_SAFETY = 20305;
    static final int FRAME_HISTORY = 2611;
    static final int PAGE_HISTORY_ORDERS = 1811;
    static final int PAGE_HISTORY_DEALS = 1812;
    static final int PAGE_CAPITAL_FLOW = 1813;
    static final int BLACK = 0xFF000000;
    static final int FRAME_TRADE_PASSWORD = 2613;
    static final int FRAME_FUNDS_PASSWORD = 2614;
    static final int FRAME_OTHER_PASSWORD = 2617;

    static final int SEQ_ALERT = 1;
    static final int SEQ_CONTROL = 3;

    /** Holdings columns: name, code, stock balance, available, cost, price, market value, profit, ratio. */
    static final int[] HOLDING_COLUMNS = {2103, 2102, 2117, 2121, 2122, 2124, 2125, 2147, 3616};
    static final String[] HOLDING_HEADERS = {"证券名称", "证券代码", "股票余额", "可用余额", "成本价", "当前价", "市值", "浮动盈亏", "盈亏比例"};

    /** Capital fields: balance, withdrawable, frozen, total assets, total profit, available, market value. */
    static final int[] CAPITAL_COLUMNS = {36622, 36623, 36624, 36628, 36629, 36625, 36626};
    static final String[] CAPITAL_HEADERS = {"资金余额", "可取金额", "冻结金额", "总资产", "总盈亏", "可用金额", "总市值"};

    static final int RED = 0xFFE00000;
    static final int GREEN = 0xFF009000;
    static final int NONE = -1;

    private TradeQueries() {
    }

    /** The reply frame for this request, or null when it is not one of these queries. */
    static byte[] reply(DataStore store, String userId, Request r, int page, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_TRADE_PASSWORD || page == FRAME_FUNDS_PASSWORD || page == FRAME_OTHER_PASSWORD) {
            return Wire.reply(r.requestId, SEQ_ALERT, instance, r.type, changePassword(store, userId, page, p));
        }
        if (page == FRAME_HISTORY && p.getInt("id", -1) == PAGE_CAPITAL_FLOW) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                    capitalFlow(store, account(store, userId), ctrlValue(p, 36633), ctrlValue(p, 36634)));
        }
        if (page == FRAME_HISTORY) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                    history(store, account(store, userId), p.getInt("id", -1) == PAGE_HISTORY_DEALS,
                            ctrlValue(p, 36633), ctrlValue(p, 36634)));
        }
        if (page != FRAME_POSITIONS) {
            return null;
        }
        String account = account(store, userId);
        switch (p.getInt("id", -1)) {
            case PAGE_HOLDINGS:
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, holdings(store, account));
            case PAGE_CAPITAL:
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                        capital(store, account, p.getInt("reqctrl", 2012)));
            case PAGE_CURRENCY_CAPITAL:
                return Wire.reply(r.requestId, SEQ_CONTROL, instance, r.type,
                        capitalControls(store, account, ctrlValue(p, 1021)));
            case PAGE_TOKEN: {
                Wire.LeWriter w = new Wire.LeWriter();
                w.u16(2);
                w.i32(36643).text("sid" + userId).i32(0);
                w.i32(36644).text("token" + userId).i32(0);
                return Wire.reply(r.requestId, SEQ_CONTROL, instance, r.type, w.toByteArray());
            }
            case PAGE_SAFETY:
                return Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                        alert("安全信息", "请妥善保管您的交易密码。", 3089));
            default:
                return null;
        }
    }

    /**
     * A password change: ctrl 36630 the old password, 36631 the new one, 36632 the new one again.
     * Frame 2613 changes the trade password (accounts.txt "password", which the login checks);
     * the others change the funds password, which starts as the trade password. Error code 0
     * answers a change, 1 a refusal.
     */
    static synchronized byte[] changePassword(DataStore store, String userId, int frame, Request.Section p) {
        Map<String, String> a = userId != null ? store.account(userId) : null;
        String key = frame == FRAME_TRADE_PASSWORD ? "password" : "fundpassword";
        String current = a == null ? null : a.get(key) != null ? a.get(key) : a.get("password");
        String oldValue = ctrlValue(p, 36630);
        String newValue = ctrlValue(p, 36631);
        if (current == null || !current.equals(oldValue)) {
            return alert("修改密码", "原密码错误", frame, 1);
        }
        if (newValue == null || newValue.length() == 0 || !newValue.equals(ctrlValue(p, 36632))) {
            return alert("修改密码", "新密码两次输入不一致", frame, 1);
        }
        a.put(key, newValue);
        return alert("修改密码", "密码修改成功", frame, 0);
    }

    /** The value of a control in a "ctrlcount=/ctrlid_i=/ctrlvalue_i=" form, or null. */
    static String ctrlValue(Request.Section p, int ctrlId) {
        int count = p.getInt("ctrlcount", 0);
        for (int i = 0; i < count; i++) {
            if (p.getInt("ctrlid_" + i, -1) == ctrlId) {
                return p.get("ctrlvalue_" + i);
            }
        }
        return null;
    }

    /**
     * The orders (or deals: orders with a filled quantity) of the days from start to end, both
     * included, oldest first, in the eight columns the history pages show.
     */
    static byte[] history(DataStore store, String account, boolean deals, String start, String end) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Map<String, String> h : store.history) {
            String date = h.get("date");
            if (!h.get("account").equals(account) || start == null || end == null
                    || date.compareTo(start.trim()) < 0 || date.compareTo(end.trim()) > 0) {
                continue;
            }
            Map<String, String> s = store.stock(h.get("code"));
            String name = s != null ? s.get("name") : h.get("code");
            String side = "buy".equals(h.get("side")) ? "买入" : "卖出";
            BigDecimal price = new BigDecimal(h.get("price"));
            BigDecimal filled = new BigDecimal(h.get("filled"));
            if (deals) {
                if (filled.signum() > 0) {
                    rows.add(new String[] {date, h.get("code"), name, side, money(price), h.get("filled"),
                            money(price.multiply(filled)), h.get("dealno")});
                }
            } else {
                rows.add(new String[] {date, h.get("code"), name, side, money(price), h.get("qty"),
                        h.get("filled"), "filled".equals(h.get("status")) ? "已成" : "已撤"});
            }
        }
        int[] ids = deals ? new int[] {2139, 2102, 2103, 2109, 2129, 2128, 2131, 2135}
                : new int[] {2139, 2102, 2103, 2109, 2127, 2126, 2128, 2105};
        String[] headers = deals ? new String[] {"成交日期", "证券代码", "证券名称", "操作", "成交价格", "成交数量", "成交金额", "成交编号"}
                : new String[] {"委托日期", "证券代码", "证券名称", "操作", "委托价格", "委托数量", "成交数量", "状态"};
        return blackTable(ids, headers, rows);
    }

    /**
     * The capital flow of the days from start to end, both included: each deal (a buy takes its
     * amount, a sell brings it) and each bank transfer, deals first, each oldest first.
     */
    static byte[] capitalFlow(DataStore store, String account, String start, String end) {
        List<String[]> rows = new ArrayList<String[]>();
        if (start != null && end != null) {
            for (Map<String, String> h : store.history) {
                String date = h.get("date");
                BigDecimal filled = new BigDecimal(h.get("filled"));
                if (!h.get("account").equals(account) || filled.signum() <= 0
                        || date.compareTo(start.trim()) < 0 || date.compareTo(end.trim()) > 0) {
                    continue;
                }
                BigDecimal amount = new BigDecimal(h.get("price")).multiply(filled);
                boolean buy = "buy".equals(h.get("side"));
                rows.add(new String[] {date, buy ? "证券买入" : "证券卖出", money(buy ? amount.negate() : amount),
                        h.get("code")});
            }
            for (Map<String, String> t : store.transfers) {
                String date = t.get("date");
                if (!t.get("account").equals(account) || date.compareTo(start.trim()) < 0
                        || date.compareTo(end.trim()) > 0) {
                    continue;
                }
                BigDecimal amount = new BigDecimal(t.get("amount"));
                boolean in = "银行转证券".equals(t.get("direction"));
                rows.add(new String[] {date, t.get("direction"), money(in ? amount : amount.negate()), t.get("bank")});
            }
        }
        int[] ids = {2139, 2109, 2133, 2102};
        String[] headers = {"发生日期", "业务名称", "发生金额", "证券代码/银行"};
        return blackTable(ids, headers, rows);
    }

    /** A table of the rows (a String[] a row, in the order of ids), every cell black. */
    static byte[] blackTable(int[] ids, String[] headers, List<String[]> rows) {
        int n = rows.size();
        int[][] colors = new int[ids.length][n];
        for (int[] column : colors) {
            Arrays.fill(column, BLACK);
        }
        return Payloads.table(n, n, ids, headers, Payloads.columns(rows, ids.length), colors);
    }

    static byte[] alert(String title, String message, int pageId, int errorCode) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.text(title).text(message).i32(pageId).i32(0).i32(errorCode).i32(0);
        return w.toByteArray();
    }

    static byte[] alert(String title, String message, int pageId) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.text(title).text(message).i32(pageId).i32(0).i32(0).i32(0);
        return w.toByteArray();
    }

    /** The trading account of a user, or "" for a user without one. */
    static String account(DataStore store, String userId) {
        Map<String, String> a = userId != null ? store.account(userId) : null;
        return a != null ? a.get("account") : "";
    }

    static byte[] holdings(DataStore store, String account) {
        List<String[]> rows = new ArrayList<String[]>();
        List<int[]> rowColors = new ArrayList<int[]>();
        for (Map<String, String> h : store.positions) {
            if (!h.get("account").equals(account)) {
                continue;
            }
            Map<String, String> s = store.stock(h.get("code"));
            if (s == null) {
                continue;
            }
            BigDecimal qty = new BigDecimal(h.get("qty"));
            BigDecimal cost = new BigDecimal(h.get("cost"));
            BigDecimal price = new BigDecimal(s.get("price"));
            BigDecimal value = price.multiply(qty);
            BigDecimal profit = price.subtract(cost).multiply(qty);
            BigDecimal base = cost.multiply(qty);
            BigDecimal ratio = base.signum() == 0 ? BigDecimal.ZERO
                    : profit.multiply(BigDecimal.valueOf(100)).divide(base, 2, RoundingMode.HALF_UP);
            int color = profit.signum() > 0 ? RED : profit.signum() < 0 ? GREEN : NONE;
            rows.add(new String[] {s.get("name"), s.get("code"), h.get("qty"), h.get("available"),
                    money(cost), money(price), money(value), money(profit), ratio.toPlainString() + "%"});
            rowColors.add(new int[] {NONE, NONE, NONE, NONE, NONE, NONE, NONE, color, color});
        }
        int n = rows.size();
        String[][] cells = new String[HOLDING_COLUMNS.length][n];
        int[][] colors = new int[HOLDING_COLUMNS.length][n];
        for (int i = 0; i < n; i++) {
            for (int c = 0; c < HOLDING_COLUMNS.length; c++) {
                cells[c][i] = rows.get(i)[c];
                colors[c][i] = rowColors.get(i)[c];
            }
        }
        return Payloads.table(n, n, HOLDING_COLUMNS, HOLDING_HEADERS, cells, colors);
    }

    /**
     * One row of the capital fields of a currency. The stocks count in RMB only, so the other
     * currencies show their money alone.
     */
    static byte[] capital(DataStore store, String account, int currencyCode) {
        BigDecimal[] values = capitalValues(store, account,
                currencyCode == 2013 ? "USD" : currencyCode == 2014 ? "HKD" : "CNY");
        String[][] cells = new String[values.length][1];
        int[][] colors = new int[values.length][1];
        for (int c = 0; c < values.length; c++) {
            cells[c][0] = money(values[c]);
            colors[c][0] = NONE;
        }
        colors[4][0] = values[4].signum() > 0 ? RED : values[4].signum() < 0 ? GREEN : NONE;
        return Payloads.table(1, 1, CAPITAL_COLUMNS, CAPITAL_HEADERS, cells, colors);
    }

    /**
     * The capital fields of a currency as a control reply (page 20513, ctrl 1021: 0 RMB, 1 HK
     * dollar, 2 US dollar), one control per field of CAPITAL_COLUMNS.
     */
    static byte[] capitalControls(DataStore store, String account, String currencyCode) {
        BigDecimal[] values = capitalValues(store, account,
                "1".equals(currencyCode) ? "HKD" : "2".equals(currencyCode) ? "USD" : "CNY");
        Wire.LeWriter w = new Wire.LeWriter();
        w.u16(values.length);
        for (int c = 0; c < values.length; c++) {
            w.i32(CAPITAL_COLUMNS[c]).text(money(values[c])).i32(0);
        }
        return w.toByteArray();
    }

    /** The values of CAPITAL_COLUMNS for a currency ("CNY", "HKD", "USD"). */
    static BigDecimal[] capitalValues(DataStore store, String account, String currency) {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal available = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        for (Map<String, String> f : store.funds) {
            if (f.get("account").equals(account) && f.get("currency").equals(currency)) {
                balance = new BigDecimal(f.get("balance"));
                available = new BigDecimal(f.get("available"));
                frozen = new BigDecimal(f.get("frozen"));
            }
        }
        BigDecimal value = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        if ("CNY".equals(currency)) {
            for (Map<String, String> h : store.positions) {
                Map<String, String> s = store.stock(h.get("code"));
                if (h.get("account").equals(account) && s != null) {
                    BigDecimal qty = new BigDecimal(h.get("qty"));
                    BigDecimal price = new BigDecimal(s.get("price"));
                    value = value.add(price.multiply(qty));
                    profit = profit.add(price.subtract(new BigDecimal(h.get("cost"))).multiply(qty));
                }
            }
        }
        return new BigDecimal[] {balance, available, frozen, balance.add(value), profit, available, value};
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
