package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state, read from the plain-text files of the data directory: stocks.txt,
 * accounts.txt, activation.txt, mobiles.txt, mails.txt, funds.txt, orders.txt, brokers.txt, branches.txt, positions.txt, banks.txt,
 * history.txt, transfers.txt, reserved.txt, jhlc.txt, fund_orders.txt, releases.txt, sales_areas.txt, broker_branches.txt, notices.txt, kfsjj.txt (FundDesk), ipo.txt, ipo_quota.txt, rights.txt, repo.txt, pledge.txt and the wealth and credit files (jhlc_risk.txt, jhlc_holdings.txt, jhlc_orders.txt, jhlc_cash.txt, jhlc_cash_products.txt, jhlc_contracts.txt, collateral.txt, credit.txt, credit_debts.txt). Each file is UTF-8; blank lines are skipped; the first
 * line starting with "#" names the fields ("# code|name|..."), other "#" lines are comments; every
 * other line is one row with its fields separated by '|'.
 * <p>
 * Users that log in by device (no account in accounts.txt) are kept in memory only, so the files
 * are never written.
 */
final class DataStore {

    final List<Map<String, String>> stocks;
    /** The market indices of the index table (2202). */
    final List<Map<String, String>> indices;
    /** The sectors of the sector DDE table (2249), fields named by column id. */
    final List<Map<String, String>> sectors;
    /** The stocks' money flow of the 即时DDE table (2246), fields named by column id. */
    final List<Map<String, String>> dde;
    /** The quotes of the other-markets table (2271). */
    final List<Map<String, String>> otherMarkets;
    /** The index futures (2272), the outer futures by market (2273), the stocks' F10 lines (2274). */
    final List<Map<String, String>> futures;
    final List<Map<String, String>> outerFutures;
    final List<Map<String, String>> f10;
    /** The stocks of each sector (2221). */
    final List<Map<String, String>> sectorStocks;
    final List<Map<String, String>> accounts;
    final List<Map<String, String>> activationCodes;
    final List<Map<String, String>> funds;
    final List<Map<String, String>> orders;
    final List<Map<String, String>> brokers;
    /** sales_areas.txt: the areas of the branches of the type-1 brokers. */
    final List<Map<String, String>> salesAreas;
    /** broker_branches.txt: the branches of each broker (and area) that a user can add. */
    final List<Map<String, String>> brokerBranches;
    /** notices.txt: the notices (温馨提示) the device login hands to a user. */
    final List<Map<String, String>> notices;
    final List<Map<String, String>> fundOrders;
    final List<Map<String, String>> fundQuotes;
    private final List<Map<String, String>> branches;
    final List<Map<String, String>> positions;
    final List<Map<String, String>> banks;
    final List<Map<String, String>> history;
    final List<Map<String, String>> transfers;
    /** Transfers from one bank to another made while the stand-in runs (内部转账). */
    final List<Map<String, String>> internalTransfers = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> reserved;
    private final List<Map<String, String>> jhlcProducts;
    final List<Map<String, String>> releases;
    final FundDesk fundDesk;
    final List<Map<String, String>> mobiles;
    final List<Map<String, String>> mails;
    /** Today's new shares (ipo.txt), the accounts' subscription quotas (ipo_quota.txt), and the subscriptions made (Ipo). */
    final List<Map<String, String>> ipos;
    final List<Map<String, String>> ipoQuotas;
    /** The rights issues open today (rights.txt). */
    final List<Map<String, String>> rights;
    /** The bond reverse repo products (repo.txt) and the repo orders placed (Repo). */
    final List<Map<String, String>> repoProducts;
    final List<Map<String, String>> repoOrders = new ArrayList<Map<String, String>>();
    /** The users' capital records of the analysis site (page 2250), kept in memory. */
    final CapitalSite capitalSite = new CapitalSite();
    /** The bonds the accounts hold in pledge for repo (pledge.txt). */
    final List<Map<String, String>> pledges;
    final List<Map<String, String>> subscriptions = new ArrayList<Map<String, String>>();
    /** jhlc_risk.txt: the risk level each trading account was assessed at (no row: not assessed). */
    final List<Map<String, String>> jhlcRisk;
    /** collateral.txt: the stocks held as collateral in the accounts' credit (margin) accounts. */
    final List<Map<String, String>> collateral;
    /** jhlc_holdings.txt: the collective-wealth product shares the trading accounts hold. */
    final List<Map<String, String>> jhlcHoldings;
    /** jhlc_orders.txt: the collective-wealth orders of the trading accounts. */
    final List<Map<String, String>> jhlcOrders;
    /** jhlc_cash.txt: the cash-management products the trading accounts have signed. */
    final List<Map<String, String>> jhlcCash;
    /** jhlc_cash_products.txt: the cash-management products that can be signed. */
    final List<Map<String, String>> jhlcCashProducts;
    /** The trading accounts that signed the cash-management agreement (page 3020), kept in memory. */
    final java.util.Set<String> cashSigned = new java.util.HashSet<String>();
    /** jhlc_contracts.txt: the collective-wealth contracts the trading accounts have signed. */
    final List<Map<String, String>> jhlcContracts;
    /** credit.txt: the credit accounts' cash, financing debt and interest. */
    final List<Map<String, String>> credit;
    /** credit_debts.txt: the credit accounts' financing debts. */
    final List<Map<String, String>> creditDebts;

