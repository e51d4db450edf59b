package stubserver;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answers of the collective-wealth (集合理财) product pages for the trading account logged
 * in on the connection: 认购 (frame 3031) and 申购 (3032) list the products of jhlc.txt (page 20233,
 * with the account's available cash as extra 36620) and take orders (pages 20237 and 20238; ctrl
 * 36801 the product, 36804 the amount, reqctrl 1; or reqctrl 2 alone, which confirms the order the
 * connection holds). An order for a product above the account's risk level is held and answered
 * with message 3016 (confirm again); an accepted order takes its amount from the account's cash
 * and is answered with message 3004.
 * <p>
 * 赎回 (frame 3033) lists the shares the account holds (jhlc_holdings.txt; page 20243) and takes
 * the shares to redeem (page 20244; ctrl 36801, 36804), held and answered with message 3016, or
 * 3017 above the largest redemption at once (10000 shares); the confirmation (page 20245) pays the
 * shares at the product's net value into the cash (message 3004). A subscription adds the shares
 * its amount buys.
 * <p>
 * 撤单 (frame 3034) lists today's orders not cancelled (page 20240) and cancels the latest of a
 * product and business type (page 20241, or 20262 of frame 3051; ctrl 36801, 36822), undoing what
 * it did to the cash and shares (message 3004).
 * <p>
 * 现金产品预约取款 (frame 3021): the cash product and the account's available cash (page 20250, a
 * control reply: 36801, 36620), and a reservation of an amount (page 20251, ctrl 36804), which
 * the available cash must cover and which is then held back from it (error code 0).
 * <p>
 * 委托查询 (frame 3035, page 20246) lists the account's orders (jhlc_orders.txt and those taken)
 * dated from ctrl 36633 to 36634 (yyyyMMdd).
 * <p>
 * 现金产品签约 (frame 3020, page 20266): without a body the agreement (ctrl 36801 the product, 36850
 * its text, 36852 "1" once signed); with the product it asks to confirm (message 3093), sends an
 * account not assessed to the assessment (3094) or refuses one signed before; frame 3042, page
 * 20267 signs the agreement asked for (message 3092).
 * <p>
 * 现金产品登记 (frame 3022): 20223 lists the products of jhlc_cash_products.txt (2606, 2607, 2632,
 * 34054 the fee rate); 20224 with a product (ctrl 36801) and a trigger amount (36803) holds the
 * registration for the connection and asks to confirm it (message 3016); 20224 without a body
 * signs the held one (a row of jhlc_cash.txt, status 正常; message 3004), refused when signed before.
 * <p>
 * 现金管理 (JhlcCashProductModification) for the products of jhlc_cash.txt the account signed:
 * 状态维护 (frame 3024), 注销 (3025) and 赎回 (3026) list them (pages 20227, 20229, 20231; 3026 with
 * the first product's fee rate as extra 34054) and take the change (20228: ctrl 36801 the product,
 * 36802 its agreement, 36803 the trigger amount, 36804 "0" 正常 or "1" 停止, 36819 the day kept to,
 * 36820 the stop day; 20230: the product and its agreement, which ends it; 20232: the product and
 * the shares, ctrl 36805, paid into the cash less the fee), answered with message 3004.
 * <p>
 * 分红设置 (frame 3039): 2033 lists the products held (2631 code, 2632 name, 2608 manager); 2034
 * with the code (ctrl 36676) gives its dividend method (ctrl 36677: 0 红利再投, 1 现金分红), and with
 * a method too holds the change for the connection and asks to confirm it (a text for page 2034);
 * 20252 makes the held change (a text for page 20252).
 * <p>
 * 合同签署 (frame 3036): 20258 lists the products whose contract the account has not signed (2631,
 * 2632, 2634 the risk); 20259 with a product (ctrl 36801) alone answers its contract (ctrl 36850),
 * with ctrl 36851 "0" too holds it and asks to confirm the agreement (message 3004), or sends a
 * product above the account's risk level to the assessment (message 3093); ctrl 36851 "1" alone
 * signs the held one (a row of jhlc_contracts.txt dated today).
 * <p>
 * 合同解约 (frame 3037): 20253 lists the contracts the account signed (jhlc_contracts.txt: 2631 code,
 * 2632 name, 2637 the day signed); 20254 ends the contract of ctrl 36801 (message 3094), refused
 * while the account holds shares of the product.
 * <p>
 * The JHLC menu (frame 3030, page 20230) asks before opening a page whether the account has been
 * assessed (jhlc_risk.txt): ctrl 36735 "1" or "0".
 */
final class WealthTrade {

