package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bank-stock transfer of one session (frames 2621 and 2622, page 1826 and 1830), between the
 * account's banks in banks.txt and its CNY money in funds.txt:
 * <ul>
 * <li>no reqctrl: the form's controls: 116 the bank names (one a line), 104 "可取金额\n&lt;available&gt;\n";</li>
 * <li>reqctrl=6011, bank to stock (116 bank index, 96 bank password, 97 funds password, 98
 * amount): checked, kept, and answered by a confirm alert of page 3014;</li>
 * <li>2622 reqctrl=6013: carries out the kept bank-to-stock transfer;</li>
 * <li>reqctrl=6015, stock to bank (116 bank index, 103 funds password, 120 amount): at once;</li>
 * <li>reqctrl=6012, stock to bank with the same controls: checked, kept, and answered by an
 * alert of message id 3013 to confirm; 2623 reqctrl=6014 carries it out (message id 3012).</li>
 * </ul>
 * A result or refusal is an alert; error code 0 is a transfer done, and transfers.txt's list
 * (in memory) gets it. Frame 2624 lists the transfers of the days from ctrl 36633 to 36634
 * (yyyyMMdd).
 * <p>
 * The multi-bank (多银行) pages use frame 2902: page 20001 the form, 20003 bank to stock (116
 * bank index, 96 bank password, 98 amount) checked, kept and answered by an alert of page 20002
 * to confirm, which 20002 carries out; 20005 stock to bank (116, 103 funds password, 120 amount)
 * answered by an alert of page 20006, which 20006 carries out; 20010 the banks and their money,
 * 20004 from one bank to another (116 the bank given, 117 the bank got, 96 the first's password,
 * 98 amount) answered by an alert of page 20002, which 20002 carries out; 20013 lists those
 * transfers of the days from ctrl 36633 to 36634. Frame 2905 (资金归集): page 20011
 * lists the banks and their money, 20012 brings the money of every bank into the account.
 */
final class BankTransfer {

    static final int FRAME_TRANSFER = 2621;
    static final int FRAME_CONFIRM = 2622;
    static final int FRAME_STOCK_CONFIRM = 2623;
    static final int FRAME_QUERY = 2624;
    static final int ALERT_STOCK_CONFIRM = 3013;
    static final int ALERT_STOCK_DONE = 3012;
    static final int PAGE_CONFIRM_ALERT = 3014;
    static final int FRAME_MULTI_BANK = 2902;
    static final int PAGE_MULTI_BANK_IN = 20003;
    static final int PAGE_MULTI_BANK_IN_CONFIRM = 20002;
    static final int PAGE_MULTI_BANK_OUT = 20005;
    static final int PAGE_MULTI_BANK_OUT_CONFIRM = 20006;
    static final int PAGE_MULTI_BANK_BANKS = 20010;
    static final int PAGE_MULTI_BANK_INTERNAL = 20004;
    static final int PAGE_MULTI_BANK_INTERNAL_HISTORY = 20013;
    static final int FRAME_COLLECTION = 2905;
    static final int PAGE_COLLECT = 20012;

    private Map<String, String> pendingBank;
    /** The bank a kept transfer goes to; null when it goes to the stock account. */
    private Map<String, String> pendingTargetBank;
    private BigDecimal pendingAmount;
    private Map<String, String> pendingStockBank;
    private BigDecimal pendingStockAmount;

