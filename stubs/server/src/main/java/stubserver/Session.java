package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One client connection and its state: the logged-in user, the current page with the frames
 * subscribed on it (instance id -> its "[page]" section), and the hidden flag of frame 9002.
 * <p>
 * Replies copy the request id, carry the requesting instance id in serviceId, and the request's
 * type. The low nibble of the reply sequence picks the client's decoder: 0 table, 4 session key,
 * 6 login reply (delivered to 8890). Encryption is turned off at the key exchange, so the server
 * never sets the encrypted bits.
 */
final class Session implements Runnable {

    static final int MASK_LOGIN = 0x70000;
    static final int NO_REPLY_ID = 0x7FFFFFFF;

    static final int SEQ_TABLE = 0;
    static final int SEQ_ALERT = 1;
    static final int SEQ_SESSION_KEY = 4;
    /** Nibble 6 (to 8890) with the login mask; exactly 6 would be read as a news-session reply. */
    static final int SEQ_LOGIN = MASK_LOGIN | 6;

    static final int LOGIN_SERVICE = 8890;
    /** The login reply's type: a code in 2201..2299 makes the client send its queued request. */
    static final int LOGIN_REPLY_TYPE = 2201;
    static final int SERVER_NUMBER = 1;

    static final int FRAME_KEY_EXCHANGE = 2602;
    static final int FRAME_STATS = 2200;
    static final int FRAME_HIDDEN = 9002;
    static final int PAGE_SELF_STOCKS = 2201;
    static final int PAGE_SELF_STOCKS_LANDSCAPE = 2238;
    static final int PAGE_BROKERS = 2012;
    static final int PAGE_BRANCHES = 2015;
    static final int CTRL_DELETE = 1402;
    static final int PAGE_JHLC_KH = 3047;
    static final int PAGE_FUND_QUERY = 2633;
    static final int CTRL_FUND_HISTORY = 1824;

    private final StubServer server;
    private final Socket socket;
    private final DataStore store;
    private OutputStream out;

    String userId;
    boolean hidden;
    int currentPage = -1;
    final Map<Integer, Request.Section> subscriptions = new LinkedHashMap<Integer, Request.Section>();
    final BankTransfer bankTransfer = new BankTransfer();

    Session(StubServer server, Socket socket, DataStore store) {
        this.server = server;
        this.socket = socket;
        this.store = store;
    }

