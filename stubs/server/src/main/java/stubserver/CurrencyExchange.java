/*
 * Routes each request by page id under a lock on the store. A submit checks the two currency
 * indexes and a positive amount, then keeps them as the one pending exchange. A confirm clears
 * that pending exchange even when funds fall short; otherwise it debits the given currency's row
 * and credits the received one, creating that row if absent. Any other page id lists the available
 * money. Conversion goes through yuan and rounds half-up to two decimals, so 100 USD gives 720.00
 * / 0.92 = 782.61 HKD.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The multi-bank currency change of one session (frame 2904), on the trading account's money of
 * each currency in funds.txt (in memory): page 20007 the money of each currency (an alert of page
 * 20007), 20008 a change (ctrl 1021 the currency given, 1022 the one got: 0 RMB, 1 HK dollar, 2
 * US dollar; 120 the amount) checked, kept and answered by an alert of page 20009 to confirm,
 * which 20009 carries out at the rates of RATES (yuan per unit).
 */
final class CurrencyExchange {

    static final int FRAME = 2904;
    static final int PAGE_QUERY = 20007;
    static final int PAGE_SUBMIT = 20008;
    static final int PAGE_CONFIRM = 20009;
    static final String[] CODES = {"CNY", "HKD", "USD"};
    static final String[] NAMES = {"人民币", "港币", "美元"};
    static final BigDecimal[] RATES = {BigDecimal.ONE, new BigDecimal("0.92"), new BigDecimal("7.20")};

    private int pendingFrom = -1;
    private int pendingTo;
    private BigDecimal pendingAmount;

    byte[] answer(DataStore store, String account, Request r, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        byte[] body;
        synchronized (store) {
            switch (p.getInt("id", -1)) {
                case PAGE_SUBMIT:
                    body = submit(p);
                    break;
                case PAGE_CONFIRM:
                    body = confirm(store, account);
                    break;
                default:
                    body = money(store, account);
                    break;
            }
        }
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, body);
    }

    private byte[] money(DataStore store, String account) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODES.length; i++) {
            Map<String, String> f = fund(store, account, CODES[i], false);
            sb.append(i == 0 ? "" : "\n").append(NAMES[i]).append(" 可用 ")
                    .append(f == null ? "0.00" : f.get("available"));
        }
        return TradeQueries.alert("资金", sb.toString(), PAGE_QUERY, 0);
    }

    private byte[] submit(Request.Section p) {
        pendingFrom = -1;
        int from = code(TradeQueries.ctrlValue(p, 1021));
        int to = code(TradeQueries.ctrlValue(p, 1022));
        BigDecimal amount;
        try {
            amount = new BigDecimal(TradeQueries.ctrlValue(p, 120).trim());
        } catch (RuntimeException e) {
            amount = null;
        }
        if (from < 0 || to < 0 || from == to) {
            return TradeQueries.alert("币种划转", "币种无效", 0, 1);
        }
        if (amount == null || amount.signum() <= 0) {
            return TradeQueries.alert("币种划转", "划转金额无效", 0, 1);
        }
        pendingFrom = from;
        pendingTo = to;
        pendingAmount = amount;
        return TradeQueries.alert("币种划转", "将" + TradeQueries.money(amount) + NAMES[from] + "换成"
                + TradeQueries.money(converted(from, to, amount)) + NAMES[to] + "，确定吗？", PAGE_CONFIRM, 0);
    }

    private byte[] confirm(DataStore store, String account) {
        int from = pendingFrom;
        pendingFrom = -1;
        if (from < 0) {
            return TradeQueries.alert("币种划转", "没有待确认的划转", 0, 1);
        }
        Map<String, String> given = fund(store, account, CODES[from], false);
        BigDecimal available = given == null ? BigDecimal.ZERO : new BigDecimal(given.get("available"));
        if (available.compareTo(pendingAmount) < 0) {
            return TradeQueries.alert("币种划转", "可用资金不足", 0, 1);
        }
        add(given, pendingAmount.negate());
        add(fund(store, account, CODES[pendingTo], true), converted(from, pendingTo, pendingAmount));
        return TradeQueries.alert("币种划转", "划转成功", 0, 0);
    }

    private static BigDecimal converted(int from, int to, BigDecimal amount) {
        return amount.multiply(RATES[from]).divide(RATES[to], 2, RoundingMode.HALF_UP);
    }

    private static int code(String value) {
        try {
            int code = Integer.parseInt(value.trim());
            return code >= 0 && code < CODES.length ? code : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static void add(Map<String, String> f, BigDecimal amount) {
        f.put("balance", TradeQueries.money(new BigDecimal(f.get("balance")).add(amount)));
        f.put("available", TradeQueries.money(new BigDecimal(f.get("available")).add(amount)));
    }

    /** The funds.txt row of an account's currency; a new empty one when asked and none is there. */
    private static Map<String, String> fund(DataStore store, String account, String currency, boolean create) {
        for (Map<String, String> f : store.funds) {
            if (f.get("account").equals(account) && f.get("currency").equals(currency)) {
                return f;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, String> f = new LinkedHashMap<String, String>();
        f.put("account", account);
        f.put("currency", currency);
        f.put("balance", "0.00");
        f.put("available", "0.00");
        f.put("frozen", "0.00");
        store.funds.add(f);
        return f;
    }
}
