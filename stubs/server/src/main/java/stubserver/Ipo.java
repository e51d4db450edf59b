package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * New-share (IPO) subscription of frame 3055 (page 20432), by "reqctrl=": 4490 today's new
 * shares (ipo.txt), 4491 one share's name, issue price and the amount the account may subscribe,
 * 4492 that amount again for a price (ctrl 2127), 4493 a subscription (ctrl 2102 code, 2127
 * price, 2126 amount), answered with an alert whose page id is 4493.
 * <p>
 * The amount one may subscribe is the account's quota for the share's market (ipo_quota.txt),
 * at most the share's max, in whole units (1000 in Shanghai, 500 in Shenzhen); a share already
 * subscribed has 0 left. A subscription must be at the issue price and within that amount; it
 * gets one lottery number per unit, numbered on from 10000001, kept in DataStore.subscriptions.
 * <p>
 * Frame 3056 lists the account's quota per market; frame 3057 the rights issues of rights.txt
 * for the stocks the account holds, with the amount it may take (per 10 held).
 * <p>
 * Frame 3050 lists the subscriptions made between the dates of ctrl 36633 and 36634 (yyyyMMdd):
 * page 20438 their lottery numbers, page 20439 the numbers that won, each one unit of shares at
 * the issue price. A number wins when it ends with one of the share's winning tails (ipo.txt,
 * "tails", comma-separated).
 */
final class Ipo {

    static final int FRAME = 3055;
    static final int FRAME_QUOTA = 3056;
    static final int FRAME_RIGHTS = 3057;
    static final int FRAME_LOTTERY = 3050;
    static final int PAGE_NUMBERS = 20438;
    static final int PAGE_ALLOTMENTS = 20439;
    static final int REQ_LIST = 4490;
    static final int REQ_CODE = 4491;
    static final int REQ_PRICE = 4492;
    static final int REQ_ORDER = 4493;
    static final int CTRL_CODE = 2102;
    static final int CTRL_NAME = 2103;
    static final int CTRL_PRICE = 2127;
    static final int CTRL_AMOUNT = 2126;
    static final int CTRL_BUYABLE = 3016;
    static final int SHANGHAI = 17;
    static final long FIRST_NUMBER = 10000001L;

    private Ipo() {
    }