    byte[] answer(DataStore store, String userId, Request r, int page, Request.Section p) {
        int instance = p.getInt("instanceid", -1);
        Map<String, String> account = userId != null ? store.account(userId) : null;
        if (account == null) {
            return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type,
                    TradeQueries.alert("提示", "没有交易账户", 0, 1));
        }
        List<Map<String, String>> banks = banksOf(store, account.get("account"));
        String reqctrl = p.get("reqctrl") == null ? "" : p.get("reqctrl").trim();
        byte[] body;
        synchronized (store) {
            int id = p.getInt("id", -1);
            if (page == FRAME_COLLECTION && id == PAGE_COLLECT) {
                body = collect(store, account, banks);
            } else if ((page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_BANKS) || page == FRAME_COLLECTION) {
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, bankMoney(banks));
            } else if (page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_INTERNAL_HISTORY) {
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, internalTransfers(store,
                        account.get("account"), TradeQueries.ctrlValue(p, 36633), TradeQueries.ctrlValue(p, 36634)));
            } else if (page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_INTERNAL) {
                body = bankToBank(banks, p);
            } else if (page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_IN) {
                body = bankToStock(store, account, banks, p, PAGE_MULTI_BANK_IN_CONFIRM, false);
            } else if (page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_IN_CONFIRM) {
                body = confirm(store, account);
            } else if (page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_OUT) {
                pendingStockBank = null;
                body = stockToBank(store, account, banks, p, false);
                if (pendingStockBank != null) {
                    body = TradeQueries.alert("证券转银行", "从证券账户转出" + TradeQueries.money(pendingStockAmount)
                            + "元到" + pendingStockBank.get("bank") + "，确定吗？", PAGE_MULTI_BANK_OUT_CONFIRM, 0);
                }
            } else if (page == FRAME_MULTI_BANK && id == PAGE_MULTI_BANK_OUT_CONFIRM) {
                body = confirmStockToBank(store, account);
            } else if (page == FRAME_QUERY) {
                return Wire.reply(r.requestId, Session.SEQ_TABLE, instance, r.type, transfers(store,
                        account.get("account"), TradeQueries.ctrlValue(p, 36633), TradeQueries.ctrlValue(p, 36634)));
            } else if (page == FRAME_CONFIRM && "6013".equals(reqctrl)) {
                body = confirm(store, account);
            } else if ("6011".equals(reqctrl)) {
                body = bankToStock(store, account, banks, p, PAGE_CONFIRM_ALERT, true);
            } else if ("6015".equals(reqctrl)) {
                body = stockToBank(store, account, banks, p, true);
            } else if ("6012".equals(reqctrl)) {
                body = stockToBank(store, account, banks, p, false);
            } else if (page == FRAME_STOCK_CONFIRM && "6014".equals(reqctrl)) {
                body = confirmStockToBank(store, account);
            } else {
                return Wire.reply(r.requestId, TradeQueries.SEQ_CONTROL, instance, r.type, form(store, account, banks));
            }
        }
        return Wire.reply(r.requestId, TradeQueries.SEQ_ALERT, instance, r.type, body);
    }

    static List<Map<String, String>> banksOf(DataStore store, String account) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> b : store.banks) {
            if (b.get("account").equals(account)) {
                list.add(b);
            }
        }
        return list;
    }

    static Map<String, String> money(DataStore store, String account) {
        for (Map<String, String> f : store.funds) {
            if (f.get("account").equals(account) && f.get("currency").equals("CNY")) {
                return f;
            }
        }
        return null;
    }

    static byte[] form(DataStore store, Map<String, String> account, List<Map<String, String>> banks) {
        StringBuilder names = new StringBuilder();
        for (Map<String, String> b : banks) {
            names.append(b.get("bank")).append('\n');
        }
        Map<String, String> m = money(store, account.get("account"));
        Wire.LeWriter w = new Wire.LeWriter();
        w.u16(2);
        w.i32(116).text(names.toString()).i32(0);
        w.i32(104).text("可取金额\n" + (m == null ? "0.00" : m.get("available")) + "\n").i32(0);
        return w.toByteArray();
    }

    private static String fundsPassword(Map<String, String> account) {
        return account.get("fundpassword") != null ? account.get("fundpassword") : account.get("password");
    }

    /** The amount of a control, or null when it is no positive number. */
    private static BigDecimal amount(Request.Section p, int ctrlId) {
        try {
            BigDecimal v = new BigDecimal(TradeQueries.ctrlValue(p, ctrlId).trim());
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> bank(List<Map<String, String>> banks, Request.Section p) {
        try {
            int index = Integer.parseInt(TradeQueries.ctrlValue(p, 116).trim());
            return index >= 0 && index < banks.size() ? banks.get(index) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** checkFunds: the funds password (97) is asked too; the confirm alert is of page confirmId. */
    /** A transfer from one bank to another: checked, kept, and answered by an alert to confirm. */
    private byte[] bankToBank(List<Map<String, String>> banks, Request.Section p) {
        Map<String, String> from = bank(banks, p);
        Map<String, String> to;
        try {
            int index = Integer.parseInt(TradeQueries.ctrlValue(p, 117).trim());
            to = index >= 0 && index < banks.size() ? banks.get(index) : null;
        } catch (RuntimeException e) {
            to = null;
        }
        byte[] refused = bankToStock(null, null, banks, p, PAGE_MULTI_BANK_IN_CONFIRM, false);
        if (pendingBank == null) {
            return refused;
        }
        if (to == null || to == from) {
            pendingBank = null;
            return TradeQueries.alert("内部转账", "请选择另一家银行", 0, 1);
        }
        pendingTargetBank = to;
        return TradeQueries.alert("内部转账", "从" + from.get("bank") + "转出" + TradeQueries.money(pendingAmount)
                + "元到" + to.get("bank") + "，确定吗？", PAGE_MULTI_BANK_IN_CONFIRM, 0);
    }

    private byte[] bankToStock(DataStore store, Map<String, String> account, List<Map<String, String>> banks,
            Request.Section p, int confirmId, boolean checkFunds) {
        pendingBank = null;
        pendingTargetBank = null;
        Map<String, String> bank = bank(banks, p);
        BigDecimal amount = amount(p, 98);
        if (bank == null) {
            return TradeQueries.alert("银行转证券", "请选择银行", 0, 1);
        }
        if (!bank.get("password").equals(TradeQueries.ctrlValue(p, 96))) {
            return TradeQueries.alert("银行转证券", "银行密码错误", 0, 1);
        }
        if (checkFunds && !fundsPassword(account).equals(TradeQueries.ctrlValue(p, 97))) {
            return TradeQueries.alert("银行转证券", "资金密码错误", 0, 1);
        }
        if (amount == null) {
            return TradeQueries.alert("银行转证券", "转账金额无效", 0, 1);
        }
        pendingBank = bank;
        pendingAmount = amount;
        return TradeQueries.alert("银行转证券", "从" + bank.get("bank") + "转入" + TradeQueries.money(amount)
                + "元到证券账户，确定吗？", confirmId, 0);
    }

    /** Each bank of the account and its money. */
    static byte[] bankMoney(List<Map<String, String>> banks) {
        int n = banks.size();
        String[][] cells = new String[2][n];
        int[][] colors = new int[2][n];
        for (int i = 0; i < n; i++) {
            cells[0][i] = banks.get(i).get("bank");
            cells[1][i] = banks.get(i).get("balance");
            colors[0][i] = TradeQueries.BLACK;
            colors[1][i] = TradeQueries.BLACK;
        }
        return Payloads.table(n, n, new int[] {2140, 2131}, new String[] {"银行", "余额"}, cells, colors);
    }

    /** Brings the money of every bank of the account into its CNY money, each a bank-to-stock transfer. */
    private static byte[] collect(DataStore store, Map<String, String> account, List<Map<String, String>> banks) {
        Map<String, String> m = money(store, account.get("account"));
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> bank : banks) {
            BigDecimal balance = new BigDecimal(bank.get("balance"));
            if (balance.signum() > 0) {
                bank.put("balance", TradeQueries.money(BigDecimal.ZERO));
                record(store, account, bank, "银行转证券", balance);
                total = total.add(balance);
            }
        }
        if (total.signum() == 0) {
            return TradeQueries.alert("资金归集", "各银行没有可归集的资金", 0, 1);
        }
        m.put("balance", TradeQueries.money(new BigDecimal(m.get("balance")).add(total)));
        m.put("available", TradeQueries.money(new BigDecimal(m.get("available")).add(total)));
        return TradeQueries.alert("资金归集", "归集成功，共转入" + TradeQueries.money(total) + "元", 0, 0);
    }

    private byte[] confirm(DataStore store, Map<String, String> account) {
        Map<String, String> bank = pendingBank;
        pendingBank = null;
        if (bank == null) {
            return TradeQueries.alert("银行转证券", "没有待确认的转账", 0, 1);
        }
        BigDecimal balance = new BigDecimal(bank.get("balance"));
        if (balance.compareTo(pendingAmount) < 0) {
            return TradeQueries.alert("银行转证券", "银行余额不足", 0, 1);
        }
        if (pendingTargetBank != null) {
            bank.put("balance", TradeQueries.money(balance.subtract(pendingAmount)));
            pendingTargetBank.put("balance", TradeQueries.money(new BigDecimal(pendingTargetBank.get("balance"))
                    .add(pendingAmount)));
            Map<String, String> t = new LinkedHashMap<String, String>();
            t.put("account", account.get("account"));
            t.put("date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            t.put("from", bank.get("bank"));
            t.put("to", pendingTargetBank.get("bank"));
            t.put("amount", TradeQueries.money(pendingAmount));
            store.internalTransfers.add(t);
            pendingTargetBank = null;
            return TradeQueries.alert("内部转账", "转账成功", 0, 0);
        }
        Map<String, String> m = money(store, account.get("account"));
        bank.put("balance", TradeQueries.money(balance.subtract(pendingAmount)));
        m.put("balance", TradeQueries.money(new BigDecimal(m.get("balance")).add(pendingAmount)));
        m.put("available", TradeQueries.money(new BigDecimal(m.get("available")).add(pendingAmount)));
        record(store, account, bank, "银行转证券", pendingAmount);
        return TradeQueries.alert("银行转证券", "转账成功", 0, 0);
    }

    private byte[] stockToBank(DataStore store, Map<String, String> account, List<Map<String, String>> banks,
            Request.Section p, boolean now) {
        pendingStockBank = null;
        Map<String, String> bank = bank(banks, p);
        BigDecimal amount = amount(p, 120);
        if (bank == null) {
            return TradeQueries.alert("证券转银行", "请选择银行", 0, 1);
        }
        if (!fundsPassword(account).equals(TradeQueries.ctrlValue(p, 103))) {
            return TradeQueries.alert("证券转银行", "资金密码错误", 0, 1);
        }
        if (amount == null) {
            return TradeQueries.alert("证券转银行", "转账金额无效", 0, 1);
        }
        if (!now) {
            pendingStockBank = bank;
            pendingStockAmount = amount;
            return alert("证券转银行", "从证券账户转出" + TradeQueries.money(amount) + "元到" + bank.get("bank")
                    + "，确定吗？", ALERT_STOCK_CONFIRM, 0);
        }
        return transferOut(store, account, bank, amount, 0);
    }

    private byte[] confirmStockToBank(DataStore store, Map<String, String> account) {
        Map<String, String> bank = pendingStockBank;
        pendingStockBank = null;
        if (bank == null) {
            return TradeQueries.alert("证券转银行", "没有待确认的转账", 0, 1);
        }
        return transferOut(store, account, bank, pendingStockAmount, ALERT_STOCK_DONE);
    }

    private static byte[] transferOut(DataStore store, Map<String, String> account, Map<String, String> bank,
            BigDecimal amount, int doneId) {
        Map<String, String> m = money(store, account.get("account"));
        BigDecimal available = new BigDecimal(m.get("available"));
        if (available.compareTo(amount) < 0) {
            return TradeQueries.alert("证券转银行", "可取金额不足", 0, 1);
        }
        m.put("available", TradeQueries.money(available.subtract(amount)));
        m.put("balance", TradeQueries.money(new BigDecimal(m.get("balance")).subtract(amount)));
        bank.put("balance", TradeQueries.money(new BigDecimal(bank.get("balance")).add(amount)));
        record(store, account, bank, "证券转银行", amount);
        return alert("证券转银行", "转账成功", doneId, 0);
    }

    private static void record(DataStore store, Map<String, String> account, Map<String, String> bank,
            String direction, BigDecimal amount) {
        Map<String, String> t = new LinkedHashMap<String, String>();
        Date now = new Date();
        t.put("account", account.get("account"));
        t.put("date", new SimpleDateFormat("yyyyMMdd").format(now));
        t.put("time", new SimpleDateFormat("HHmmss").format(now));
        t.put("bank", bank.get("bank"));
        t.put("direction", direction);
        t.put("amount", TradeQueries.money(amount));
        store.transfers.add(t);
    }

    /** The account's transfers of the days from start to end, both included: date, bank, direction, amount. */
    static byte[] transfers(DataStore store, String account, String start, String end) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Map<String, String> t : store.transfers) {
            String date = t.get("date");
            if (t.get("account").equals(account) && start != null && end != null
                    && date.compareTo(start.trim()) >= 0 && date.compareTo(end.trim()) <= 0) {
                rows.add(new String[] {date, t.get("bank"), t.get("direction"), t.get("amount")});
            }
        }
        int[] ids = {2139, 2140, 2109, 2131};
        String[] headers = {"转账日期", "银行", "业务", "金额"};
        return TradeQueries.blackTable(ids, headers, rows);
    }

    /** The account's transfers from bank to bank of the days from start to end: date, from, to, amount. */
    static byte[] internalTransfers(DataStore store, String account, String start, String end) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Map<String, String> t : store.internalTransfers) {
            String date = t.get("date");
            if (t.get("account").equals(account) && start != null && end != null
                    && date.compareTo(start.trim()) >= 0 && date.compareTo(end.trim()) <= 0) {
                rows.add(new String[] {date, t.get("from"), t.get("to"), t.get("amount")});
            }
        }
        int[] ids = {2139, 2140, 2141, 2131};
        String[] headers = {"转账日期", "转出银行", "转入银行", "金额"};
        return TradeQueries.blackTable(ids, headers, rows);
    }

    /** An alert carrying a message id, which tells the stock-to-bank page what it is. */
    static byte[] alert(String title, String message, int messageId, int errorCode) {
        Wire.LeWriter w = new Wire.LeWriter();
        w.text(title).text(message).i32(0).i32(messageId).i32(errorCode).i32(0);
        return w.toByteArray();
    }
}
