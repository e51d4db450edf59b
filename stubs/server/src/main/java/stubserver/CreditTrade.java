package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answers of the margin-trading (融资融券) pages for the trading account logged in on the
 * connection.
 * <p>
 * The credit password change (frame 2660, page 20620; ctrl 36630 the old password, 36631 the new
 * one, 36632 the new one again). The credit password starts as the account's trade password
 * (accounts.txt) and is kept in memory as "creditpassword"; a credit account of credit.txt that logs
 * in on its own changes its credit.txt password, which its login takes.
 * <p>
 * The asset-liability query (frame 2664, page 20622): the credit account's cash (credit.txt), the
 * market value of its collateral, the debt with its interest, and the maintenance ratio (assets
 * over debt). The debt query (frame 2665, page 20623): the debts of credit_debts.txt opened on or
 * after the day of ctrl 36633 (yyyyMMdd).
 * <p>
 * The credit account query (frame 2667, page 20624): the account of credit.txt, its cash, its
 * financing debt and the interest owed.
 * <p>
 * The collateral transfer (担保品划转), on the trade frame 2604: stocks move from the holdings
 * (positions.txt) into the credit account (collateral.txt) or back. Pages 1959 (in) and 1961 (out)
 * take the stock's code ("reqtype=262144" with ctrl 2102) and answer its name (2103), the amount
 * that can move (2121), the account it moves from (2106) and a remark (2108); pages 1960 and 1962
 * take the amount (ctrl 2126) and answer with a transfer to confirm (message 3016); the same page
 * without a body moves the stock (message 3004). Pages 20110 and 2019 list the holdings that can
 * move in, 2010 the collateral that can move out. Page 1991 lists the securities taken as
 * collateral (every stock of stocks.txt, with its price), or the one of ctrl 2102.
 * <p>
 * The direct repayment (直接还款, page RzrqZjhk), on 2604 too: page 1968 takes a stock bought on
 * credit (ctrl 2102) and answers its name (2103), the credit account's cash (2121) and what is owed
 * for it (2124, debt and interest of credit_debts.txt); page 1969 repays an amount (ctrl 2126) of
 * it from the cash, the interest first (message 3004), refused above the cash or the sum owed.
 * <p>
 * The margin web page's gateway (frame 2630, page 0): "wt_url" holds the page's query
 * ("reqtype=..&.."). reqtype=xy_zhcx answers the credit account of credit.txt as
 * "account|cash|debt|interest" (GBK text); no credit account or another reqtype answers "-1|reason".
 */
final class CreditTrade {

    static final int FRAME_CREDIT_PASSWORD = 2660;
    static final int PAGE_CREDIT_PASSWORD = 20620;
    static final int FRAME_ASSET_DEBT = 2664;
    static final int PAGE_ASSET_DEBT = 20622;
    static final int FRAME_DEBTS = 2665;
    static final int PAGE_DEBTS = 20623;
    static final int FRAME_ACCOUNT = 2667;
    static final int PAGE_ACCOUNT = 20624;
    static final int FRAME_TRADE = 2604;
    static final int PAGE_IN_STOCK = 1959;
    static final int PAGE_IN = 1960;
    static final int PAGE_OUT_STOCK = 1961;
    static final int PAGE_OUT = 1962;
    static final int PAGE_IN_LIST = 20110;
    static final int PAGE_IN_LIST_OTHER = 2019;
    static final int PAGE_OUT_LIST = 2010;
    static final int PAGE_SECURITIES = 1991;
    static final int PAGE_REPAY_STOCK = 1968;
    static final int PAGE_REPAY = 1969;
    static final int FRAME_WEB_GATEWAY = 2630;
    static final int MESSAGE_CONFIRM = 3016;
    static final int MESSAGE_DONE = 3004;
    static final int MESSAGE_REFUSED = 3005;

    /** The transfer being filled in on a connection: the stock and the amount. */
    static final class Form {
        String code;
        int amount;
    }

    private CreditTrade() {
    }

