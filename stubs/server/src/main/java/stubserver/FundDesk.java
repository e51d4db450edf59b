package stubserver;

import java.util.List;
import java.util.Map;

/**
 * The fund desk of the stand-in: the open-ended funds of kfsjj.txt with the account's dividend
 * method and shares of each, kept in memory. It answers the dividend-method page (frame 2632):
 * page 1854 lists the funds held with their methods; page 1849 with reqtype 262144 looks up the
 * fund of ctrl 128 (controls "label\nvalue": 128 code, 129 name, 130 method, and 132 the method again,
 * which the page's history row shows where the list's rows have theirs) and with
 * reqtype 327680 sets the method of ctrl 131 (0 reinvest, 1 cash) on the fund of ctrl 128,
 * answered with an alert.
 * <p>
 * On the trade gateway (frame 2604) it answers the dividend page of the funds held: 2033 lists
 * them (2606 code, 2607 name, 2608 manager, 2609 company); 2034 with the code (ctrl 36676) gives
 * the fund's method (ctrl 36677), and with a method too keeps the change for the connection and
 * asks to confirm it (an alert for page 2034); 2035 makes the change kept and answers with an
 * alert for page 2035.
 * <p>
 * In-exchange subscription (frame 2633): 20601 looks up the fund of ctrl 2102 (controls 2102
 * code, 2103 name, 2127 net value, 2153 the cash available); 20602 with the code and an amount
 * (ctrl 2126) keeps the order for the connection and asks to confirm it, and 20602 without a body
 * places it: the cash goes down by the amount and the holding up by amount / net value; 20603
 * gives the cash available. The account's cash for fund orders starts at CASH. In-exchange
 * redemption: 20604 looks up the fund of ctrl 2102 with the shares held (ctrl 2153); 20605 with the
 * code and shares (ctrl 2126) keeps the redemption and asks to confirm it, 20605 without a body
 * places it (shares down, cash up by shares x net value); 20607 drops the one kept.
 * <p>
 * A placed subscription is one of today's fund orders, which the gateway's page 2032 lists. The
 * fund details query (frame 2648, page 20117) lists the orders of fund_orders.txt dated from ctrl
 * 3619 to ctrl 3620 (yyyyMMdd), and today's orders when the range holds today; without dates it
 * asks for today's. The gateway's history pages take the same dates: 2036 lists the orders of the
 * range that were dealt (已成), with the amount they came to, and 2037 every order of the range.
 * Page 2031 lists the funds held: code, name, shares, net value and the shares' value; page 2030
 * (the asset query) the same with the available shares and the dividend method.
 * Page 2023 lists the funds open for subscription (status 认购期): "reqctrl=2026" their companies,
 * "reqctrl=2027" the funds, of the code of ctrl 36676 and the company of ctrl 36685 where given;
 * page 2024 the funds open for purchase (status 正常), of the code of ctrl 36676 where given.
 * The fund account page (frame 2612, page 2044) is an HTML table of the fund companies, each with
 * the account opened when the account holds shares of one of its funds.
 * The fund company account page (frame 2651) lists the same companies as a table (page 2044, and
 * page 2046 when it comes back): company, state. Its save (page 2045) with the companies of ctrl
 * 36734 ("A|B") answers with the agreement (ctrl 36721 its token, ctrl 36713 the Base64 URL of its
 * text); the agreement page sends the same form back with the token in ctrl 36721 (frame 3067,
 * page 2045), and that opens the accounts.
 */
final class FundDesk {

    static final int FRAME_FENHONG = 2632;
    static final int PAGE_FENHONG = 1849;
    static final int PAGE_FENHONG_LIST = 1854;
    static final int REQ_LOOKUP = 262144;
    static final int REQ_SET_METHOD = 327680;
    static final String[] METHODS = {"红利再投", "现金分红"};

