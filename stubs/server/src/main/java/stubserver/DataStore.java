package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state, read from the plain-text files of the data directory: stocks.txt,
 * accounts.txt, funds.txt, orders.txt, brokers.txt, branches.txt, positions.txt, banks.txt,
 * history.txt, transfers.txt, jhlc.txt and fund_orders.txt. Each file is UTF-8; blank lines are skipped; the first
 * line starting with "#" names the fields ("# code|name|..."), other "#" lines are comments; every
 * other line is one row with its fields separated by '|'.
 * <p>
 * Users that log in by device (no account in accounts.txt) are kept in memory only, so the files
 * are never written.
 */
final class DataStore {

    final List<Map<String, String>> stocks;
    final List<Map<String, String>> accounts;
    final List<Map<String, String>> funds;
    final List<Map<String, String>> orders;
    final List<Map<String, String>> brokers;
    final List<Map<String, String>> fundOrders;
    private final List<Map<String, String>> branches;
    final List<Map<String, String>> positions;
    final List<Map<String, String>> banks;
    final List<Map<String, String>> history;
    final List<Map<String, String>> transfers;
    private final List<Map<String, String>> jhlcProducts;

    private final Map<String, String> deviceUsers = new HashMap<String, String>();
    private int nextUserId;

    private DataStore(File dir) throws IOException {
        stocks = readTable(new File(dir, "stocks.txt"));
        accounts = readTable(new File(dir, "accounts.txt"));
        funds = readTable(new File(dir, "funds.txt"));
        orders = readTable(new File(dir, "orders.txt"));
        brokers = readTable(new File(dir, "brokers.txt"));
        fundOrders = readTable(new File(dir, "fund_orders.txt"));
        branches = readTable(new File(dir, "branches.txt"));
        positions = readTable(new File(dir, "positions.txt"));
        banks = readTable(new File(dir, "banks.txt"));
        history = readTable(new File(dir, "history.txt"));
        transfers = readTable(new File(dir, "transfers.txt"));
        jhlcProducts = readTable(new File(dir, "jhlc.txt"));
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

    Map<String, String> stock(String code) {
        for (Map<String, String> s : stocks) {
            if (s.get("code").equals(code)) {
                return s;
            }
        }
        return null;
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

    /** The stocks.txt rows of these codes, in this order; unknown codes are left out. */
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