    /** The reply frame for this request, or null when it is not one of these pages. */
    static byte[] reply(DataStore store, String account, Request r, int page, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_CREDIT_PASSWORD && p.getInt("id", -1) == PAGE_CREDIT_PASSWORD) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, changePassword(store, account, p));
        }
        if (page == FRAME_ASSET_DEBT && p.getInt("id", -1) == PAGE_ASSET_DEBT && account != null) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, assetDebt(store, account));
        }
        if (page == FRAME_ACCOUNT && p.getInt("id", -1) == PAGE_ACCOUNT && account != null) {
            String[][] cells = {{"--"}, {"0.00"}, {"0.00"}, {"0.00"}};
            for (Map<String, String> c : store.credit) {
                if (c.get("account").equals(account)) {
                    cells = new String[][] {{account}, {c.get("cash")}, {c.get("debt")}, {c.get("interest")}};
                }
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(1, 1,
                    new int[] {2106, 36641, 36647, 36648}, new String[] {"信用账号", "可用资金", "融资负债", "应付利息"}, cells,
                    new int[4][1]));
        }
        if (page == FRAME_WEB_GATEWAY && p.getInt("id", -1) == 0 && p.get("wt_url") != null) {
            return Wire.reply(r.requestId, Session.SEQ_FRAME, instance, r.type,
                    webGateway(store, account, p.get("wt_url")).getBytes(java.nio.charset.Charset.forName("GBK")));
        }
        if (page == FRAME_DEBTS && p.getInt("id", -1) == PAGE_DEBTS && account != null) {
            String from = String.valueOf(TradeQueries.ctrlValue(p, 36633)).trim();
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map<String, String> d : store.creditDebts) {
                if (d.get("account").equals(account) && d.get("date").compareTo(from) >= 0) {
                    rows.add(d);
                }
            }
            String[][] cells = new String[4][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                cells[0][i] = rows.get(i).get("date");
                cells[1][i] = rows.get(i).get("code");
                cells[2][i] = rows.get(i).get("amount");
                cells[3][i] = rows.get(i).get("interest");
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(rows.size(), rows.size(),
                    new int[] {2135, 2102, 36647, 36648}, new String[] {"日期", "证券代码", "负债金额", "利息"}, cells,
                    new int[4][rows.size()]));
        }
        return null;
    }

    /** The answer to the margin web page's query (see the class comment). */
    static String webGateway(DataStore store, String account, String query) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (!"xy_zhcx".equals(q.get("reqtype"))) {
            return "-1|不支持的请求";
        }
        for (Map<String, String> c : store.credit) {
            if (c.get("account").equals(account)) {
                return account + "|" + c.get("cash") + "|" + c.get("debt") + "|" + c.get("interest");
            }
        }
        return "-1|请先登录信用账户";
    }

    static synchronized byte[] assetDebt(DataStore store, String account) {
        java.math.BigDecimal cash = java.math.BigDecimal.ZERO;
        java.math.BigDecimal debt = java.math.BigDecimal.ZERO;
        for (Map<String, String> c : store.credit) {
            if (c.get("account").equals(account)) {
                cash = new java.math.BigDecimal(c.get("cash"));
                debt = new java.math.BigDecimal(c.get("debt")).add(new java.math.BigDecimal(c.get("interest")));
            }
        }
        java.math.BigDecimal stocks = java.math.BigDecimal.ZERO;
        for (Map<String, String> c : store.collateral) {
            if (c.get("account").equals(account)) {
                stocks = stocks.add(new java.math.BigDecimal(store.stock(c.get("code")).get("price"))
                        .multiply(new java.math.BigDecimal(c.get("qty"))));
            }
        }
        java.math.BigDecimal assets = cash.add(stocks);
        String ratio = debt.signum() == 0 ? "--"
                : assets.multiply(new java.math.BigDecimal(100)).divide(debt, 2, java.math.RoundingMode.HALF_UP) + "%";
        String[][] cells = {{assets.setScale(2).toPlainString()}, {cash.setScale(2).toPlainString()},
                {stocks.setScale(2).toPlainString()}, {debt.setScale(2).toPlainString()}, {ratio}};
        return Payloads.table(1, 1, new int[] {36640, 36641, 36642, 36645, 36646},
                new String[] {"担保资产", "现金", "证券市值", "总负债", "维持担保比例"}, cells, new int[5][1]);
    }

    /**
     * The credit password of the trading account logged in on the connection (null: none); a credit
     * account that logs in on its own changes its credit.txt password, the one its login takes.
     */
    static synchronized byte[] changePassword(DataStore store, String account, Request.Section p) {
        Map<String, String> a = account != null ? store.tradeAccount(account) : null;
        String key = "creditpassword";
        for (Map<String, String> c : a == null && account != null ? store.credit : new ArrayList<Map<String, String>>()) {
            if (c.get("account").equals(account) && c.get("password").length() > 0) {
                a = c;
                key = "password";
            }
        }
        String current = a == null ? null : a.get(key) != null ? a.get(key) : a.get("password");
        String newValue = TradeQueries.ctrlValue(p, 36631);
        if (current == null || !current.equals(TradeQueries.ctrlValue(p, 36630))) {
            return TradeQueries.alert("信用密码修改", "原信用密码错误", FRAME_CREDIT_PASSWORD, 1);
        }
        if (newValue == null || newValue.length() == 0 || !newValue.equals(TradeQueries.ctrlValue(p, 36632))) {
            return TradeQueries.alert("信用密码修改", "新密码两次输入不一致", FRAME_CREDIT_PASSWORD, 1);
        }
        a.put(key, newValue);
        return TradeQueries.alert("信用密码修改", "信用密码修改成功", FRAME_CREDIT_PASSWORD, 0);
    }

    /** The reply to a collateral page of frame 2604, or null when the page is not one of them. */
    static byte[] collateral(DataStore store, String account, Form form, Request r, Request.Section p) {
        int instance = p.getInt("instanceid", r.serviceId);
        int pageId = p.getInt("id", 0);
        boolean in = pageId == PAGE_IN_STOCK || pageId == PAGE_IN || pageId == PAGE_IN_LIST || pageId == PAGE_IN_LIST_OTHER;
        switch (pageId) {
            case PAGE_IN_STOCK:
            case PAGE_OUT_STOCK: {
                Map<String, String> stock = store.stock(String.valueOf(TradeQueries.ctrlValue(p, 2102)).trim());
                if (stock == null) {
                    form.code = null;
                    return alert(r, instance, "无此证券代码。", MESSAGE_REFUSED, 1);
                }
                form.code = stock.get("code");
                return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                        new int[] {2102, 2103, 2121, 2106, 2108},
                        new String[] {form.code, stock.get("name"), String.valueOf(movable(store, account, form.code, in)),
                                in ? "普通账户" : "信用账户", in ? "转入信用账户作担保品" : "转回普通账户"},
                        new int[5]));
            }
            case PAGE_IN:
            case PAGE_OUT: {
                if (p.get("ctrlcount") != null) {
                    try {
                        form.amount = Integer.parseInt(String.valueOf(TradeQueries.ctrlValue(p, 2126)).trim());
                    } catch (NumberFormatException e) {
                        return alert(r, instance, "划转数量有误。", MESSAGE_REFUSED, 1);
                    }
                    Map<String, String> stock = form.code != null ? store.stock(form.code) : null;
                    if (stock == null) {
                        return alert(r, instance, "请输入证券代码。", MESSAGE_REFUSED, 1);
                    }
                    return alert(r, instance, (in ? "担保品转入：" : "担保品转出：") + stock.get("name") + "（" + form.code
                            + "）" + form.amount + "股，确定划转吗？", MESSAGE_CONFIRM, 0);
                }
                return alert(r, instance, move(store, account, form, in), MESSAGE_DONE, 0);
            }
            case PAGE_REPAY_STOCK:
            case PAGE_REPAY:
                return repay(store, account, r, instance, pageId, p);
            case PAGE_SECURITIES: {
                String code = TradeQueries.ctrlValue(p, 2102);
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (Map<String, String> stock : store.stocks) {
                    if (code == null || stock.get("code").equals(code.trim())) {
                        rows.add(stock);
                    }
                }
                String[][] cells = new String[3][rows.size()];
                for (int i = 0; i < rows.size(); i++) {
                    cells[0][i] = rows.get(i).get("code");
                    cells[1][i] = rows.get(i).get("name");
                    cells[2][i] = rows.get(i).get("price");
                }
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(rows.size(), rows.size(),
                        new int[] {2102, 2103, 2127}, new String[] {"证券代码", "证券名称", "价格"}, cells, new int[3][rows.size()]));
            }
            case PAGE_IN_LIST:
            case PAGE_IN_LIST_OTHER:
            case PAGE_OUT_LIST:
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, list(store, account, in));
            default:
                return null;
        }
    }

    /** 直接还款: what is owed for a stock bought on credit (1968), or its repayment (1969). */
    static synchronized byte[] repay(DataStore store, String account, Request r, int instance, int pageId,
            Request.Section p) {
        String code = String.valueOf(TradeQueries.ctrlValue(p, 2102)).trim();
        Map<String, String> credit = null;
        for (Map<String, String> c : store.credit) {
            if (c.get("account").equals(account)) {
                credit = c;
            }
        }
        List<Map<String, String>> debts = new ArrayList<Map<String, String>>();
        java.math.BigDecimal owed = java.math.BigDecimal.ZERO;
        for (Map<String, String> d : store.creditDebts) {
            if (d.get("account").equals(account) && d.get("code").equals(code)) {
                debts.add(d);
                owed = owed.add(new java.math.BigDecimal(d.get("amount"))).add(new java.math.BigDecimal(d.get("interest")));
            }
        }
        Map<String, String> stock = store.stock(code);
        if (credit == null || stock == null || debts.isEmpty()) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("直接还款", "该证券无融资负债。", FRAME_TRADE, MESSAGE_REFUSED, 1));
        }
        java.math.BigDecimal cash = new java.math.BigDecimal(credit.get("cash"));
        if (pageId == PAGE_REPAY_STOCK) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {2102, 2103, 2121, 2124}, new String[] {code, stock.get("name"), cash.toPlainString(),
                            owed.setScale(2).toPlainString()}, new int[4]));
        }
        java.math.BigDecimal amount;
        try {
            amount = new java.math.BigDecimal(String.valueOf(TradeQueries.ctrlValue(p, 2126)).trim());
        } catch (NumberFormatException e) {
            amount = java.math.BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.compareTo(cash) > 0 || amount.compareTo(owed) > 0) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("直接还款", "还款金额有误。", FRAME_TRADE, MESSAGE_REFUSED, 1));
        }
        java.math.BigDecimal left = amount;
        for (Map<String, String> d : debts) {
            for (String field : new String[] {"interest", "amount"}) {
                java.math.BigDecimal due = new java.math.BigDecimal(d.get(field));
                java.math.BigDecimal paid = due.min(left);
                d.put(field, due.subtract(paid).setScale(2).toPlainString());
                String total = field.equals("interest") ? "interest" : "debt";
                credit.put(total, new java.math.BigDecimal(credit.get(total)).subtract(paid).setScale(2).toPlainString());
                left = left.subtract(paid);
            }
        }
        credit.put("cash", cash.subtract(amount).setScale(2).toPlainString());
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("直接还款",
                "还款成功：" + amount.setScale(2).toPlainString() + "元", FRAME_TRADE, MESSAGE_DONE, 0));
    }

    private static byte[] alert(Request r, int instance, String message, int messageId, int errorCode) {
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                Payloads.alert("担保品划转", message, FRAME_TRADE, messageId, errorCode));
    }

    /** The amount of a stock that can move: the free holding (in) or the collateral (out). */
    static synchronized int movable(DataStore store, String account, String code, boolean in) {
        if (in) {
            Map<String, String> p = store.position(account, code);
            return p == null ? 0 : Integer.parseInt(p.get("available"));
        }
        Map<String, String> c = held(store, account, code);
        return c == null ? 0 : Integer.parseInt(c.get("qty"));
    }

    private static Map<String, String> held(DataStore store, String account, String code) {
        for (Map<String, String> c : store.collateral) {
            if (c.get("account").equals(account) && c.get("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Moves the form's stock and amount, or says why it can't. */
    static synchronized String move(DataStore store, String account, Form form, boolean in) {
        if (form.code == null || form.amount <= 0) {
            return "没有待划转的担保品。";
        }
        if (form.amount > movable(store, account, form.code, in)) {
            return "可划转数量不足。";
        }
        Map<String, String> position = store.position(account, form.code);
        Map<String, String> c = held(store, account, form.code);
        int delta = in ? form.amount : -form.amount;
        if (position == null) {
            position = new LinkedHashMap<String, String>();
            position.put("account", account);
            position.put("code", form.code);
            position.put("qty", "0");
            position.put("available", "0");
            position.put("cost", "0.00");
            store.positions.add(position);
        }
        if (c == null) {
            c = new LinkedHashMap<String, String>();
            c.put("account", account);
            c.put("code", form.code);
            c.put("qty", "0");
            store.collateral.add(c);
        }
        position.put("qty", String.valueOf(Integer.parseInt(position.get("qty")) - delta));
        position.put("available", String.valueOf(Integer.parseInt(position.get("available")) - delta));
        c.put("qty", String.valueOf(Integer.parseInt(c.get("qty")) + delta));
        String done = "划转成功：" + form.code + " " + form.amount + "股";
        form.code = null;
        form.amount = 0;
        return done;
    }

    /** The holdings that can move in, or the collateral that can move out: code, name, amount. */
    static synchronized byte[] list(DataStore store, String account, boolean in) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> one : in ? store.positions : store.collateral) {
            if (one.get("account").equals(account)
                    && Integer.parseInt(one.get(in ? "available" : "qty")) > 0) {
                rows.add(one);
            }
        }
        String[][] cells = new String[3][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            String code = rows.get(i).get("code");
            cells[0][i] = code;
            cells[1][i] = store.stock(code) != null ? store.stock(code).get("name") : code;
            cells[2][i] = rows.get(i).get(in ? "available" : "qty");
        }
        return Payloads.table(rows.size(), rows.size(), new int[] {2102, 2103, 2121},
                new String[] {"证券代码", "证券名称", in ? "可转数量" : "担保数量"}, cells, new int[3][rows.size()]);
    }
}