    static final int FRAME_GATEWAY = 2604;
    static final int PAGE_FHSZ_FUNDS = 2033;
    static final int PAGE_FHSZ_FUND = 2034;
    static final int PAGE_FHSZ_CONFIRM = 2035;
    static final int CTRL_CODE = 36676;
    static final int CTRL_BONUS = 36677;

    static final int FRAME_EXCHANGE = 2633;
    static final int PAGE_CN_CODE = 20601;
    static final int PAGE_CN_SUBSCRIBE = 20602;
    static final int PAGE_CN_QUERY = 20603;
    static final int PAGE_CN_REDEEM_CODE = 20604;
    static final int PAGE_CN_REDEEM = 20605;
    static final int PAGE_CN_DROP = 20607;
    static final String CASH = "100000.00";

    static final int PAGE_TODAY_ORDERS = 2032;
    static final int PAGE_HOLDINGS = 2031;
    static final int PAGE_ASSETS = 2030;
    static final int PAGE_SUBSCRIBABLE = 2023;
    static final int FRAME_ACCOUNT = 2612;
    static final int PAGE_ACCOUNT = 2044;
    static final int PAGE_PURCHASABLE = 2024;
    static final int FRAME_COMPANY_ACCOUNT = 2651;
    static final int PAGE_COMPANY_QUERY = 2044;
    static final int PAGE_COMPANY_SAVE = 2045;
    static final int PAGE_COMPANY_CHECK = 2046;
    static final int FRAME_AGREEMENT = 3067;
    static final int CTRL_COMPANIES = 36734;
    static final int CTRL_AGREEMENT_TOKEN = 36721;
    static final int CTRL_AGREEMENT_TEXT = 36713;
    static final String AGREEMENT_URL = "http://localhost:8080/kfsjj/agreement.html";
    static final int PAGE_HISTORY_DEALS = 2036;
    static final int PAGE_HISTORY_ORDERS = 2037;
    static final int FRAME_DETAILS = 2648;
    static final int FRAME_RISK = 2642;
    static final int PAGE_RISK = 2050;
    /** A reply of this sequence reaches the client as raw bytes (the risk test reads GBK text). */
    static final int SEQ_RISK_TEXT = 9;
    static final String[] RISK_LEVELS = {"保守型", "稳健型", "平衡型", "成长型", "进取型"};
    static final int PAGE_DETAILS = 20117;

    private final List<Map<String, String>> funds;
    private java.math.BigDecimal cash = new java.math.BigDecimal(CASH);
    /** The subscription each connection asked for and has not confirmed yet: code, amount. */
    private final Map<Object, String[]> pendingOrders = new java.util.HashMap<Object, String[]>();
    /** The redemption each connection asked for and has not confirmed yet: code, shares. */
    private final Map<Object, String[]> pendingRedemptions = new java.util.HashMap<Object, String[]>();
    /** The companies whose account was opened here. */
    private final java.util.Set<String> opened = new java.util.HashSet<String>();
    /** The agreement token each connection was given and has not agreed to yet. */
    private final Map<Object, String> agreements = new java.util.HashMap<Object, String>();
    private int agreementSeq = 1;
    /** The method change each connection asked for and has not confirmed yet: code, method. */
    private final Map<Object, String[]> pending = new java.util.HashMap<Object, String[]>();

    /** The fund orders before today (fund_orders.txt): date, code, price, contract. */
    private final List<Map<String, String>> history;
    /** Today's fund orders: code, name, amount, time, contract. */
    private final List<String[]> today = new java.util.ArrayList<String[]>();
    private int contract = 300001;
    /** The risk level (1-5) each trade account was assessed at. */
    private final Map<String, Integer> riskLevels = new java.util.HashMap<String, Integer>();

    FundDesk(List<Map<String, String>> funds, List<Map<String, String>> history) {
        this.funds = funds;
        this.history = history;
    }