    static final int FRAME_SUBSCRIBE = 3031;
    static final int FRAME_PURCHASE = 3032;
    static final int PAGE_LIST = 20233;
    static final int PAGE_SUBSCRIBE = 20237;
    static final int PAGE_PURCHASE = 20238;
    static final int MESSAGE_CONFIRM = 3016;
    static final int MESSAGE_ACCEPTED = 3004;
    static final int MESSAGE_REFUSED = 3005;
    static final int FRAME_REDEEM = 3033;
    static final int PAGE_HOLDINGS = 20243;
    static final int PAGE_REDEEM = 20244;
    static final int PAGE_REDEEM_CONFIRM = 20245;
    static final int MESSAGE_CONFIRM_LARGE = 3017;
    static final BigDecimal LARGE_REDEMPTION = new BigDecimal(10000);
    static final int FRAME_CANCEL = 3034;
    static final int FRAME_CANCEL_OTHER = 3051;
    static final int PAGE_CANCEL_LIST = 20240;
    static final int PAGE_CANCEL = 20241;
    static final int PAGE_CANCEL_OTHER = 20262;
    static final int FRAME_OBLIGATE = 3021;
    static final int PAGE_OBLIGATE_INFO = 20250;
    static final int PAGE_OBLIGATE = 20251;
    static final int FRAME_QUERY = 3035;
    static final int PAGE_QUERY = 20246;
    static final int FRAME_MENU = 3030;
    static final int PAGE_CHECK = 20230;
    static final int CTRL_ASSESSED = 36735;
    static final int FRAME_SIGN = 3036;
    static final int PAGE_SIGN_LIST = 20258;
    static final int PAGE_SIGN = 20259;
    static final int MESSAGE_ASSESS = 3093;
    static final int FRAME_UNSIGN = 3037;
    static final int PAGE_CONTRACTS = 20253;
    static final int PAGE_UNSIGN = 20254;
    static final int MESSAGE_UNSIGNED = 3094;
    static final int FRAME_DIVIDEND = 3039;
    static final int PAGE_DIVIDEND_LIST = 2033;
    static final int PAGE_DIVIDEND = 2034;
    static final int PAGE_DIVIDEND_CONFIRM = 20252;
    static final String[] DIVIDEND_MODES = {"红利再投", "现金分红"};
    static final int FRAME_CASH_SIGN = 3020;
    static final int FRAME_CASH_SIGN_DONE = 3042;
    static final int PAGE_CASH_AGREEMENT = 20266;
    static final int PAGE_CASH_SIGN = 20267;
    static final int FRAME_CASH_REGISTER = 3022;
    static final int PAGE_CASH_PRODUCTS = 20223;
    static final int PAGE_CASH_REGISTER = 20224;
    static final int FRAME_CASH_LIMIT = 3023;
    static final int PAGE_CASH_LIMIT_INFO = 20225;
    static final int PAGE_CASH_LIMIT = 20226;
    /** The cash products' limit of an account that set none. */
    static final String DEFAULT_CASH_LIMIT = "50000.00";
    static final int FRAME_CASH_STATUS = 3024;
    static final int FRAME_CASH_CANCEL = 3025;
    static final int FRAME_CASH_REDEEM = 3026;
    static final int PAGE_CASH_LIST = 20227;
    static final int[] PAGES_CASH_LIST = {20227, 20229, 20231};
    static final int[] PAGES_CASH_SUBMIT = {20228, 20230, 20232};

    /** The order a connection holds until it is confirmed. */
    static final class Order {
        String code;
        BigDecimal amount;
        /** A dividend method change waiting for its confirmation. */
        String mode;
    }

    private WealthTrade() {
    }