    private final Map<String, String> deviceUsers = new HashMap<String, String>();
    /** The user data service's contents (Session.udata): "userid|type" -> version, content; kept in memory. */
    final Map<String, String[]> userData = new HashMap<String, String[]>();
    private int nextUserId;

    private DataStore(File dir) throws IOException {
        stocks = readTable(new File(dir, "stocks.txt"));
        indices = readTable(new File(dir, "indices.txt"));
        sectors = readTable(new File(dir, "sectors.txt"));
        dde = readTable(new File(dir, "dde.txt"));
        otherMarkets = readTable(new File(dir, "other_markets.txt"));
        futures = readTable(new File(dir, "futures.txt"));
        outerFutures = readTable(new File(dir, "outer_futures.txt"));
        f10 = readTable(new File(dir, "f10.txt"));
        sectorStocks = readTable(new File(dir, "sector_stocks.txt"));
        accounts = readTable(new File(dir, "accounts.txt"));
        funds = readTable(new File(dir, "funds.txt"));
        orders = readTable(new File(dir, "orders.txt"));
        brokers = readTable(new File(dir, "brokers.txt"));
        salesAreas = readTable(new File(dir, "sales_areas.txt"));
        brokerBranches = readTable(new File(dir, "broker_branches.txt"));
        notices = readTable(new File(dir, "notices.txt"));
        fundOrders = readTable(new File(dir, "fund_orders.txt"));
        fundQuotes = readTable(new File(dir, "fund_quotes.txt"));
        branches = readTable(new File(dir, "branches.txt"));
        positions = readTable(new File(dir, "positions.txt"));
        banks = readTable(new File(dir, "banks.txt"));
        history = readTable(new File(dir, "history.txt"));
        transfers = readTable(new File(dir, "transfers.txt"));
        activationCodes = readTable(new File(dir, "activation.txt"));
        reserved = readTable(new File(dir, "reserved.txt"));
        jhlcProducts = readTable(new File(dir, "jhlc.txt"));
        releases = readTable(new File(dir, "releases.txt"));
        fundDesk = new FundDesk(readTable(new File(dir, "kfsjj.txt")), fundOrders);
        mobiles = readTable(new File(dir, "mobiles.txt"));
        mails = readTable(new File(dir, "mails.txt"));
        ipos = readTable(new File(dir, "ipo.txt"));
        ipoQuotas = readTable(new File(dir, "ipo_quota.txt"));
        rights = readTable(new File(dir, "rights.txt"));
        repoProducts = readTable(new File(dir, "repo.txt"));
        pledges = readTable(new File(dir, "pledge.txt"));
        jhlcRisk = readTable(new File(dir, "jhlc_risk.txt"));
        collateral = readTable(new File(dir, "collateral.txt"));
        jhlcHoldings = readTable(new File(dir, "jhlc_holdings.txt"));
        jhlcOrders = readTable(new File(dir, "jhlc_orders.txt"));
        jhlcCash = readTable(new File(dir, "jhlc_cash.txt"));
        jhlcCashProducts = readTable(new File(dir, "jhlc_cash_products.txt"));
        jhlcContracts = readTable(new File(dir, "jhlc_contracts.txt"));
        credit = readTable(new File(dir, "credit.txt"));
        creditDebts = readTable(new File(dir, "credit_debts.txt"));
        int max = 0;
        for (Map<String, String> a : accounts) {
            try {
                max = Math.max(max, Integer.parseInt(a.get("userid")));
            } catch (NumberFormatException e) {
            }
        }
        nextUserId = max + 1;
    }

