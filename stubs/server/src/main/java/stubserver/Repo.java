package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bond reverse repo orders of frame 3058, by "reqctrl=": 4501 a product of repo.txt (ctrl 2102)
 * with its name, today's rate, the most the account's available cash allows in whole thousands
 * (2153), its term in days (2160) and the day the money comes back (2161, yyyyMMdd); 4503 an
 * order (2102 code, 2127 rate, 2126 amount), answered with an alert whose page id is 4503. An
 * order of whole thousands within the available cash takes the amount from the account's cash
 * (funds.txt, kept in memory) and is kept in DataStore.repoOrders.
 */
final class Repo {

    static final int FRAME = 3058;
    static final int REQ_CODE = 4501;
    static final int REQ_ORDER = 4503;
    static final int UNIT = 1000;

    private Repo() {
    }

    static byte[] reply(DataStore store, String account, Request r, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        Map<String, String> product = product(store, TradeQueries.ctrlValue(p, 2102));
        int reqctrl = p.getInt("reqctrl", 0);
        if (reqctrl == REQ_CODE) {
            if (product == null) {
                return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type,
                        Payloads.controls(new int[] {2102}, new String[] {""}, new int[1]));
            }
            int days = Integer.parseInt(product.get("days"));
            Calendar back = Calendar.getInstance();
            back.add(Calendar.DAY_OF_MONTH, days);
            return Wire.reply(r.requestId, Session.SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {2102, 2103, 2127, 2153, 2160, 2161},
                    new String[] {product.get("code"), product.get("name"), product.get("rate"),
                            String.valueOf(maxAmount(store, account)), String.valueOf(days),
                            new SimpleDateFormat("yyyyMMdd").format(back.getTime())}, new int[6]));
        }
        if (reqctrl != REQ_ORDER) {
            return null;
        }
        return Wire.reply(r.requestId, Session.SEQ_ALERT, instance, r.type, order(store, account, product,
                TradeQueries.ctrlValue(p, 2127), TradeQueries.ctrlValue(p, 2126)));
    }

    static Map<String, String> product(DataStore store, String code) {
        for (Map<String, String> product : store.repoProducts) {
            if (product.get("code").equals(code == null ? null : code.trim())) {
                return product;
            }
        }
        return null;
    }

    /** The account's available cash in whole thousands. */
    static synchronized int maxAmount(DataStore store, String account) {
        Map<String, String> fund = store.fund(account);
        if (fund == null) {
            return 0;
        }
        return new BigDecimal(fund.get("available")).intValue() / UNIT * UNIT;
    }

    static synchronized byte[] order(DataStore store, String account, Map<String, String> product, String rate,
            String amount) {
        if (product == null) {
            return Payloads.alert("逆回购", "无此回购品种。", REQ_ORDER, 1);
        }
        int qty;
        try {
            qty = Integer.parseInt(String.valueOf(amount).trim());
            new BigDecimal(String.valueOf(rate).trim());
        } catch (NumberFormatException e) {
            return Payloads.alert("逆回购", "委托利率或金额有误。", REQ_ORDER, 1);
        }
        if (qty <= 0 || qty % UNIT != 0) {
            return Payloads.alert("逆回购", "出借金额须为" + UNIT + "元的整数倍。", REQ_ORDER, 1);
        }
        if (qty > maxAmount(store, account)) {
            return Payloads.alert("逆回购", "可用资金不足。", REQ_ORDER, 1);
        }
        Map<String, String> fund = store.fund(account);
        BigDecimal lent = new BigDecimal(qty);
        fund.put("available", new BigDecimal(fund.get("available")).subtract(lent).setScale(2).toPlainString());
        fund.put("balance", new BigDecimal(fund.get("balance")).subtract(lent).setScale(2).toPlainString());
        Map<String, String> o = new LinkedHashMap<String, String>();
        o.put("orderno", "R" + (store.repoOrders.size() + 1));
        o.put("account", account);
        o.put("code", product.get("code"));
        o.put("rate", rate.trim());
        o.put("amount", String.valueOf(qty));
        store.repoOrders.add(o);
        return Payloads.alert("逆回购", "委托已提交，合同号：" + o.get("orderno") + "。", REQ_ORDER, 0);
    }
}