    public void run() {
        try {
            InputStream in = socket.getInputStream();
            out = socket.getOutputStream();
            byte[] body;
            while ((body = Wire.readFrame(in)) != null) {
                Request r = Request.parse(body);
                if (r == null) {
                    log("bad header, frame skipped");
                    continue;
                }
                handle(r);
            }
        } catch (IOException e) {
            if (!socket.isClosed()) {
                log("connection ended: " + e);
            }
        } finally {
            close();
            server.sessionEnded(this);
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private void handle(Request r) throws IOException {
        if (r.type == FRAME_KEY_EXCHANGE && r.binaryLength > 0) {
            keyExchange(r);
        } else if ((r.sequence & Request.ENCRYPTED_MASK) != 0) {
            log("encrypted frame " + r.type + " skipped");
        } else if (r.type == 0 && r.sequence == MASK_LOGIN) {
            deviceLogin(r);
        } else if (r.type == FRAME_HIDDEN) {
            Request.Section frame = r.section("frame");
            hidden = frame != null && "1".equals(frame.get("hidden"));
        } else if (r.type == FRAME_STATS) {
            // usage statistics get no answer; their records (UTF-8) are kept
            server.statisticsReceived(r.binaryLength > 0 ? new String(r.binary, "UTF-8") : r.text);
        } else if (r.requestId == NO_REPLY_ID) {
            // statistics and other frames sent without reply tracking get no answer
        } else if (r.text != null) {
            pageRequest(r);
        } else {
            log("frame " + r.type + " (sequence 0x" + Integer.toHexString(r.sequence) + ") not handled");
        }
    }

    /**
     * Device login: body u16 character count, UTF-16LE device info ("key=value\r\n" lines),
     * u16 passport length, passport bytes (GBK "key=value\n" lines). A passport's userid is
     * kept; without one the device's udid gets a user id. The reply passport is
     * "userid=..\n", plus "thsaccount=..\n" for a user with an account.
     */
    private void deviceLogin(Request r) throws IOException {
        byte[] b = r.binary;
        String info = "";
        String passport = "";
        if (b.length >= 2) {
            int chars = Wire.u16(b, 0);
            int off = 2 + chars * 2;
            if (off + 2 <= b.length) {
                info = new String(b, 2, chars * 2, Wire.UTF16LE);
                int len = Math.min(Wire.u16(b, off), b.length - off - 2);
                passport = new String(b, off + 2, len, "GBK");
            }
        }
        String id = value(passport, "userid");
        if (id == null || id.length() == 0) {
            id = store.userForDevice(value(info, "udid"));
        }
        userId = id;
        StringBuilder pass = new StringBuilder("userid=").append(id).append('\n');
        Map<String, String> account = store.account(id);
        if (account != null && account.get("account").length() > 0) {
            pass.append("thsaccount=").append(account.get("account")).append('\n');
        }
        send(Wire.reply(r.requestId, SEQ_LOGIN, LOGIN_SERVICE, LOGIN_REPLY_TYPE,
                Payloads.deviceLogin(SERVER_NUMBER, pass.toString().getBytes("GBK"))));
    }

    /**
     * Session key exchange (frame 2602 with a binary part: its text part is the key block, not
     * text; callers send 2602 text requests without a binary part): answered with a key
     * of 16 zero bytes, which the client takes as "no encryption" and then sends plain frames.
     */
    private void keyExchange(Request r) throws IOException {
        send(Wire.reply(r.requestId, SEQ_SESSION_KEY, r.serviceId, r.type, new byte[16]));
    }

    /**
     * A page request. Its "pageList=" names the instances that stay subscribed on the page; a
     * new page drops all others. Each "[page]" section is subscribed and answered; a request
     * without sections answers again the subscribed instances its page list names.
     */
    private void pageRequest(Request r) throws IOException {
        Request.Section frame = r.section("frame");
        int page = frame != null ? frame.getInt("id", r.type) : r.type;
        List<Integer> keep = r.pageList();
        if (page != currentPage) {
            subscriptions.clear();
        }
        subscriptions.keySet().retainAll(keep);
        currentPage = page;

        List<Request.Section> answer = new ArrayList<Request.Section>();
        List<Request.Section> pages = r.pages();
        for (Request.Section p : pages) {
            int instance = p.getInt("instanceid", -1);
            if (instance >= 0) {
                subscriptions.put(instance, p);
                answer.add(p);
            }
        }
        if (pages.isEmpty()) {
            for (Integer instance : keep) {
                Request.Section p = subscriptions.get(instance);
                if (p != null) {
                    answer.add(p);
                }
            }
        }
        for (Request.Section p : answer) {
            answerFrame(r, page, p);
        }
    }

    private void answerFrame(Request r, int page, Request.Section p) throws IOException {
        int instance = p.getInt("instanceid", -1);
        switch (page) {
            case PAGE_SELF_STOCKS:
            case PAGE_SELF_STOCKS_LANDSCAPE: {
                String list = p.get("stocklist");
                List<Map<String, String>> stocks = list != null ? store.stocksOf(list.split("\\|"))
                        : store.selfStocks(userId);
                send(Wire.reply(r.requestId, SEQ_TABLE, instance, r.type, Payloads.quoteTable(stocks, p)));
                break;
            }
            case PAGE_BROKERS: {
                String[][] cells = new String[3][store.brokers.size()];
                for (int i = 0; i < store.brokers.size(); i++) {
                    cells[0][i] = store.brokers.get(i).get("code");
                    cells[1][i] = store.brokers.get(i).get("name");
                    cells[2][i] = store.brokers.get(i).get("type");
                }
                send(Wire.reply(r.requestId, SEQ_TABLE, instance, r.type, Payloads.table(cells[0].length,
                        cells[0].length, new int[] {34329, 34328, 34339}, new String[] {"代码", "券商", "类型"},
                        cells, new int[3][cells[0].length])));
                break;
            }
            case PAGE_BRANCHES: {
                // "reqctrl=1402" with "index=4;1" removes those rows first.
                if (p.getInt("reqctrl", 0) == CTRL_DELETE) {
                    List<Integer> rows = new ArrayList<Integer>();
                    for (String part : String.valueOf(p.get("index")).split(";")) {
                        try {
                            rows.add(Integer.valueOf(part.trim()));
                        } catch (NumberFormatException e) {
                        }
                    }
                    store.removeBranches(userId, rows);
                }
                List<String> branches = store.branchesOf(userId);
                String[][] cells = {branches.toArray(new String[0])};
                send(Wire.reply(r.requestId, SEQ_TABLE, instance, r.type, Payloads.table(branches.size(),
                        branches.size(), new int[] {34337}, new String[] {"营业部"}, cells,
                        new int[1][branches.size()])));
                break;
            }
            case PAGE_JHLC_KH: {
                // Collective-wealth account opening: ctrl 36734 opens the accounts of the products
                // whose codes it lists ("A|B") and is answered with an alert; ctrl 36733 asks for
                // the products not yet opened (1) or those opened (2), with the account class and
                // the certificate types as extras.
                boolean opened = false;
                for (int i = 0; i < p.getInt("ctrlcount", 0); i++) {
                    String id = p.get("ctrlid_" + i);
                    String value = String.valueOf(p.get("ctrlvalue_" + i));
                    if ("36734".equals(id)) {
                        store.openJhlcAccounts(value.split("\\|"));
                        send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                                Payloads.alert("集合理财开户", "开户成功：" + value, page, p.getInt("id", 0))));
                        return;
                    } else if ("36733".equals(id)) {
                        opened = "2".equals(value.trim());
                    }
                }
                List<Map<String, String>> products = store.jhlcProducts(opened);
                String[][] cells = new String[3][products.size()];
                for (int i = 0; i < products.size(); i++) {
                    cells[0][i] = products.get(i).get("code");
                    cells[1][i] = products.get(i).get("name");
                    cells[2][i] = opened ? "已开户" : "未开户";
                }
                send(Wire.reply(r.requestId, SEQ_TABLE, instance, r.type, Payloads.table(products.size(),
                        products.size(), new int[] {2631, 2632, 2633}, new String[] {"产品代码", "产品名称", "状态"},
                        cells, new int[3][products.size()],
                        // 3096 the account class (0 a person), 3097 the certificate types
                        3096, "0", 3097, "certtypes#0|身份证|1|护照|2|营业执照")));
                break;
            }
            case PAGE_FUND_QUERY: {
                if (p.getInt("reqctrl", 0) != CTRL_FUND_HISTORY) {
                    log("fund query " + p.get("reqctrl") + " not handled");
                    break;
                }
                // the fund orders dated from ctrlvalue_0 to ctrlvalue_1 (yyyyMMdd)
                String from = String.valueOf(p.get("ctrlvalue_0"));
                String to = String.valueOf(p.get("ctrlvalue_1"));
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (Map<String, String> o : store.fundOrders) {
                    if (o.get("date").compareTo(from) >= 0 && o.get("date").compareTo(to) <= 0) {
                        rows.add(o);
                    }
                }
                String[][] cells = new String[3][rows.size()];
                for (int i = 0; i < rows.size(); i++) {
                    cells[0][i] = rows.get(i).get("code");
                    cells[1][i] = rows.get(i).get("price");
                    cells[2][i] = rows.get(i).get("contract");
                }
                send(Wire.reply(r.requestId, SEQ_TABLE, instance, r.type, Payloads.table(rows.size(),
                        rows.size(), new int[] {2607, 2606, 2121}, new String[] {"基金代码", "价格", "合同编号"},
                        cells, new int[3][rows.size()])));
                break;
            }
            default: {
                byte[] reply = page == BankTransfer.FRAME_TRANSFER || page == BankTransfer.FRAME_CONFIRM
                        || page == BankTransfer.FRAME_STOCK_CONFIRM || page == BankTransfer.FRAME_QUERY
                        ? bankTransfer.answer(store, userId, r, page, p)
                        : TradeQueries.reply(store, userId, r, page, p);
                if (reply != null) {
                    send(reply);
                } else {
                    log("page " + page + " frame " + p.get("id") + " not handled");
                }
                break;
            }
        }
    }

    /** The value of a "key=value" line, or null. */
    static String value(String text, String key) {
        for (String line : text.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    private void send(byte[] replyBody) throws IOException {
        synchronized (this) {
            Wire.writeFrame(out, replyBody);
        }
    }

    private static void log(String s) {
        System.err.println("[stubserver] " + s);
    }
}