    /** The reply frame for this request of the trading account, or null when it is not of frame 3055. */
    static byte[] reply(DataStore store, String account, Request r, int page, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_QUOTA) {
            List<String[]> rows = new ArrayList<String[]>();
            for (Map<String, String> q : store.ipoQuotas) {
                if (q.get("account").equals(account)) {
                    rows.add(new String[] {Integer.parseInt(q.get("market")) == SHANGHAI ? "上海" : "深圳", q.get("quota")});
                }
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                    table(rows, new int[] {2108, 2153}, new String[] {"市场", "申购额度"}));
        }
        if (page == FRAME_RIGHTS) {
            List<String[]> rows = new ArrayList<String[]>();
            for (Map<String, String> right : store.rights) {
                Map<String, String> held = store.position(account, right.get("stock"));
                if (held != null) {
                    int amount = Integer.parseInt(held.get("qty")) / 10 * Integer.parseInt(right.get("per10"));
                    rows.add(new String[] {right.get("code"), right.get("name"), right.get("price"), String.valueOf(amount)});
                }
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, table(rows,
                    new int[] {2102, 2103, 2127, 2153}, new String[] {"配股代码", "证券名称", "配股价格", "可配数量"}));
        }
        if (page == FRAME_LOTTERY) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, lottery(store, account,
                    p.getInt("id", PAGE_NUMBERS) == PAGE_ALLOTMENTS, TradeQueries.ctrlValue(p, 36633),
                    TradeQueries.ctrlValue(p, 36634)));
        }
        if (page != FRAME) {
            return null;
        }
        switch (p.getInt("reqctrl", 0)) {
            case REQ_LIST: {
                List<Map<String, String>> ipos = store.ipos;
                String[][] cells = new String[4][ipos.size()];
                for (int i = 0; i < ipos.size(); i++) {
                    cells[0][i] = ipos.get(i).get("code");
                    cells[1][i] = ipos.get(i).get("name");
                    cells[2][i] = ipos.get(i).get("price");
                    cells[3][i] = ipos.get(i).get("max");
                }
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(ipos.size(),
                        ipos.size(), new int[] {2102, 2103, 2127, 2153}, new String[] {"代码", "名称", "发行价", "申购上限"},
                        cells, new int[4][ipos.size()]));
            }
            case REQ_CODE: {
                Map<String, String> ipo = ipo(store, TradeQueries.ctrlValue(p, CTRL_CODE));
                if (ipo == null) {
                    return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type,
                            Payloads.controls(new int[] {CTRL_CODE}, new String[] {""}, new int[] {0}));
                }
                return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                        new int[] {CTRL_CODE, CTRL_NAME, CTRL_PRICE, CTRL_BUYABLE},
                        new String[] {ipo.get("code"), ipo.get("name"), ipo.get("price"),
                                "可申购\n" + buyable(store, account, ipo)}, new int[4]));
            }
            case REQ_PRICE: {
                // the page's price request names no code: the amount of the share the price is the issue price of
                String price = TradeQueries.ctrlValue(p, CTRL_PRICE);
                int amount = 0;
                for (Map<String, String> ipo : store.ipos) {
                    if (price != null && samePrice(ipo.get("price"), price)) {
                        amount = buyable(store, account, ipo);
                    }
                }
                return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                        new int[] {CTRL_BUYABLE}, new String[] {"可申购\n" + amount}, new int[1]));
            }
            case REQ_ORDER:
                return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type, subscribe(store, account,
                        TradeQueries.ctrlValue(p, CTRL_CODE), TradeQueries.ctrlValue(p, CTRL_PRICE),
                        TradeQueries.ctrlValue(p, CTRL_AMOUNT)));
            default:
                return null;
        }
    }

    /** A table of these rows (each a cell per column). */
    static byte[] table(List<String[]> rows, int[] ids, String[] headers) {
        String[][] cells = new String[ids.length][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            for (int c = 0; c < ids.length; c++) {
                cells[c][i] = rows.get(i)[c];
            }
        }
        return Payloads.table(rows.size(), rows.size(), ids, headers, cells, new int[ids.length][rows.size()]);
    }

    static Map<String, String> ipo(DataStore store, String code) {
        for (Map<String, String> ipo : store.ipos) {
            if (ipo.get("code").equals(code == null ? null : code.trim())) {
                return ipo;
            }
        }
        return null;
    }

    static int unit(Map<String, String> ipo) {
        return Integer.parseInt(ipo.get("market")) == SHANGHAI ? 1000 : 500;
    }

    private static boolean samePrice(String a, String b) {
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The amount the account may still subscribe to this share. */
    static synchronized int buyable(DataStore store, String account, Map<String, String> ipo) {
        for (Map<String, String> s : store.subscriptions) {
            if (s.get("account").equals(account) && s.get("code").equals(ipo.get("code"))) {
                return 0;
            }
        }
        int quota = 0;
        for (Map<String, String> q : store.ipoQuotas) {
            if (q.get("account").equals(account) && q.get("market").equals(ipo.get("market"))) {
                quota = Integer.parseInt(q.get("quota"));
            }
        }
        int amount = Math.min(quota, Integer.parseInt(ipo.get("max")));
        return amount / unit(ipo) * unit(ipo);
    }

    static synchronized byte[] subscribe(DataStore store, String account, String code, String price, String amount) {
        Map<String, String> ipo = ipo(store, code);
        if (ipo == null) {
            return Payloads.alert("申购", "该代码不是今日可申购的新股。", REQ_ORDER, 1);
        }
        if (price == null || !samePrice(ipo.get("price"), price)) {
            return Payloads.alert("申购", "申购价格须为发行价" + ipo.get("price") + "。", REQ_ORDER, 1);
        }
        int qty;
        try {
            qty = Integer.parseInt(String.valueOf(amount).trim());
        } catch (NumberFormatException e) {
            return Payloads.alert("申购", "申购数量有误。", REQ_ORDER, 1);
        }
        int unit = unit(ipo);
        if (qty <= 0 || qty % unit != 0) {
            return Payloads.alert("申购", "申购数量须为" + unit + "股的整数倍。", REQ_ORDER, 1);
        }
        int max = buyable(store, account, ipo);
        if (qty > max) {
            return Payloads.alert("申购", "超过可申购数量" + max + "股。", REQ_ORDER, 1);
        }
        long first = FIRST_NUMBER;
        for (Map<String, String> s : store.subscriptions) {
            if (s.get("code").equals(ipo.get("code"))) {
                first = Math.max(first, Long.parseLong(s.get("first")) + Long.parseLong(s.get("count")));
            }
        }
        Map<String, String> s = new java.util.LinkedHashMap<String, String>();
        s.put("account", account);
        s.put("code", ipo.get("code"));
        s.put("name", ipo.get("name"));
        s.put("amount", String.valueOf(qty));
        s.put("first", String.valueOf(first));
        s.put("count", String.valueOf(qty / unit));
        s.put("date", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        store.subscriptions.add(s);
        return Payloads.alert("申购", "申购已提交，配号" + first + "起共" + (qty / unit) + "个。", REQ_ORDER, 0);
    }

    /** The account's subscriptions with their lottery numbers. */
    static synchronized List<Map<String, String>> subscriptionsOf(DataStore store, String account) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> s : store.subscriptions) {
            if (s.get("account").equals(account)) {
                rows.add(s);
            }
        }
        return rows;
    }

    /**
     * The account's subscriptions dated from..to: their lottery numbers (first number and count),
     * or for allotments the numbers that won, with the shares and the money they come to.
     */
    static synchronized byte[] lottery(DataStore store, String account, boolean allotments, String from, String to) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Map<String, String> s : subscriptionsOf(store, account)) {
            String date = s.get("date");
            if (from != null && date.compareTo(from.trim()) < 0 || to != null && date.compareTo(to.trim()) > 0) {
                continue;
            }
            Map<String, String> ipo = ipo(store, s.get("code"));
            long first = Long.parseLong(s.get("first"));
            int count = Integer.parseInt(s.get("count"));
            if (!allotments) {
                rows.add(new String[] {date, s.get("code"), s.get("name"), s.get("first"), String.valueOf(count)});
                continue;
            }
            for (long n = first; n < first + count; n++) {
                if (wins(ipo, n)) {
                    int shares = unit(ipo);
                    rows.add(new String[] {date, s.get("code"), s.get("name"), String.valueOf(n), String.valueOf(shares),
                            new BigDecimal(ipo.get("price")).multiply(new BigDecimal(shares)).setScale(2).toPlainString()});
                }
            }
        }
        return allotments ? table(rows, new int[] {2139, 2102, 2103, 2168, 2126, 2128},
                new String[] {"日期", "证券代码", "证券名称", "中签号码", "中签数量", "中签金额"})
                : table(rows, new int[] {2139, 2102, 2103, 2168, 2126},
                new String[] {"日期", "证券代码", "证券名称", "起始配号", "配号数量"});
    }

    /** Whether the lottery number ends with one of the share's winning tails. */
    static boolean wins(Map<String, String> ipo, long number) {
        String tails = ipo.get("tails");
        for (String tail : tails == null ? new String[0] : tails.split(",")) {
            if (!tail.trim().isEmpty() && String.valueOf(number).endsWith(tail.trim())) {
                return true;
            }
        }
        return false;
    }
}