    static DataStore load(File dir) throws IOException {
        return new DataStore(dir);
    }

    static List<Map<String, String>> readTable(File file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String[] fields = null;
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                if (line.startsWith("#")) {
                    if (fields == null) {
                        fields = line.substring(1).trim().split("\\|", -1);
                    }
                    continue;
                }
                if (fields == null) {
                    throw new IOException(file + ": no \"# field|field...\" line before the rows");
                }
                String[] values = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int i = 0; i < fields.length; i++) {
                    row.put(fields[i].trim(), i < values.length ? values[i].trim() : "");
                }
                rows.add(row);
            }
        } finally {
            in.close();
        }
        return rows;
    }

    /** The details users completed (complete_info): user id to name, mobile and email. */
    final Map<String, Map<String, String>> userDetails = new LinkedHashMap<String, Map<String, String>>();

    /** The user of a mail address, or null. */
    synchronized String userOfMail(String mail) {
        for (Map<String, String> m : mails) {
            if (m.get("mail").equalsIgnoreCase(mail)) {
                return m.get("userid");
            }
        }
        return null;
    }

    /** A new platform user with the mail address as its name, kept in memory. */
    synchronized void registerMail(String mail, String password) {
        String id = String.valueOf(nextUserId++);
        Map<String, String> a = new LinkedHashMap<String, String>();
        a.put("userid", id);
        a.put("account", mail);
        a.put("name", mail);
        a.put("password", password);
        a.put("selfstocks", "");
        accounts.add(a);
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("mail", mail);
        m.put("userid", id);
        mails.add(m);
    }

    Map<String, String> stock(String code) {
        for (Map<String, String> s : stocks) {
            if (s.get("code").equals(code)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The quote a stock page (2205) shows for a code: a stock, an index of indices.txt, or an index
     * future of futures.txt (its previous close the price less the change); null for a code unknown.
     */
    Map<String, String> quote(String code) {
        Map<String, String> q = stock(code);
        for (Map<String, String> i : indices) {
            if (q == null && i.get("code").equals(code)) {
                q = i;
            }
        }
        for (Map<String, String> f : futures) {
            if (q == null && f.get("4").equals(code)) {
                q = new LinkedHashMap<String, String>();
                q.put("code", code);
                q.put("name", f.get("55"));
                q.put("price", f.get("10"));
                q.put("prevclose", new BigDecimal(f.get("10")).subtract(new BigDecimal(f.get("34821"))).toPlainString());
            }
        }
        return q;
    }

    /** The accounts.txt row of a user id, or null for a user known only by device. */
    Map<String, String> account(String userId) {
        for (Map<String, String> a : accounts) {
            if (a.get("userid").equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** Whether the code is one of activation.txt. */
    boolean isActivationCode(String code) {
        for (Map<String, String> a : activationCodes) {
            if (a.get("code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a platform user that registered by phone: its account is the phone number. */
    synchronized Map<String, String> register(String phone, String password) {
        Map<String, String> a = new java.util.LinkedHashMap<String, String>();
        a.put("userid", String.valueOf(nextUserId++));
        a.put("account", phone);
        a.put("name", phone);
        a.put("password", password);
        a.put("selfstocks", "");
        accounts.add(a);
        return a;
    }

    /**
     * The user id of a device (its udid). A device seen for the first time gets the next free
     * id; an empty udid always gets a new one.
     */
    synchronized String userForDevice(String udid) {
        String id = udid != null && udid.length() > 0 ? deviceUsers.get(udid) : null;
        if (id == null) {
            id = String.valueOf(nextUserId++);
            if (udid != null && udid.length() > 0) {
                deviceUsers.put(udid, id);
            }
        }
        return id;
    }

    /**
     * A user's self-stocks: the "selfstocks" codes (';'-separated) of its account row. A user
     * without an account row has every stock of stocks.txt.
     */
    List<Map<String, String>> selfStocks(String userId) {
        Map<String, String> a = userId != null ? account(userId) : null;
        if (a == null) {
            return new ArrayList<Map<String, String>>(stocks);
        }
        return stocksOf(a.get("selfstocks").split(";"));
    }

    /** The user's notice with the highest sequence (notices.txt), or null. */
    Map<String, String> notice(String userId) {
        Map<String, String> newest = null;
        for (Map<String, String> n : notices) {
            if (n.get("userid").equals(userId)
                    && (newest == null || Integer.parseInt(n.get("seq")) > Integer.parseInt(newest.get("seq")))) {
                newest = n;
            }
        }
        return newest;
    }

    /** Whether a credit account of credit.txt logs in on its own with this password. */
    boolean creditLogin(String account, String password) {
        for (Map<String, String> c : credit) {
            if (c.get("account").equals(account)) {
                return c.get("password").length() > 0 && c.get("password").equals(password);
            }
        }
        return false;
    }

    /** The accounts.txt row of a trading account number, or null. */
    Map<String, String> tradeAccount(String account) {
        for (Map<String, String> a : accounts) {
            if (a.get("account").equals(account)) {
                return a;
            }
        }
        return null;
    }

    /** Today's orders of a trading account still open (nothing or part filled), in order. */
    synchronized List<Map<String, String>> openOrders(String account) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> o : orders) {
            if (o.get("account").equals(account) && o.get("status").equals("open")) {
                list.add(o);
            }
        }
        return list;
    }

    /** Today's orders of a trading account in every state, in order. */
    synchronized List<Map<String, String>> todayOrders(String account) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> o : orders) {
            if (o.get("account").equals(account)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Today's orders of a trading account with a filled part: its deals. */
    synchronized List<Map<String, String>> deals(String account) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> o : orders) {
            if (o.get("account").equals(account) && Integer.parseInt(o.get("filled")) > 0) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Cancels an open order of this account: its status becomes "cancelled" and what it froze
     * (cash of a buy, shares of a sell) is available again. Returns false for
     * an order that is not the account's or not open.
     */
    synchronized boolean cancel(String account, String orderNo) {
        for (Map<String, String> o : orders) {
            if (o.get("orderno").equals(orderNo) && o.get("account").equals(account)
                    && o.get("status").equals("open")) {
                o.put("status", "cancelled");
                int left = Integer.parseInt(o.get("qty")) - Integer.parseInt(o.get("filled"));
                if (o.get("side").equals("buy")) {
                    Map<String, String> f = fund(account);
                    BigDecimal money = new BigDecimal(o.get("price")).multiply(BigDecimal.valueOf(left));
                    add(f, "available", money);
                    add(f, "frozen", money.negate());
                } else {
                    add(position(account, o.get("code")), "available", BigDecimal.valueOf(left));
                }
                return true;
            }
        }
        return false;
    }

    /** The reserved message of a trading account, or null. */
    String reservedMessage(String account) {
        for (Map<String, String> r : reserved) {
            if (r.get("account").equals(account)) {
                return r.get("message");
            }
        }
        return null;
    }

    /** The funds.txt row of a trading account, or null. */
    Map<String, String> fund(String account) {
        for (Map<String, String> f : funds) {
            if (f.get("account").equals(account)) {
                return f;
            }
        }
        return null;
    }

    /** The positions.txt row of an account's stock, or null. */
    Map<String, String> position(String account, String code) {
        for (Map<String, String> p : positions) {
            if (p.get("account").equals(account) && p.get("code").equals(code)) {
                return p;
            }
        }
        return null;
    }

    /** The positions of an account, in file order. */
    synchronized List<Map<String, String>> positionsOf(String account) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> p : positions) {
            if (p.get("account").equals(account)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The amount an account can buy of a stock at a price (whole lots of 100 its available cash
     * pays for) or sell (its available holding).
     */
    synchronized int maxAmount(String account, String code, boolean buy, BigDecimal price) {
        if (buy) {
            Map<String, String> f = fund(account);
            if (f == null || price.signum() <= 0) {
                return 0;
            }
            int shares = new BigDecimal(f.get("available")).divide(price, 0, RoundingMode.DOWN).intValue();
            return shares / LOT * LOT;
        }
        Map<String, String> p = position(account, code);
        return p == null ? 0 : Integer.parseInt(p.get("available"));
    }

    static final int LOT = 100;

    /**
     * Places a limit order. A buy needs whole lots and the cash, which is frozen; a sell needs
     * the available holding, which is frozen. The order fills at once when its price reaches
     * the stock's price (a buy at or above it, a sell at or below it): a buy adds the shares to
     * the holding (sellable from the next day) and spends the cash, a sell pays its money into
     * the available cash. Returns the new order's row; throws IllegalArgumentException with
     * the reason when the order is refused.
     */
    synchronized Map<String, String> placeOrder(String account, String code, boolean buy, BigDecimal price, int qty) {
        Map<String, String> stock = stock(code);
        if (stock == null) {
            throw new IllegalArgumentException("无此证券代码。");
        }
        if (price.signum() <= 0 || qty <= 0) {
            throw new IllegalArgumentException("委托价格和数量必须大于零。");
        }
        if (buy && qty % LOT != 0) {
            throw new IllegalArgumentException("买入数量必须为100股的整数倍。");
        }
        if (qty > maxAmount(account, code, buy, price)) {
            throw new IllegalArgumentException(buy ? "可用资金不足。" : "可卖数量不足。");
        }
        BigDecimal money = price.multiply(BigDecimal.valueOf(qty));
        Map<String, String> f = fund(account);
        Map<String, String> p = position(account, code);
        if (buy) {
            add(f, "available", money.negate());
            add(f, "frozen", money);
        } else {
            add(p, "available", BigDecimal.valueOf(-qty));
        }
        int market = new BigDecimal(stock.get("price")).compareTo(price);
        boolean fills = buy ? market <= 0 : market >= 0;
        int max = 0;
        for (Map<String, String> o : orders) {
            max = Math.max(max, Integer.parseInt(o.get("orderno")));
        }
        Map<String, String> order = new LinkedHashMap<String, String>();
        order.put("orderno", String.valueOf(max + 1));
        order.put("account", account);
        order.put("code", code);
        order.put("side", buy ? "buy" : "sell");
        order.put("price", price.toPlainString());
        order.put("qty", String.valueOf(qty));
        order.put("filled", fills ? String.valueOf(qty) : "0");
        order.put("status", fills ? "filled" : "open");
        order.put("time", new java.text.SimpleDateFormat("HHmmss").format(new java.util.Date()));
        orders.add(order);
        if (fills && buy) {
            add(f, "frozen", money.negate());
            add(f, "balance", money.negate());
            if (p == null) {
                p = new LinkedHashMap<String, String>();
                p.put("account", account);
                p.put("code", code);
                p.put("qty", "0");
                p.put("available", "0");
                p.put("cost", price.toPlainString());
                positions.add(p);
            }
            add(p, "qty", BigDecimal.valueOf(qty));
        } else if (fills) {
            add(p, "qty", BigDecimal.valueOf(-qty));
            add(f, "available", money);
            add(f, "balance", money);
        }
        return order;
    }

    private static void add(Map<String, String> row, String field, BigDecimal amount) {
        BigDecimal v = new BigDecimal(row.get(field)).add(amount);
        row.put(field, v.scale() > 0 ? v.setScale(2, RoundingMode.HALF_UP).toPlainString() : v.toPlainString());
    }

    /**
     * The stocks of a ranking market: 0 all, 1 Shanghai (market 17), 2 Shenzhen (33); another id
     * has none.
     */
    List<Map<String, String>> stocksOfMarket(int marketId) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> s : stocks) {
            if (marketId == 0 || (marketId == 1 && "17".equals(s.get("market")))
                    || (marketId == 2 && "33".equals(s.get("market")))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The stocks.txt rows of these codes, in this order; unknown codes are left out. */
    /** The stocks of the sector of this code. */
    List<Map<String, String>> stocksOfSector(String sector) {
        List<String> codes = new ArrayList<String>();
        for (Map<String, String> row : sectors) {
            if (row.get("55").equals(sector)) {
                sector = row.get("4"); // a sector asked by its name
            }
        }
        for (Map<String, String> row : sectorStocks) {
            if (row.get("sector").equals(sector)) {
                codes.add(row.get("code"));
            }
        }
        return stocksOf(codes.toArray(new String[codes.size()]));
    }

    List<Map<String, String>> stocksOf(String[] codes) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (String code : codes) {
            Map<String, String> s = stock(code.trim());
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * A user's saved branches, in order. A user without rows of its own first gets a copy of the
     * rows of "*".
     */
    synchronized List<String> branchesOf(String userId) {
        String user = userId != null ? userId : "";
        List<String> list = new ArrayList<String>();
        for (Map<String, String> b : branches) {
            if (b.get("userid").equals(user)) {
                list.add(b.get("branch"));
            }
        }
        if (list.isEmpty()) {
            List<Map<String, String>> copies = new ArrayList<Map<String, String>>();
            for (Map<String, String> b : branches) {
                if (b.get("userid").equals("*")) {
                    Map<String, String> row = new LinkedHashMap<String, String>(b);
                    row.put("userid", user);
                    copies.add(row);
                    list.add(b.get("branch"));
                }
            }
            branches.addAll(copies);
        }
        return list;
    }

    /** Adds a branch to the user's saved branches unless it is there already; true if added. */
    synchronized boolean addBranch(String userId, String branch) {
        String user = userId != null ? userId : "";
        if (branchesOf(user).contains(branch)) {
            return false;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("userid", user);
        row.put("branch", branch);
        branches.add(row);
        return true;
    }

    /** Removes the user's branches at these positions (of the list branchesOf gives). */
    synchronized void removeBranches(String userId, List<Integer> positions) {
        String user = userId != null ? userId : "";
        List<Map<String, String>> own = new ArrayList<Map<String, String>>();
        for (Map<String, String> b : branches) {
            if (b.get("userid").equals(user)) {
                own.add(b);
            }
        }
        for (Integer p : positions) {
            if (p >= 0 && p < own.size()) {
                branches.remove(own.get(p));
            }
        }
    }

    /** The collective-wealth products whose account is open (opened true) or not. */
    synchronized List<Map<String, String>> jhlcProducts(boolean opened) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> p : jhlcProducts) {
            if ("1".equals(p.get("opened")) == opened) {
                list.add(p);
            }
        }
        return list;
    }

    /** Opens the account of each product named by its code. */
    synchronized void openJhlcAccounts(String[] codes) {
        for (Map<String, String> p : jhlcProducts) {
            for (String code : codes) {
                if (p.get("code").equals(code.trim())) {
                    p.put("opened", "1");
                }
            }
        }
    }
}
