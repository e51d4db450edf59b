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
    static final int FRAME_PUSH = 8888;
    static final int SEQ_NEWS_AUTHORIZED = 6;
    static final int SEQ_PUSH = 10;
    static final int PUSH_VERSION = 0x11;
    static final int PUSH_COMMAND_MESSAGE = 41;
    static final int PUSH_COMMAND_ACK = 4;
    static final int PUSH_FIELD_ID = 16;
    static final int SEQ_FILE_LIST = 0x110000;
    static final int FILE_LIST_SERVICE = 8889;
    static final int FRAME_HIDDEN = 9002;
    static final int PAGE_SELF_STOCKS = 2201;
    static final int PAGE_SELF_STOCKS_LANDSCAPE = 2238;
    /** The self-stock sync after a login (2228/1254, QueryRequester): the codes in column 4. */
    static final int PAGE_SELF_STOCK_SYNC = 2228;
    /** The ranking table: the stocks of "marketid=" sorted by "sortid=" and "sortorder=". */
    static final int PAGE_RANKING = 2203;
    /**
     * 常用选股: the stocks whose change over the days of "sortid=" (a column id of 5..10 days) rose
     * ("tabletype=1") or fell (2), sorted as asked; they are reckoned from the day K-line.
     */
    static final int PAGE_COMMON_USE = 2236;
    static final int[] COMMON_USE_DAY_COLUMNS = {35281, 35295, 35277, 35283, 35273, 35292};
    /** The ranking in landscape: the same stocks, sorted as asked. */
    static final int PAGE_RANKING_LANDSCAPE = 2240;
    /** The fund tables: the listed funds (2685) and the open-ended funds (2686) of fund_quotes.txt, sorted as asked. */
    static final int PAGE_FUND_MARKET = 2685;
    static final int PAGE_FUND_SUPERMARKET = 2686;
    /** The index table: the market indices of indices.txt. */
    static final int PAGE_INDICES = 2202;
    /** The sector DDE table (landscape): the sectors of sectors.txt, sorted as asked. */
    static final int PAGE_SECTOR_DDE = 2249;
    /** The sector DDE table (portrait): the same sectors. */
    static final int PAGE_SECTOR_DDE_PORTRAIT = 2247;
    /** The 即时DDE table: the stocks of dde.txt, sorted as asked. */
    static final int PAGE_STOCK_DDE = 2246;
    /** The same in landscape. */
    static final int PAGE_STOCK_DDE_LANDSCAPE = 2248;
    /** The other-markets table: the quotes of other_markets.txt, sorted as asked. */
    static final int PAGE_OTHER_MARKETS = 2271;
    /** Index futures, outer futures (with their market, 5) and a stock's F10 lines (section, name, value). */
    /** Hot sectors (the sectors of sectors.txt by change) and a sector's constituents ("bankuaiid="). */
    static final int PAGE_SECTORS = 2204;
    static final int PAGE_SECTOR_STOCKS = 2221;
    static final int[] SECTOR_COLUMNS = {55, 4, 34818, 34821};
    /** A sector's stocks by money flow ("bankuaiid=", the rows of dde.txt of the sector's stocks). */
    static final int PAGE_SECTOR_STOCKS_DDE = 2793;
    /** The same in landscape ("bankuaiid=" the sector's name, as the portrait page's title hands it on). */
    static final int PAGE_SECTOR_STOCKS_DDE_LANDSCAPE = 2795;
    /** The self-stocks' money flow in landscape: the rows of dde.txt of the "stocklist=" codes. */
    static final int PAGE_SELF_STOCKS_DDE_LANDSCAPE = 2796;
    /** The self-stocks' money flow (portrait), answered as in landscape. */
    static final int PAGE_SELF_STOCKS_DDE = 2794;
    static final int[] SECTOR_STOCK_DDE_COLUMNS = {55, 4, 10, 34818, 34821, 34313, 3240, 3241};
    static final int PAGE_INDEX_FUTURES = 2272;
    static final int PAGE_OUTER_FUTURES = 2273;
    static final int PAGE_F10 = 2274;
    static final int[] FUTURES_COLUMNS = {55, 4, 10, 34818, 34821, 5};
    static final int[] F10_COLUMNS = {1, 2, 3};
    static final int[] STOCK_DDE_COLUMNS = {55, 4, 10, 34818, 34313, 3240, 3241};
    static final int[] SECTOR_DDE_COLUMNS = {55, 34385, 34313, 34386, 34376, 34377, 3252, 13, 19, 4};
    static final int[] RANKING_COLUMNS = {55, 4, 10, 34818, 34387};
    static final int PAGE_BROKERS = 2012;
    static final int PAGE_BRANCHES = 2015;
    /** The areas of a type-1 broker's branches (2014/1021, "qs_name=" the broker). */
    static final int PAGE_SALES_AREAS = 2014;
    /** A broker's branches (2013/1020, "qs_name=" the broker or an area of its); "reqctrl=1401" adds row "index=". */
    static final int PAGE_SALES_BRANCHES = 2013;
    static final int CTRL_ADD = 1401;
    static final int CTRL_DELETE = 1402;
    /** The platform login (frame 2054, page 1001): ctrl 34338 the user, 34339 the password. */
    static final int FRAME_PLATFORM_LOGIN = 2054;
    static final int PAGE_PLATFORM_LOGIN = 1001;
    /** The verify code request of the phone register (2054/739): ctrl 34338 the phone. */
    static final int PAGE_VERIFY_CODE = 739;
    /**
     * The broker's SMS gateway (2020/1101): Url=verify?reqtype=wt_confirm_code&phone=..&code=..
     * asks to text the code (chosen by the client) to the phone.
     */
    static final int FRAME_SMS_GATEWAY = 2020;
    static final int PAGE_SMS_GATEWAY = 1101;
    /** The account-password query of the second authentication (2022/1030, ThsMD5Query). */
    static final int FRAME_ACCOUNT_PASSWORD = 2022;
    static final int PAGE_ACCOUNT_PASSWORD = 1030;
    /** The SMS activation (2001/1002): ctrl 34338 the code texted back to the user. */
    static final int FRAME_ACTIVATION = 2001;
    static final int PAGE_ACTIVATION = 1002;
    /** The auth gateway (2016/1002: host=auth, url=verify?reqtype=...). */
    static final int FRAME_AUTH = 2016;
    /** Nibble 9: a frame blob (XML "ret" reply), here to the login service. */
    static final int SEQ_FRAME = 9;
    /** The verify codes texted to phones that have not registered with them yet. */
    final Map<String, String> pendingCodes = new LinkedHashMap<String, String>();
    private final java.util.Random random = new java.util.Random();
    /**
     * The stocks a stock-picking model picked (the model's code is the request's page id):
     * 0xFDFB (red wave) the rising stocks, 0xFDFC (green wave) the falling ones; no other model runs here.
     */
    static final int PAGE_PICKED_STOCKS = 2255;
    /** The stocks of a Level-2 "特技" of 2785 (DBXGTable page type 1; the entry's code as page id). */
    static final int PAGE_LEVEL2_STOCKS = 2294;
    static final int MODEL_RED_WAVE = 0xFDFB;
    static final int MODEL_GREEN_WAVE = 0xFDFC;
    static final int PAGE_STOCK = 2205;
    static final int FRAME_BOOK = 1211;
    /** The stock page's headline: name, code, price, change percent and change (one quote row). */
    static final int FRAME_HEADLINE = 1210;
    /** The stock's intraday curve and its K-line of the asked "period=" with the asked indicator (Curves). */
    static final int FRAME_INTRADAY = 1250;
    static final int FRAME_KLINE = 1251;
    /** The stock page's bottom bar: the day's open, high, low and volume (Curves.day). */
    static final int FRAME_DAY = 1212;
    static final int FRAME_TEN_LEVELS = 1275;
    static final int FRAME_ORDER_QUEUE = 1276;
    /** The stock's trade statistics by order size and side (Curves.tradeStatistics). */
    static final int FRAME_TRADE_STATISTICS = 1277;
    /** The stock's latest trades (Curves.tradeDetails). */
    static final int FRAME_TRADE_DETAILS = 1278;

    static final int SEQ_CONTROLS = 3;
    /** The trade login page's request when shown (component/WeituoLogin request()). */
    static final int FRAME_TRADE_LOGIN_PAGE = 2616;
    /** The same page's request after a trade password change (WeituoLogin request() with the 2021 param). */
    static final int FRAME_LOGIN_CODE = 2680;
    /** The end of the trade session (2602, page 20307: PasswordChangeTask, the switch of account). */
    static final int PAGE_TRADE_LOGOUT = 20307;
    /** The trade host's login (2602, page 1989): ctrl 36698 the account, 36699 the trade password. */
    static final int PAGE_HOST_LOGIN = 1989;
    static final int CTRL_HOST_ACCOUNT = 36698;
    static final int CTRL_HOST_PASSWORD = 36699;
    static final int FRAME_TODAY_ORDERS = 2610;
    static final int PAGE_CANCEL_ORDER = 1810;
    static final int FRAME_TODAY_DEALS = 2609;
    /** Every order of the day in its state (component/TransactionPage). */
    static final int FRAME_ALL_ORDERS = 2606;
    /** Buy and sell pages (component/Transaction) and their requests. */
    static final int FRAME_BUY = 2682;
    static final int FRAME_SELL = 2604;
    static final int PAGE_STOCK_INFO = 1804;
    static final int PAGE_ORDER = 1805;
    static final int PAGE_HOLDINGS = 1812;
    static final int CTRL_CODE = 2102;
    static final int CTRL_NAME = 2103;
    static final int CTRL_PRICE = 2127;
    static final int CTRL_AMOUNT = 2126;
    static final int CTRL_MAX_AMOUNT = 2153;
    /** A buy page's question: how many shares the cash buys at the price it sends (1804). */
    static final int CTRL_BUYABLE_QUERY = 4492;
    /** The answer to it: a label line, then the amount. */
    static final int CTRL_BUYABLE = 36614;
    /** The account's reserved message (component/ReservedMessage). */
    static final int FRAME_RESERVED = 3002;
    static final int PAGE_RESERVED = 20305;
    /** The error code of a refused order's alert (0: accepted). */
    static final int ERROR_REFUSED = 1;
    /** The error code of the login alert that tells the client the account is a credit account. */
    static final int ERROR_CREDIT_LOGIN = 3044;
    /** The error code of an alert the trade login page shows as a dialog (WeituoLogin, 2000/2001). */
    static final int ERROR_LOGIN_DIALOG = 2000;
    /** Branch (营业部) and department lists of the login page. */
    static final int CTRL_YYB = 36609;
    static final int CTRL_DEPT = 36610;
    /** The login page's branch choice (2602/1803), answered with the chosen branch's departments. */
    static final int CTRL_BRANCH_CHOICE = 4483;
    /** The key the client takes as a valid session key: 16 bytes of 1 (ResponseDecoder). */
    static final byte VALID_KEY_BYTE = 1;
    static final int PAGE_JHLC_KH = 3047;
    static final int PAGE_FUND_QUERY = 2633;
    static final int CTRL_FUND_HISTORY = 1824;

    private final StubServer server;
    private final Socket socket;
    private final DataStore store;
    private OutputStream out;

    String userId;
    /** The trading account logged in on this connection, or null. */
    String tradeAccount;
    /** The instance id of the trade login page, to which the login reply goes. */
    int tradeLoginInstance = -1;
    /** The broker whose areas 2014 listed last: an area asked on 2013 is one of its areas. */
    String salesBroker;
    boolean hidden;
    /** Set once a news-session login (the SessId of a device login) came in on this connection. */
    boolean news;
    int currentPage = -1;
    final Map<Integer, Request.Section> subscriptions = new LinkedHashMap<Integer, Request.Section>();
    final BankTransfer bankTransfer = new BankTransfer();
    final CurrencyExchange currencyExchange = new CurrencyExchange();
    /** The collateral transfer being filled in (CreditTrade). */
    final CreditTrade.Form collateralForm = new CreditTrade.Form();
    /** The wealth-product order waiting for its confirmation (WealthTrade). */
    final WealthTrade.Order wealthOrder = new WealthTrade.Order();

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
            Map<Integer, String> login = loginFields(r.binary);
            if (login != null) {
                tradeLogin(r, login);
            } else {
                keyExchange(r);
            }
        } else if ((r.sequence & Request.ENCRYPTED_MASK) != 0) {
            log("encrypted frame " + r.type + " skipped");
        } else if (r.type == 0 && r.sequence == MASK_LOGIN && server.newsUser(sessId(r.binary)) != null) {
            newsLogin(r);
        } else if (r.type == 0 && r.sequence == MASK_LOGIN) {
            deviceLogin(r);
        } else if (r.type == FRAME_PUSH && news) {
            pushPacket(r);
        } else if (r.type == 0 && r.sequence == SEQ_FILE_LIST) {
            fileList(r);
        } else if (r.type == FRAME_HIDDEN) {
            Request.Section frame = r.section("frame");
            hidden = frame != null && "1".equals(frame.get("hidden"));
        } else if (r.type == FRAME_STATS) {
            // usage statistics get no answer; their records (UTF-8) are kept
            server.statisticsReceived(r.binaryLength > 0 ? new String(r.binary, "UTF-8") : r.text);
        } else if (r.requestId == NO_REPLY_ID && r.type != PAGE_SELF_STOCK_SYNC) {
            // statistics and other frames sent without reply tracking get no answer; the self-stock
            // sync, sent so too, is answered to its instance
        } else if ((r.type == FRAME_TRADE_LOGIN_PAGE || r.type == FRAME_LOGIN_CODE) && r.text != null
                || r.type == FRAME_KEY_EXCHANGE && r.text != null && page(r).getInt("reqctrl", 0) == CTRL_BRANCH_CHOICE) {
            tradeLoginPage(r);
        } else if (r.type == FRAME_KEY_EXCHANGE && r.text != null && page(r).getInt("id", 0) == PAGE_TRADE_LOGOUT) {
            // the trade session ends (a trade password change, a switch of account)
            tradeAccount = null;
            send(Wire.reply(r.requestId, SEQ_ALERT, page(r).getInt("instanceid", r.serviceId), r.type,
                    Payloads.alert("交易登录", "已退出交易。", PAGE_TRADE_LOGOUT, 0)));
        } else if (r.text != null && FundDesk.handles(r.type, page(r).getInt("id", 0))) {
            send(store.fundDesk.answer(this, r, page(r)));
        } else if ((r.type == FRAME_TODAY_ORDERS || r.type == FRAME_TODAY_DEALS || r.type == FRAME_ALL_ORDERS)
                && r.text != null) {
            tradeQuery(r);
        } else if ((r.type == FRAME_BUY || r.type == FRAME_SELL) && r.text != null) {
            order(r);
        } else if (r.type == FRAME_RESERVED && r.text != null) {
            reservedMessage(r);
        } else if (r.type == FRAME_KEY_EXCHANGE && r.text != null && page(r).getInt("id", 0) == PAGE_HOST_LOGIN) {
            hostLogin(r);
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
     * "userid=..\n", plus "thsaccount=..\n" for a user with an account; the user's newest notice
     * of notices.txt comes with its sequence and the user id.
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
        String[] notice = noticeOf(id);
        send(Wire.reply(r.requestId, SEQ_LOGIN, LOGIN_SERVICE, LOGIN_REPLY_TYPE,
                Payloads.deviceLogin(SERVER_NUMBER, pass.toString().getBytes("GBK"),
                        "Uid=" + id + ";SessId=" + server.newsToken(id), notice[0], notice[1], notice[2])));
    }

    /** The user's newest notice of notices.txt as a login reply carries it: text, the user it is for, sequence ("" each for none). */
    private String[] noticeOf(String user) {
        Map<String, String> notice = store.notice(user);
        return notice == null ? new String[] {"", "", ""} : new String[] {notice.get("text"), user, notice.get("seq")};
    }

    /** The SessId of a news-session login body (u16 length, ASCII), or null when there is none. */
    static String sessId(byte[] b) {
        if (b == null || b.length < 2 || Wire.u16(b, 0) == 0 || Wire.u16(b, 0) > b.length - 2) {
            return null;
        }
        return new String(b, 2, Wire.u16(b, 0), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * The news session's login: the SessId a device login handed out names the user. The reply
     * is the bare header with sequence 6 and request id 0, which the client takes as "logged in".
     */
    private void newsLogin(Request r) throws IOException {
        userId = server.newsUser(sessId(r.binary));
        news = true;
        send(Wire.reply(0, SEQ_NEWS_AUTHORIZED, 0, 0, new byte[0]));
    }

    /** A push packet of the client (service 8888): u8 version, u8 command, u16 field count, fields. */
    private void pushPacket(Request r) {
        byte[] b = r.binary;
        if (b == null || b.length < 4 || b[1] != PUSH_COMMAND_ACK) {
            return;
        }
        int off = 4;
        for (int i = 0; i < Wire.u16(b, 2) && off + 3 <= b.length; i++) {
            int length = Wire.u16(b, off + 1);
            if (b[off] == PUSH_FIELD_ID) {
                server.pushAcked(new String(b, off + 3, length, java.nio.charset.StandardCharsets.US_ASCII));
            }
            off += 3 + length;
        }
    }

    /**
     * Sends one push message (command 41, one block with the user field and one item of this type,
     * its stock code and its text) to this news connection: reply structure 10, service 8888.
     */
    void push(long pushId, int type, String stockCode, String content) throws IOException {
        Wire.LeWriter w = new Wire.LeWriter();
        w.u8(PUSH_VERSION);
        w.u8(PUSH_COMMAND_MESSAGE);
        w.u16(1);
        byte[] user = userId.getBytes("UTF-8");
        w.u16(1);
        w.u8(1);
        w.u16(user.length);
        w.bytes(user);
        w.u16(1);
        w.i32((int) pushId);
        w.i32((int) (pushId >>> 32));
        w.u8(type);
        w.u8(10);
        // content format 1: the text, a NUL and the sequence: a news item's (type 1) names the article of
        // news.txt of that title, which its card opens; another's is the push id, by which the client acknowledges a read
        w.u8(1);
        byte[] code = stockCode.getBytes("UTF-8");
        w.u16(code.length);
        w.bytes(code);
        byte[] text = (content + '\0' + (type == 1 ? server.articleSeq(content) : String.valueOf(pushId))).getBytes("UTF-8");
        w.i32(text.length);
        w.bytes(text);
        send(Wire.reply(0, SEQ_PUSH, FRAME_PUSH, 0, w.toByteArray()));
    }

    /**
     * The update check: body u16 length, "app_version=..&logo_version=..&protocol=..". The reply
     * (structure nibble 9, service 8889) is a filelist.xml with the releases of releases.txt whose
     * version is not the client's, and no file when every release is the client's version.
     */
    private void fileList(Request r) throws IOException {
        String query = new String(r.binary, 2, Math.min(Wire.u16(r.binary, 0), r.binary.length - 2), "UTF-8");
        String version = null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("app_version=")) {
                version = pair.substring("app_version=".length());
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><filelist protocol=\"1\">");
        for (Map<String, String> f : store.releases) {
            if (!f.get("version").equals(version)) {
                xml.append("<file><type>").append(f.get("type")).append("</type><appletversion>").append(f.get("version"))
                    .append("</appletversion><option>add</option><purpose>").append(f.get("purpose"))
                    .append("</purpose><filename>").append(f.get("filename")).append("</filename><url>")
                    .append(f.get("url")).append("</url><tip>").append(f.get("tip")).append("</tip></file>");
            }
        }
        send(Wire.reply(r.requestId, SEQ_FRAME, FILE_LIST_SERVICE, 0, xml.append("</filelist>").toString().getBytes("UTF-8")));
    }

    /** Texts a six-digit verify code to the phone and keeps it until the phone registers. */
    private void verifyCode(Request r, Request.Section p) throws IOException {
        String phone = p.get("ctrlvalue_0");
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        server.sendSms(phone, code);
        sendRet(r, "<ret code=\"0\" msg=\"验证码已发送\"/>");
    }

    /**
     * The register of a phone that was sent a code: the right code adds the user with a new
     * password, which the reply carries (phone, mima); a wrong code is refused (code 1).
     */
    private void register(Request r, Request.Section p) throws IOException {
        String phone = p.get("ctrlvalue_0");
        if (!pendingCodes.get(phone).equals(p.get("ctrlvalue_1"))) {
            sendRet(r, "<ret code=\"1\" msg=\"验证码错误\"/>");
            return;
        }
        pendingCodes.remove(phone);
        String password = String.format("%06d", random.nextInt(1000000));
        store.register(phone, password);
        sendRet(r, "<ret code=\"0\" phone=\"" + phone + "\" mima=\"" + password + "\"/>");
    }

    /**
     * The auth service (url=verify?reqtype=...&name=value...): query_account answers the phone
     * an account is bound to (mobiles.txt: code 0 with the number, carrier and area, code -1 for
     * none); forget_password "mails" a reset link to a known address (code 0, or -1 for an
     * unknown one); register_mail adds the address as a new user (code 0, or 1 when it is taken);
     * complete_info keeps the user's name, mobile and email (code 3; code 1 for a mobile that is
     * not 11 digits from 1 or an address without '@'; code 0 without an account).
     */
    private void auth(Request r, int instance, String url) throws IOException {
        Map<String, String> q = new LinkedHashMap<String, String>();
        for (String part : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                q.put(part.substring(0, eq), java.net.URLDecoder.decode(part.substring(eq + 1), "GB2312"));
            }
        }
        String reqtype = q.get("reqtype");
        String xml = "<ret code=\"-1\"/>";
        if ("query_account".equals(reqtype)) {
            for (Map<String, String> m : store.mobiles) {
                if (m.get("account").equals(q.get("account"))) {
                    xml = "<ret code=\"0\" ckmobile=\"" + m.get("mobile") + "\" ckmobile_sp=\"" + m.get("sp")
                            + "\" ckmobile_area=\"" + m.get("area") + "\"/>";
                }
            }
        } else if ("forget_password".equals(reqtype)) {
            if (store.userOfMail(q.get("mail")) != null) {
                xml = "<ret code=\"0\"/>";
            }
        } else if ("complete_info".equals(reqtype)) {
            String mobile = q.get("mobile") == null ? "" : q.get("mobile");
            String mail = q.get("email") == null ? "" : q.get("email");
            if (q.get("account") == null || q.get("account").length() == 0) {
                xml = "<ret code=\"0\" msg=\"\"/>";
            } else if (!mobile.matches("1\\d{10}") || mail.indexOf('@') < 1) {
                xml = "<ret code=\"1\" msg=\"手机号或邮箱格式不正确\"/>";
            } else {
                Map<String, String> details = new LinkedHashMap<String, String>();
                details.put("name", q.get("name"));
                details.put("mobile", mobile);
                details.put("email", mail);
                synchronized (store) {
                    store.userDetails.put(q.get("account"), details);
                }
                xml = "<ret code=\"3\" msg=\"资料已完善\"/>";
            }
        } else if ("wlh_boss_transfer".equals(reqtype)) {
            xml = server.billing.order(q.get("userid"), q.get("serviceid"));
        } else if ("register_mail".equals(reqtype)) {
            if (store.userOfMail(q.get("mail")) != null) {
                xml = "<ret code=\"1\" msg=\"该邮箱已注册\"/>";
            } else {
                store.registerMail(q.get("mail"), q.get("password"));
                xml = "<ret code=\"0\"/>";
            }
        }
        // the client reads the reply's charset from its declaration
        send(Wire.reply(r.requestId, SEQ_FRAME, instance, r.type,
                ("<?xml version=\"1.0\" encoding=\"GBK\"?>" + xml).getBytes("GBK")));
    }

    private void sendRet(Request r, String xml) throws IOException {
        send(Wire.reply(r.requestId, SEQ_FRAME, LOGIN_SERVICE, r.type, xml.getBytes("GBK")));
    }

    /**
     * Platform login by user id or trading account and password (accounts.txt, with the trade
     * password changes kept in memory). A known user gets the login reply (type 2201) with its
     * passport, the name it logged in with (and its notice, as the device login's) and its push token; anything else gets type 1001 with the reason, which the client shows.
     */
    private void platformLogin(Request r, Request.Section p) throws IOException {
        String user = p.get("ctrlvalue_0");
        String password = p.get("ctrlvalue_1");
        Map<String, String> account = null;
        for (Map<String, String> a : store.accounts) {
            if (user != null && (user.equals(a.get("userid")) || user.equals(a.get("account")))) {
                account = a;
            }
        }
        if (account == null || password == null || !password.equals(account.get("password"))) {
            send(Wire.reply(r.requestId, SEQ_LOGIN, LOGIN_SERVICE, PAGE_PLATFORM_LOGIN,
                    Payloads.platformLogin(SERVER_NUMBER, new byte[0], null, "用户名或密码错误", "", "", null)));
            return;
        }
        userId = account.get("userid");
        String pass = "userid=" + userId + "\nthsaccount=" + account.get("account") + "\n";
        String[] notice = noticeOf(userId);
        send(Wire.reply(r.requestId, SEQ_LOGIN, LOGIN_SERVICE, LOGIN_REPLY_TYPE,
                Payloads.platformLogin(SERVER_NUMBER, pass.getBytes("GBK"), user.getBytes("GBK"), notice[0], notice[1], notice[2],
                        "Uid=" + userId + ";SessId=" + server.newsToken(userId))));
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
     * The fields of a trade login packet (component/WeituoLogin buildLoginPacket and
     * buildShortLoginPacket): u8 field count, u8 2, then per field u8 tag, u16 length, bytes.
     * Tag 2 is the account, 3 the password. Null when the binary part is not such a packet.
     */
    static Map<Integer, String> loginFields(byte[] b) {
        if (b.length < 2 || b[1] != 2) {
            return null;
        }
        Map<Integer, String> fields = new LinkedHashMap<Integer, String>();
        int off = 2;
        for (int i = 0; i < (b[0] & 0xFF); i++) {
            if (off + 3 > b.length) {
                return null;
            }
            int tag = b[off] & 0xFF;
            int len = Wire.u16(b, off + 1);
            off += 3;
            if (off + len > b.length) {
                return null;
            }
            fields.put(tag, new String(b, off, len, java.nio.charset.StandardCharsets.ISO_8859_1));
            off += len;
        }
        return off == b.length && fields.containsKey(2) && fields.containsKey(3) ? fields : null;
    }

    /**
     * Trade login: an account of accounts.txt with its password gets the valid session key
     * (the client then opens the trading home); a credit account of credit.txt with its password
     * gets the alert with error code 3044 (the client opens the margin page 2647); anything else gets an alert. The reply goes to
     * the login page's instance.
     */
    private void tradeLogin(Request r, Map<Integer, String> login) throws IOException {
        // a login sent on a new connection (after 重新联网) goes to the page the user asked before
        int instance = tradeLoginInstance >= 0 ? tradeLoginInstance : server.tradeLoginPage(userId, r.serviceId);
        Map<String, String> a = store.tradeAccount(login.get(2));
        if (a != null && a.get("password").equals(login.get(3))) {
            tradeAccount = a.get("account");
            byte[] key = new byte[16];
            java.util.Arrays.fill(key, VALID_KEY_BYTE);
            send(Wire.reply(r.requestId, SEQ_SESSION_KEY, instance, r.type, key));
        } else if (store.creditLogin(login.get(2), login.get(3))) {
            tradeAccount = login.get(2);
            send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                    Payloads.alert("信用登录", "登录成功。", 1803, ERROR_CREDIT_LOGIN)));
        } else {
            tradeAccount = null;
            send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                    Payloads.alert("登录失败", "资金账号或交易密码错误", 1803, 0)));
        }
    }

    /**
     * The trade host's login: the account (the one logged in when the request holds none) and
     * its trade password; answered with an alert, and a good password makes it the trade account.
     */
    private void hostLogin(Request r) throws IOException {
        Request.Section p = page(r);
        int instance = p.getInt("instanceid", r.serviceId);
        String account = control(p, CTRL_HOST_ACCOUNT);
        Map<String, String> a = store.tradeAccount(account != null ? account : tradeAccount);
        byte[] alert;
        if (a != null && a.get("password").equals(control(p, CTRL_HOST_PASSWORD))) {
            tradeAccount = a.get("account");
            alert = Payloads.alert("交易登录", "登录成功。", PAGE_HOST_LOGIN, 0);
        } else {
            alert = Payloads.alert("交易登录", "资金账号或交易密码错误", PAGE_HOST_LOGIN, ERROR_REFUSED);
        }
        send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type, alert));
    }

    /** The "[page]" section of a one-page request, or an empty one. */
    private static Request.Section page(Request r) {
        List<Request.Section> pages = r.pages();
        return pages.isEmpty() ? new Request.Section("page") : pages.get(pages.size() - 1);
    }

    /**
     * The trade login page's request (2616, or 2680 after a password change): its branch list (本地营业部
     * and the user's saved branches, one a line) with the chosen row, and the chosen branch's department
     * list; its branch choice (2602/1803 reqctrl=4483, the branch's row in control 36609): the chosen
     * branch's department list alone.
     */
    private void tradeLoginPage(Request r) throws IOException {
        boolean choice = page(r).getInt("reqctrl", 0) == CTRL_BRANCH_CHOICE;
        if (choice) {
            server.branchChosen();
        }
        tradeLoginInstance = page(r).getInt("instanceid", r.serviceId);
        server.tradeLoginPageOpened(userId, tradeLoginInstance);
        List<String> yyb = new ArrayList<String>(java.util.Arrays.asList("本地营业部"));
        yyb.addAll(store.branchesOf(userId));
        int chosen = 0;
        try {
            chosen = Math.max(0, Math.min(yyb.size() - 1, Integer.parseInt(String.valueOf(control(page(r), CTRL_YYB)))));
        } catch (NumberFormatException e) {
            chosen = 0;
        }
        // a branch choice gets the chosen branch's departments alone: the page refills the lists it
        // is sent, and a branch list refilled is a branch chosen again
        send(Wire.reply(r.requestId, SEQ_CONTROLS, tradeLoginInstance, r.type, choice
                ? Payloads.controls(new int[] {CTRL_DEPT}, new String[] {yyb.get(chosen)}, new int[] {0})
                : Payloads.controls(new int[] {CTRL_YYB, CTRL_DEPT},
                        new String[] {String.join("\n", yyb), yyb.get(chosen)}, new int[] {chosen, 0})));
    }

    /**
     * Today's orders (2610) and deals (2609) of the logged-in trading account. On 2610 the
     * cancel page (1810) cancels the order named by "ctrlvalue_0=" and is answered with an
     * alert. An empty list is answered with an alert without a title. 2606 gets every order of
     * the day as a table, empty or not.
     */
    private void tradeQuery(Request r) throws IOException {
        Request.Section p = page(r);
        int instance = p.getInt("instanceid", r.serviceId);
        byte[] alert = null;
        if (tradeAccount == null) {
            alert = Payloads.alert("提示", "请先登录交易账号。", p.getInt("id", 0), 0);
        } else if (r.type == FRAME_TODAY_ORDERS && p.getInt("id", 0) == PAGE_CANCEL_ORDER) {
            String orderNo = p.get("ctrlvalue_0");
            boolean done = orderNo != null && store.cancel(tradeAccount, orderNo.trim());
            alert = Payloads.alert("撤单", done ? "撤单成功。" : "该委托不能撤销。", PAGE_CANCEL_ORDER, 0);
        } else if (r.type == FRAME_ALL_ORDERS) {
            sendTable(r, instance, Payloads.orderTable(store.todayOrders(tradeAccount), store));
        } else {
            List<Map<String, String>> rows = r.type == FRAME_TODAY_ORDERS ? store.openOrders(tradeAccount)
                    : store.deals(tradeAccount);
            if (rows.isEmpty()) {
                alert = Payloads.alert("", r.type == FRAME_TODAY_ORDERS ? "今日没有可撤的委托。" : "今日没有成交。",
                        p.getInt("id", 0), 0);
            } else {
                sendTable(r, instance, r.type == FRAME_TODAY_ORDERS
                        ? Payloads.orderTable(rows, store) : Payloads.dealTable(rows, store));
            }
        }
        if (alert != null) {
            send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type, alert));
        }
    }

    /**
     * The logged-in account's reserved message, as an alert with error code 0; without a
     * login or a message, an alert with ERROR_REFUSED.
     */
    private void reservedMessage(Request r) throws IOException {
        Request.Section p = page(r);
        String message = tradeAccount != null ? store.reservedMessage(tradeAccount) : null;
        send(Wire.reply(r.requestId, SEQ_ALERT, p.getInt("instanceid", r.serviceId), r.type, message != null
                ? Payloads.alert("", message, PAGE_RESERVED, 0)
                : Payloads.alert("提示", "没有预留信息。", PAGE_RESERVED, ERROR_REFUSED)));
    }

    /** The value of form control ctrlid_N=id in a "[page]" section, or null. */
    private static String control(Request.Section p, int id) {
        for (int i = 0; i < p.getInt("ctrlcount", 0); i++) {
            if (p.getInt("ctrlid_" + i, -1) == id) {
                String v = p.get("ctrlvalue_" + i);
                return v != null ? v.trim() : null;
            }
        }
        return null;
    }

    /**
     * The buy (2682) and sell (2604) pages: the holdings (1812), a stock's name, price and the
     * amount that can be traded (1804), and placing an order (1805), answered with an alert.
     */
    private void order(Request r) throws IOException {
        Request.Section p = page(r);
        int instance = p.getInt("instanceid", r.serviceId);
        int pageId = p.getInt("id", 0);
        boolean buy = r.type == FRAME_BUY;
        // the collateral transfer's pages (margin trading) share the sell frame
        byte[] credit = tradeAccount != null && !buy ? CreditTrade.collateral(store, tradeAccount, collateralForm, r, p) : null;
        if (credit != null) {
            send(credit);
            return;
        }
        if (tradeAccount == null) {
            send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                    Payloads.alert("提示", "请先登录交易账号。", pageId, ERROR_REFUSED)));
        } else if (pageId == PAGE_HOLDINGS) {
            sendTable(r, instance, Payloads.holdingTable(store.positionsOf(tradeAccount), store));
        } else if (pageId == PAGE_STOCK_INFO && p.getInt("reqctrl", 0) == CTRL_BUYABLE_QUERY) {
            int max = 0;
            try {
                max = store.maxAmount(tradeAccount, null, true,
                        new java.math.BigDecimal(String.valueOf(control(p, CTRL_PRICE))));
            } catch (NumberFormatException e) {
                max = 0;
            }
            send(Wire.reply(r.requestId, SEQ_CONTROLS, instance, r.type, Payloads.controls(
                    new int[] {CTRL_BUYABLE}, new String[] {"可买数量\n" + max}, new int[] {0})));
        } else if (pageId == PAGE_STOCK_INFO) {
            Map<String, String> stock = store.stock(String.valueOf(control(p, CTRL_CODE)));
            if (stock == null) {
                send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                        Payloads.alert("提示", "无此证券代码。", pageId, ERROR_REFUSED)));
            } else {
                java.math.BigDecimal price = new java.math.BigDecimal(stock.get("price"));
                int max = store.maxAmount(tradeAccount, stock.get("code"), buy, price);
                send(Wire.reply(r.requestId, SEQ_CONTROLS, instance, r.type, Payloads.controls(
                        new int[] {CTRL_CODE, CTRL_NAME, CTRL_PRICE, CTRL_MAX_AMOUNT},
                        new String[] {stock.get("code"), stock.get("name"), price.setScale(2).toPlainString(), String.valueOf(max)},
                        new int[] {0, 0, 0, 0})));
            }
        } else if (pageId == PAGE_ORDER) {
            byte[] alert;
            try {
                Map<String, String> o = store.placeOrder(tradeAccount, String.valueOf(control(p, CTRL_CODE)), buy,
                        new java.math.BigDecimal(String.valueOf(control(p, CTRL_PRICE))),
                        Integer.parseInt(String.valueOf(control(p, CTRL_AMOUNT))));
                alert = Payloads.alert(buy ? "买入" : "卖出", "委托已提交，合同号：" + o.get("orderno")
                        + ("filled".equals(o.get("status")) ? "，已成交。" : "。"), PAGE_ORDER, 0);
            } catch (NumberFormatException e) {
                alert = Payloads.alert(buy ? "买入" : "卖出", "委托价格或数量有误。", PAGE_ORDER, ERROR_REFUSED);
            } catch (IllegalArgumentException e) {
                alert = Payloads.alert(buy ? "买入" : "卖出", e.getMessage(), PAGE_ORDER, ERROR_REFUSED);
            }
            send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type, alert));
        } else {
            log("page " + r.type + " frame " + pageId + " not handled");
        }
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

    /**
     * Texts the code of a wt_confirm_code request to its phone and answers
     * {@code <wt_confirm_code><ret code="0"/></wt_confirm_code>}; a request without an eleven-digit
     * phone or a code gets code 1.
     */
    private void smsGateway(Request r, Request.Section p, int instance) throws IOException {
        String url = p.get("Url");
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (url != null && url.indexOf('?') >= 0) {
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        String phone = query.get("phone");
        String code = query.get("code");
        boolean ok = "wt_confirm_code".equals(query.get("reqtype")) && phone != null && phone.matches("\\d{11}")
                && code != null && code.length() > 0;
        if (ok) {
            server.sendSms(phone, code);
        }
        send(Wire.reply(r.requestId, SEQ_FRAME, instance, r.type,
                ("<wt_confirm_code><ret code=\"" + (ok ? 0 : 1) + "\"/></wt_confirm_code>").getBytes("GBK")));
    }

    /**
     * The user data service (2020/1101, "Host=udata", "Url=reqtype=..&userid=..&type=.."):
     * cc_save_zxgth keeps the "content" the user saves under its type, with the next version;
     * cc_query_zxgth answers what the user saved under the type, or no item when nothing was saved.
     * Both answer {@code <udata><ret code="0"/><item version="N">content</item></udata>}.
     */
    private void udata(Request r, Request.Section p, int instance) throws IOException {
        Map<String, String> q = CapitalSite.query(String.valueOf(p.get("Url")));
        String key = q.get("userid") + "|" + q.get("type");
        String[] saved;
        synchronized (store) {
            saved = store.userData.get(key);
            if ("cc_save_zxgth".equals(q.get("reqtype"))) {
                int version = saved != null ? Integer.parseInt(saved[0]) + 1 : 1;
                saved = new String[] {String.valueOf(version), q.get("content") != null ? q.get("content") : ""};
                store.userData.put(key, saved);
            }
        }
        String xml = "<udata><ret code=\"0\" msg=\"\"/>" + (saved == null ? "" : "<item version=\"" + saved[0] + "\">"
                + saved[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</item>") + "</udata>";
        send(Wire.reply(r.requestId, SEQ_FRAME, instance, r.type,
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8")));
    }

    /**
     * The account-password query (2022/1030, "url=verify?reqtype=query_account&account=..."): the
     * MD5 (hex) of the password of the platform user or trading account named (accounts.txt), as
     * {@code <ret code="0" msg="" passwd=".."/>}; code -1 for an unknown one.
     */
    private void accountPassword(Request r, Request.Section p, int instance) throws IOException {
        String url = String.valueOf(p.get("url"));
        String name = CapitalSite.query(url.substring(url.indexOf('?') + 1)).get("account");
        Map<String, String> a = name != null ? store.account(name) : null;
        a = a != null ? a : name != null ? store.tradeAccount(name) : null;
        String xml = "<ret code=\"-1\" msg=\"无此账号\"/>";
        if (a != null) {
            try {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(a.get("password").getBytes("UTF-8"));
                xml = "<ret code=\"0\" msg=\"\" passwd=\"" + String.format("%032x", new java.math.BigInteger(1, md5)) + "\"/>";
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
        send(Wire.reply(r.requestId, SEQ_FRAME, instance, r.type,
                ("<?xml version=\"1.0\" encoding=\"GBK\"?>" + xml).getBytes("GBK")));
    }

    private void answerFrame(Request r, int page, Request.Section p) throws IOException {
        int instance = p.getInt("instanceid", -1);
        if (page == FRAME_ACTIVATION && p.getInt("id", -1) == PAGE_ACTIVATION) {
            // ret code 1: the code is one of activation.txt; 0: it is not
            String ok = store.isActivationCode(p.get("ctrlvalue_0")) ? "1" : "0";
            send(Wire.reply(r.requestId, SEQ_FRAME, instance, r.type,
                    ("<ret code=\"" + ok + "\"/>").getBytes("GBK")));
            return;
        }
        if (page == FRAME_AUTH && p.getInt("id", -1) == PAGE_ACTIVATION
                && String.valueOf(p.get("url")).startsWith("verify?reqtype=")) {
            auth(r, instance, p.get("url"));
            return;
        }
        if (page == Billing.FRAME && p.getInt("id", -1) == Billing.PAGE && "info_pay_sms".equals(p.get("host"))) {
            String url = p.get("url");
            String feeId = url.replaceAll(".*[?&]fee_id=([^&]*).*", "$1");
            String carrier = url.matches(".*[?&]ckmobile_sp=.*") ? url.replaceAll(".*[?&]ckmobile_sp=([^&]*).*", "$1") : "";
            send(Wire.reply(r.requestId, SEQ_FRAME, instance, r.type, Billing.config(feeId, carrier).getBytes("UTF-8")));
            return;
        }
        if (page == FRAME_SMS_GATEWAY && p.getInt("id", -1) == PAGE_SMS_GATEWAY && "udata".equals(p.get("Host"))) {
            udata(r, p, instance);
            return;
        }
        if (page == FRAME_SMS_GATEWAY && p.getInt("id", -1) == PAGE_SMS_GATEWAY) {
            smsGateway(r, p, instance);
            return;
        }
        if (page == FRAME_ACCOUNT_PASSWORD && p.getInt("id", -1) == PAGE_ACCOUNT_PASSWORD) {
            accountPassword(r, p, instance);
            return;
        }
        if (page == FRAME_PLATFORM_LOGIN && p.getInt("id", -1) == PAGE_VERIFY_CODE) {
            verifyCode(r, p);
            return;
        }
        if (page == FRAME_PLATFORM_LOGIN && p.getInt("id", -1) == PAGE_PLATFORM_LOGIN) {
            if (pendingCodes.containsKey(p.get("ctrlvalue_0"))) {
                register(r, p);
            } else {
                platformLogin(r, p);
            }
            return;
        }
        switch (page) {
            case PAGE_SELF_STOCKS:
            case PAGE_SELF_STOCKS_LANDSCAPE: {
                String list = p.get("stocklist");
                List<Map<String, String>> stocks = list != null ? store.stocksOf(list.split("\\|"))
                        : store.selfStocks(userId);
                sendTable(r, instance, Payloads.quoteTable(stocks, p));
                break;
            }
            case PAGE_SELF_STOCK_SYNC:
                // the self-stocks a platform user saved (accounts.txt), which replace the client's;
                // a user known only by its device has none saved
                if (store.account(userId) != null) {
                    sendTable(r, instance, Payloads.quoteTable(store.selfStocks(userId), p));
                } else {
                    log("no saved self-stocks of user " + userId);
                }
                break;
            case PAGE_PICKED_STOCKS:
                sendTable(r, instance, Payloads.quoteTable(pickedStocks(p.getInt("id", -1)), p));
                break;
            case PAGE_LEVEL2_STOCKS:
                sendTable(r, instance, Payloads.quoteTable(bigOrderBuys(), p));
                break;
            case PAGE_OTHER_MARKETS:
                sendTable(r, instance, Payloads.quoteTable(store.otherMarkets, p, RANKING_COLUMNS));
                break;
            case PAGE_STOCK_DDE:
            case PAGE_STOCK_DDE_LANDSCAPE:
                sendTable(r, instance, Payloads.fieldTable(store.dde, STOCK_DDE_COLUMNS, p));
                break;
            case PAGE_SECTOR_DDE:
            case PAGE_SECTOR_DDE_PORTRAIT:
                sendTable(r, instance, Payloads.fieldTable(store.sectors, SECTOR_DDE_COLUMNS, p));
                break;
            case PAGE_SECTORS:
                sendTable(r, instance, Payloads.fieldTable(store.sectors, SECTOR_COLUMNS, p));
                break;
            case PAGE_SECTOR_STOCKS:
                sendTable(r, instance,
                        Payloads.quoteTable(store.stocksOfSector(p.get("bankuaiid")), p, RANKING_COLUMNS));
                break;
            case PAGE_SECTOR_STOCKS_DDE:
            case PAGE_SECTOR_STOCKS_DDE_LANDSCAPE: {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (Map<String, String> stock : store.stocksOfSector(p.get("bankuaiid"))) {
                    rows.addAll(rowsWith(store.dde, "4", stock.get("code")));
                }
                sendTable(r, instance, Payloads.fieldTable(rows, SECTOR_STOCK_DDE_COLUMNS, p));
                break;
            }
            case PAGE_SELF_STOCKS_DDE:
            case PAGE_SELF_STOCKS_DDE_LANDSCAPE: {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (String code : p.get("stocklist").split("\\|")) {
                    rows.addAll(rowsWith(store.dde, "4", code));
                }
                sendTable(r, instance, Payloads.fieldTable(rows, STOCK_DDE_COLUMNS, p));
                break;
            }
            case PAGE_INDEX_FUTURES:
                sendTable(r, instance, Payloads.fieldTable(store.futures, FUTURES_COLUMNS, p));
                break;
            case PAGE_OUTER_FUTURES:
                sendTable(r, instance, Payloads.fieldTable(store.outerFutures, FUTURES_COLUMNS, p));
                break;
            case PAGE_F10:
                sendTable(r, instance,
                        Payloads.fieldTable(rowsWith(store.f10, "stock", p.get("stockcode")), F10_COLUMNS, p));
                break;
            case PAGE_INDICES:
                sendTable(r, instance, Payloads.quoteTable(store.indices, p));
                break;
            case PAGE_COMMON_USE: {
                int column = p.getInt("sortid", 0);
                boolean rise = p.getInt("tabletype", 1) == 1;
                List<Map<String, String>> picked = new ArrayList<Map<String, String>>();
                for (int d = 0; d < COMMON_USE_DAY_COLUMNS.length; d++) {
                    if (COMMON_USE_DAY_COLUMNS[d] != column) {
                        continue;
                    }
                    for (Map<String, String> s : store.stocks) {
                        double change = Curves.change(s, d + 5);
                        if (rise ? change > 0 : change < 0) {
                            Map<String, String> row = new LinkedHashMap<String, String>();
                            row.put("55", s.get("name"));
                            row.put("4", s.get("code"));
                            row.put("10", s.get("price"));
                            row.put(String.valueOf(column), String.format(java.util.Locale.ROOT, "%+.2f%%", change));
                            picked.add(row);
                        }
                    }
                }
                sendTable(r, instance, Payloads.fieldTable(picked, new int[] {55, 4, 10, column}, p));
                break;
            }
            case PAGE_RANKING:
            case PAGE_RANKING_LANDSCAPE:
                sendTable(r, instance,
                        Payloads.quoteTable(store.stocksOfMarket(p.getInt("marketid", 0)), p, RANKING_COLUMNS));
                break;
            case PAGE_FUND_MARKET:
            case PAGE_FUND_SUPERMARKET: {
                List<Map<String, String>> funds = new ArrayList<Map<String, String>>();
                for (Map<String, String> f : store.fundQuotes) {
                    // The supermarket's "fundtype" (0 or none: all) keeps the funds of that type.
                    int type = p.getInt("fundtype", 0);
                    if (f.get("kind").equals(page == PAGE_FUND_MARKET ? "场内" : "开放")
                            && (type == 0 || String.valueOf(type).equals(f.get("type")))) {
                        funds.add(f);
                    }
                }
                sendTable(r, instance, Payloads.quoteTable(funds, p, RANKING_COLUMNS));
                break;
            }
            case PAGE_BROKERS: {
                String[][] cells = Payloads.fieldColumns(store.brokers, "code", "name", "type");
                sendTable(r, instance, Payloads.table(cells[0].length,
                        cells[0].length, new int[] {34329, 34328, 34339}, new String[] {"代码", "券商", "类型"},
                        cells, new int[3][cells[0].length]));
                break;
            }
            case PAGE_SALES_AREAS: {
                // a type-1 broker ("qs_name=") lists its areas in the broker list's form, each of type 0
                List<Map<String, String>> areas = new ArrayList<Map<String, String>>();
                salesBroker = p.get("qs_name");
                for (Map<String, String> a : store.salesAreas) {
                    if (a.get("broker").equals(p.get("qs_name"))) {
                        Map<String, String> row = new LinkedHashMap<String, String>();
                        row.put("code", String.valueOf(areas.size() + 1));
                        row.put("name", a.get("area"));
                        row.put("type", "0");
                        areas.add(row);
                    }
                }
                String[][] cells = Payloads.fieldColumns(areas, "code", "name", "type");
                sendTable(r, instance, Payloads.table(cells[0].length,
                        cells[0].length, new int[] {34329, 34328, 34339}, new String[] {"代码", "地区", "类型"},
                        cells, new int[3][cells[0].length]));
                break;
            }
            case PAGE_SALES_BRANCHES: {
                String name = p.get("qs_name");
                List<String> offered = new ArrayList<String>();
                for (Map<String, String> b : store.brokerBranches) {
                    if (b.get("broker").equals(name)
                            || (b.get("area").equals(name) && b.get("broker").equals(salesBroker))) {
                        offered.add(b.get("branch"));
                    }
                }
                if (p.getInt("reqctrl", 0) == CTRL_ADD) {
                    int row = p.getInt("index", -1);
                    String message = row < 0 || row >= offered.size() ? "没有这个营业部。"
                            : store.addBranch(userId, offered.get(row)) ? "已添加营业部：" + offered.get(row)
                            : "营业部已在列表中：" + offered.get(row);
                    send(Wire.reply(r.requestId, SEQ_ALERT, instance, r.type,
                            Payloads.alert("添加营业部", message, PAGE_SALES_BRANCHES, ERROR_LOGIN_DIALOG)));
                    break;
                }
                String[][] cells = {offered.toArray(new String[0])};
                sendTable(r, instance, Payloads.table(offered.size(),
                        offered.size(), new int[] {34337}, new String[] {"营业部"}, cells,
                        new int[1][offered.size()]));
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
                sendTable(r, instance, Payloads.table(branches.size(),
                        branches.size(), new int[] {34337}, new String[] {"营业部"}, cells,
                        new int[1][branches.size()]));
                break;
            }
            case PAGE_STOCK:
                answerStockFrame(r, p, instance);
                break;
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
                                Payloads.alert("集合理财开户", "开户成功：" + value, page, p.getInt("id", 0), 0)));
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
                sendTable(r, instance, Payloads.table(products.size(),
                        products.size(), new int[] {2631, 2632, 2633}, new String[] {"产品代码", "产品名称", "状态"},
                        cells, new int[3][products.size()],
                        // 3096 the account class (0 a person), 3097 the certificate types
                        3096, "0", 3097, "certtypes#0|身份证|1|护照|2|营业执照"));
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
                // the eight fields of the records page (KFSJJcd mode 8)
                String[][] cells = Payloads.fieldColumns(rows, "code", "price", "contract", "kind", "date", "shares",
                        "into", "status");
                sendTable(r, instance, Payloads.table(rows.size(), rows.size(),
                        new int[] {2607, 2606, 2121, 2109, 2140, 2126, 2136, 2105},
                        new String[] {"基金代码", "价格", "合同编号", "业务", "日期", "份额", "转入基金", "状态"},
                        cells, new int[8][rows.size()]));
                break;
            }
            default: {
                byte[] reply = page == BankTransfer.FRAME_TRANSFER || page == BankTransfer.FRAME_CONFIRM
                        || page == BankTransfer.FRAME_STOCK_CONFIRM || page == BankTransfer.FRAME_QUERY
                        || page == BankTransfer.FRAME_MULTI_BANK || page == BankTransfer.FRAME_COLLECTION
                        ? bankTransfer.answer(store, accountUser(), r, page, p)
                        : page == CurrencyExchange.FRAME ? currencyExchange.answer(store, TradeQueries.account(store, accountUser()), r, p)
                        : page == Ipo.FRAME || page == Ipo.FRAME_QUOTA || page == Ipo.FRAME_RIGHTS || page == Ipo.FRAME_LOTTERY ? Ipo.reply(store, tradeAccount != null ? tradeAccount : TradeQueries.account(store, userId), r, page, p)
                        : page == Repo.FRAME || page == Repo.FRAME_ALL || page == Repo.FRAME_PLEDGE ? Repo.reply(store, tradeAccount != null ? tradeAccount : TradeQueries.account(store, userId), r, page, p)
                        : TradeQueries.reply(store, accountUser(), r, page, p);
                if (reply == null) {
                    reply = CreditTrade.reply(store, tradeAccount, r, page, p);
                }
                if (reply == null) {
                    reply = store.capitalSite.reply(store, r, page, p);
                }
                if (reply == null) {
                    reply = WealthTrade.reply(store, tradeAccount, wealthOrder, r, page, p);
                }
                if (reply != null) {
                    send(reply);
                } else {
                    log("page " + page + " frame " + p.get("id") + " not handled");
                }
                break;
            }
        }
    }

    /**
     * The user whose trading account the account pages answer for: the one of the trading account
     * logged in on this connection, else the connection's platform user.
     */
    private String accountUser() {
        Map<String, String> a = tradeAccount != null ? store.tradeAccount(tradeAccount) : null;
        return a != null ? a.get("userid") : userId;
    }

    /** The rows whose field key is value, in their order. */
    private static List<Map<String, String>> rowsWith(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The stocks that big orders bought: those of dde.txt whose DDX (34313) is above 0. */
    private List<Map<String, String>> bigOrderBuys() {
        List<Map<String, String>> bought = new java.util.ArrayList<Map<String, String>>();
        for (Map<String, String> row : store.dde) {
            Map<String, String> stock = store.stock(row.get("4"));
            if (stock != null && new java.math.BigDecimal(row.get("34313")).signum() > 0) {
                bought.add(stock);
            }
        }
        return bought;
    }

    private List<Map<String, String>> pickedStocks(int model) {
        List<Map<String, String>> picked = new java.util.ArrayList<Map<String, String>>();
        for (Map<String, String> stock : store.stocks) {
            int trend = new java.math.BigDecimal(stock.get("price")).compareTo(new java.math.BigDecimal(stock.get("prevclose")));
            if (model == MODEL_RED_WAVE && trend > 0 || model == MODEL_GREEN_WAVE && trend < 0) {
                picked.add(stock);
            }
        }
        return picked;
    }

    /**
     * The frames of the stock page 2205, each for the stock, index or future of its "stockcode=";
     * a code unknown gets a table without rows.
     */
    private void answerStockFrame(Request r, Request.Section p, int instance) throws IOException {
        Map<String, String> stock = store.quote(p.get("stockcode"));
        if (stock == null) {
            sendTable(r, instance, Payloads.quoteTable(new ArrayList<Map<String, String>>(), null));
            return;
        }
        switch (p.getInt("id", -1)) {
            case FRAME_HEADLINE:
                sendTable(r, instance, Payloads.quoteTable(java.util.Collections.singletonList(stock), null));
                break;
            case FRAME_INTRADAY:
                sendTable(r, instance, Curves.intraday(stock));
                break;
            case FRAME_KLINE:
                List<Map<String, String>> dde = rowsWith(store.dde, "4", stock.get("code"));
                sendTable(r, instance, Curves.kline(stock, p.getInt("period", 5), p, dde.isEmpty() ? null : dde.get(0), store.stocks));
                break;
            case FRAME_TRADE_STATISTICS:
                sendTable(r, instance, Curves.tradeStatistics(stock));
                break;
            case FRAME_TRADE_DETAILS:
                sendTable(r, instance, Curves.tradeDetails(stock, 20));
                break;
            case FRAME_DAY:
                sendTable(r, instance, Curves.day(stock));
                break;
            case FRAME_BOOK:
                sendTable(r, instance, Payloads.book(stock));
                break;
            case FRAME_TEN_LEVELS:
                sendTable(r, instance, Payloads.tenLevels(stock));
                break;
            case FRAME_ORDER_QUEUE:
                sendTable(r, instance, Payloads.orderQueue(stock));
                break;
            default:
                log("stock frame " + p.get("id") + " not handled");
                break;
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

    /** Sends a table reply to the request under the page's instance id. */
    private void sendTable(Request r, int instance, byte[] table) throws IOException {
        send(Wire.reply(r.requestId, SEQ_TABLE, instance, r.type, table));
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