    static boolean handles(int frame, int page) {
        return frame == FRAME_FENHONG && (page == PAGE_FENHONG || page == PAGE_FENHONG_LIST)
                || frame == FRAME_GATEWAY && page >= PAGE_FHSZ_FUNDS && page <= PAGE_FHSZ_CONFIRM
                || frame == FRAME_EXCHANGE && (page >= PAGE_CN_CODE && page <= PAGE_CN_REDEEM || page == PAGE_CN_DROP)
                || frame == FRAME_GATEWAY && (page == PAGE_TODAY_ORDERS || page == PAGE_HOLDINGS || page == PAGE_ASSETS
                        || page == PAGE_SUBSCRIBABLE || page == PAGE_PURCHASABLE || page == PAGE_HISTORY_DEALS
                        || page == PAGE_HISTORY_ORDERS)
                || frame == FRAME_DETAILS && page == PAGE_DETAILS
                || frame == FRAME_ACCOUNT && page == PAGE_ACCOUNT
                || frame == FRAME_COMPANY_ACCOUNT && page >= PAGE_COMPANY_QUERY && page <= PAGE_COMPANY_CHECK
                || frame == FRAME_AGREEMENT && page == PAGE_COMPANY_SAVE
                || frame == FRAME_RISK && page == PAGE_RISK;
    }

    synchronized Map<String, String> fund(String code) {
        for (Map<String, String> f : funds) {
            if (f.get("code").equals(code)) {
                return f;
            }
        }
        return null;
    }

    static String control(Request.Section p, int id) {
        for (int i = 0; i < p.getInt("ctrlcount", 0); i++) {
            if (p.getInt("ctrlid_" + i, -1) == id) {
                String v = p.get("ctrlvalue_" + i);
                return v != null ? v.trim() : null;
            }
        }
        return null;
    }

