package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bond reverse repo orders of frame 3058, by "reqctrl=": 4501 a product of repo.txt (ctrl 2102)
 * with its name, today's rate, the most the account's available cash allows in whole thousands
 * (2153), its term in days (2160) and the day the money comes back (2161, yyyyMMdd); 4503 an
 * order (2102 code, 2127 rate, 2126 amount), answered with an alert whose page id is 4503. An
 * order of whole thousands within the available cash takes the amount from the account's cash
 * (funds.txt, kept in memory) and is kept in DataStore.repoOrders.
 * <p>
 * Frame 3054 lists the account's repo orders with the interest each earns (amount x rate / 100 x
 * days / 365) and the day the money comes back; frame 3071 the bonds the account holds in pledge
 * (pledge.txt) with the standard bonds they count as (amount x conversion rate).
 */
final class Repo {

    static final int FRAME = 3058;
    static final int REQ_CODE = 4501;
    static final int REQ_ORDER = 4503;
    static final int FRAME_ALL = 3054;
    static final int FRAME_PLEDGE = 3071;
    static final int UNIT = 1000;

    private Repo() {
    }

    static byte[] reply(DataStore store, String account, Request r, int page, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_ALL) {
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, orders(store, account));
        }
        if (page == FRAME_PLEDGE) {
            List<String[]> rows = new ArrayList<String[]>();
            for (Map<String, String> bond : store.pledges) {
                if (bond.get("account").equals(account)) {
                    BigDecimal standard = new BigDecimal(bond.get("qty")).multiply(new BigDecimal(bond.get("rate")));
                    rows.add(new String[] {bond.get("code"), bond.get("name"), bond.get("qty"), bond.get("rate"),
                            standard.setScale(0, RoundingMode.DOWN).toPlainString()});
                }
            }
            return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, Ipo.table(rows,
                    new int[] {2102, 2103, 2126, 2127, 2153}, new String[] {"债券代码", "债券名称", "质押数量", "折算率", "标准券数量"}));
        }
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
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, Integer.parseInt(product.get("days")));
        o.put("back", new SimpleDateFormat("yyyyMMdd").format(back.getTime()));
        store.repoOrders.add(o);
        return Payloads.alert("逆回购", "委托已提交，合同号：" + o.get("orderno") + "。", REQ_ORDER, 0);
    }

    /** The account's repo orders with the interest each earns over its term, rounded to the cent. */
    static synchronized byte[] orders(DataStore store, String account) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Map<String, String> o : store.repoOrders) {
            if (o.get("account").equals(account)) {
                Map<String, String> product = product(store, o.get("code"));
                BigDecimal interest = new BigDecimal(o.get("amount")).multiply(new BigDecimal(o.get("rate")))
                        .multiply(new BigDecimal(product.get("days")))
                        .divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
                rows.add(new String[] {o.get("orderno"), o.get("code"), product.get("name"), o.get("amount"),
                        o.get("rate"), product.get("days"), interest.toPlainString(), o.get("back")});
            }
        }
        return Ipo.table(rows, new int[] {2135, 2102, 2103, 2126, 2127, 2160, 2128, 2161},
                new String[] {"合同编号", "回购代码", "品种", "出借金额", "年收益率", "期限(天)", "预计收益", "资金可用日"});
    }
}