    /** The reply frame for this request, or null when it is not one of these pages. */
    static byte[] reply(DataStore store, String account, Order held, Request r, int page, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_MENU && p.getInt("id", -1) == PAGE_CHECK) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {CTRL_ASSESSED}, new String[] {riskLevel(store, account) > 0 ? "1" : "0"}, new int[] {0}));
        }
        if ((page == FRAME_CASH_SIGN || page == FRAME_CASH_SIGN_DONE) && account != null) {
            return cashSign(store, account, held, r, instance, page, p.getInt("id", -1), p);
        }
        if (page == FRAME_CASH_REGISTER && account != null) {
            return register(store, account, held, r, instance, p.getInt("id", -1), p);
        }
        if (page >= FRAME_CASH_STATUS && page <= FRAME_CASH_REDEEM && account != null) {
            return cash(store, account, r, instance, page, p.getInt("id", -1), p);
        }
        if (page == FRAME_SIGN && account != null) {
            return sign(store, account, held, r, instance, p.getInt("id", -1), p);
        }
        if (page == FRAME_UNSIGN && account != null) {
            return unsign(store, account, r, instance, p.getInt("id", -1), p);
        }
        if (page == FRAME_DIVIDEND && account != null) {
            return dividend(store, account, held, r, instance, p.getInt("id", -1), p);
        }
        if (page == FRAME_CASH_LIMIT && account != null) {
            return cashLimit(store, account, r, instance, p.getInt("id", -1), p);
        }
        if (page == FRAME_OBLIGATE && account != null) {
            return obligate(store, account, r, instance, p.getInt("id", -1), p);
        }
        if (page != FRAME_SUBSCRIBE && page != FRAME_PURCHASE && page != FRAME_REDEEM && page != FRAME_QUERY
                && page != FRAME_CANCEL && page != FRAME_CANCEL_OTHER) {
            return null;
        }
        int pageId = p.getInt("id", -1);
        if (account == null) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("提示", "请先登录交易账号。", page, MESSAGE_REFUSED, 1));
        }
        if ((page == FRAME_CANCEL || page == FRAME_CANCEL_OTHER) && pageId == PAGE_CANCEL_LIST) {
            String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, orders(store, account, today, today));
        }
        if ((page == FRAME_CANCEL || page == FRAME_CANCEL_OTHER) && (pageId == PAGE_CANCEL || pageId == PAGE_CANCEL_OTHER)) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, cancel(store, account, page,
                    String.valueOf(TradeQueries.ctrlValue(p, 36801)).trim(), String.valueOf(TradeQueries.ctrlValue(p, 36822)).trim()));
        }
        if (page == FRAME_QUERY && pageId == PAGE_QUERY) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, orders(store, account,
                    String.valueOf(TradeQueries.ctrlValue(p, 36633)).trim(), String.valueOf(TradeQueries.ctrlValue(p, 36634)).trim()));
        }
        if (page == FRAME_REDEEM) {
            return pageId == PAGE_HOLDINGS
                    ? Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, holdings(store, account))
                    : Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                            redeem(store, account, held, pageId == PAGE_REDEEM_CONFIRM, p));
        }
        if (pageId == PAGE_LIST) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, products(store, account));
        }
        if (pageId == PAGE_SUBSCRIBE || pageId == PAGE_PURCHASE) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, order(store, account, held, page, p));
        }
        return null;
    }

    /** The level the account was assessed at, 0 when it was not. */
    static int riskLevel(DataStore store, String account) {
        for (Map<String, String> a : store.jhlcRisk) {
            if (a.get("account").equals(account)) {
                return Integer.parseInt(a.get("level"));
            }
        }
        return 0;
    }

    static byte[] products(DataStore store, String account) {
        List<Map<String, String>> products = store.jhlcProducts(true);
        products.addAll(store.jhlcProducts(false));
        String[][] cells = new String[4][products.size()];
        for (int i = 0; i < products.size(); i++) {
            cells[0][i] = products.get(i).get("code");
            cells[1][i] = products.get(i).get("name");
            cells[2][i] = products.get(i).get("nav");
            cells[3][i] = products.get(i).get("risk");
        }
        Map<String, String> fund = store.fund(account);
        return Payloads.table(products.size(), products.size(), new int[] {2631, 2632, 2633, 2634},
                new String[] {"产品代码", "产品名称", "产品净值", "风险等级"}, cells, new int[4][products.size()],
                36620, fund != null ? fund.get("available") : "0.00");
    }

    static synchronized byte[] order(DataStore store, String account, Order held, int frame, Request.Section p) {
        String action = frame == FRAME_PURCHASE ? "申购" : "认购";
        boolean confirmed = p.getInt("reqctrl", 1) == 2;
        String code = confirmed ? held.code : TradeQueries.ctrlValue(p, 36801);
        if (confirmed && code == null) {
            return Payloads.alert(action, "没有待确认的委托。", frame, MESSAGE_REFUSED, 1);
        }
        Map<String, String> product = null;
        for (Map<String, String> one : store.jhlcProducts(true)) {
            product = one.get("code").equals(code) ? one : product;
        }
        for (Map<String, String> one : store.jhlcProducts(false)) {
            product = one.get("code").equals(code) ? one : product;
        }
        if (product == null) {
            return Payloads.alert(action, "无此理财产品：" + code, frame, MESSAGE_REFUSED, 1);
        }
        BigDecimal amount;
        try {
            amount = confirmed ? held.amount : new BigDecimal(String.valueOf(TradeQueries.ctrlValue(p, 36804)).trim());
        } catch (NumberFormatException e) {
            return Payloads.alert(action, action + "金额有误。", frame, MESSAGE_REFUSED, 1);
        }
        held.code = null;
        held.amount = null;
        Map<String, String> fund = store.fund(account);
        BigDecimal available = new BigDecimal(fund.get("available"));
        if (amount.signum() <= 0 || amount.compareTo(available) > 0) {
            return Payloads.alert(action, "可用资金不足。", frame, MESSAGE_REFUSED, 1);
        }
        if (Integer.parseInt(product.get("risk")) > riskLevel(store, account) && !confirmed) {
            held.code = code;
            held.amount = amount;
            return Payloads.alert(action, "该产品风险等级高于您的风险承受能力，是否继续" + action + "？", frame, MESSAGE_CONFIRM, 0);
        }
        fund.put("available", available.subtract(amount).setScale(2).toPlainString());
        fund.put("balance", new BigDecimal(fund.get("balance")).subtract(amount).setScale(2).toPlainString());
        record(store, account, code, action, amount.setScale(2).toPlainString());
        Map<String, String> holding = holding(store, account, code, true);
        holding.put("shares", new BigDecimal(holding.get("shares"))
                .add(amount.divide(new BigDecimal(product.get("nav")), 2, java.math.RoundingMode.DOWN)).toPlainString());
        return Payloads.alert(action, action + "申请已提交：" + code + "，金额" + amount.setScale(2).toPlainString() + "元。",
                frame, MESSAGE_ACCEPTED, 0);
    }

    static Map<String, String> product(DataStore store, String code) {
        List<Map<String, String>> all = store.jhlcProducts(true);
        all.addAll(store.jhlcProducts(false));
        for (Map<String, String> one : all) {
            if (one.get("code").equals(code)) {
                return one;
            }
        }
        return null;
    }

    /** The account's shares of a product; a new row of none when create. */
    static Map<String, String> holding(DataStore store, String account, String code, boolean create) {
        for (Map<String, String> h : store.jhlcHoldings) {
            if (h.get("account").equals(account) && h.get("code").equals(code)) {
                return h;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, String> h = new java.util.LinkedHashMap<String, String>();
        h.put("account", account);
        h.put("code", code);
        h.put("shares", "0.00");
        store.jhlcHoldings.add(h);
        return h;
    }

    static synchronized byte[] holdings(DataStore store, String account) {
        List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
        for (Map<String, String> h : store.jhlcHoldings) {
            if (h.get("account").equals(account) && new BigDecimal(h.get("shares")).signum() > 0) {
                rows.add(h);
            }
        }
        String[][] cells = new String[4][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> product = product(store, rows.get(i).get("code"));
            cells[0][i] = rows.get(i).get("code");
            cells[1][i] = product.get("name");
            cells[2][i] = rows.get(i).get("shares");
            cells[3][i] = product.get("nav");
        }
        return Payloads.table(rows.size(), rows.size(), new int[] {2631, 2632, 2635, 2633},
                new String[] {"产品代码", "产品名称", "可赎回份额", "产品净值"}, cells, new int[4][rows.size()]);
    }

    /** A redemption's shares (held until confirmed), or its confirmation. */
    static synchronized byte[] redeem(DataStore store, String account, Order held, boolean confirm, Request.Section p) {
        if (confirm) {
            if (held.code == null) {
                return Payloads.alert("赎回", "没有待确认的委托。", FRAME_REDEEM, MESSAGE_REFUSED, 1);
            }
            Map<String, String> h = holding(store, account, held.code, true);
            h.put("shares", new BigDecimal(h.get("shares")).subtract(held.amount).setScale(2).toPlainString());
            BigDecimal cash = held.amount.multiply(new BigDecimal(product(store, held.code).get("nav"))).setScale(2,
                    java.math.RoundingMode.DOWN);
            Map<String, String> fund = store.fund(account);
            fund.put("available", new BigDecimal(fund.get("available")).add(cash).setScale(2).toPlainString());
            fund.put("balance", new BigDecimal(fund.get("balance")).add(cash).setScale(2).toPlainString());
            record(store, account, held.code, "赎回", held.amount.setScale(2).toPlainString());
            String done = "赎回申请已提交：" + held.code + " " + held.amount.setScale(2).toPlainString() + "份"
                    + ("1".equals(TradeQueries.ctrlValue(p, 36821)) ? "，超出部分顺延赎回。" : "。");
            held.code = null;
            held.amount = null;
            return Payloads.alert("赎回", done, FRAME_REDEEM, MESSAGE_ACCEPTED, 0);
        }
        String code = TradeQueries.ctrlValue(p, 36801);
        Map<String, String> h = code != null ? holding(store, account, code.trim(), false) : null;
        BigDecimal shares;
        try {
            shares = new BigDecimal(String.valueOf(TradeQueries.ctrlValue(p, 36804)).trim());
        } catch (NumberFormatException e) {
            return Payloads.alert("赎回", "赎回份额有误。", FRAME_REDEEM, MESSAGE_REFUSED, 1);
        }
        if (h == null || shares.signum() <= 0 || shares.compareTo(new BigDecimal(h.get("shares"))) > 0) {
            return Payloads.alert("赎回", "可赎回份额不足。", FRAME_REDEEM, MESSAGE_REFUSED, 1);
        }
        held.code = h.get("code");
        held.amount = shares;
        if (shares.compareTo(LARGE_REDEMPTION) > 0) {
            return Payloads.alert("赎回", "赎回份额超过单次赎回上限，超出部分是否顺延赎回？", FRAME_REDEEM, MESSAGE_CONFIRM_LARGE, 0);
        }
        return Payloads.alert("赎回", "确定赎回" + held.code + " " + shares.setScale(2).toPlainString() + "份吗？",
                FRAME_REDEEM, MESSAGE_CONFIRM, 0);
    }

    /** Keeps an order taken today. */
    static synchronized void record(DataStore store, String account, String code, String type, String amount) {
        Map<String, String> o = new java.util.LinkedHashMap<String, String>();
        o.put("account", account);
        o.put("date", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        o.put("code", code);
        o.put("type", type);
        o.put("amount", amount);
        store.jhlcOrders.add(o);
    }

    static synchronized byte[] orders(DataStore store, String account, String from, String to) {
        List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
        for (Map<String, String> o : store.jhlcOrders) {
            if (o.get("account").equals(account) && o.get("date").compareTo(from) >= 0 && o.get("date").compareTo(to) <= 0
                    && !"cancelled".equals(o.get("status"))) {
                rows.add(o);
            }
        }
        String[][] cells = new String[5][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            cells[0][i] = rows.get(i).get("date");
            cells[1][i] = rows.get(i).get("code");
            cells[2][i] = product(store, rows.get(i).get("code")).get("name");
            cells[3][i] = rows.get(i).get("type");
            cells[4][i] = rows.get(i).get("amount");
        }
        return Payloads.table(rows.size(), rows.size(), new int[] {2135, 2631, 2632, 2636, 2606},
                new String[] {"委托日期", "产品代码", "产品名称", "业务类型", "委托数量"}, cells, new int[5][rows.size()]);
    }

    /** Cancels the account's latest order of today of this product and type. */
    static synchronized byte[] cancel(DataStore store, String account, int frame, String code, String type) {
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        Map<String, String> order = null;
        for (Map<String, String> o : store.jhlcOrders) {
            if (o.get("account").equals(account) && o.get("date").equals(today) && o.get("code").equals(code)
                    && o.get("type").equals(type) && !"cancelled".equals(o.get("status"))) {
                order = o;
            }
        }
        if (order == null) {
            return Payloads.alert("撤单", "没有可撤销的委托。", frame, MESSAGE_REFUSED, 1);
        }
        order.put("status", "cancelled");
        BigDecimal amount = new BigDecimal(order.get("amount"));
        BigDecimal nav = new BigDecimal(product(store, code).get("nav"));
        boolean redeemed = "赎回".equals(type);
        BigDecimal cash = redeemed ? amount.multiply(nav).setScale(2, java.math.RoundingMode.DOWN).negate() : amount;
        BigDecimal shares = redeemed ? amount : amount.divide(nav, 2, java.math.RoundingMode.DOWN).negate();
        Map<String, String> fund = store.fund(account);
        fund.put("available", new BigDecimal(fund.get("available")).add(cash).setScale(2).toPlainString());
        fund.put("balance", new BigDecimal(fund.get("balance")).add(cash).setScale(2).toPlainString());
        Map<String, String> h = holding(store, account, code, true);
        h.put("shares", new BigDecimal(h.get("shares")).add(shares).setScale(2).toPlainString());
        return Payloads.alert("撤单", "撤单成功：" + code + " " + type + " " + order.get("amount"), frame, MESSAGE_ACCEPTED, 0);
    }

    static synchronized byte[] obligate(DataStore store, String account, Request r, int instance, int pageId,
            Request.Section p) {
        Map<String, String> fund = store.fund(account);
        if (pageId == PAGE_OBLIGATE_INFO) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {36801, 36620}, new String[] {"现金宝", fund.get("available")}, new int[2]));
        }
        if (pageId != PAGE_OBLIGATE) {
            return null;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(TradeQueries.ctrlValue(p, 36804)).trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        BigDecimal available = new BigDecimal(fund.get("available"));
        if (amount.signum() <= 0 || amount.compareTo(available) > 0) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("预约取款", "可预约金额不足。", FRAME_OBLIGATE, MESSAGE_REFUSED, 1));
        }
        fund.put("available", available.subtract(amount).setScale(2).toPlainString());
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("预约取款",
                "预约成功：" + amount.setScale(2).toPlainString() + "元", FRAME_OBLIGATE, MESSAGE_ACCEPTED, 0));
    }

    /**
     * 额度设置 (frame 3023): 20225 the account's limit for its cash products (2606), the shares they
     * hold (2607) and what is left (2122); 20226 sets the limit (ctrl 36806), refused below the
     * shares held.
     */
    static synchronized byte[] cashLimit(DataStore store, String account, Request r, int instance, int pageId,
            Request.Section p) {
        Map<String, String> fund = store.fund(account);
        BigDecimal used = BigDecimal.ZERO;
        for (Map<String, String> c : store.jhlcCash) {
            if (c.get("account").equals(account)) {
                used = used.add(new BigDecimal(c.get("shares")));
            }
        }
        BigDecimal limit = new BigDecimal(fund.containsKey("cash_limit") ? fund.get("cash_limit") : DEFAULT_CASH_LIMIT);
        if (pageId == PAGE_CASH_LIMIT_INFO) {
            int[] ids = {2606, 2607, 2122};
            String[][] cells = {{limit.setScale(2).toPlainString()}, {used.setScale(2).toPlainString()},
                    {limit.subtract(used).setScale(2).toPlainString()}};
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type,
                    Payloads.table(1, 1, ids, new String[] {"额度", "已用额度", "可用额度"}, cells, new int[ids.length][1]));
        }
        if (pageId != PAGE_CASH_LIMIT) {
            return null;
        }
        try {
            limit = new BigDecimal(String.valueOf(TradeQueries.ctrlValue(p, 36806)).trim());
        } catch (NumberFormatException e) {
            limit = null;
        }
        if (limit == null || limit.compareTo(used) < 0) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("额度设置", "额度不能低于已用额度。", FRAME_CASH_LIMIT, MESSAGE_REFUSED, 1));
        }
        fund.put("cash_limit", limit.setScale(2).toPlainString());
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("额度设置",
                "额度设置成功：" + limit.setScale(2).toPlainString() + "元", FRAME_CASH_LIMIT, MESSAGE_ACCEPTED, 0));
    }

    /** The cash product of this number the account signed, or null. */
    static Map<String, String> cashProduct(DataStore store, String account, String id) {
        for (Map<String, String> c : store.jhlcCash) {
            if (c.get("account").equals(account) && c.get("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    static synchronized byte[] cash(DataStore store, String account, Request r, int instance, int frame, int pageId,
            Request.Section p) {
        int type = frame - FRAME_CASH_STATUS;
        if (pageId == PAGE_CASH_LIST || pageId == PAGES_CASH_LIST[type]) {
            List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
            for (Map<String, String> c : store.jhlcCash) {
                if (c.get("account").equals(account)) {
                    rows.add(c);
                }
            }
            String[] keys = {"id", "code", "name", "status", "trigger", "date", "stop", "key", "shares"};
            String[][] cells = new String[keys.length][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                for (int k = 0; k < keys.length; k++) {
                    cells[k][i] = rows.get(i).get(keys[k]);
                }
            }
            int[] ids = {2606, 2607, 2632, 3887, 3888, 3681, 2686, 2623, 2635};
            String[] names = {"产品编号", "产品代码", "产品名称", "状态", "触发金额", "保留期限", "停止日期", "协议编号", "份额"};
            byte[] table = frame == FRAME_CASH_REDEEM
                    ? Payloads.table(rows.size(), rows.size(), ids, names, cells, new int[ids.length][rows.size()],
                            34054, rows.isEmpty() ? "" : rows.get(0).get("rate"))
                    : Payloads.table(rows.size(), rows.size(), ids, names, cells, new int[ids.length][rows.size()]);
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, table);
        }
        if (pageId != PAGES_CASH_SUBMIT[type]) {
            return null;
        }
        String title = frame == FRAME_CASH_STATUS ? "现金宝状态维护" : frame == FRAME_CASH_CANCEL ? "现金产品注销" : "现金产品赎回";
        Map<String, String> c = cashProduct(store, account, String.valueOf(TradeQueries.ctrlValue(p, 36801)).trim());
        String key = TradeQueries.ctrlValue(p, 36802);
        String answer = null;
        if (c == null) {
            answer = "无此现金产品。";
        } else if (frame != FRAME_CASH_REDEEM && (key == null || !key.trim().equals(c.get("key")))) {
            answer = "协议编号不符。";
        }
        BigDecimal amount = null;
        if (answer == null && frame != FRAME_CASH_CANCEL) {
            try {
                amount = new BigDecimal(String.valueOf(TradeQueries.ctrlValue(p,
                        frame == FRAME_CASH_STATUS ? 36803 : 36805)).trim());
            } catch (NumberFormatException e) {
                amount = null;
            }
            if (frame == FRAME_CASH_STATUS && (amount == null || amount.signum() < 0)) {
                answer = "触发金额有误。";
            } else if (frame == FRAME_CASH_REDEEM && (amount == null || amount.signum() <= 0
                    || amount.compareTo(new BigDecimal(c.get("shares"))) > 0)) {
                answer = "可赎回份额不足。";
            }
        }
        if (answer != null) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert(title, answer, frame, MESSAGE_REFUSED, 1));
        }
        if (frame == FRAME_CASH_STATUS) {
            boolean normal = "0".equals(String.valueOf(TradeQueries.ctrlValue(p, 36804)).trim());
            String date = String.valueOf(TradeQueries.ctrlValue(p, 36819)).trim();
            String stop = String.valueOf(TradeQueries.ctrlValue(p, 36820)).trim();
            c.put("status", normal ? "正常" : "停止");
            c.put("trigger", amount.setScale(2).toPlainString());
            c.put("date", date.length() > 0 && !"null".equals(date) ? date : c.get("date"));
            c.put("stop", normal ? "--" : stop.length() > 0 && !"null".equals(stop) ? stop
                    : new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
            answer = "修改成功：" + c.get("id") + " " + c.get("status") + "，触发金额" + c.get("trigger") + "元";
        } else if (frame == FRAME_CASH_CANCEL) {
            store.jhlcCash.remove(c);
            answer = "注销成功：" + c.get("id") + " " + c.get("name");
        } else {
            c.put("shares", new BigDecimal(c.get("shares")).subtract(amount).setScale(2).toPlainString());
            BigDecimal cash = amount.subtract(amount.multiply(new BigDecimal(c.get("rate"))))
                    .setScale(2, java.math.RoundingMode.DOWN);
            Map<String, String> fund = store.fund(account);
            fund.put("available", new BigDecimal(fund.get("available")).add(cash).setScale(2).toPlainString());
            fund.put("balance", new BigDecimal(fund.get("balance")).add(cash).setScale(2).toPlainString());
            answer = "赎回成功：" + c.get("id") + " " + amount.setScale(2).toPlainString() + "份，到账"
                    + cash.toPlainString() + "元";
        }
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                Payloads.alert(title, answer, frame, MESSAGE_ACCEPTED, 0));
    }

    static synchronized byte[] dividend(DataStore store, String account, Order held, Request r, int instance, int pageId,
            Request.Section p) {
        if (pageId == PAGE_DIVIDEND_LIST) {
            List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
            for (Map<String, String> h : store.jhlcHoldings) {
                if (h.get("account").equals(account) && new BigDecimal(h.get("shares")).signum() > 0) {
                    rows.add(h);
                }
            }
            String[][] cells = new String[3][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                Map<String, String> product = product(store, rows.get(i).get("code"));
                cells[0][i] = rows.get(i).get("code");
                cells[1][i] = product.get("name");
                cells[2][i] = product.get("manager");
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(rows.size(), rows.size(),
                    new int[] {2631, 2632, 2608}, new String[] {"产品代码", "产品名称", "管理人"}, cells,
                    new int[3][rows.size()]));
        }
        if (pageId == PAGE_DIVIDEND_CONFIRM) {
            if (held.mode == null) {
                return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                        Payloads.alert("分红设置", "没有待确认的修改。", pageId, MESSAGE_REFUSED, 1));
            }
            Map<String, String> h = holding(store, account, held.code, false);
            h.put("mode", held.mode);
            String done = product(store, held.code).get("name") + "的分红方式已改为"
                    + DIVIDEND_MODES[Integer.parseInt(held.mode)] + "。";
            held.code = null;
            held.mode = null;
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("分红设置", done, pageId, MESSAGE_ACCEPTED, 0));
        }
        if (pageId != PAGE_DIVIDEND) {
            return null;
        }
        String code = String.valueOf(TradeQueries.ctrlValue(p, 36676)).trim();
        Map<String, String> h = holding(store, account, code, false);
        String mode = TradeQueries.ctrlValue(p, 36677);
        if (mode == null) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {36676, 36677}, new String[] {code, h == null || h.get("mode") == null ? "0" : h.get("mode")},
                    new int[2]));
        }
        mode = mode.trim();
        if (h == null || !("0".equals(mode) || "1".equals(mode))) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("分红设置", "产品或分红方式有误。", pageId, MESSAGE_REFUSED, 1));
        }
        held.code = code;
        held.mode = mode;
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("分红设置",
                "基金代码：" + code + "\n基金名称：" + product(store, code).get("name") + "\n分红方式："
                        + DIVIDEND_MODES[Integer.parseInt(mode)] + "\n确认以上基金分红设置吗？", pageId, MESSAGE_CONFIRM, 0));
    }

    static synchronized byte[] unsign(DataStore store, String account, Request r, int instance, int pageId,
            Request.Section p) {
        if (pageId == PAGE_CONTRACTS) {
            List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
            for (Map<String, String> c : store.jhlcContracts) {
                if (c.get("account").equals(account)) {
                    rows.add(c);
                }
            }
            String[][] cells = new String[3][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                cells[0][i] = rows.get(i).get("code");
                cells[1][i] = product(store, rows.get(i).get("code")).get("name");
                cells[2][i] = rows.get(i).get("date");
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(rows.size(), rows.size(),
                    new int[] {2631, 2632, 2637}, new String[] {"产品代码", "产品名称", "签署日期"}, cells,
                    new int[3][rows.size()]));
        }
        if (pageId != PAGE_UNSIGN) {
            return null;
        }
        String code = String.valueOf(TradeQueries.ctrlValue(p, 36801)).trim();
        Map<String, String> contract = null;
        for (Map<String, String> c : store.jhlcContracts) {
            contract = c.get("account").equals(account) && c.get("code").equals(code) ? c : contract;
        }
        Map<String, String> h = holding(store, account, code, false);
        String refused = contract == null ? "没有该产品的合同。"
                : h != null && new BigDecimal(h.get("shares")).signum() > 0 ? "您持有该产品份额，不能解约。" : null;
        if (refused != null) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("合同解约", refused, FRAME_UNSIGN, MESSAGE_REFUSED, 1));
        }
        store.jhlcContracts.remove(contract);
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                Payloads.alert("合同解约", "解约成功：" + code, FRAME_UNSIGN, MESSAGE_UNSIGNED, 0));
    }

    static synchronized byte[] register(DataStore store, String account, Order held, Request r, int instance, int pageId,
            Request.Section p) {
        List<Map<String, String>> all = store.jhlcCashProducts;
        if (pageId == PAGE_CASH_PRODUCTS) {
            String[] keys = {"id", "code", "name", "rate"};
            String[][] cells = new String[keys.length][all.size()];
            for (int i = 0; i < all.size(); i++) {
                for (int k = 0; k < keys.length; k++) {
                    cells[k][i] = all.get(i).get(keys[k]);
                }
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(all.size(), all.size(),
                    new int[] {2606, 2607, 2632, 34054}, new String[] {"产品编号", "产品代码", "产品名称", "赎回费率"}, cells,
                    new int[keys.length][all.size()]));
        }
        if (pageId != PAGE_CASH_REGISTER) {
            return null;
        }
        boolean confirmed = p.getInt("ctrlcount", 0) == 0;
        String id = confirmed ? held.code : String.valueOf(TradeQueries.ctrlValue(p, 36801)).trim();
        Map<String, String> product = null;
        for (Map<String, String> one : all) {
            product = one.get("id").equals(id) ? one : product;
        }
        BigDecimal trigger = confirmed ? held.amount : null;
        try {
            trigger = confirmed ? trigger : new BigDecimal(String.valueOf(TradeQueries.ctrlValue(p, 36803)).trim());
        } catch (NumberFormatException e) {
            trigger = null;
        }
        held.code = null;
        held.amount = null;
        String refused = product == null ? "没有待登记的产品。" : cashProduct(store, account, id) != null ? "已登记该产品。"
                : trigger == null || trigger.signum() < 0 ? "触发金额有误。" : null;
        if (refused != null) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("现金产品登记", refused, FRAME_CASH_REGISTER, MESSAGE_REFUSED, 1));
        }
        String amount = trigger.setScale(2).toPlainString();
        if (!confirmed) {
            held.code = id;
            held.amount = trigger;
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("现金产品登记",
                    "确认登记" + id + " " + product.get("name") + "，触发金额" + amount + "元？", FRAME_CASH_REGISTER,
                    MESSAGE_CONFIRM, 0));
        }
        Map<String, String> c = new java.util.LinkedHashMap<String, String>();
        c.put("account", account);
        c.put("id", id);
        c.put("code", product.get("code"));
        c.put("name", product.get("name"));
        c.put("key", "K" + (1000 + store.jhlcCash.size() + 1));
        c.put("status", "正常");
        c.put("trigger", amount);
        c.put("date", "--");
        c.put("stop", "--");
        c.put("shares", "0.00");
        c.put("rate", product.get("rate"));
        store.jhlcCash.add(c);
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("现金产品登记",
                "登记成功：" + id + "，协议编号" + c.get("key"), FRAME_CASH_REGISTER, MESSAGE_ACCEPTED, 0));
    }

    /** The account's contract of this product, or null. */
    static Map<String, String> contract(DataStore store, String account, String code) {
        for (Map<String, String> c : store.jhlcContracts) {
            if (c.get("account").equals(account) && c.get("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    static synchronized byte[] sign(DataStore store, String account, Order held, Request r, int instance, int pageId,
            Request.Section p) {
        if (pageId == PAGE_SIGN_LIST) {
            List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
            for (Map<String, String> one : store.jhlcProducts(true)) {
                rows.add(one);
            }
            rows.addAll(store.jhlcProducts(false));
            for (java.util.Iterator<Map<String, String>> i = rows.iterator(); i.hasNext();) {
                if (contract(store, account, i.next().get("code")) != null) {
                    i.remove();
                }
            }
            String[][] cells = new String[3][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                cells[0][i] = rows.get(i).get("code");
                cells[1][i] = rows.get(i).get("name");
                cells[2][i] = rows.get(i).get("risk");
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Payloads.table(rows.size(), rows.size(),
                    new int[] {2631, 2632, 2634}, new String[] {"产品代码", "产品名称", "风险等级"}, cells,
                    new int[3][rows.size()]));
        }
        if (pageId != PAGE_SIGN) {
            return null;
        }
        String agree = TradeQueries.ctrlValue(p, 36851);
        if ("1".equals(agree == null ? null : agree.trim()) && TradeQueries.ctrlValue(p, 36801) == null) {
            if (held.code == null || contract(store, account, held.code) != null) {
                held.code = null;
                return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                        Payloads.alert("合同签署", "没有待签署的合同。", FRAME_SIGN, MESSAGE_REFUSED, 1));
            }
            Map<String, String> c = new java.util.LinkedHashMap<String, String>();
            c.put("account", account);
            c.put("code", held.code);
            c.put("date", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
            store.jhlcContracts.add(c);
            String done = "签署成功：" + held.code;
            held.code = null;
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("合同签署", done, FRAME_SIGN, 0, 0));
        }
        String code = String.valueOf(TradeQueries.ctrlValue(p, 36801)).trim();
        Map<String, String> product = product(store, code);
        if (product == null || contract(store, account, code) != null) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    Payloads.alert("合同签署", "该产品没有待签署的合同。", FRAME_SIGN, MESSAGE_REFUSED, 1));
        }
        if (agree == null) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {36801, 36850}, new String[] {code, "<h3>《" + product.get("name") + "》资产管理合同</h3><p>产品代码："
                            + code + "</p><p>风险等级：" + product.get("risk") + "</p>"}, new int[2]));
        }
        if (Integer.parseInt(product.get("risk")) > riskLevel(store, account)) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("合同签署",
                    "该产品风险等级高于您的风险承受能力，请先重新进行风险测评。", FRAME_SIGN, MESSAGE_ASSESS, 0));
        }
        held.code = code;
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, Payloads.alert("合同签署",
                "请确认您已阅读并同意《" + product.get("name") + "》资产管理合同。", FRAME_SIGN, MESSAGE_ACCEPTED, 0));
    }

    static synchronized byte[] cashSign(DataStore store, String account, Order held, Request r, int instance, int frame,
            int pageId, Request.Section p) {
        String code = TradeQueries.ctrlValue(p, 36801);
        String answer;
        int message = MESSAGE_REFUSED;
        if (frame == FRAME_CASH_SIGN && pageId == PAGE_CASH_AGREEMENT && code == null) {
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {36801, 36850, 36852}, new String[] {"XJ01", "<h3>现金管理业务协议</h3><p>签约后，账户中超过"
                            + "触发金额的可用资金自动转入现金宝。</p>", store.cashSigned.contains(account) ? "1" : "0"},
                    new int[3]));
        } else if (frame == FRAME_CASH_SIGN && pageId == PAGE_CASH_AGREEMENT) {
            if (store.cashSigned.contains(account)) {
                answer = "您已签约。";
            } else if (riskLevel(store, account) == 0) {
                answer = "您尚未进行风险测评，请先完成风险测评。";
                message = 3094;
            } else {
                held.code = code.trim();
                answer = "确认签署现金管理业务协议吗？";
                message = 3093;
            }
        } else if (frame == FRAME_CASH_SIGN_DONE && pageId == PAGE_CASH_SIGN && held.code != null) {
            store.cashSigned.add(account);
            held.code = null;
            answer = "签约成功。";
            message = 3092;
        } else {
            return null;
        }
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                Payloads.alert("现金产品签约", answer, frame, message, message == MESSAGE_REFUSED ? 1 : 0));
    }
}