    /** The control's value as a number, or null when it is none. */
    private static java.math.BigDecimal number(String value) {
        try {
            return new java.math.BigDecimal(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized byte[] answer(Object connection, Request r, Request.Section p) {
        int instance = p.getInt("instanceid", r.serviceId);
        int page = p.getInt("id", 0);
        if (r.type == FRAME_EXCHANGE) {
            return exchange(connection, r, instance, page, p);
        }
        if (r.type == FRAME_ACCOUNT) {
            return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                    Payloads.alert("基金开户", accountPage(), page, 0));
        }
        if (r.type == FRAME_COMPANY_ACCOUNT || r.type == FRAME_AGREEMENT) {
            return companyAccount(connection, r, instance, page, p);
        }
        if (r.type == FRAME_RISK) {
            String text = riskTest(connection instanceof Session ? ((Session) connection).tradeAccount : null,
                    p.get("wt_url"));
            try {
                return Wire.reply(r.requestId, SEQ_RISK_TEXT, instance, r.type, text.getBytes("GBK"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        if (r.type == FRAME_DETAILS) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, details(p));
        }
        if (r.type == FRAME_GATEWAY && (page == PAGE_HISTORY_DEALS || page == PAGE_HISTORY_ORDERS)) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                    historyOrders(p, page == PAGE_HISTORY_DEALS));
        }
        if (r.type == FRAME_GATEWAY && (page == PAGE_SUBSCRIBABLE || page == PAGE_PURCHASABLE)) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, onSale(page, p));
        }
        if (r.type == FRAME_GATEWAY && (page == PAGE_HOLDINGS || page == PAGE_ASSETS)) {
            List<String[]> held = new java.util.ArrayList<String[]>();
            for (Map<String, String> f : funds) {
                java.math.BigDecimal shares = new java.math.BigDecimal(f.get("shares"));
                if (shares.signum() > 0) {
                    String value = shares.multiply(new java.math.BigDecimal(f.get("nav"))).setScale(2,
                            java.math.RoundingMode.HALF_UP).toPlainString();
                    held.add(page == PAGE_HOLDINGS
                            ? new String[] {f.get("code"), f.get("name"), f.get("shares"), f.get("nav"), value}
                            : new String[] {f.get("code"), f.get("name"), f.get("shares"), f.get("shares"), f.get("nav"),
                                    value, METHODS[Integer.parseInt(f.get("method"))]});
                }
            }
            String[][] cells = Payloads.columns(held, page == PAGE_HOLDINGS ? 5 : 7);
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, page == PAGE_HOLDINGS
                    ? Payloads.table(held.size(), held.size(), new int[] {2606, 2607, 2126, 2127, 2128},
                            new String[] {"基金代码", "基金名称", "持有份额", "基金净值", "参考市值"}, cells, new int[5][held.size()])
                    : Payloads.table(held.size(), held.size(), new int[] {2606, 2607, 2126, 2129, 2127, 2128, 2121},
                            new String[] {"基金代码", "基金名称", "持有份额", "可用份额", "基金净值", "参考市值", "分红方式"},
                            cells, new int[7][held.size()]));
        }
        if (r.type == FRAME_GATEWAY && page == PAGE_TODAY_ORDERS) {
            String[][] cells = Payloads.columns(today, 5);
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(today.size(),
                    today.size(), new int[] {2606, 2607, 2139, 2140, 2135},
                    new String[] {"基金代码", "基金名称", "委托金额", "委托时间", "合同编号"}, cells, new int[5][today.size()]));
        }
        if (r.type == FRAME_GATEWAY) {
            return Wire.reply(r.requestId, page == PAGE_FHSZ_FUNDS ? Session.SEQ_TABLE
                    : page == PAGE_FHSZ_FUND && p.getInt("ctrlcount", 0) == 1 ? Session.SEQ_CONTROLS
                    : Session.SEQ_ALERT, instance, r.type, gateway(connection, page, p));
        }
        if (page == PAGE_FENHONG_LIST) {
            int n = 0;
            String[][] cells = new String[3][funds.size()];
            for (Map<String, String> f : funds) {
                if (Double.parseDouble(f.get("shares")) > 0) {
                    cells[0][n] = f.get("name");
                    cells[1][n] = f.get("code");
                    cells[2][n] = METHODS[Integer.parseInt(f.get("method"))];
                    n++;
                }
            }
            String[][] rows = new String[3][n];
            for (int c = 0; c < 3; c++) {
                System.arraycopy(cells[c], 0, rows[c], 0, n);
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(n, n,
                    new int[] {2607, 2606, 2121}, new String[] {"基金名称", "基金代码", "分红方式"}, rows, new int[3][n]));
        }
        Map<String, String> f = fund(String.valueOf(control(p, 128)));
        if (f == null) {
            return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                    Payloads.alert("提示", "无此基金。", page, Session.ERROR_REFUSED));
        }
        if (p.getInt("reqtype", 0) == REQ_SET_METHOD) {
            int method = -1;
            try {
                method = Integer.parseInt(String.valueOf(control(p, 131)));
            } catch (NumberFormatException e) {
            }
            if (method < 0 || method >= METHODS.length) {
                return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                        Payloads.alert("分红方式", "分红方式有误。", page, Session.ERROR_REFUSED));
            }
            f.put("method", String.valueOf(method));
            return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type, Payloads.alert("分红方式",
                    f.get("name") + "的分红方式已改为" + METHODS[method] + "。", page, 0));
        }
        return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                new int[] {128, 129, 130, 132},
                new String[] {"基金代码\n" + f.get("code"), "基金名称\n" + f.get("name"),
                        "分红方式\n" + METHODS[Integer.parseInt(f.get("method"))],
                        "分红方式\n" + METHODS[Integer.parseInt(f.get("method"))]},
                new int[4]));
    }

    private byte[] gateway(Object connection, int page, Request.Section p) {
        if (page == PAGE_FHSZ_FUNDS) {
            List<Map<String, String>> held = new java.util.ArrayList<Map<String, String>>();
            for (Map<String, String> f : funds) {
                if (Double.parseDouble(f.get("shares")) > 0) {
                    held.add(f);
                }
            }
            String[][] cells = Payloads.fieldColumns(held, "code", "name", "manager", "company");
            return Payloads.table(held.size(), held.size(), new int[] {2606, 2607, 2608, 2609},
                    new String[] {"基金代码", "基金名称", "基金经理", "基金公司"}, cells, new int[4][held.size()]);
        }
        if (page == PAGE_FHSZ_CONFIRM) {
            String[] change = pending.remove(connection);
            if (change == null) {
                return Payloads.alert("分红方式", "没有待确认的修改。", page, Session.ERROR_REFUSED);
            }
            Map<String, String> f = fund(change[0]);
            f.put("method", change[1]);
            return Payloads.alert("分红方式", f.get("name") + "的分红方式已改为"
                    + METHODS[Integer.parseInt(change[1])] + "。", page, 0);
        }
        Map<String, String> f = fund(String.valueOf(control(p, CTRL_CODE)));
        String method = control(p, CTRL_BONUS);
        if (p.getInt("ctrlcount", 0) == 1) {
            return Payloads.controls(new int[] {CTRL_CODE, CTRL_BONUS},
                    new String[] {f == null ? "" : f.get("code"), f == null ? "" : f.get("method")}, new int[2]);
        }
        if (f == null || !("0".equals(method) || "1".equals(method))) {
            return Payloads.alert("分红方式", "基金或分红方式有误。", page, Session.ERROR_REFUSED);
        }
        pending.put(connection, new String[] {f.get("code"), method});
        return Payloads.alert("分红方式", "基金：" + f.get("name") + "\n分红方式：" + METHODS[Integer.parseInt(method)]
                + "\n确认修改吗？", page, 0);
    }

    private byte[] exchange(Object connection, Request r, int instance, int page, Request.Section p) {
        if (page >= PAGE_CN_REDEEM_CODE) {
            return redemption(connection, r, instance, page, p);
        }
        if (page == PAGE_CN_QUERY) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {2153}, new String[] {cash.toPlainString()}, new int[1]));
        }
        if (page == PAGE_CN_CODE) {
            return lookup(r, instance, page, p, false);
        }
        String alert;
        int error = 0;
        if (p.getInt("ctrlcount", 0) == 0) {
            String[] order = pendingOrders.remove(connection);
            if (order == null) {
                alert = "没有待确认的委托。";
                error = Session.ERROR_REFUSED;
            } else {
                Map<String, String> f = fund(order[0]);
                java.math.BigDecimal amount = new java.math.BigDecimal(order[1]);
                cash = cash.subtract(amount);
                java.math.BigDecimal shares = new java.math.BigDecimal(f.get("shares")).add(
                        amount.divide(new java.math.BigDecimal(f.get("nav")), 2, java.math.RoundingMode.DOWN));
                f.put("shares", shares.setScale(2).toPlainString());
                today.add(new String[] {f.get("code"), f.get("name"), amount.toPlainString(),
                        new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date()),
                        String.valueOf(contract++)});
                alert = "申购委托已提交：" + f.get("name") + " " + amount.toPlainString() + "元。";
            }
        } else {
            Map<String, String> f = fund(String.valueOf(control(p, 2102)));
            java.math.BigDecimal amount = number(control(p, 2126));
            if (f == null || amount == null || amount.signum() <= 0) {
                alert = "基金代码或申购金额有误。";
                error = Session.ERROR_REFUSED;
            } else if (amount.compareTo(cash) > 0) {
                alert = "可用资金不足。";
                error = Session.ERROR_REFUSED;
            } else {
                pendingOrders.put(connection, new String[] {f.get("code"), amount.toPlainString()});
                alert = "基金：" + f.get("name") + "（" + f.get("code") + "）\n申购金额：" + amount.toPlainString()
                        + "元\n确认申购吗？";
            }
        }
        return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type, Payloads.alert("场内基金申购", alert, page, error));
    }

    /**
     * The in-exchange fund of ctrl 2102: code, name, net value and in ctrl 2153 the shares held
     * (a redemption) or the cash available (a subscription); an alert when there is no such fund.
     */
    private byte[] lookup(Request r, int instance, int page, Request.Section p, boolean shares) {
        Map<String, String> f = fund(String.valueOf(control(p, 2102)));
        if (f == null) {
            return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                    Payloads.alert("提示", "无此基金。", page, Session.ERROR_REFUSED));
        }
        return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                new int[] {2102, 2103, 2127, 2153},
                new String[] {f.get("code"), f.get("name"), f.get("nav"), shares ? f.get("shares") : cash.toPlainString()},
                new int[4]));
    }

    /** The fund orders dated in the asked range: date, code, name, price or amount, contract. */
    private byte[] details(Request.Section p) {
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String from = control(p, 3619);
        String to = control(p, 3620);
        if (from == null || to == null) {
            from = day;
            to = day;
        }
        List<String[]> rows = new java.util.ArrayList<String[]>();
        for (Map<String, String> o : history) {
            if (o.get("date").compareTo(from) >= 0 && o.get("date").compareTo(to) <= 0) {
                Map<String, String> f = fund(o.get("code"));
                rows.add(new String[] {o.get("date"), o.get("code"), f == null ? "" : f.get("name"),
                        o.get("price"), o.get("contract")});
            }
        }
        if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
            for (String[] o : today) {
                rows.add(new String[] {day, o[0], o[1], o[2], o[4]});
            }
        }
        String[][] cells = Payloads.columns(rows, 5);
        return Payloads.table(rows.size(), rows.size(), new int[] {2140, 2606, 2607, 2127, 2135},
                new String[] {"日期", "基金代码", "基金名称", "价格/金额", "合同编号"}, cells, new int[5][rows.size()]);
    }

    /** The orders of fund_orders.txt from ctrl 3619 to ctrl 3620; only those dealt when deals. */
    private byte[] historyOrders(Request.Section p, boolean deals) {
        String from = String.valueOf(control(p, 3619));
        String to = String.valueOf(control(p, 3620));
        List<String[]> rows = new java.util.ArrayList<String[]>();
        for (Map<String, String> o : history) {
            if (o.get("date").compareTo(from) < 0 || o.get("date").compareTo(to) > 0
                    || deals && !"已成".equals(o.get("status"))) {
                continue;
            }
            Map<String, String> f = fund(o.get("code"));
            String name = f == null ? "" : f.get("name");
            java.math.BigDecimal shares = new java.math.BigDecimal(o.get("shares"));
            rows.add(deals ? new String[] {o.get("date"), o.get("code"), name, o.get("price"), o.get("shares"),
                    new java.math.BigDecimal(o.get("price")).multiply(shares).setScale(2).toPlainString(), o.get("contract")}
                    : new String[] {o.get("date"), o.get("code"), name, o.get("shares"), o.get("status"), o.get("contract")});
        }
        int columns = deals ? 7 : 6;
        String[][] cells = Payloads.columns(rows, columns);
        return deals ? Payloads.table(rows.size(), rows.size(), new int[] {2140, 2606, 2607, 2127, 2126, 2139, 2135},
                new String[] {"成交日期", "基金代码", "基金名称", "成交价格", "成交份额", "成交金额", "合同编号"}, cells,
                new int[columns][rows.size()])
                : Payloads.table(rows.size(), rows.size(), new int[] {2140, 2606, 2607, 2126, 2105, 2135},
                new String[] {"委托日期", "基金代码", "基金名称", "委托份额", "状态", "合同编号"}, cells,
                new int[columns][rows.size()]);
    }

    /** The funds on sale of a status, or with reqctrl 2026 their companies. */
    private byte[] onSale(int page, Request.Section p) {
        String status = page == PAGE_SUBSCRIBABLE ? "认购期" : "正常";
        String code = control(p, 36676);
        String company = control(p, 36685);
        List<String> companies = new java.util.ArrayList<String>();
        List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
        for (Map<String, String> f : funds) {
            if (!f.get("status").equals(status)) {
                continue;
            }
            if (!companies.contains(f.get("company"))) {
                companies.add(f.get("company"));
            }
            if ((code == null || code.length() == 0 || code.equals(f.get("code")))
                    && (company == null || company.length() == 0 || company.equals(f.get("company")))) {
                rows.add(f);
            }
        }
        if (p.getInt("reqctrl", 0) == 2026) {
            String[][] cells = {companies.toArray(new String[0]), companies.toArray(new String[0])};
            return Payloads.table(companies.size(), companies.size(), new int[] {2609, 2610},
                    new String[] {"基金公司", "公司"}, cells, new int[2][companies.size()]);
        }
        String[][] cells = Payloads.fieldColumns(rows, "code", "name", "company", "nav");
        return Payloads.table(rows.size(), rows.size(), new int[] {2606, 2607, 2609, 2127},
                new String[] {"基金代码", "基金名称", "基金公司", "基金净值"}, cells, new int[4][rows.size()]);
    }

    private byte[] redemption(Object connection, Request r, int instance, int page, Request.Section p) {
        if (page == PAGE_CN_REDEEM_CODE) {
            return lookup(r, instance, page, p, true);
        }
        String alert;
        int error = 0;
        if (page == PAGE_CN_DROP) {
            alert = pendingRedemptions.remove(connection) != null ? "赎回委托已撤销。" : "没有待确认的委托。";
        } else if (p.getInt("ctrlcount", 0) == 0) {
            String[] order = pendingRedemptions.remove(connection);
            if (order == null) {
                alert = "没有待确认的委托。";
                error = Session.ERROR_REFUSED;
            } else {
                Map<String, String> f = fund(order[0]);
                java.math.BigDecimal shares = new java.math.BigDecimal(order[1]);
                f.put("shares", new java.math.BigDecimal(f.get("shares")).subtract(shares).setScale(2).toPlainString());
                cash = cash.add(shares.multiply(new java.math.BigDecimal(f.get("nav"))).setScale(2,
                        java.math.RoundingMode.HALF_UP));
                alert = "赎回委托已提交：" + f.get("name") + " " + shares.toPlainString() + "份。";
            }
        } else {
            Map<String, String> f = fund(String.valueOf(control(p, 2102)));
            java.math.BigDecimal shares = number(control(p, 2126));
            if (f == null || shares == null || shares.signum() <= 0) {
                alert = "基金代码或赎回份额有误。";
                error = Session.ERROR_REFUSED;
            } else if (shares.compareTo(new java.math.BigDecimal(f.get("shares"))) > 0) {
                alert = "可赎回份额不足。";
                error = Session.ERROR_REFUSED;
            } else {
                pendingRedemptions.put(connection, new String[] {f.get("code"), shares.toPlainString()});
                alert = "基金：" + f.get("name") + "（" + f.get("code") + "）\n赎回份额：" + shares.toPlainString()
                        + "份\n确认赎回吗？";
            }
        }
        return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type, Payloads.alert("场内基金赎回", alert, page, error));
    }

    /** The fund companies and whether the account has a fund account with each. */
    private String accountPage() {
        Map<String, Boolean> companies = companies();
        StringBuilder html = new StringBuilder("<html><body><table>");
        for (Map.Entry<String, Boolean> c : companies.entrySet()) {
            html.append("<tr><td>").append(c.getKey()).append("</td><td>")
                    .append(c.getValue() ? "已开户" : "未开户").append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** The fund companies and whether the account has one opened with each. */
    private Map<String, Boolean> companies() {
        Map<String, Boolean> companies = new java.util.LinkedHashMap<String, Boolean>();
        for (Map<String, String> f : funds) {
            boolean held = Double.parseDouble(f.get("shares")) > 0 || opened.contains(f.get("company"));
            companies.put(f.get("company"), held || Boolean.TRUE.equals(companies.get(f.get("company"))));
        }
        return companies;
    }

    /**
     * The risk test's two requests, by the page URL sent (wt_url): "risk_ask?answers=a,b,..." the
     * questionnaire's answers (one option 1-4 for each of its 5 questions, the option its points),
     * whose sum sets the account's level; "risk_level" the account's level. Replies are
     * "name=value" lines: result_code 1 or -1, risk_level and risk_desc, or message.
     */
    synchronized String riskTest(String account, String url) {
        if (account == null) {
            return "result_code=-1\nmessage=请先登录交易账号\n";
        }
        if (url != null && url.startsWith("risk_level")) {
            Integer level = riskLevels.get(account);
            if (level == null) {
                return "result_code=-1\nmessage=尚未进行风险测评\n";
            }
            return "result_code=1\nrisk_level=" + level + "\nrisk_desc=" + RISK_LEVELS[level - 1] + "\n";
        }
        int at = url == null ? -1 : url.indexOf("answers=");
        String[] answers = at < 0 ? new String[0] : url.substring(at + 8).split(",");
        if (answers.length != 5) {
            return "result_code=-1\nmessage=请回答全部问题\n";
        }
        int score = 0;
        for (String a : answers) {
            int points;
            try {
                points = Integer.parseInt(a.trim());
            } catch (NumberFormatException e) {
                points = 0;
            }
            if (points < 1 || points > 4) {
                return "result_code=-1\nmessage=请回答全部问题\n";
            }
            score += points;
        }
        // 5-20 points: 5-7 the lowest level, then one level for each 3 more, 17-20 the highest
        riskLevels.put(account, Math.min(5, (score - 5) / 3 + 1));
        return "result_code=1\n";
    }

    private byte[] companyAccount(Object connection, Request r, int instance, int page, Request.Section p) {
        Map<String, Boolean> companies = companies();
        if (r.type == FRAME_COMPANY_ACCOUNT && page != PAGE_COMPANY_SAVE) {
            String[][] cells = new String[2][companies.size()];
            int i = 0;
            for (Map.Entry<String, Boolean> c : companies.entrySet()) {
                cells[0][i] = c.getKey();
                cells[1][i] = c.getValue() ? "已开户" : "未开户";
                i++;
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(i, i,
                    new int[] {2609, 2610}, new String[] {"基金公司", "状态"}, cells, new int[2][i]));
        }
        String chosen = control(p, CTRL_COMPANIES);
        String error = null;
        if (chosen == null || chosen.isEmpty()) {
            error = "请选择基金公司";
        } else {
            for (String company : chosen.split("\\|")) {
                if (!companies.containsKey(company)) {
                    error = "没有基金公司" + company;
                } else if (companies.get(company)) {
                    error = company + "已开户";
                }
            }
        }
        if (error != null) {
            return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                    Payloads.alert("基金开户", error, page, 0));
        }
        if (r.type == FRAME_COMPANY_ACCOUNT) {
            String token = "KH" + (agreementSeq++);
            agreements.put(connection, token);
            String url = java.util.Base64.getEncoder().encodeToString(
                    AGREEMENT_URL.getBytes(java.nio.charset.StandardCharsets.UTF_8)).replace("=", "%3D");
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {CTRL_AGREEMENT_TOKEN, CTRL_AGREEMENT_TEXT},
                    new String[] {"基金开户协议\n" + token, "基金开户协议\n" + url}, new int[2]));
        }
        String token = agreements.remove(connection);
        if (token == null || !token.equals(control(p, CTRL_AGREEMENT_TOKEN))) {
            return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                    Payloads.alert("基金开户", "请先阅读开户协议", page, 0));
        }
        opened.addAll(java.util.Arrays.asList(chosen.split("\\|")));
        return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type,
                Payloads.alert("基金开户", "开户成功：" + chosen, page, 3059, 0));
    }
}
